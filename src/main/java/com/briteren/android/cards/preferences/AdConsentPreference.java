package com.briteren.android.cards.preferences;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import common.cards.core.app.AdConsentHelper;

/**
 * A preference row that opens the ad consent dialog. The cast needs an Activity as context, or it
 * throws ClassCastException.
 */
public class AdConsentPreference extends Preference {
    public AdConsentPreference(Context context) {
        super(context);
    }

    public AdConsentPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdConsentPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onClick() {
        new AdConsentHelper((Activity)getContext()).show();
    }
}
