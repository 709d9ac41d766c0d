package com.google.android.gms.common.api.internal;


/** Stand-in for Play services' OptionalPendingResultImpl: a is the wrapped pending result. */
public class OptionalPendingResultImpl {
    public final BasePendingResult a;

    public OptionalPendingResultImpl(BasePendingResult result) {
        this.a = result;
    }
}
