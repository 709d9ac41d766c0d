package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import s1.B0_2;

/** Stand-in for the ads SDK's initialization-complete callback (obfuscated cm): tells the queued listeners. */
public class cm {
    final B0_2 manager;
    final int kind;

    public cm(B0_2 manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public void a(Map<String, String> adapterStates) {
        List listeners;
        synchronized (manager.a) {
            manager.b = false;
            manager.c = true;
            listeners = new ArrayList((ArrayList) manager.e);
            ((ArrayList) manager.e).clear();
        }
        for (Object listener : listeners) {
            ((OnInitializationCompleteListener) listener).onInitializationComplete(B0_2.n(adapterStates));
        }
    }
}
