package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.ArrayList;

/**
 * Stand-in for Play services' BasePendingResult: O sets the result once and tells the status
 * listeners added with K, which a listener added later hears at once.
 */
public class BasePendingResult {
    public Object result;
    public Status status;
    public final ArrayList<Q1.r_2> listeners = new ArrayList<>();

    public final void O(Object result) {
        this.result = result;
        // Takes only a GoogleSignInResult; Play services accepts any Result, reading its
        // getStatus().
        this.status = ((GoogleSignInResult) result).q;
        for (Q1.r_2 listener : listeners) {
            listener.a(status);
        }
        listeners.clear();
    }

    public final void K(Q1.r_2 listener) {
        if (status != null) {
            listener.a(status);
        } else {
            listeners.add(listener);
        }
    }
}
