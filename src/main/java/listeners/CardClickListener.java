/*
 * When the hand has a pending callback, the tap completes a move: a new CardGroup holding only
 * this card goes to onResult, and the card's selection stays as it was. Otherwise the card's
 * selected flag is flipped, the hand's card states are updated and a layout pass is requested, so
 * the hand is drawn again.
 */
package listeners;

import android.view.View;

import app.cards.ui.MoveCallback;

import cards.CardGroup;

import com.briteren.android.cards.layout.CardView;
import com.briteren.android.cards.layout.HandLayout;

/**
 * A tap on a selectable card of a hand: reported to the hand's pendingMoveCallback as a one-card
 * choice, or, with none, toggles the card's selection (several cards, e.g. the kitty discard).
 */
public final class CardClickListener implements View.OnClickListener {
    public final HandLayout hand;

    public CardClickListener(HandLayout hand) {
        this.hand = hand;
    }

    @Override
    public void onClick(View view) {
        CardView cardView = (CardView) view;
        MoveCallback callback = hand.pendingMoveCallback;
        if (callback != null) {
            CardGroup chosen = new CardGroup();
            chosen.add(cardView.getCard());
            callback.onResult(chosen);
        } else {
            cardView.setCardSelected(!cardView.cardSelected);
            hand.updateCardStates(false);
            hand.requestLayout();
        }
    }
}
