package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

/** Stand-in for Firebase Analytics' log-event task (obfuscated r0_2): records the event in its recorder. */
public class r0_2 implements Runnable {
    final AnalyticsRecorder recorder;
    final String origin;
    final String name;
    final Bundle params;
    final boolean flag;

    public r0_2(AnalyticsRecorder recorder, String origin, String name, Bundle params, boolean flag) {
        this.recorder = recorder;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.flag = flag;
    }

    /**
     * Only stores the event locally; Firebase Analytics sends it on to its measurement service.
     */
    @Override
    public void run() {
        synchronized (recorder.events) {
            recorder.events.add(new Pair<>(name, new Bundle(params)));
        }
    }
}
