package app.cards.ui;

import android.view.View;

import cards.Card;
import app.cards.geometry.Bounds;

/**
 * Maps a card to its view index and gives its bounds in the hand and on the table per index.
 */
public interface CardViewLookup {
    int findCardIndex(Card card);

    View getView(int index);

    Bounds getCardBounds(int i);

    Bounds getCardBoundsOnTable(int i);
}
