package app.cards.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import app.cards.geometry.Bounds;
import app.cards.geometry.Point2D;

/**
 * A card animation stores information about an animation to be applied to a card view.
 */
public final class CardAnimation {

    /**
     * Bounds where the animation ends
     */
    public Bounds dest;

    /**
     * Bounds where the animation starts
     */
    public Bounds src;

    /**
     * Bounds of the original card view
     */
    public Bounds original;

    /**
     * Rotation angle in degrees where the animation will start
     */
    public int rotationFrom;

    /**
     * Rotation angle in degrees where the animation will end
     */
    public int rotationTo;

    /**
     * Rotation angle in degrees for the original card
     */
    public int originalRotation;

    /**
     * Animation duration in milliseconds
     */
    public int duration;

    /**
     * Offset in milliseconds to wait before starting this animation
     */
    public int timeOffset;

    /**
     * Starts the animation described by this object on the target view specified as argument
     * @param target the target view
     * @param animationBatch the batch handed to the listener of this animation
     */
    public final void animate(View target, AnimationEndCounter animationBatch) {
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation;
        ScaleAnimation scaleAnimation;

        // Angles are relative to the original rotation: originalRotation 90 and rotationFrom 0
        // start the view turned 90 degrees.
        int srcAngle = originalRotation - rotationFrom;
        int dstAngle = originalRotation - rotationTo;

        if (srcAngle != dstAngle) {
            // Pivots at the view's centre, so rotating does not shift the card.
            RotateAnimation rotateAnimation = new RotateAnimation(srcAngle, dstAngle,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // The set shares its interpolator, so linear timing covers scale and translation too,
            // but only when there is a rotation.
            animationSet.setInterpolator(new LinearInterpolator());
            animationSet.addAnimation(rotateAnimation);
        }

        // An odd multiple of 90 degrees swaps width and height; -90 % 180 is -90, so negative
        // angles count too.
        boolean srcSwapped = (originalRotation - rotationFrom) % 180 != 0;
        boolean dstSwapped = (originalRotation - rotationTo) % 180 != 0;

        // Scales are relative to the original size: dest.height 100 over a swapped original width
        // 50 gives 2.0. The float cast keeps the fraction.
        float toScaleY = (float) dest.height / (dstSwapped? original.width : original.height);
        float toScaleX = (float) dest.width / (dstSwapped? original.height : original.width);
        float fromScaleY = (float) src.height / (srcSwapped? original.width : original.height);
        float fromScaleX = src.width / (float)(srcSwapped? original.height : original.width);

        // Pivots at the view's centre too, as the translation below moves the centre.
        scaleAnimation = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);

        // Offsets move the original centre onto each target centre.
        Point2D dstCenter = dest.getCenter().subtract(original.getCenter());
        Point2D srcCenter = src.getCenter().subtract(original.getCenter());

        translateAnimation = new TranslateAnimation(srcCenter.x, dstCenter.x,
                srcCenter.y, dstCenter.y);
        animationSet.addAnimation(translateAnimation);

        animationSet.setDuration(duration);

        animationSet.setStartOffset(timeOffset);
        // The view drops the transformation when the animation ends and shows its original bounds
        // again.
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new AnimationEndCounter(1, new ActionRunnable(9, animationBatch)));
        target.startAnimation(animationSet);
    }

    @Override
    public final String toString() {
        return "[ca  src: " + src +" dest: " + dest + " original: " + original + " rot: " + rotationFrom +" " + rotationTo+ " originalRotation: " + originalRotation + " timeOff: " + timeOffset + "]";
    }

	public CardAnimation() {
	}
}
