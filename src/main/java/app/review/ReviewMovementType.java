/*
 * Unit of each review step passed to stepBack and stepForward: card or trick.
 */
package app.review;

public enum ReviewMovementType {
    BY_CARD,
    BY_TRICK
}
