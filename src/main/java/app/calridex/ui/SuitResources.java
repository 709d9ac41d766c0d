/*
 * Pairs each Suit, and each TrumpSuit including NOTRUMP, with a string resource inside the static
 * initializer; NO_SUIT is a zero constant. The class is abstract, so it is not instantiated
 * directly.
 */
package app.calridex.ui;

import cards.Suit;
import cards.TrumpSuit;
import com.google.common.collect.ImmutableMap;

import com.briteren.android.calridex.R;

/**
 * Suit-to-string resource lookups.
 */
public abstract class SuitResources {

    public static final int NO_SUIT = 0;

    static {
        // ImmutableMap.of rejects duplicate keys, so each suit must appear once per map; a repeat
        // would make class initialization throw.
        ImmutableMap.of(
                Suit.CLUBS, R.string.suit_clubs,
                Suit.DIAMONDS, R.string.suit_diamonds,
                Suit.HEARTS, R.string.suit_hearts,
                Suit.SPADES, R.string.suit_spades
        );

        ImmutableMap.of(
                TrumpSuit.CLUBS, R.string.suit_clubs,
                TrumpSuit.DIAMONDS, R.string.suit_diamonds,
                TrumpSuit.HEARTS, R.string.suit_hearts,
                TrumpSuit.SPADES, R.string.suit_spades,
                TrumpSuit.NOTRUMP, R.string.suit_no_trump
        );
    }

}
