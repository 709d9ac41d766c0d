/*
 * Keeps the names string in step with storage. setNames goes through the change listener before
 * persisting, and the initial value is the persisted string, falling back to the XML default read
 * by onGetDefaultValue.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * The four player names, stored ':'-separated under its key; PlayerNamesDialogFragment edits them.
 */
public class PlayerNamesDialogPreference extends DialogPreference {
    public String names;

    public PlayerNamesDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNames(String names) {
        // Nothing changes, in memory or in storage, when a listener rejects the new names.
        if (callChangeListener(names)) {
            this.names = names;
            persistString(names);
            notifyChanged();
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        this.names = getPersistedString((String) defaultValue);
    }
}
