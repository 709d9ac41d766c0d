/*
 * Records the declarer's SuitPreference as a move; toString appends it after seat and phase, as
 * BidMove does for a bid.
 */
package com.briteren.cards.game.move;

import bridge.bidding.SuitPreference;

import game.GamePhase;

/** The declarer's trump and rank order. */
public final class SuitPreferenceMove extends Move {
    public final SuitPreference preference;

    public SuitPreferenceMove(int playerIndex, GamePhase phase, SuitPreference preference) {
        super(playerIndex, phase);
        this.preference = preference;
    }

    @Override
    public String toString() {
        return super.toString() + " " + preference;
    }
}
