package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's mediation adapter creator (obfuscated Ka); no adapters here. */
public class Ka {
}
