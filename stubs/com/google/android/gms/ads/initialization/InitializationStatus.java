package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for the ads SDK's initialization status: adapter name to its state. */
public class InitializationStatus {
    final Map<String, String> adapterStates;

    public InitializationStatus(Map<String, String> adapterStates) {
        this.adapterStates = adapterStates;
    }

    public Map<String, String> getAdapterStatusMap() {
        return adapterStates;
    }
}
