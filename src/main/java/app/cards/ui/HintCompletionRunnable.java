package app.cards.ui;

import logging.AppLogger;
import app.billing.BillingHelper;
import app.task.MultiTaskRunnable;
import com.briteren.android.cards.PlayActivity;

/**
 * Runs on the UI thread after a hint search; the callback only runs if the hint task
 * was not cancelled meanwhile.
 */
public final class HintCompletionRunnable implements Runnable {
    public final HintSearchThread task;
    public final long requestId;
    public final MultiTaskRunnable callback;

    public HintCompletionRunnable(HintSearchThread callerTask, long requestId, MultiTaskRunnable callback) {
        this.task = callerTask;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // primaryValue holds the AI player, secondaryValue the activity, and enabled is read as
        // the cancelled flag.
        BillingHelper hintTask = task.hintTask;
        PlayActivity activity = (PlayActivity) hintTask.secondaryValue;
        // Repeats the finishing check, because the activity may have finished after the post.
        if (!activity.isFinishing()) {
            // The matching scheduled action is cancelled even when the hint was cancelled.
            activity.cancelScheduledAction(requestId);

            AppLogger.log("finished hint task cancelled: " + hintTask.enabled);
            if (!hintTask.enabled) {
                callback.run();
            }
        }
    }
}
