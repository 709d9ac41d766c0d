/*
 * compare orders cards first by suitPosition and then by rank within a suit, reversing rank order
 * for HIGH_LOW. arrangement.secondaryValue must hold a SortSuitOrder and arrangement.delegate a
 * HandSorter, or the casts throw.
 */
package sorting;

import app.billing.BillingHelper;

import cards.Card;

import java.util.Comparator;

/**
 * Orders a hand's cards: by suit in the arrangement worked out for that hand (the
 * BillingHelper(HandSorter, List) role: its secondaryValue), jokers after the suits and face-down
 * cards last, then by rank as the sorter says.
 */
public final class HandCardComparator implements Comparator<Card> {
    public final BillingHelper arrangement;

    public HandCardComparator(BillingHelper arrangement) {
        this.arrangement = arrangement;
    }

    int suitPosition(Card card) {
        if (card.getSuit() == null) {
            return 6;
        }
        // The index of the suit's code in the order's name, e.g. 1 for a suit coded H under SHCD;
        // a code that is not found gets 5.
        int position = ((SortSuitOrder) arrangement.secondaryValue).name().indexOf(card.getSuit().code);
        return position < 0 ? 5 : position;
    }

    @Override
    public int compare(Card a, Card b) {
        int bySuit = Integer.compare(suitPosition(a), suitPosition(b));
        // A card with no rank ties with the other cards of its suit, since bySuit is 0 at this
        // point.
        if (bySuit != 0 || a.rank == null || b.rank == null) {
            return bySuit;
        }
        int byRank = a.rank.compareTo(b.rank);
        return ((HandSorter) arrangement.delegate).rankSortType == RankSortType.HIGH_LOW ? -byRank : byRank;
    }
}
