package app.calridex.ui;

import android.os.Bundle;
import android.widget.ProgressBar;

import measurement.EventParams;
import measurement.EventRecord;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Tracks actions that are pending or have completed, or holds the
 * name, origin, parameters and time of an event record.
 */
public final class ProgressTracker {

    /**
     * kind 0 uses pending and completed as HashSet<Long> with an activity owner; kind 1 reuses
     * them as origin, params Bundle and name; kind 2 sets nothing.
     */
    public final int kind;
    public Serializable pending;
    public Cloneable completed;
    public long timestamp;
    public Object owner;

    public ProgressTracker(SignInBaseActivity outer) {
        kind = 0;
        this.pending = new HashSet<Long>();
        this.completed = new HashSet<Long>();
        this.timestamp = 0;
        this.owner = outer;
    }

    /**
     * The parameters come in the order (time, params, name, origin), not the order EventRecord
     * uses.
     */
    public ProgressTracker(long time, Bundle params, String name, String origin) {
        this.kind = 1;
        this.owner = name;
        this.pending = origin;
        this.completed = params;
        this.timestamp = time;
    }

    public ProgressTracker() {
        kind = 2;
    }

    /**
     * Valid only for kind 0. The bar shows while completed holds any id.
     */
    public void updateVisibility() {
        int i;
        if (((HashSet) this.completed).size() > 0) {
            i = 1;
        } else {
            i = 0;
        }
        SignInBaseActivity activity = (SignInBaseActivity) this.owner;
        // A finishing activity's views are left untouched.
        if (!activity.isFinishing()) {
            ProgressBar progressBar = activity.findViewById(2131362389);
            int visibility;
            if (i == 0) {
                // 4 is View.INVISIBLE, which keeps the bar's space in the layout; 0 is
                // View.VISIBLE.
                visibility = 4;
            } else {
                visibility = 0;
            }
            progressBar.setVisibility(visibility);
        }
    }

    public EventRecord toRecord() {
        // Shallow copy, so the record does not share this tracker's Bundle object.
        Bundle bundle = new Bundle((Bundle) this.completed);
        EventParams eventParams = new EventParams(bundle);
        String android_forUserLabel = (String) this.pending;
        long time = this.timestamp;
        String name = (String) this.owner;
        return new EventRecord(name, eventParams, android_forUserLabel, time);
    }

    public String toString() {
        // Only kind 1 has a custom string; the other kinds fall back to Object.toString().
        switch (this.kind) {
            case 1: {
                return "origin=" + ((String) this.pending) + ",name=" + ((String) this.owner) + ",params=" + String.valueOf((Bundle) this.completed);
            }
        }
        return super.toString();
    }

    public static ProgressTracker fromRecord(EventRecord record) {
        String name = record.name;
        EventParams params = record.params;
        Bundle bundle = params.toBundle();
        return new ProgressTracker(record.timestamp, bundle, name, record.origin);
    }
}
