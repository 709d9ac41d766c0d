/*
 * Records a seat's bid in a phase; toString appends the bid to the seat and phase that Move
 * prints.
 */
package com.briteren.cards.game.move;

import bridge.bidding.Bid;

import game.GamePhase;

public final class BidMove extends Move {
    public final Bid bid;

    public BidMove(int playerIndex, GamePhase phase, Bid bid) {
        super(playerIndex, phase);
        this.bid = bid;
    }

    @Override
    public String toString() {
        return super.toString() + " " + bid;
    }
}
