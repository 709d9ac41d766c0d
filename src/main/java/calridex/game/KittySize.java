package calridex.game;

/**
 * Declaration order is not card-count order, so kittySizeCount maps each constant rather than
 * using its ordinal.
 */
public enum KittySize {
    // The hands contain a 4 card kitty.
    FOUR,
    // The hands contain no kittys.
    ZERO,
    // The hands contain a 5 card kitty
    FIVE,
    // The hands contain a 6 card kitty
    SIX
}
