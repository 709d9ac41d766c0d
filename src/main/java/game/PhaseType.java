/*
 * Names the kinds of phase, from start to endGame; declaration order sets each constant's ordinal.
 */
package game;

/** The kind of step a GamePhase belongs to (GamePhase.main). */
public enum PhaseType {
    start, deal, bid, bidChoice, kitty, pass, stockDiscard, discard, meld, play, surrender, shoot, endHand, score,
    endGame
}
