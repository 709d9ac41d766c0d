/*
 * Stores cards as their Card.index values in a growable int array (CardIndexes), with count
 * marking how many slots are in use, and turns them back into Card objects through Card.byIndex.
 * Every add or remove recounts the suits into a fresh SuitCounts. equals, hashCode and toString
 * all go through toList, so two groups are equal only with the same cards in the same order.
 */
package cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An ordered group of cards: a hand, a kitty, a trick's cards. */
public final class CardGroup implements Serializable {
    public static final CardGroup EMPTY = new CardGroup();

    /**
     * Number of used slots at the front of indexes.values; slots past it are never read by this
     * class.
     */
    public int count;
    public CardIndexes indexes;
    /** Kept up to date by every change made through this class's methods. */
    public SuitCounts suitCounts = new SuitCounts();

    public CardGroup() {
        this(0);
    }

    public CardGroup(int capacity) {
        indexes = new CardIndexes(capacity);
    }

    /** Parses card codes separated by spaces, as toString writes them. */
    public CardGroup(String str) {
        this(Card.cardListFromString(str));
    }

    public CardGroup(List<Card> cards) {
        this(cards.size());
        addAll(cards);
    }

    /**
     * i must be below count; the array itself is only checked against its capacity.
     */
    public Card get(int i) {
        return Card.byIndex(indexes.values[i]);
    }

    public ArrayList<Card> toList() {
        ArrayList<Card> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(get(i));
        }
        return list;
    }

    public Card firstCard() {
        // Returns null for an empty group instead of throwing.
        return count == 0 ? null : get(0);
    }

    /** The card led to a trick: the first one. */
    public Card getLeadCard() {
        return firstCard();
    }

    public boolean contains(Card card) {
        for (int i = 0; i < count; i++) {
            // Compares indexes, which identify a card as surely as == does, since each card has
            // exactly one index.
            if (indexes.values[i] == card.index) {
                return true;
            }
        }
        return false;
    }

    public void add(Card card) {
        // When full, the array grows to twice the count, at least 8: a capacity of 0 becomes 8,
        // then 16, 32 and so on.
        if (count == indexes.values.length) {
            indexes.values = Arrays.copyOf(indexes.values, Math.max(8, count * 2));
        }
        indexes.values[count++] = card.index;
        // countSuits rescans the whole group, so each add costs time in proportion to the group's
        // size.
        countSuits();
    }

    public void addAll(List<Card> cards) {
        for (Card card : cards) {
            add(card);
        }
    }

    /**
     * Removes only the first copy if a card appears more than once, shifting the tail one slot
     * left so the order is kept; an absent card changes nothing and gives false.
     */
    public boolean remove(Card card) {
        for (int i = 0; i < count; i++) {
            if (indexes.values[i] == card.index) {
                System.arraycopy(indexes.values, i + 1, indexes.values, i, count - i - 1);
                count--;
                countSuits();
                return true;
            }
        }
        return false;
    }

    public void removeAll(CardGroup cards) {
        // Each card of cards is removed once, one copy at a time; cards that are not present are
        // ignored.
        for (int i = 0; i < cards.count; i++) {
            remove(cards.get(i));
        }
    }

    public CardGroup getCardsOfSuit(Suit suit) {
        // The new group is independent: later changes to either group do not affect the other.
        CardGroup group = new CardGroup();
        for (int i = 0; i < count; i++) {
            if (get(i).getSuit() == suit) {
                group.add(get(i));
            }
        }
        return group;
    }

    /** Highest ranked card of the suit, null if there is none. */
    public Card getHighestOfSuit(Suit suit) {
        Card best = null;
        for (int i = 0; i < count; i++) {
            Card card = get(i);
            // Strict greater-than keeps the earliest card among equal ranks; ranks compare by
            // declaration order, so RANK_FIFTEEN beats an ace.
            if (card.getSuit() == suit && (best == null || card.rank.isGreaterThan(best.rank))) {
                best = card;
            }
        }
        return best;
    }

    /**
     * A new SuitCounts replaces the old one instead of editing it, so a SuitCounts read earlier
     * keeps the counts of that moment; display cards, having no suit, are not counted.
     */
    private void countSuits() {
        SuitCounts counts = new SuitCounts();
        for (int i = 0; i < count; i++) {
            Suit suit = get(i).getSuit();
            if (suit != null) {
                counts.counts[suit.getIndex()]++;
            }
        }
        suitCounts = counts;
    }

    @Override
    public boolean equals(Object o) {
        // Order matters: "AS KH" and "KH AS" are not equal.
        return o instanceof CardGroup && toList().equals(((CardGroup) o).toList());
    }

    @Override
    public int hashCode() {
        return toList().hashCode();
    }

    @Override
    public String toString() {
        return CardLists.toCardString(toList());
    }
}
