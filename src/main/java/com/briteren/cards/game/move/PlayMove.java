/*
 * Holds either a card or an encoding, never both. The card constructor leaves encoding null, the
 * encoding constructors leave card null, and claimTricks stays 0 unless given.
 */
package com.briteren.cards.game.move;

import cards.Card;

import game.GamePhase;

/** A card played to the trick, or a claim, or the answer to a claim. */
public class PlayMove extends Move {
    public final Card card;
    public final MoveEncoding encoding;
    /** Tricks claimed, for a claim. */
    public final int claimTricks;

    public PlayMove(int playerIndex, GamePhase phase, Card card) {
        super(playerIndex, phase);
        this.card = card;
        this.encoding = null;
        this.claimTricks = 0;
    }

    public PlayMove(int playerIndex, GamePhase phase, MoveEncoding encoding) {
        this(playerIndex, phase, encoding, 0);
    }

    public PlayMove(int playerIndex, GamePhase phase, MoveEncoding encoding, int claimTricks) {
        super(playerIndex, phase);
        this.card = null;
        this.encoding = encoding;
        this.claimTricks = claimTricks;
    }

    @Override
    public boolean isCardPlay() {
        // Encoded moves have a null card, so claims and claim answers are not card plays.
        return card != null;
    }

    @Override
    public String toString() {
        return super.toString() + " " + (card != null ? card : encoding);
    }
}
