/*
 * With one constant, any other stored name fails to parse and reverts to it.
 */
package app.calridex.ui;

/**
 * Automatic play setting (key autoPlayChoice). Stored by name in preferences.
 */
public enum AutoPlayChoice {
    AUTO_PLAY_DISABLED
}
