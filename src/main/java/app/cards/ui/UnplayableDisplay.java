package app.cards.ui;

/**
 * Whether and how unplayable cards will be displayed.
 *
 */
public enum UnplayableDisplay {
    /**
     * DISABLED gives unplayable cards no special display.
     */
    DISABLED,
    DIM_UNPLAYABLE_CARDS,
    ANIMATE_DIM_UNPLAYABLE_CARDS
}
