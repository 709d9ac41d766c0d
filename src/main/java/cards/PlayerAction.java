package cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import bridge.bidding.RankOrder;

/**
 * One trick: who led, the trump, the rank order, the play direction and the cards in play order.
 * Its string is "leader:trump:order:cw|ccw:cards", plus ":winner" once the engine has named it.
 */
public final class PlayerAction implements Cardholder, Serializable {
    public static final int PLAYER_COUNT = 4;
    public static final PlayerAction EMPTY = new PlayerAction(0, TrumpSuit.NOTRUMP, false);

    public final int leader;
    /** Trump as a card suit, null for no trump. */
    public final Suit suit;
    /** True when play goes counterclockwise, seat numbers falling. */
    public final boolean reversed;
    public RankOrder order = RankOrder.HIGH;
    public final List<Card> cards = new ArrayList<>();
    /** The winner as answered by the engine, if given. */
    public Integer winner;

    public PlayerAction(int leader, TrumpSuit trump, boolean reversed) {
        this.leader = leader;
        this.suit = trump.toCardSuit();
        this.reversed = reversed;
    }

    public PlayerAction(String str) {
        String[] f = str.split(":", -1);
        leader = Integer.parseInt(f[0]);
        suit = TrumpSuit.fromString(f[1]).toCardSuit();
        order = RankOrder.fromString(f[2]);
        reversed = f[3].equals("ccw");
        cards.addAll(Card.cardListFromString(f[4]));
        if (f.length > 5 && !f[5].isEmpty()) {
            winner = Integer.valueOf(f[5]);
        }
    }

    public void addCard(Card card) {
        cards.add(card);
    }

    /** Seat of the card played i-th. */
    public int seatAt(int i) {
        return reversed ? (leader - i + PLAYER_COUNT) % PLAYER_COUNT : (leader + i) % PLAYER_COUNT;
    }

    /**
     * The seat whose card wins so far: the best trump, else the best card of the suit led. With a
     * trump suit the jokers are its top trumps (the two of jokers highest); in no trump they win
     * nothing. Ranks above the ace are promoted trumps and beat every other rank.
     */
    @Override
    public Integer getWinnerIndex() {
        if (winner != null) {
            return winner;
        }
        if (cards.isEmpty()) {
            return null;
        }
        Suit lead = null;
        int best = 0;
        int bestStrength = -1;
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            Suit s = card.getSuit();
            Rank rank = card.rank;
            if (s == Suit.JOKERS) {
                if (suit == null) {
                    continue;
                }
                s = suit;
                rank = rank == Rank.TWO ? Rank.RANK_FIFTEEN : Rank.RANK_FOURTEEN;
            }
            if (lead == null) {
                lead = s;
            }
            int strength;
            if (s == suit) {
                strength = 200 + rankStrength(rank);
            } else if (s == lead) {
                strength = 100 + rankStrength(rank);
            } else {
                continue;
            }
            if (strength > bestStrength) {
                best = i;
                bestStrength = strength;
            }
        }
        return seatAt(best);
    }

    private int rankStrength(Rank rank) {
        if (rank.isGreaterThan(Rank.ACE)) {
            return 20 + rank.ordinal();
        }
        switch (order) {
            case LOW:
                return rank == Rank.ACE ? 13 : 12 - rank.ordinal();
            case LOW_ACES_BAD:
                return 12 - rank.ordinal();
            default:
                return rank.ordinal();
        }
    }

    @Override
    public String toString() {
        return leader + ":" + TrumpSuit.fromSuit(suit) + ":" + order + ":" + (reversed ? "ccw" : "cw") + ":"
                + CardLists.toCardString(cards) + (winner != null ? ":" + winner : "");
    }
}
