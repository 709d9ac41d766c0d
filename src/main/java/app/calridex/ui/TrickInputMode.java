/*
 * Two trick input values, DRAG_FINGER and TAP_TRICK, with ordinals 0 and 1.
 */
package app.calridex.ui;

public enum TrickInputMode {
    DRAG_FINGER,
    TAP_TRICK
}
