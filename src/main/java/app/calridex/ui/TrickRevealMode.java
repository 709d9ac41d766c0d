/*
 * Three reveal values, DISABLED through ONLY_WHEN_TRICK_IS_FULLY_PLAYED, with ordinals 0 to 2.
 */
package app.calridex.ui;

public enum TrickRevealMode {
    DISABLED,
    AS_CARDS_ARE_PLAYED,
    ONLY_WHEN_TRICK_IS_FULLY_PLAYED
}
