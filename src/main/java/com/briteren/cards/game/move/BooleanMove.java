/*
 * A Move carrying one boolean answer; it prints only seat and phase, since toString is not
 * overridden.
 */
package com.briteren.cards.game.move;

import game.GamePhase;

/** A yes or no decision. */
public final class BooleanMove extends Move {
    public final boolean value;

    public BooleanMove(int playerIndex, GamePhase phase, boolean value) {
        super(playerIndex, phase);
        this.value = value;
    }
}
