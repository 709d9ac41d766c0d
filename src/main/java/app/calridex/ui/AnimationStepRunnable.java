package app.calridex.ui;

/**
 * Step 0 re-posts itself as step 1, which puts off the finish by one more pass of the UI queue.
 */
public final class AnimationStepRunnable implements Runnable {
    public final int step;
    public final CardAnimationFragment owner;

    public AnimationStepRunnable(CardAnimationFragment owner, int i) {
        this.step = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                CardAnimationFragment owner = this.owner;
                owner.cardArea.post(new AnimationStepRunnable(owner, 1));
                return;
            default:
                CardAnimationFragment owner2 = this.owner;
                // Only a running animation is finished. A pause that has already set CANCELLED
                // leaves nothing more to clear.
                if (owner2.animationState == AnimationState.ANIMATING) {
                    owner2.animationState = AnimationState.FINISHED;
                    owner2.clearCards();
                    return;
                }
                return;
        }
    }
}
