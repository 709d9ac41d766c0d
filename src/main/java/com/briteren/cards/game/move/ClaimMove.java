/*
 * Builds a card-less PlayMove whose encoding is claimAccept or claimReject, taking the phase from
 * the given state.
 */
package com.briteren.cards.game.move;

import game.GameState;

/** A seat's answer to a claim, in the state's phase. */
public final class ClaimMove extends PlayMove {
    public ClaimMove(GameState state, int playerIndex, ClaimChoice choice) {
        super(playerIndex, state.phase, choice == ClaimChoice.claimAccept ? MoveEncoding.claimAccept : MoveEncoding.claimReject);
    }
}
