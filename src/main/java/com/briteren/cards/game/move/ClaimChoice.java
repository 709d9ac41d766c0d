/*
 * The two answers to a claim; ClaimMove turns each into its MoveEncoding.
 */
package com.briteren.cards.game.move;

/** The answer to a claim of the remaining tricks. */
public enum ClaimChoice {
    claimAccept, claimReject
}
