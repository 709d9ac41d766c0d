// Analytics event-record roles (kinds 1 and 2) of app.calridex.ui.ProgressTracker, a merged class: no job
// path reaches them, so they are kept here, unchanged, outside the build.

import android.os.Bundle;
import measurement.EventParams;
import measurement.EventRecord;

    /**
     * The parameters come in the order (time, params, name, origin), not the order EventRecord
     * uses.
     */
    public ProgressTracker(long time, Bundle params, String name, String origin) {
        // Kind 1 stores name in owner, origin in pending and params in completed. toRecord and
        // toString read them back from those fields.
        this.kind = 1;
        this.owner = name;
        this.pending = origin;
        this.completed = params;
        this.timestamp = time;
    }

    /**
     * Kind 2 only sets the kind and leaves the record fields unset.
     */
    public ProgressTracker() {
        kind = 2;
    }


    public EventRecord toRecord() {
        // Shallow copy, so the record does not share this tracker's Bundle object.
        Bundle bundle = new Bundle((Bundle) this.completed);
        EventParams eventParams = new EventParams(bundle);
        // pending holds the origin, which EventRecord takes as its third argument.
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

    /**
     * Reorders the record's fields into this constructor's (time, params, name, origin) order.
     * Calling toRecord on the result gives back a record with the same name, origin and time.
     */
    public static ProgressTracker fromRecord(EventRecord record) {
        String name = record.name;
        EventParams params = record.params;
        // The bundle from toBundle is stored as completed without a copy here. A copy is made only
        // in toRecord.
        Bundle bundle = params.toBundle();
        return new ProgressTracker(record.timestamp, bundle, name, record.origin);
    }
