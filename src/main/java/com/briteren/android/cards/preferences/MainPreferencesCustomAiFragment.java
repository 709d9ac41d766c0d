package com.briteren.android.cards.preferences;

import android.os.Bundle;

import common.cards.res.xml;

import d.s.f_2;

/**
 * A preference screen inflated from the main_preferences_custom_ai XML resource.
 */
public class MainPreferencesCustomAiFragment extends f_2 {

    @Override
    public void P0(Bundle savedInstanceState, String rootKey) {
        R0(xml.main_preferences_custom_ai, rootKey);
    }

}
