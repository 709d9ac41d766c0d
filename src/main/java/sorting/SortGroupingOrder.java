/*
 * Two sides, LEFT and RIGHT; renaming a constant breaks values already stored by name.
 */
package sorting;

/**
 * Side of the hand the trump suit is sorted to (key trumpLocationType). Stored by name in
 * preferences.
 */
public enum SortGroupingOrder {
    LEFT,
    RIGHT
}
