/*
 * Runs an AI move search off the UI thread and stores the chosen move in the shared hint task's
 * delegate. Unless the activity is finishing, it then posts a HintCompletionRunnable, which reads
 * the same hint task to decide whether to run the callback.
 */
package app.cards.ui;

import app.billing.BillingHelper;
import app.task.MultiTaskRunnable;
import calridex.game.CalriDexAiPlayer;
import com.briteren.android.cards.PlayActivity;
import game.GameState;

public final class HintSearchThread extends Thread {
    public final BillingHelper hintTask;
    public final GameState request;
    public final long requestId;
    public final MultiTaskRunnable callback;

    public HintSearchThread(BillingHelper hintTask, GameState searchRequest, long requestId,
                     MultiTaskRunnable callback) {
        super();
        this.hintTask = hintTask;
        this.request = searchRequest;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The casts require primaryValue to hold the AI player and secondaryValue the activity.
        hintTask.delegate = ((CalriDexAiPlayer) hintTask.primaryValue).chooseMove(request);
        PlayActivity activity = (PlayActivity) hintTask.secondaryValue;
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new HintCompletionRunnable(this, requestId, callback));
        }
    }
}
