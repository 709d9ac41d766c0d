/*
 * A CardGroupMove for cards laid down to the kitty; it adds nothing but its type.
 */
package com.briteren.cards.game.move;

import cards.CardGroup;

import game.GamePhase;

/** Cards put down to the kitty. */
public final class DiscardMove extends CardGroupMove {
    public DiscardMove(int playerIndex, GamePhase phase, CardGroup cards) {
        super(playerIndex, phase, cards);
    }
}
