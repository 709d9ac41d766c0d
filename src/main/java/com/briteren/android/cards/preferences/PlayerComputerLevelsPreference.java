/*
 * Holds the levels string and persists it through the change listener. It reloads the player names
 * on each click, before super.onClick opens the dialog, so seats are labelled with current names.
 * levelValues lists the allowed level codes from the computer_level_values array.
 */
package com.briteren.android.cards.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.cards.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A computer level per seat, stored as "a,b,c,d" under its key; PlayerLevelsDialogFragment edits
 * them, labelling each seat with its player's name.
 */
public class PlayerComputerLevelsPreference extends DialogPreference {
    public String value;
    public final List levelValues;
    public Map playerNames;

    public PlayerComputerLevelsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.levelValues = Arrays.asList(context.getResources().getStringArray(R.array.computer_level_values));
    }

    public void setLevels(String levels) {
        // A listener returning false vetoes the change; otherwise the value is stored and
        // persisted, and notifyChanged refreshes the shown row.
        if (callChangeListener(levels)) {
            this.value = levels;
            persistString(levels);
            notifyChanged();
        }
    }

    @Override
    protected void onClick() {
        // the names may have changed since the screen was opened
        this.playerNames = CalriDexApplication.settings.getPlayerNameMap();
        super.onClick();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // The persisted string wins; the XML default is used only when nothing is stored.
        this.value = getPersistedString((String) defaultValue);
    }
}
