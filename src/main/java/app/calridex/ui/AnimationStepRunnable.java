/*
 * Runs a two-step finish for a card animation. Step 0 posts a new step-1 runnable to the card
 * area's queue, so the finishing check runs on a later pass rather than immediately.
 */
package app.calridex.ui;

public final class AnimationStepRunnable implements Runnable {
    public final int step;
    public final CardAnimationFragment owner;

    public AnimationStepRunnable(CardAnimationFragment owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                owner.cardArea.post(new AnimationStepRunnable(owner, 1));
                return;
            default:
                // If onPause has already cancelled the run, the state is CANCELLED, and this step
                // leaves the views alone instead of clearing them a second time.
                if (owner.animationState == AnimationState.ANIMATING) {
                    owner.animationState = AnimationState.FINISHED;
                    owner.clearCards();
                    return;
                }
                return;
        }
    }
}
