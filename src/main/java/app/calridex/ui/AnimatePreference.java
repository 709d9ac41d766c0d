/*
 * An unparsable stored name makes SettingsStore write YES_ANIMATE, its default, back.
 */
package app.calridex.ui;

/**
 * Playable-card highlight (key highlightPlayableCards). Stored by name in preferences.
 */
public enum AnimatePreference {
    NO,
    YES,
    YES_ANIMATE
}
