/*
 * Answers card-view queries for one hand by combining two sources: the hand's card list gives a
 * card's index, the same index picks the hand's child view, and the layout algorithm gives that
 * card's bounds relative to the hand.
 */
package adapters;

import android.view.View;

import app.cards.geometry.Bounds;
import app.cards.ui.CardViewLookup;

import cardlayout.LayoutAlgorithm;

import cards.Card;

import com.briteren.android.cards.layout.HandLayout;

/**
 * A hand's card views and their places in one layout of the hand.
 */
public final class CardViewLookupAdapter implements CardViewLookup {
    public final HandLayout hand;
    public final LayoutAlgorithm layout;

    public CardViewLookupAdapter(HandLayout hand, LayoutAlgorithm layout) {
        this.hand = hand;
        this.layout = layout;
    }

    @Override
    public int findCardIndex(Card card) {
        return hand.getCards().indexOf(card);
    }

    @Override
    public View getView(int index) {
        return hand.getChildAt(index);
    }

    /** Place of card i within the hand. */
    @Override
    public Bounds getCardBounds(int i) {
        return layout.getBounds(i, false);
    }

    /** Place of card i in the hand's parent, the table. */
    @Override
    public Bounds getCardBoundsOnTable(int i) {
        Bounds b = layout.getBounds(i, false);
        // Shifts the in-hand bounds by the hand's own left and top offsets, for example bounds
        // (10, 0, 60, 80) in a hand at left 100 and top 200 become (110, 200, 160, 280).
        return new Bounds(b.left + hand.getLeft(), b.top + hand.getTop(), b.right + hand.getLeft(), b.bottom + hand.getTop());
    }
}
