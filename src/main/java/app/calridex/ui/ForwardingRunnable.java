package app.calridex.ui;

import app.cards.ui.AnimationEndCounter;
import app.cards.geometry.AnimationRandom;

/**
 * Every mode forwards to the same counter. The mode only distinguishes where it was posted from.
 */
public final class ForwardingRunnable implements Runnable {
    public final int mode;
    public final AnimationEndCounter task;

    public ForwardingRunnable(AnimationEndCounter animationEndCounter, int i) {
        this.mode = i;
        this.task = animationEndCounter;
    }

    @Override
    public final void run() {
        AnimationEndCounter animationEndCounter = this.task;
        switch (mode) {
            case 0:
                // Reading the static field makes the JVM initialise CardAnimationFragment before
                // the counter runs.
                AnimationRandom log = CardAnimationFragment.log;
                animationEndCounter.run();
                return;
            case 1:
                animationEndCounter.run();
                return;
            case 2:
                animationEndCounter.run();
                return;
            default:
                animationEndCounter.run();
                return;
        }
    }
}
