package com.google.android.gms.common.api;


/** Stand-in for Play services' ApiException: q is the failed call's status. */
public class ApiException extends Exception {
    public final Status q;

    public ApiException(Status status) {
        super(status.q + ": " + status.r);
        this.q = status;
    }
}
