/*
 * Runs an animation-end counter after a post. Every mode ends by calling counter.run(), so the
 * modes differ only in that mode 0 also reads the shared random source from CardAnimationFragment
 * first.
 */
package app.calridex.ui;

import app.cards.ui.AnimationEndCounter;
import app.cards.geometry.AnimationRandom;

public final class ForwardingRunnable implements Runnable {
    public final int mode;
    public final AnimationEndCounter counter;

    /**
     * The mode picks a switch branch in run; any value besides 0 to 2 falls to the default branch,
     * which also calls the counter.
     */
    public ForwardingRunnable(AnimationEndCounter counter, int mode) {
        this.mode = mode;
        this.counter = counter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AnimationRandom randomSource = CardAnimationFragment.randomSource;
                counter.run();
                return;
            case 1:
                counter.run();
                return;
            case 2:
                counter.run();
                return;
            default:
                counter.run();
                return;
        }
    }
}
