package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK interface that app.billing.BillingHelper (a merged class) declares. */
public interface JG {
}
