/*
 * Reads the imageNames array attribute once, at inflation, so its dialog can pair each entry with
 * a drawable name by index.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.briteren.android.cards.R;

/**
 * A list preference whose dialog (ImageListDialogFragment) shows a drawable beside each entry;
 * imageNames holds the drawable names, one per entry (attribute imageNames).
 */
public class ImageListPreference extends ListPreference {
    public String[] imageNames;

    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
        // Without the attribute the id is 0 and imageNames stays null. The array is looked up
        // after recycle, since only the id is needed from the TypedArray.
        int id = a.getResourceId(R.styleable.ImageListPreference_imageNames, 0);
        a.recycle();
        this.imageNames = id == 0 ? null : context.getResources().getStringArray(id);
    }
}
