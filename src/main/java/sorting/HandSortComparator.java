/*
 * Holds five sort settings in final fields, so an instance never changes after construction;
 * HandSorter copies the same five from it. equals and hashCode both cover all five fields, so
 * equal settings give equal hashes and work as map or set keys.
 */
package sorting;

import cards.TrumpSuit;

import java.util.Objects;

/**
 * How a hand is sorted: rank order, suit order, where the trump suit goes, the trump suit, and
 * whether a void reorders the suits to keep red and black alternating.
 */
public final class HandSortComparator {
    public final RankSortType rankSortType;
    public final SortSuitOrder suitOrder;
    public final SortGroupingOrder trumpLocation;
    public final TrumpSuit trumpSuit;
    public final boolean alternateRedAndBlack;

    public HandSortComparator(RankSortType rankSortType, SortSuitOrder suitOrder, SortGroupingOrder trumpLocation, TrumpSuit trumpSuit, boolean alternateRedAndBlack) {
        this.rankSortType = rankSortType;
        this.suitOrder = suitOrder;
        this.trumpLocation = trumpLocation;
        this.trumpSuit = trumpSuit;
        this.alternateRedAndBlack = alternateRedAndBlack;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof HandSortComparator)) {
            return false;
        }
        HandSortComparator other = (HandSortComparator) o;
        // == compares the four object fields by reference, which for enum constants means the same
        // constant.
        return rankSortType == other.rankSortType && suitOrder == other.suitOrder && trumpLocation == other.trumpLocation
                && trumpSuit == other.trumpSuit && alternateRedAndBlack == other.alternateRedAndBlack;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rankSortType, suitOrder, trumpLocation, trumpSuit, alternateRedAndBlack);
    }
}
