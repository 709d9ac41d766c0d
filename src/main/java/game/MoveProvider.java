/*
 * One method: getMove returns the move chosen for the given state and numPassed.
 */
package game;

import com.briteren.cards.game.move.Move;

/** Chooses a seat's move (a computer player, or the person at the table). */
public interface MoveProvider {
    Move getMove(GameState state, int numPassed);
}
