/*
 * Links each contract trump to its card suit and text code and converts in both directions;
 * NOTRUMP is the only constant without a card suit.
 */
package cards;

/** The trump of a contract: a suit or no trump. Codes "S", "H", "D", "C", "NT". */
public enum TrumpSuit {
    SPADES("S", Suit.SPADES),
    HEARTS("H", Suit.HEARTS),
    DIAMONDS("D", Suit.DIAMONDS),
    CLUBS("C", Suit.CLUBS),
    NOTRUMP("NT", null);

    private final String code;
    private final Suit suit;

    TrumpSuit(String code, Suit suit) {
        this.code = code;
        this.suit = suit;
    }

    /**
     * Codes match exactly, so "nt" fails; an unknown or null code throws IllegalStateException.
     */
    public static TrumpSuit fromString(String code) {
        for (TrumpSuit t : values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        throw new IllegalStateException(code);
    }

    /** A card suit's trump; null or JOKERS give NOTRUMP. */
    public static TrumpSuit fromSuit(Suit suit) {
        // A null suit is matched by NOTRUMP inside the loop; JOKERS matches no constant and
        // reaches the return below.
        for (TrumpSuit t : values()) {
            if (t.suit == suit) {
                return t;
            }
        }
        return NOTRUMP;
    }

    public boolean isNotrump() {
        return this == NOTRUMP;
    }

    /** The card suit, null for no trump. */
    public Suit toCardSuit() {
        // PlayerAction stores this value, so null here means no trump in its winner scoring.
        return suit;
    }

    @Override
    public String toString() {
        return code;
    }
}
