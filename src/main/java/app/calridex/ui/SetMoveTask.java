package app.calridex.ui;

import java.util.HashSet;

/**
 * Moves a task id from the pending to the completed set of a tracker
 * and refreshes its progress indicator.
 */
public final class SetMoveTask implements Runnable {
    public final long id;
    public final ProgressTracker tracker;

    public SetMoveTask(ProgressTracker tracker, long id) {
        this.tracker = tracker;
        this.id = id;
    }

    @Override
    public void run() {
        // The tracker must be one built with the SignInBaseActivity constructor; no other kind
        // holds HashSets.
        HashSet pending = (HashSet) tracker.pending;

        // An id that is not pending, because it was already moved or never added, is ignored, so
        // running twice does nothing more.
        if (pending.contains(id)) {
            pending.remove(id);
            ((HashSet) tracker.completed).add(id);
            tracker.updateVisibility();
        }
    }
}
