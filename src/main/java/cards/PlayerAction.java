/*
 * Records one trick as its leader, trump suit, direction and cards, maps each play position to a
 * seat, and works out the current winner unless one is stored. The string form round-trips through
 * the String constructor and toString, with the trump written as a TrumpSuit code.
 */
package cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One trick: who led, the trump, the play direction and the cards in play order. Its string is
 * "leader:trump:cw|ccw:cards", plus ":winner" once the engine has named it.
 */
public final class PlayerAction implements Cardholder, Serializable {
    /**
     * Seat numbers wrap modulo this count in seatAt.
     */
    public static final int PLAYER_COUNT = 4;
    public static final PlayerAction EMPTY = new PlayerAction(0, TrumpSuit.NOTRUMP, false);

    public final int leader;
    /** Trump as a card suit, null for no trump. */
    public final Suit suit;
    /** True when play goes counterclockwise, seat numbers falling. */
    public final boolean reversed;
    public final List<Card> cards = new ArrayList<>();
    /** The winner as answered by the engine, if given. */
    public Integer winner;

    public PlayerAction(int leader, TrumpSuit trump, boolean reversed) {
        this.leader = leader;
        this.suit = trump.toCardSuit();
        this.reversed = reversed;
    }

    public PlayerAction(String str) {
        // The -1 limit keeps empty fields, so "0:S:cw:" still splits into four parts with an empty
        // card list; fewer than four fields throws ArrayIndexOutOfBoundsException, and any
        // direction other than "ccw" counts as clockwise.
        String[] f = str.split(":", -1);
        leader = Integer.parseInt(f[0]);
        suit = TrumpSuit.fromString(f[1]).toCardSuit();
        reversed = f[2].equals("ccw");
        cards.addAll(Card.cardListFromString(f[3]));
        // An empty fifth field, as after a trailing colon, leaves winner null.
        if (f.length > 4 && !f[4].isEmpty()) {
            winner = Integer.valueOf(f[4]);
        }
    }

    public void addCard(Card card) {
        cards.add(card);
    }

    /** Seat of the card played i-th. */
    public int seatAt(int i) {
        // Leader 3 gives seats 3, 2, 1, 0 reversed and 3, 0, 1, 2 otherwise; adding PLAYER_COUNT
        // keeps the reversed value from going negative over the four plays.
        return reversed ? (leader - i + PLAYER_COUNT) % PLAYER_COUNT : (leader + i) % PLAYER_COUNT;
    }

    /**
     * The seat whose card wins so far: the highest trump, else the highest card of the suit led.
     * Cards come as they rank under the contract (GameState.toPlay), so higher always wins; jokers
     * left in no trump win nothing.
     */
    @Override
    public Integer getWinnerIndex() {
        // A stored winner wins over the computation, even if cards were added after it was set.
        if (winner != null) {
            return winner;
        }
        if (cards.isEmpty()) {
            return null;
        }
        // The suit led is that of the first non-joker card, so a led joker does not set it; when
        // every card is a joker, best stays 0 and the leader is returned.
        Suit lead = null;
        int best = 0;
        int bestStrength = -1;
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            if (card.getSuit() == Suit.JOKERS) {
                continue;
            }
            if (lead == null) {
                lead = card.getSuit();
            }
            // Trumps score their rank ordinal + 200 and cards of the led suit + 100, so any trump
            // beats any led card; other cards score below -984 and never win. With hearts trump
            // and spades led, QS scores 110 and 3H 201, so 3H wins.
            int strength = card.rank.ordinal() + (card.getSuit() == suit ? 200 : card.getSuit() == lead ? 100 : -1000);
            if (strength > bestStrength) {
                best = i;
                bestStrength = strength;
            }
        }
        return seatAt(best);
    }

    @Override
    public String toString() {
        // TrumpSuit.fromSuit writes a null suit as "NT"; the winner is written only when set, so
        // an unset winner stays unset after parsing.
        return leader + ":" + TrumpSuit.fromSuit(suit) + ":" + (reversed ? "ccw" : "cw") + ":"
                + CardLists.toCardString(cards) + (winner != null ? ":" + winner : "");
    }
}
