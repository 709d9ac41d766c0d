/*
 * The discard count of one to four, coded as "1" through "4" in GameOptions strings.
 */
package calridex.game;

public enum DiscardCount {
    ONE,
    TWO,
    THREE,
    FOUR,
}
