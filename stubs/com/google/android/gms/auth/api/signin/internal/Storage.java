package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

/**
 * Stand-in for Play services' sign-in Storage: s the signed-in account, t the options it was
 * signed in with; one per process, kept in memory.
 */
public class Storage {
    private static Storage instance;

    /**
     * Memory only; Play services keeps it in SharedPreferences.
     */
    public Object s;
    public Object t;

    public static synchronized Storage getInstance(Context context) {
        if (instance == null) {
            instance = new Storage();
        }
        return instance;
    }
}
