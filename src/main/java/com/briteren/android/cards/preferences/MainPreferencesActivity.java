/*
 * Hosts the settings fragment and intercepts preference dialogs. PreferenceFragmentCompat asks the
 * activity, as OnPreferenceDisplayDialogCallback, before building its own dialog, and this
 * activity answers with a custom dialog fragment for the app's preference types. Each dialog
 * receives the preference key and is shown in the calling fragment's manager.
 */
package com.briteren.android.cards.preferences;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.briteren.android.cards.R;

import ui.background.BackgroundTypeDialog;
import ui.preferences.ColorPickerDialog;
import ui.preferences.ImageListDialogFragment;
import ui.preferences.PlayerLevelsDialogFragment;
import ui.preferences.PlayerNamesDialogFragment;

/**
 * The settings screen: R.xml.main_preferences, its sub-screens, and the dialogs of the custom
 * preferences.
 */
public class MainPreferencesActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only a fresh start adds the fragment; after recreation the restored fragment would
        // otherwise be doubled.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MainPreferencesFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it follows the back stack rather than a declared
        // parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceDisplayDialog(PreferenceFragmentCompat caller, Preference pref) {
        // The checks run in order. ColorListPreference and ImageListPreference extend
        // ListPreference, and catching them here keeps the standard list dialog from showing.
        DialogFragment dialog;
        if (pref instanceof PlayerNamesDialogPreference) {
            dialog = new PlayerNamesDialogFragment();
        } else if (pref instanceof PlayerComputerLevelsPreference) {
            dialog = new PlayerLevelsDialogFragment();
        } else if (pref instanceof ColorListPreference) {
            dialog = new ColorPickerDialog();
        } else if (pref instanceof ImageListPreference) {
            dialog = new ImageListDialogFragment();
        } else if ("customBackgroundType".equals(pref.getKey())) {
            dialog = new BackgroundTypeDialog();
        } else {
            // Returning false hands the preference back to the fragment, which shows its standard
            // dialog if it has one.
            return false;
        }
        Bundle args = new Bundle(1);
        args.putString("key", pref.getKey());
        dialog.setArguments(args);
        dialog.setTargetFragment(caller, 0);
        // The tag is the one PreferenceFragmentCompat uses for its own preference dialogs.
        dialog.show(caller.getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
        return true;
    }

    public static class MainPreferencesFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.main_preferences, rootKey);
        }
    }
}
