package app.cards.ui;

import app.billing.BillingHelper;
import app.task.MultiTaskRunnable;
import calridex.game.CalriDexAiPlayer;
import com.briteren.android.cards.PlayActivity;
import game.GameState;

public final class HintSearchThread extends Thread {
    public final BillingHelper context;
    public final GameState request;
    public final long requestId;
    public final MultiTaskRunnable callback;

    public HintSearchThread(BillingHelper task, GameState searchRequest, long requestId,
                     MultiTaskRunnable callback) {
        super();
        this.context = task;
        this.request = searchRequest;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BillingHelper task = context;
        // Runs the search on this thread and stores the result in delegate before posting, so the
        // UI runnable can read it.
        task.delegate = ((CalriDexAiPlayer) task.primaryValue).chooseMove(request);
        PlayActivity activity = (PlayActivity) task.secondaryValue;
        // Nothing is posted once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new HintCompletionRunnable(this, requestId, callback));
        }
    }
}
