/*
 * The two settings a LayoutSpecBuilder can hold in its rowMode field.
 */
package cardlayout;

/**
 * Whether a hand may wrap into a second row.
 */
public enum RowMode {
    ONE_ROW_ALWAYS,
    TWO_ROWS_WHEN_NEEDED
}
