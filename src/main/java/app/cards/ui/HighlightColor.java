/*
 * Names four highlight colours, one with an outline variant.
 */
package app.cards.ui;

public enum HighlightColor {
   YELLOW,
   GREEN,
   YELLOW_WITH_OUTLINE,
   PURPLE
}
