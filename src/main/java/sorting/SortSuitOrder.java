/*
 * HandCardComparator ranks suits by the index of their code in the constant's name.
 */
package sorting;

/** Suit order of a sorted hand (key suitSortType), by suit initials. */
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
