package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK flag (obfuscated d8): a value with its default. a and b choose initialization
 * on a background executor; both are off, so initialization runs on the calling thread.
 */
public class d8 {
    public static final d8 a = new d8(Boolean.FALSE);
    public static final d8 b = new d8(Boolean.FALSE);
    Object value;

    public d8(Object defaultValue) {
        this.value = defaultValue;
    }

    public Object q() {
        return value;
    }
}
