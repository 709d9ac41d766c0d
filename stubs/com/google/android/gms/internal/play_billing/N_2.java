package com.google.android.gms.internal.play_billing;

/** Stand-in for Play billing's internal list holder (obfuscated N_2): u = the empty product list. */
public class N_2 {
    public static final u_2 u = x_2.r;
}
