/*
 * Reads one static field chosen by mode and discards the value: GameOptionsActivity.DEFAULT_MODE
 * for mode 0, the other field for any other mode. In Java, the first such read also runs the
 * owning class's static initialization if it has not run yet.
 */
package app.calridex.ui;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Runnable that only reads a static field of one of two classes.
 */
public final class DeferredFieldRead implements Runnable {

    public final int mode;

    public DeferredFieldRead(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                int defaultMode = GameOptionsActivity.DEFAULT_MODE;
                return;
            default:
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
        }
    }
}
