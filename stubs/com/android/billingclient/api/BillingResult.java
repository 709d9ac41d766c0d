package com.android.billingclient.api;

/** Stand-in for Play billing's BillingResult: a = response code, b = debug message. */
public class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
