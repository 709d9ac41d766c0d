/*
 * The raw array behind a CardGroup; CardGroup grows it by assigning a new array to values, so the
 * reference can change.
 */
package cards;

import java.io.Serializable;

/** The card indexes (Card.index) of a CardGroup, in order; the first count are in use. */
public final class CardIndexes implements Serializable {
    public int[] values;

    public CardIndexes(int capacity) {
        values = new int[capacity];
    }
}
