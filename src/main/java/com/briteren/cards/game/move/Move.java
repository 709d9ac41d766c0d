/*
 * The base of every decision: a fixed seat and phase, plus two type queries that subclasses
 * override. PlayMove overrides the card-play query and CardGroupMove the card-choice query.
 */
package com.briteren.cards.game.move;

import game.GamePhase;

/** One decision of one seat, made in the phase it names. */
public abstract class Move {
    public final int playerIndex;
    public final GamePhase phase;

    protected Move(int playerIndex, GamePhase phase) {
        this.playerIndex = playerIndex;
        this.phase = phase;
    }

    /** True for a move that plays one card to the trick. */
    public boolean isCardPlay() {
        return false;
    }

    /** True for a move that chooses a group of cards (discard, kitty, exchange). */
    public boolean isCardChoice() {
        return false;
    }

    @Override
    public String toString() {
        // Subclasses append their payload after this "seat phase" prefix.
        return playerIndex + " " + phase;
    }
}
