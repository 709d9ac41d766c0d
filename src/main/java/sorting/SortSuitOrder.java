package sorting;

/**
 * Suit order of a sorted hand (key suitSortType), by suit initials. The hand sorter switches on
 * these ordinals, so keep the order.
 */
public enum SortSuitOrder {
    CDHS,
    CDSH,
    DCHS,
    HSDC,
    SHCD,
    SHDC,
    CHSD,
    DSHC,
    HDCS,
    SCDH,
    HCDS
}
