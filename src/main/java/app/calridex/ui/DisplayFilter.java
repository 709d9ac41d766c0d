/*
 * Two display values, DEFAULT and SHOW_ALL, with ordinals 0 and 1.
 */
package app.calridex.ui;

public enum DisplayFilter {
    DEFAULT,
    SHOW_ALL
}
