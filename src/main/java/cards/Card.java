/*
 * Builds every card once as a static constant: the constructor registers each card in ALL, where
 * its position becomes its index, and in BY_CODE under its code. CardGroup stores only these
 * indexes and gets the cards back through byIndex, get parses codes, and readResolve makes
 * deserialization return the registered instance, so == keeps working after serialization. The
 * declaration order of the constants therefore fixes each card's index.
 */
package cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A card. There is one instance per card, so cards compare with ==. The code is rank letter plus
 * suit letter ("AS", "TH", "2J"); the three display-only cards go by their names.
 */
public final class Card implements Serializable {
    /**
     * ALL and BY_CODE must be declared before the constants: static fields are initialised in text
     * order, so the constructor would otherwise find them null.
     */
    private static final List<Card> ALL = new ArrayList<>();
    private static final Map<String, Card> BY_CODE = new HashMap<>();

    /**
     * Each of the four suits has sixteen cards in the same rank order, so clubs take indexes 0 to
     * 15, diamonds 16 to 31, hearts 32 to 47 and spades 48 to 63, and each index equals the suit
     * index times 16 plus the rank ordinal.
     */
    public static final Card twoOfClubs = new Card(Rank.TWO, Suit.CLUBS, null);
    public static final Card threeOfClubs = new Card(Rank.THREE, Suit.CLUBS, null);
    public static final Card fourOfClubs = new Card(Rank.FOUR, Suit.CLUBS, null);
    public static final Card fiveOfClubs = new Card(Rank.FIVE, Suit.CLUBS, null);
    public static final Card sixOfClubs = new Card(Rank.SIX, Suit.CLUBS, null);
    public static final Card sevenOfClubs = new Card(Rank.SEVEN, Suit.CLUBS, null);
    public static final Card eightOfClubs = new Card(Rank.EIGHT, Suit.CLUBS, null);
    public static final Card nineOfClubs = new Card(Rank.NINE, Suit.CLUBS, null);
    public static final Card tenOfClubs = new Card(Rank.TEN, Suit.CLUBS, null);
    public static final Card jackOfClubs = new Card(Rank.JACK, Suit.CLUBS, null);
    public static final Card queenOfClubs = new Card(Rank.QUEEN, Suit.CLUBS, null);
    public static final Card kingOfClubs = new Card(Rank.KING, Suit.CLUBS, null);
    public static final Card aceOfClubs = new Card(Rank.ACE, Suit.CLUBS, null);
    public static final Card thirteenOfClubs = new Card(Rank.RANK_THIRTEEN, Suit.CLUBS, null);
    public static final Card fourteenOfClubs = new Card(Rank.RANK_FOURTEEN, Suit.CLUBS, null);
    public static final Card fifteenOfClubs = new Card(Rank.RANK_FIFTEEN, Suit.CLUBS, null);
    public static final Card twoOfDiamonds = new Card(Rank.TWO, Suit.DIAMONDS, null);
    public static final Card threeOfDiamonds = new Card(Rank.THREE, Suit.DIAMONDS, null);
    public static final Card fourOfDiamonds = new Card(Rank.FOUR, Suit.DIAMONDS, null);
    public static final Card fiveOfDiamonds = new Card(Rank.FIVE, Suit.DIAMONDS, null);
    public static final Card sixOfDiamonds = new Card(Rank.SIX, Suit.DIAMONDS, null);
    public static final Card sevenOfDiamonds = new Card(Rank.SEVEN, Suit.DIAMONDS, null);
    public static final Card eightOfDiamonds = new Card(Rank.EIGHT, Suit.DIAMONDS, null);
    public static final Card nineOfDiamonds = new Card(Rank.NINE, Suit.DIAMONDS, null);
    public static final Card tenOfDiamonds = new Card(Rank.TEN, Suit.DIAMONDS, null);
    public static final Card jackOfDiamonds = new Card(Rank.JACK, Suit.DIAMONDS, null);
    public static final Card queenOfDiamonds = new Card(Rank.QUEEN, Suit.DIAMONDS, null);
    public static final Card kingOfDiamonds = new Card(Rank.KING, Suit.DIAMONDS, null);
    public static final Card aceOfDiamonds = new Card(Rank.ACE, Suit.DIAMONDS, null);
    public static final Card thirteenOfDiamonds = new Card(Rank.RANK_THIRTEEN, Suit.DIAMONDS, null);
    public static final Card fourteenOfDiamonds = new Card(Rank.RANK_FOURTEEN, Suit.DIAMONDS, null);
    public static final Card fifteenOfDiamonds = new Card(Rank.RANK_FIFTEEN, Suit.DIAMONDS, null);
    public static final Card twoOfHearts = new Card(Rank.TWO, Suit.HEARTS, null);
    public static final Card threeOfHearts = new Card(Rank.THREE, Suit.HEARTS, null);
    public static final Card fourOfHearts = new Card(Rank.FOUR, Suit.HEARTS, null);
    public static final Card fiveOfHearts = new Card(Rank.FIVE, Suit.HEARTS, null);
    public static final Card sixOfHearts = new Card(Rank.SIX, Suit.HEARTS, null);
    public static final Card sevenOfHearts = new Card(Rank.SEVEN, Suit.HEARTS, null);
    public static final Card eightOfHearts = new Card(Rank.EIGHT, Suit.HEARTS, null);
    public static final Card nineOfHearts = new Card(Rank.NINE, Suit.HEARTS, null);
    public static final Card tenOfHearts = new Card(Rank.TEN, Suit.HEARTS, null);
    public static final Card jackOfHearts = new Card(Rank.JACK, Suit.HEARTS, null);
    public static final Card queenOfHearts = new Card(Rank.QUEEN, Suit.HEARTS, null);
    public static final Card kingOfHearts = new Card(Rank.KING, Suit.HEARTS, null);
    public static final Card aceOfHearts = new Card(Rank.ACE, Suit.HEARTS, null);
    public static final Card thirteenOfHearts = new Card(Rank.RANK_THIRTEEN, Suit.HEARTS, null);
    public static final Card fourteenOfHearts = new Card(Rank.RANK_FOURTEEN, Suit.HEARTS, null);
    public static final Card fifteenOfHearts = new Card(Rank.RANK_FIFTEEN, Suit.HEARTS, null);
    public static final Card twoOfSpades = new Card(Rank.TWO, Suit.SPADES, null);
    public static final Card threeOfSpades = new Card(Rank.THREE, Suit.SPADES, null);
    public static final Card fourOfSpades = new Card(Rank.FOUR, Suit.SPADES, null);
    public static final Card fiveOfSpades = new Card(Rank.FIVE, Suit.SPADES, null);
    public static final Card sixOfSpades = new Card(Rank.SIX, Suit.SPADES, null);
    public static final Card sevenOfSpades = new Card(Rank.SEVEN, Suit.SPADES, null);
    public static final Card eightOfSpades = new Card(Rank.EIGHT, Suit.SPADES, null);
    public static final Card nineOfSpades = new Card(Rank.NINE, Suit.SPADES, null);
    public static final Card tenOfSpades = new Card(Rank.TEN, Suit.SPADES, null);
    public static final Card jackOfSpades = new Card(Rank.JACK, Suit.SPADES, null);
    public static final Card queenOfSpades = new Card(Rank.QUEEN, Suit.SPADES, null);
    public static final Card kingOfSpades = new Card(Rank.KING, Suit.SPADES, null);
    public static final Card aceOfSpades = new Card(Rank.ACE, Suit.SPADES, null);
    public static final Card thirteenOfSpades = new Card(Rank.RANK_THIRTEEN, Suit.SPADES, null);
    public static final Card fourteenOfSpades = new Card(Rank.RANK_FOURTEEN, Suit.SPADES, null);
    public static final Card fifteenOfSpades = new Card(Rank.RANK_FIFTEEN, Suit.SPADES, null);
    /**
     * Only two joker cards exist, at indexes 64 and 65, with codes "2J" and "3J"; the display
     * cards follow at 66 to 68.
     */
    public static final Card twoOfJokers = new Card(Rank.TWO, Suit.JOKERS, null);
    public static final Card threeOfJokers = new Card(Rank.THREE, Suit.JOKERS, null);
    /**
     * Display cards keep their name as code; their rank and suit are null and suitIndex is -1, so
     * they belong only in display, not in groups passed to code that reads ranks, such as
     * PlayerAction.getWinnerIndex.
     */
    public static final Card arrow = new Card(null, null, "arrow");
    public static final Card cardBack = new Card(null, null, "cardBack");
    public static final Card transparent = new Card(null, null, "transparent");

    public final Rank rank;
    private final Suit suit;
    public final int suitIndex;
    /** Position in the card list, as stored in CardGroup. */
    public final int index;
    /**
     * The BY_CODE key and the text that toString writes; a repeated code would replace the earlier
     * card in BY_CODE.
     */
    private final String code;

    private Card(Rank rank, Suit suit, String name) {
        this.rank = rank;
        this.suit = suit;
        this.suitIndex = suit == null ? -1 : suit.getIndex();
        // Starting the expression with a String makes + join the two chars as text; char + char
        // alone would add their numeric values into an int.
        this.code = name != null ? name : "" + rank.code + suit.code;
        // The size is read before the add, so the first card gets 0 and each index equals the
        // card's position in ALL.
        this.index = ALL.size();
        ALL.add(this);
        BY_CODE.put(code, this);
    }

    /**
     * An index outside 0 to cardTotal() - 1 throws IndexOutOfBoundsException from the list.
     */
    static Card byIndex(int index) {
        return ALL.get(index);
    }

    static int cardTotal() {
        return ALL.size();
    }

    public static Card get(String code) {
        // Surrounding whitespace is trimmed, but codes are case-sensitive: "as" is not found and,
        // like any unknown code, throws IllegalArgumentException; a null code throws
        // NullPointerException at trim.
        Card card = BY_CODE.get(code.trim());
        if (card == null) {
            throw new IllegalArgumentException(code);
        }
        return card;
    }

    /** Parses card codes separated by spaces. */
    public static List<Card> cardListFromString(String str) {
        List<Card> cards = new ArrayList<>();
        // A blank string splits into a single empty piece, which is skipped below, so it parses to
        // an empty list; "AS  TH" gives [AS, TH].
        for (String code : str.trim().split("\\s+")) {
            if (!code.isEmpty()) {
                cards.add(get(code));
            }
        }
        return cards;
    }

    public Suit getSuit() {
        return suit;
    }

    /**
     * Without this, deserialization would create a second object for the same card and break ==;
     * because only index decides, reordering the constants changes which card stored data resolves
     * to.
     */
    private Object readResolve() {
        return ALL.get(index);
    }

    @Override
    public String toString() {
        return code;
    }
}
