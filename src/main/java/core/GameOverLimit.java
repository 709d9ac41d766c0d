/*
 * The choices of failed-contract limit: NONE first, then two to five.
 */
package core;

/** Game over after this many failed contracts of one side; NONE for no limit. */
public enum GameOverLimit {
    NONE,
    TWO,
    THREE,
    FOUR,
    FIVE
}
