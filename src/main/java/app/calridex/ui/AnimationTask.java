/*
 * Runs a deferred UI action chosen by mode, and only mode 0 does anything: it plays the win
 * animation on a CardAnimationFragment using a list of cards as payload. The cards are copied into
 * the fragment's pendingViews, shuffled with the shared random source, and each one becomes a
 * CardView. Each view is placed at the trick area's position inside cardArea and then rotated,
 * halved in size and moved off one edge of cardArea, with start times staggered. The fragment's
 * animatedViews must be empty on entry, and the fragment is set to ANIMATING. Every card's
 * animation listener forwards into one shared AnimationEndCounter built with the card count and an
 * AnimationStepRunnable for the fragment.
 */
package app.calridex.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.briteren.android.cards.layout.CardView;

import app.cards.geometry.Bounds;
import app.cards.geometry.CardSize;
import app.cards.geometry.AnimationRandom;
import app.cards.geometry.Point2D;
import cards.Card;
import app.cards.ui.AnimationEndCounter;
import logging.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Runnable whose action is selected by {@code mode}: start the win animation, resize a text view,
 * or dispatch a result.
 */
public final class AnimationTask implements Runnable {
    /**
     * Selects the action in run; the switch handles only 0, so any other value makes run do
     * nothing.
     */
    public final int mode;
    public final Object target;
    public final int duration;
    public final Object payload;

    /**
     * The argument order (target, payload, duration, mode) differs from the field order, so
     * callers must pass duration third and mode last.
     */
    public AnimationTask(Object target, Object payload, int duration, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.duration = duration;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CardAnimationFragment fragment = (CardAnimationFragment) target;
                ArrayList cards = (ArrayList) payload;
                long duration = this.duration;
                // Views still listed from an earlier run mean that animation was never cancelled;
                // continuing would add a second set of views on top of them.
                if (fragment.animatedViews.size() > 0) {
                    throw new RuntimeException("need to call cancelAnimation to clean up when activity is paused");
                }
                AppLogger.log("animateStart");
                // Copying the cards means the shuffle below reorders only the fragment's list,
                // never the caller's.
                fragment.pendingViews = new ArrayList<>(cards);
                fragment.animationState = AnimationState.ANIMATING;
                int left = fragment.cardArea.getLeft();
                int top = fragment.cardArea.getTop();
                int right = fragment.cardArea.getRight();
                int bottom = fragment.cardArea.getBottom();

                int width = right - left;
                int height = bottom - top;

                // Each card view gets the trick area's size, so trickWidth and trickHeight below
                // equal cardWidth and cardHeight.
                int cardWidth = fragment.trickArea.getWidth();
                int cardHeight = fragment.trickArea.getHeight();
                CardSize cardSize = new CardSize(cardWidth, cardHeight);

                int trickLeft = fragment.trickArea.getLeft();
                int trickTop = fragment.trickArea.getTop();
                int trickRight = trickLeft + cardWidth;
                int trickBottom = trickTop + cardHeight;
                int trickWidth = trickRight - trickLeft;
                int trickHeight = trickBottom - trickTop;
                Context context = fragment.cardArea.getContext();
                AnimationRandom randomNumber = CardAnimationFragment.randomSource;
                ArrayList pendingViews = fragment.pendingViews;
                // Shuffles with the Random shared through CardAnimationFragment.randomSource while holding
                // its lock. The inner lock is on the same object and is reentrant.
                synchronized (randomNumber) {
                    Random r;
                    synchronized (randomNumber) {
                        r = randomNumber.random;
                    }
                    Collections.shuffle(pendingViews, r);
                }

                int n = fragment.pendingViews.size();
                // Each card starts 5% of its own duration after the previous one; all finish within the total duration.
                double fraction = (float) duration / ((n - 1) * 0.05 + 1.0);
                // Example: duration 2000 and 5 cards give a divisor of 1.2, so fraction is about
                // 1666.7, startOffset 83 and duration1 1666. The last card starts at 332 and ends
                // at 1998. With one card, fraction equals the full duration.
                int startOffset = (int) (fraction * 0.05);
                int duration1 = (int) fraction;
                AnimationStepRunnable onEnd = new AnimationStepRunnable(fragment, 0);
                // A single gate counts all n cards; each card reaches it through its own one-shot
                // counter created in the loop.
                AnimationEndCounter gate = new AnimationEndCounter(n, onEnd);

                for (int i = 0; i < n; i++) {
                    Bounds range;
                    // A cardArea with zero width or height is reported to Crashlytics, and every
                    // card then targets a fixed 10 by 10 bounds at the origin.
                    if (width >= 1 && height >= 1) {
                        // Weighted pick of the side the card flies out to: 0 top, 1 right, 3 left.
                        Integer[] directionCategoryProbabilities = new Integer[]{3, 1, 0, 0, 0};
                        AnimationRandom randomSource = CardAnimationFragment.randomSource;
                        Integer direction;
                        synchronized (randomSource) {
                            direction = directionCategoryProbabilities[randomSource.nextInt(5)];
                        }

                        switch (direction) {
                            case 0:
                                // The target lies one card height above the area's top, at a
                                // random x, so the card ends fully outside the area.
                                range = new Bounds(randomSource.nextInt(width), top - cardSize.height, cardSize);
                                break;
                            case 1:
                                // The target starts at the area's right edge, at a random y.
                                range = new Bounds(right, randomSource.nextInt(height), cardSize);
                                break;
                            case 2:
                                range = new Bounds(randomSource.nextInt(width), bottom, cardSize);
                                break;
                            case 3:
                                // The target lies one card width left of the area's left edge, so
                                // the whole card is out of view.
                                range = new Bounds(left - cardSize.width, randomSource.nextInt(height), cardSize);
                                break;
                            default:
                                throw new RuntimeException("bad dir");
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("WinAnimationFragemnt problem visible rect has size 0"));
                        range = new Bounds(0, 0, 10, 10);
                    }

                    // Cards are read in shuffled order, so the card whose start is delayed i steps
                    // is random.
                    Card card = (Card) fragment.pendingViews.get(i);
                    CardView view = new CardView(context);
                    view.updateCard(card, 2);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(trickWidth, trickHeight);
                    params.leftMargin = trickLeft;
                    params.topMargin = trickTop;
                    // The view is recorded in animatedViews, the same list whose emptiness is
                    // checked when a run starts.
                    fragment.animatedViews.add(view);
                    fragment.cardArea.addView(view, params);
                    // Passing true shares the set's interpolator, so the DecelerateInterpolator
                    // set next applies to the rotation, scale and translation together.
                    AnimationSet animationSet = new AnimationSet(true);
                    // Makes one full turn about the view's own centre.
                    RotateAnimation rotation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    animationSet.addAnimation(rotation);
                    // With no pivot given, the card shrinks to half size toward its top-left
                    // corner.
                    ScaleAnimation resize = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f);
                    animationSet.addAnimation(resize);
                    Point2D point2D = range.getPosition();
                    // The deltas are measured from where the card is laid out. Example: trickLeft
                    // 300 and a target x of 900 give a horizontal move of 600.
                    TranslateAnimation translate = new TranslateAnimation(0, point2D.x - trickLeft, 0, point2D.y - trickTop);
                    animationSet.addAnimation(translate);
                    animationSet.setDuration(duration1);
                    // Card i waits i times startOffset, which produces the 5% stagger.
                    animationSet.setStartOffset(startOffset * i);
                    // Keeps the final transform after the set ends, so the card stays off the area
                    // instead of jumping back to the trick position.
                    animationSet.setFillAfter(true);
                    // Each set gets its own counter of one that forwards to the shared gate when
                    // that card's animation ends.
                    AnimationEndCounter child = new AnimationEndCounter(1, new ForwardingRunnable(gate, 0));
                    animationSet.setAnimationListener(child);
                    view.startAnimation(animationSet);
                }
                break;
        }
    }
}
