/*
 * Sized from Suit.values(), so adding a suit widens the array with it.
 */
package cards;

import java.io.Serializable;

/** Number of cards of each suit, by Suit index. */
public final class SuitCounts implements Serializable {
    public final int[] counts = new int[Suit.values().length];
}
