package app.calridex.ui;

import cards.Suit;
import cards.TrumpSuit;
import com.google.common.collect.ImmutableMap;

/**
 * Suit-to-string resource lookups.
 */
public abstract class SuitResources {

    public static final int NO_SUIT = 0;

    static {
        // Each suit maps to the same id in both maps. NOTRUMP appears only in the trump-suit map.
        ImmutableMap.of(
                Suit.CLUBS, 2131951781,
                Suit.DIAMONDS, 2131951788,
                Suit.HEARTS, 2131951806,
                Suit.SPADES, 2131951848
        );

        ImmutableMap.of(
                TrumpSuit.CLUBS, 2131951781,
                TrumpSuit.DIAMONDS, 2131951788,
                TrumpSuit.HEARTS, 2131951806,
                TrumpSuit.SPADES, 2131951848,
                TrumpSuit.NOTRUMP, 2131951823
        );
    }

}
