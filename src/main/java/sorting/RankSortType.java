/*
 * LOW_HIGH sorts ranks ascending; HIGH_LOW makes HandCardComparator reverse them.
 */
package sorting;

/**
 * Rank order of a sorted hand (key rankSortType). Stored by name in preferences.
 */
public enum RankSortType {
    LOW_HIGH,
    HIGH_LOW
}
