package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase Analytics' measurement instance: f(task) runs a logging task; events keeps what was logged. */
public class AnalyticsRecorder {
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public void f(r0_2 task) {
        task.run();
    }
}
