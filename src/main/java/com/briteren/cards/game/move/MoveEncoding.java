/*
 * Names the non-card play moves; PlayMove stores one when it has no card.
 */
package com.briteren.cards.game.move;

/** Play-phase moves that are not a card. */
public enum MoveEncoding {
    claim, revealTrump, claimAccept, claimReject
}
