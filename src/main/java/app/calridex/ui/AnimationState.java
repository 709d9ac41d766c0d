/*
 * Lists the states a card animation passes through in CardAnimationFragment.
 */
package app.calridex.ui;

public enum AnimationState {
    INIT,
    ANIMATING,
    CANCELLED,
    FINISHED
}
