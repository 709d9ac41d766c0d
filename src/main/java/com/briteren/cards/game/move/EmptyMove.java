/*
 * A Move with only seat and phase; it is neither a card play nor a card choice.
 */
package com.briteren.cards.game.move;

import game.GamePhase;

/** No decision: the seat has nothing to choose, or lets a phase that only shows something go on. */
public final class EmptyMove extends Move {
    public EmptyMove(int playerIndex, GamePhase phase) {
        super(playerIndex, phase);
    }
}
