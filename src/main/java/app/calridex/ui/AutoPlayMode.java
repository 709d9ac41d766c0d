/*
 * Three auto-play values: ALL_PLAYERS, HUMAN_ONLY and NEVER, with ordinals 0 to 2.
 */
package app.calridex.ui;

public enum AutoPlayMode {
    ALL_PLAYERS,
    HUMAN_ONLY,
    NEVER
}
