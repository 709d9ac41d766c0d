package com.briteren.android.cards;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import androidx.preference.PreferenceFragmentCompat;

/**
 * An activity to display development settings.
 */
public class DevelopmentSettingsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity_settings is reused here because it provides the toolbar and container ids used
        // below.
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the fragment that contains the preferences.
        MySettingsFragment fragment = new MySettingsFragment();

        // Add the fragment to the activity, using a transaction.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment, null);
        transaction.commit();
    }

    /**
     * Static nested class, so the framework can re-instantiate the fragment after recreation
     * without an enclosing activity instance.
     */
    public static class MySettingsFragment extends PreferenceFragmentCompat {

        /**
         * Supplies the preferences for this fragment.
         *
         * @param rootKey If non-null, this preference fragment should be rooted at the PreferenceScreen with this key.
         */
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Passing rootKey through lets a nested screen of development_preferences be shown
            // instead of its root.
            setPreferencesFromResource(R.xml.development_preferences, rootKey);
        }
    }
}
