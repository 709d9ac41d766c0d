/*
 * Maps each colour theme to the colour resource its picker shows. The preference adds nothing to
 * ListPreference beyond being a type that MainPreferencesActivity recognises in order to open
 * ColorPickerDialog.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import app.calridex.ui.ColorThemeType;

import com.briteren.android.cards.R;

import ui.preferences.ThemeOrdinals;

/**
 * The colour theme list; its dialog (ColorPickerDialog) shows each theme's image.
 */
public class ColorListPreference extends ListPreference {

    /**
     * The (Context, AttributeSet) constructor is the one used when the preference is inflated from
     * XML.
     */
    public ColorListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getThemeImageResource(ColorThemeType theme) {
        // The switch reads the theme's ordinal through ThemeOrdinals.themeSwitchMap, so the cases
        // are that table's values, not ordinals. Any value it does not list, such as 0 or 1, gives
        // the green table.
        switch (ThemeOrdinals.themeSwitchMap[theme.ordinal()]) {
            case 2:
                return R.color.table_browngreen;
            case 3:
                return R.color.table_brown;
            case 4:
                return R.color.table_brownred;
            case 5:
                return R.color.table_purplered;
            case 6:
                return R.color.table_purple;
            case 7:
                return R.color.table_bluepurple;
            case 8:
                return R.color.table_purpleblue;
            case 9:
                return R.color.table_blue;
            case 10:
                return R.color.table_bluegreen;
            case 11:
                return R.color.table_black;
            case 12:
                return R.color.table_darkbrown;
            case 13:
                return R.color.table_teal;
            case 14:
                return R.color.table_indigo;
            default:
                return R.color.table_green;
        }
    }
}
