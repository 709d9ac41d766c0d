package com.briteren.android.cards;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.H_2;
import androidx.fragment.app.a_2;

import f.i_2;

import h0.s_2;

/**
 * An activity to display development settings.
 */
public class DevelopmentSettingsActivity extends i_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity_settings is reused here because it provides the toolbar and container ids used
        // below.
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        s(toolbar);

        // Create the fragment that contains the preferences.
        MySettingsFragment fragment = new MySettingsFragment();

        // Add the fragment to the activity, using a transaction.
        H_2 fragmentManager = m();
        a_2 transaction = new a_2(fragmentManager);
        transaction.h(R.id.container, fragment, null);
        transaction.d(false);
    }

    /**
     * Static nested class, so the framework can re-instantiate the fragment after recreation
     * without an enclosing activity instance.
     */
    public static class MySettingsFragment extends s_2 {

        /**
         * Supplies the preferences for this fragment.
         *
         * @param rootKey If non-null, this preference fragment should be rooted at the PreferenceScreen with this key.
         */
        @Override
        public final void b0(String rootKey) {
            // Passing rootKey through lets a nested screen of development_preferences be shown
            // instead of its root.
            e0(R.xml.development_preferences, rootKey);
        }
    }
}
