package app.cards.ui;

import cards.CardGroup;

/**
 * Callback used after a player has chosen cards for a move.
 *
 */
public interface MoveCallback {
    /**
     * Callback given chosen cards.
     *
     * @param chosenCards cards chosen in UI
     */
    void onResult(CardGroup chosenCards);
}
