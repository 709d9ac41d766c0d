/*
 * The score adjustment choice, coded as "dmp" or "dpp" in GameOptions strings.
 */
package calridex.game;

public enum ScoreAdjustment {
    DECLARER_MINUS_POINTS,

    DEFENDERS_PLUS_POINTS
}
