/*
 * Names six card display states, two of them animated variants.
 */
package app.cards.ui;

public enum CardDisplayState {
   HOVER,
   DIM,
   NORMAL,
   EXTRA_DIM,
   DIM_ANIMATE,
   NORMAL_ANIMATE
}
