/*
 * Builds a table once, when the class loads, from ColorThemeType ordinals to the numbers 1 to 14,
 * so code can switch on a theme through an int. The array is sized to the enum's constant count.
 * Each listed constant gets its own number, and any constant not listed stays 0. Each store has
 * its own try, so a missing constant, which is reported as NoSuchFieldError, skips only that
 * entry.
 */
package ui.preferences;

import app.calridex.ui.ColorThemeType;

// Maps each theme's ordinal to the case index used when switching over themes.
public abstract class ThemeOrdinals {
    /**
     * Look up a theme with themeSwitchMap[theme.ordinal()]. For example, GREEN_THEME gives 1 and
     * INDIGO_THEME gives 14.
     */
    public static final int[] themeSwitchMap = new int[ColorThemeType.values().length];

    static {
        // The numbers follow the order of these statements, not the order in which the enum
        // declares its constants.
        try {
            themeSwitchMap[ColorThemeType.GREEN_THEME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.BROWN_GREEN_THEME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.BROWN_THEME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.BROWN_RED_THEME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.PURPLE_RED_THEME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.PURPLE_THEME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.BLUE_PURPLE_THEME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.PURPLE_BLUE_THEME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.BLUE_THEME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.BLUE_GREEN_THEME.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.BLACK_THEME.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.DARK_BROWN_THEME.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.TEAL_THEME.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            themeSwitchMap[ColorThemeType.INDIGO_THEME.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }
}
