/*
 * The list dialog shows the preference's entries through a ChoiceAdapter with the current value
 * preselected, and a row tap goes to SettingsDialogListener mode 6. selectEntry records the row
 * and marks the positive button as pressed. When the dialog is then dismissed,
 * PreferenceDialogFragmentCompat calls onDialogClosed(true), which applies that row.
 */
package ui.background;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import app.calridex.ui.CustomBackgroundType;
import app.calridex.ui.SettingsDialogListener;

import com.briteren.android.cards.R;
import com.briteren.android.cards.preferences.colorlist.ColorListPreferenceHelperActivity;

import ui.preferences.ChoiceAdapter;

/**
 * Dialog of the background preference (customBackgroundType): the theme colour or a picture of
 * one's own. Choosing the picture starts ColorListPreferenceHelperActivity, which stores the value
 * once a picture is copied.
 */
public class BackgroundTypeDialog extends PreferenceDialogFragmentCompat {
    public LayoutInflater inflater;
    public int clickedEntryIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setNegativeButton(R.string.pref_cancel, null);
        // Removes the positive button and leaves only cancel.
        builder.setPositiveButton(null, null);
        ListPreference preference = (ListPreference) getPreference();
        // Reset each time the dialog is built, so a cancel or back press, which leaves it at -1,
        // changes nothing.
        this.clickedEntryIndex = -1;
        builder.setAdapter(new ChoiceAdapter(this, preference.findIndexOfValue(preference.getValue()), 1), new SettingsDialogListener(this, 6));
    }

    public void selectEntry(int index) {
        this.clickedEntryIndex = index;
        // onClick only records which button was pressed; the value is applied when the dialog is
        // dismissed.
        onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult && this.clickedEntryIndex >= 0) {
            ListPreference preference = (ListPreference) getPreference();
            String value = preference.getEntryValues()[this.clickedEntryIndex].toString();
            // The picture choice skips the change listener and only starts the helper activity,
            // passing it the preference key.
            if (value.equals(CustomBackgroundType.USE_CUSTOM_IMAGE.toString())) {
                Intent intent = new Intent(getContext(), ColorListPreferenceHelperActivity.class);
                intent.putExtra("EXTRA_PREFERENCE_KEY", preference.getKey());
                startActivity(intent);
            } else if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }
}
