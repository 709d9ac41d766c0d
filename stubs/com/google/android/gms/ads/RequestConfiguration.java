package com.google.android.gms.ads;

/** Stand-in for the ads SDK's RequestConfiguration; nothing is configured. */
public class RequestConfiguration {
}
