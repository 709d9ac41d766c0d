/*
 * Shows a theme picker for a ColorListPreference as a single-choice list with only a cancel
 * button. onPrepareDialogBuilder starts the list at the stored value's index, or at 0 when that
 * value is not among the entry values, and resets pendingIndex to -1. On a positive close, a
 * non-negative pendingIndex selects the entry value written to the preference, while -1 stores
 * nothing.
 */
package ui.preferences;

import app.calridex.ui.SettingsDialogListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.briteren.android.cards.preferences.ColorListPreference;
import com.briteren.android.cards.R;

public class ColorPickerDialog extends PreferenceDialogFragmentCompat {
    public LayoutInflater inflater;
    /**
     * The index of the chosen row, or -1 when nothing is chosen. Inside this class it is only ever
     * reset to -1.
     */
    public int pendingIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ChoiceAdapter inflates its rows through this field, so it must be set before the list is
        // drawn.
        this.inflater = LayoutInflater.from(getContext());
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            int which = this.pendingIndex;
            if (which >= 0) {
                // Passes a positive click to the fragment's onClick before the value is stored.
                onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                ListPreference preference = (ColorListPreference) getPreference();
                String value = preference.getEntryValues()[which].toString();
                preference.setValue(value);
            }
        }
    }

    @Override
    protected final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        int selectedIndex;
        builder.setNegativeButton(R.string.pref_cancel, null);
        // A null label means no positive button is shown, so only cancel appears.
        builder.setPositiveButton(null, null);
        ColorListPreference colorListPref = (ColorListPreference) getPreference();
        int prefValIndex = colorListPref.findIndexOfValue(colorListPref.getValue());
        if (prefValIndex < 0) {
            selectedIndex = 0;
        } else {
            selectedIndex = prefValIndex;
        }
        ChoiceAdapter adapter = new ChoiceAdapter(this, selectedIndex, 0);
        this.pendingIndex = -1;
        // Row clicks go to a SettingsDialogListener that is built with this fragment.
        builder.setAdapter(adapter, new SettingsDialogListener(this, 5));
    }
}
