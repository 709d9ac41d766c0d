/*
 * Preference screen that loads its rows from the main_preferences_more_ui_settings XML resource
 * under the given root key.
 */
package com.briteren.android.cards.preferences;

import android.os.Bundle;

import com.briteren.android.cards.R.xml;

import androidx.preference.PreferenceFragmentCompat;

public class MainPreferencesMoreUiSettingsFragment extends PreferenceFragmentCompat {


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(xml.main_preferences_more_ui_settings, rootKey);
    }

}
