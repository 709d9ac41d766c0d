/*
 * Counts animation ends, or direct run calls, and fires the end action when the count reaches the
 * goal, so one action can wait for several animations to finish.
 */
package app.cards.ui;

import android.view.animation.Animation;

public final class AnimationEndCounter implements Runnable, Animation.AnimationListener {

    public int count = 0;
    public final int goal;
    public final Runnable endAction;

    public AnimationEndCounter(int goal, Runnable endAction) {
        this.goal = goal;
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    /**
     * Runs the end action on the nth animation end.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        run();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void run() {
        count++;
        // With goal 3, the third call runs the action and a fourth throws; a goal of zero throws
        // on the first call.
        if (count == goal) {
            endAction.run();
        }
        else if (count > goal) {
            throw new RuntimeException("too many end animation calls:  goal: " + goal + " count: " + count);
        }
    }
}
