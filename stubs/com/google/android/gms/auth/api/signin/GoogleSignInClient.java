package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApi;

/**
 * Stand-in for Play services' GoogleSignInClient: x its api client, q its context, t its options.
 * f() is the sign-in implementation: 4 with Play services on the device, else 3 (none). signOut()
 * signs out: forgets the stored account. A turns a sign-in result into its account.
 */
public class GoogleSignInClient extends GoogleApi {
    public static final PendingResultUtil.ResultConverter A = result -> ((GoogleSignInResult) result).r;

    public final O1.t_2 x = new O1.t_2();

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        super(context, options);
    }

    public int f() {
        return GoogleApiAvailability.d.isGooglePlayServicesAvailable(q, M1.f_2.a) == 0 ? 4 : 3;
    }

    public t2.p_2 signOut() {
        Storage storage = Storage.getInstance(q);
        synchronized (storage) {
            storage.s = null;
            storage.t = null;
        }
        t2.p_2 task = new t2.p_2();
        task.setResult(null);
        return task;
    }
}
