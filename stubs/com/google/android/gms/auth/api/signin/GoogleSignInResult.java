package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' GoogleSignInResult: q the status, r the account (null unless signed in). */
public class GoogleSignInResult {
    public final Status q;
    public final GoogleSignInAccount r;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.r = account;
        this.q = status;
    }
}
