/*
 * Wraps a CardGroup as a move and reports itself as a card choice, which DiscardMove and KittyMove
 * inherit. toString prints seat, phase and the group.
 */
package com.briteren.cards.game.move;

import cards.CardGroup;

import game.GamePhase;

/** A group of cards chosen from the seat's hand or the kitty. */
public class CardGroupMove extends Move {
    public final CardGroup cards;

    public CardGroupMove(int playerIndex, GamePhase phase, CardGroup cards) {
        super(playerIndex, phase);
        this.cards = cards;
    }

    @Override
    public boolean isCardChoice() {
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + " " + cards;
    }
}
