package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.AnalyticsRecorder;

/**
 * Stand-in for Firebase Analytics, no network: a_4 (its measurement instance) records each logged event with
 * its parameters.
 */
public class FirebaseAnalytics {
    static FirebaseAnalytics instance;
    public final AnalyticsRecorder a_4 = new AnalyticsRecorder();

    /**
     * The context is unused here; real Firebase sets up measurement from it.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
