package com.google.firebase.crashlytics;

import android.util.Log;

/** Stands in for Firebase Crashlytics: a recorded exception goes to the log; nothing is sent. */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs here, whereas real Crashlytics records it as a non-fatal report for upload.
     */
    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "recorded", throwable);
    }
}
