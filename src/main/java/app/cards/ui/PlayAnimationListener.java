/*
 * Passes a chosen card group on to the listener only when play is not animated and exactly one
 * card was chosen, first clearing the hand's selectable cards; any other result is ignored.
 */
package app.cards.ui;

import com.briteren.android.cards.layout.HandLayout;

import cards.CardGroup;

public final class PlayAnimationListener implements MoveCallback {

    public final boolean animated;
    public final HandLayout handLayout;
    public final MoveChoiceCallback listener;

    public PlayAnimationListener(boolean animated, HandLayout handLayout, MoveChoiceCallback listener) {
        this.animated = animated;
        this.handLayout = handLayout;
        this.listener = listener;
    }

    @Override
    public final void onResult(CardGroup cardGroup) {
        if (!animated && cardGroup.count == 1) {
            handLayout.clearSelectableCards(true);
            listener.onResult(cardGroup);
        }
    }
}
