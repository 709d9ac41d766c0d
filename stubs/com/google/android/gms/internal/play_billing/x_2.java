package com.google.android.gms.internal.play_billing;

/** Stand-in for Play billing's internal list factory (obfuscated x_2): r = the empty list. */
public class x_2 {
    public static final u_2 r = new u_2(new Object[0]);
}
