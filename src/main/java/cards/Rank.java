/*
 * Orders ranks by declaration, which isGreaterThan and PlayerAction's scoring both rely on, and
 * gives each rank a letter for card codes and a string for display.
 */
package cards;

/**
 * Ranks from low to high. The three ranks above the ace are the cards promoted to top trumps:
 * RANK_THIRTEEN the two of spades, RANK_FOURTEEN and RANK_FIFTEEN the two jokers.
 */
public enum Rank {
    TWO('2', "2"),
    THREE('3', "3"),
    FOUR('4', "4"),
    FIVE('5', "5"),
    SIX('6', "6"),
    SEVEN('7', "7"),
    EIGHT('8', "8"),
    NINE('9', "9"),
    TEN('T', "10"),
    JACK('J', "J"),
    QUEEN('Q', "Q"),
    KING('K', "K"),
    ACE('A', "A"),
    /**
     * Display strings need not be unique: RANK_THIRTEEN shows as "2" like TWO, while its code 'X'
     * keeps card codes distinct.
     */
    RANK_THIRTEEN('X', "2"),
    RANK_FOURTEEN('Y', "RJ"),
    RANK_FIFTEEN('Z', "BJ");

    /** Letter of the rank in a card code, e.g. 'T' in "TH". */
    public final char code;
    private final String pretty;

    Rank(char code, String pretty) {
        this.code = code;
        this.pretty = pretty;
    }

    /**
     * Compares only ordinals, so inserting a constant shifts every rank above it.
     */
    public boolean isGreaterThan(Rank other) {
        return ordinal() > other.ordinal();
    }

    public String toPrettyString() {
        return pretty;
    }

    /**
     * Matching is exact, so 't' is not TEN; unknown letters throw IllegalArgumentException.
     */
    static Rank fromCode(char c) {
        for (Rank r : values()) {
            if (r.code == c) {
                return r;
            }
        }
        throw new IllegalArgumentException(String.valueOf(c));
    }
}
