/*
 * Adds a burst of falling confetti views to a ConfettiAnimator's container. It shares the
 * animator's random source, its list of piece views and its set of running animation sets, so the
 * animator's end listeners can find and remove what this run adds.
 */
package app.actions;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import app.calridex.ui.AnimationEndListener;
import app.calridex.ui.ConfettiAnimator;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Kind 11: the confetti of a hand of all thirteen tricks. 23 pieces of the animator's colours fall
 * from the top of its container, a unit apart, each for the remaining time; AnimationEndListener
 * removes each piece when it lands.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ConfettiAnimator animator = (ConfettiAnimator) target;
        ViewGroup container = animator.container;
        // Width and height are clamped to at least 1 so that random.nextInt(width) never gets a
        // zero bound, which would throw, when the container has not been laid out yet.
        int width = Math.max(container.getWidth(), 1);
        int height = Math.max(container.getHeight(), 1);
        // The shared collections are created lazily, so a second run appends its pieces to the
        // same list and set as the first.
        if (animator.finished == null) {
            animator.finished = new HashSet();
        }
        if (animator.views == null) {
            animator.views = new ArrayList();
        }
        for (int i = 0; i < 23; i++) {
            ImageView piece = new ImageView(container.getContext());
            piece.setImageResource((Integer) ConfettiAnimator.colorResIds.get(animator.random.nextInt(ConfettiAnimator.colorResIds.size())));
            int x = animator.random.nextInt(width);
            AnimationSet set = new AnimationSet(true);
            // nextInt(3) + 1 gives one to three full turns, each piece spinning about its own
            // centre.
            set.addAnimation(new RotateAnimation(0f, 360f * (1 + animator.random.nextInt(3)), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            // The horizontal drift is nextInt(width / 4 + 1) - width / 8, e.g. width 800 gives an
            // offset in -100..100; vertically a piece goes from 20 pixels above the top down to
            // the container's height.
            set.addAnimation(new TranslateAnimation(x, x + animator.random.nextInt(width / 4 + 1) - width / 8, -20, height));
            // Piece i waits i units, so the last of the pieces starts 22 units after the first.
            set.setStartOffset(animator.unit * i);
            set.setDuration(animator.remainder);
            // fillAfter keeps each piece at its last frame until its AnimationEndListener takes it
            // away.
            set.setFillAfter(true);
            set.setAnimationListener(new AnimationEndListener(animator, piece));
            container.addView(piece);
            animator.views.add(piece);
            animator.finished.add(set);
            // Overwritten on every pass, so after the loop animationSet holds the last piece's
            // set.
            animator.animationSet = set;
            piece.startAnimation(set);
        }
    }
}
