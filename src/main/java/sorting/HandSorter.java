/*
 * Copies the five settings of a HandSortComparator into its own final fields at construction, so
 * it does not read from the source afterwards. HandCardComparator casts arrangement.delegate to
 * this class to read rankSortType.
 */
package sorting;

import cards.TrumpSuit;

/** The sort settings the suit arrangement reads (BillingHelper(HandSorter, List)). */
public final class HandSorter implements CardSorter {
    public final boolean alternateRedAndBlack;
    public final SortGroupingOrder trumpLocation;
    public final TrumpSuit trumpSuit;
    public final SortSuitOrder suitOrder;
    public final RankSortType rankSortType;

    public HandSorter(HandSortComparator sort) {
        this.alternateRedAndBlack = sort.alternateRedAndBlack;
        this.trumpLocation = sort.trumpLocation;
        this.trumpSuit = sort.trumpSuit;
        this.suitOrder = sort.suitOrder;
        this.rankSortType = sort.rankSortType;
    }
}
