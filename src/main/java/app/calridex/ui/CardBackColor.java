/*
 * BLUE is the default; a stored name outside this list reverts to BLUE.
 */
package app.calridex.ui;

/**
 * Card back (key deckBackType). Stored by name in preferences.
 */
public enum CardBackColor {
    BLUE,
    PURPLE,
    RED,
    BROWN,
    GREEN,
    GRAY,
    TEAL
}
