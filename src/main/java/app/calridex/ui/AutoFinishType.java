/*
 * Its only value is also SettingsStore's default, written on every reset.
 */
package app.calridex.ui;

/**
 * How a finished trick is taken off the table (key autoFinishPlayType). Stored by name in preferences.
 */
public enum AutoFinishType {
    AUTO_DISMISS_TRICK
}
