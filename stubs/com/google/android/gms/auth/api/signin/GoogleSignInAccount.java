package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' signed-in account: x is when its sign-in expires, in epoch seconds. */
public class GoogleSignInAccount {
    public long x;
}
