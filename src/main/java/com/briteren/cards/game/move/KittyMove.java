/*
 * A CardGroupMove for the kitty the declarer picks up; only its type tells it apart from a
 * discard.
 */
package com.briteren.cards.game.move;

import cards.CardGroup;

import game.GamePhase;

/** The declarer takes the kitty. */
public final class KittyMove extends CardGroupMove {
    public KittyMove(int playerIndex, GamePhase phase, CardGroup cards) {
        super(playerIndex, phase, cards);
    }
}
