/*
 * CLASSIC is the default; old deckChoice values 0, 1, 2 become DEFAULT, LARGE_GRAPHIC, LARGE_FONT.
 */
package app.calridex.ui;

/**
 * Card fronts (key deckFrontType). Stored by name in preferences.
 */
public enum CardDeckStyle {
    DEFAULT,
    CLASSIC,
    LARGE_FONT,
    LARGE_GRAPHIC,
    FOUR_COLOR
}
