/*
 * A PlayMove that always holds a card, so isCardPlay is true; only its type marks the play as
 * forced.
 */
package com.briteren.cards.game.move;

import cards.Card;

import game.GamePhase;

/** A card play the rules leave no choice about. */
public final class ForcedMove extends PlayMove {
    public ForcedMove(int playerIndex, GamePhase phase, Card card) {
        super(playerIndex, phase, card);
    }
}
