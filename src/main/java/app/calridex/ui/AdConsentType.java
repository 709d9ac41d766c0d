/*
 * Renaming a constant makes stored names fail to parse; SettingsStore then writes UNKNOWN.
 */
package app.calridex.ui;

/**
 * Ad consent state (key adConsentType). Stored by name in preferences.
 */
public enum AdConsentType {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED,
    OBTAINED
}
