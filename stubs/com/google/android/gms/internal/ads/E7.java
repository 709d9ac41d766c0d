package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for the ads SDK's flag registry (obfuscated E7). ha: initialize off the calling thread. */
public class E7 {
    public static final d8 ha = new d8(Boolean.FALSE);
    static Context context;

    /** Loads the flags for this context; here they keep their defaults. */
    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
