package sorting;

import cards.TrumpSuit;

/**
 * The sort settings the suit arrangement reads (BillingHelper(HandSorter, List)): voidAware is the
 * red and black alternation, sortMode where the trump suit goes.
 */
public final class HandSorter implements CardSorter {
    public final boolean voidAware;
    public final SortGroupingOrder sortMode;
    public final TrumpSuit trumpSuit;
    public final SortSuitOrder suitOrder;
    public final RankSortType rankSortType;

    public HandSorter(HandSortComparator sort) {
        this.voidAware = sort.alternateRedAndBlack;
        this.sortMode = sort.trumpLocation;
        this.trumpSuit = sort.trumpSuit;
        this.suitOrder = sort.suitOrder;
        this.rankSortType = sort.rankSortType;
    }
}
