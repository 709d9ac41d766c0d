/*
 * DISABLED is the default; SettingsStore counts either other value as automatic claiming enabled.
 */
package app.calridex.ui;

/**
 * When the player's claim is made automatically (key automaticClaimType). Stored by name in preferences.
 */
public enum AutomaticClaimType {
    DISABLED,
    WHEN_ALL_HIGH,
    WHEN_POSSIBLE
}
