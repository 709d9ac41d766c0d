/*
 * USE_THEME_BACKGROUND_COLOR is the default; the old CUSTOM_THEME value migrates to
 * USE_CUSTOM_IMAGE.
 */
package app.calridex.ui;

/**
 * Screen background (key customBackgroundType). Stored by name in preferences.
 */
public enum CustomBackgroundType {
    USE_THEME_BACKGROUND_COLOR,
    USE_CUSTOM_IMAGE
}
