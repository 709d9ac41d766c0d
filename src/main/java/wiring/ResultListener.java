/*
 * onComplete runs once the achievement Task has finished and logs one line through AppLogger,
 * ending in unlocked when isSuccessful is true. A task that failed or was cancelled logs not
 * unlocked.
 */
package wiring;

import app.calridex.ui.DialogHelper;

import logging.AppLogger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Told when an achievement call has finished; logs the outcome. */
public final class ResultListener implements OnCompleteListener {
    public final DialogHelper helper;
    public final String text;

    public ResultListener(DialogHelper helper, String text) {
        this.helper = helper;
        this.text = text;
    }

    @Override
    public final void onComplete(Task task) {
        AppLogger.log("achievement " + text + (task.isSuccessful() ? " unlocked" : " not unlocked"));
    }
}
