package app.cards.ui;

import android.view.View;

import cards.Card;
import app.cards.geometry.Bounds;

/**
 * Maps a card to its view index and gives hand and trick bounds per index.
 */
public interface CardViewLookup {
    int findCardIndex(Card card);

    View getView(int index);

    Bounds getHandLayout(int i);

    Bounds getTrickLayout(int i);
}
