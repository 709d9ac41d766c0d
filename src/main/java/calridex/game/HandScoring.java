/*
 * The hand scoring choice, coded as "s" or "pah" in GameOptions strings.
 */
package calridex.game;

public enum HandScoring {
    STANDARD,

    POINT_A_HAND,
}
