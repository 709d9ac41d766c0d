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
        ProgressTracker tracker = this.tracker;
        // The tracker must be one built with the SignInBaseActivity constructor; no other kind
        // holds HashSets.
        HashSet previous = (HashSet) tracker.pending;
        long taskId = this.id;

        // An id that is not pending, because it was already moved or never added, is ignored, so
        // running twice does nothing more.
        if (previous.contains(taskId)) {
            previous.remove(taskId);
            ((HashSet) tracker.completed).add(taskId);
            tracker.updateVisibility();
        }
    }
}
