/*
 * Sorts hand card positions by card index first and hand index second, so (hand 1, card 0) comes
 * before (hand 0, card 1).
 */
package app.cards.order;

import app.cards.ui.HandCardIndex;

import java.util.Comparator;

/**
 * Order in which cards fly into the hands: as dealt, the first card of each hand in turn, then
 * the second, and so on.
 */
public final class CardOrderComparator implements Comparator<HandCardIndex> {
    @Override
    public int compare(HandCardIndex a, HandCardIndex b) {
        int byCard = Integer.compare(a.cardIndex, b.cardIndex);
        return byCard != 0 ? byCard : Integer.compare(a.handIndex, b.handIndex);
    }
}
