/*
 * Gives each suit a letter used in card codes and an index used by SuitCounts and Card.suitIndex;
 * JOKERS counts as a suit of its own and is left out of SUITS_WITHOUT_JOKERS.
 */
package cards;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/** Card suits; the index is the suit's slot in per-suit arrays. */
public enum Suit {
    CLUBS('C'),
    DIAMONDS('D'),
    HEARTS('H'),
    SPADES('S'),
    JOKERS('J');

    /**
     * Read-only: trying to change it throws UnsupportedOperationException.
     */
    public static final Collection<Suit> SUITS_WITHOUT_JOKERS =
            Collections.unmodifiableList(Arrays.asList(CLUBS, DIAMONDS, HEARTS, SPADES));

    /** Letter of the suit in a card code, e.g. 'S' in "AS". */
    public final char code;

    Suit(char code) {
        this.code = code;
    }

    /**
     * The index is the ordinal, so the order of the constants fixes the slots in every per-suit
     * array.
     */
    public int getIndex() {
        return ordinal();
    }

    static Suit fromCode(char c) {
        for (Suit s : values()) {
            if (s.code == c) {
                return s;
            }
        }
        throw new IllegalArgumentException(String.valueOf(c));
    }
}
