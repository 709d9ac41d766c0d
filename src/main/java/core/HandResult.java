/*
 * A serializable pair of the dealt hands and the kitty. Both fields are mutable, and their objects
 * must be serializable for a HandResult to serialize.
 */
package core;

import java.io.Serializable;

import cards.CardGroup;
import cards.Hand;

/** The four hands of a deal and its kitty. */
public final class HandResult implements Serializable {
    public Hand hands;
    public CardGroup kitty;

    public HandResult(Hand hands, CardGroup kitty) {
        this.hands = hands;
        this.kitty = kitty;
    }
}
