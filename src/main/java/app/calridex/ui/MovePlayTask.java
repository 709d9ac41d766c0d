package app.calridex.ui;

import com.briteren.android.cards.PlayActivity;

import com.briteren.cards.game.move.Move;

import app.cards.play.MoveContext;
import app.log.AppLogger;

import java.util.concurrent.CountDownLatch;

/**
 * Mode 0 shows a move on screen. Any other mode logs the move and counts down context.latch.
 */
public final class MovePlayTask implements Runnable {
    public final int mode;
    public final MoveContext context;
    public final Move move;

    public MovePlayTask(MoveContext context, Move move, int mode) {
        this.mode = mode;
        this.context = context;
        this.move = move;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MoveContext context = this.context;
                PlayActivity activity = (PlayActivity) context.activity;
                // If the activity is finishing, gameFragment is null or an animation is running,
                // the move is not shown, and the latch is counted down here instead.
                if (!activity.isFinishing()) {
                    activity.highlightSeat(context.seat);
                    Move move = this.move;
                    // Once the move has been shown, mode 1 logs it and releases the waiting thread.
                    MovePlayTask task = new MovePlayTask(context, move, 1);
                    if (activity.gameFragment != null && !activity.isAnimating()) {
                        activity.gameFragment.applyMove(move, task);
                        return;
                    }
                }
                ((CountDownLatch) context.latch).countDown();
                return;
            default:
                MoveContext context2 = this.context;
                AppLogger.log(context2.name + ": move: " + this.move);
                ((CountDownLatch) context2.latch).countDown();
                return;
        }
    }
}
