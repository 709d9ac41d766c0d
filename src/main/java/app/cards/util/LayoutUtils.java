/*
 * Holds static layout data and helpers for the card table: a map from direction names to seat
 * indices, card rotations indexed by that same number, a builder of face-down card lists, and an
 * activity hook with an empty body. There is no state and no instance.
 */
package app.cards.util;

import android.app.Activity;

import com.google.common.collect.ImmutableMap;

import cards.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers of the table views. A direction is a Seat ordinal (north 0, east 1, south 2, west
 * 3); the hand at the bottom of the table faces south.
 */
public final class LayoutUtils {
    /** Direction by its name in layout attributes. */
    public static final ImmutableMap<String, Integer> directions = ImmutableMap.of("north", 0, "east", 1, "south", 2, "west", 3);

    /** Card rotation in degrees by direction, as CardView.ROTATIONS. */
    public static final int[] rotations = {180, -90, 0, 90};

    private LayoutUtils() {
    }

    /** n face-down cards, for a hand whose cards are not shown. */
    public static List<Card> hiddenCards(int n) {
        // Fills the list with n references to the one Card.cardBack value. An n of 0 gives an
        // empty list, and a negative n throws from the ArrayList constructor.
        ArrayList<Card> cards = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            cards.add(Card.cardBack);
        }
        return cards;
    }

    /**
     * Called after the deal animation starts (0) and on the game-over screen (4). The activity is
     * told nothing, so this does nothing.
     */
    public static void applyToActivity(Activity activity, int event) {
    }
}
