/*
 * GREEN_THEME is the default. Old windowBackground values migrate to GREEN_THEME or TEAL_THEME,
 * and a stored name outside this list reverts to GREEN_THEME when read.
 */
package app.calridex.ui;

/**
 * Colour theme (key colorThemeType), in ThemeOrdinals' order. Stored by name in preferences.
 */
public enum ColorThemeType {
    GREEN_THEME,
    BROWN_GREEN_THEME,
    BROWN_THEME,
    BROWN_RED_THEME,
    PURPLE_RED_THEME,
    PURPLE_THEME,
    BLUE_PURPLE_THEME,
    PURPLE_BLUE_THEME,
    BLUE_THEME,
    BLUE_GREEN_THEME,
    BLACK_THEME,
    DARK_BROWN_THEME,
    TEAL_THEME,
    INDIGO_THEME
}
