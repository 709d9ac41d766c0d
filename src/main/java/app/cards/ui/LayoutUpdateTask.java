/*
 * Applies a card move to the table layouts, depending on kind. Kind 0 re-posts the same play as
 * kind 1. Kind 1 puts a played card on the trick and removes it from its hand. Any other kind (the
 * five-argument constructor sets 2) swaps card sets between a player's hand and the kitty with an
 * animation. Both constructors fill the same fields with different meanings, so run casts them
 * back according to kind.
 */
package app.cards.ui;

import android.os.Handler;

import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.cards.layout.TrickLayout;

import app.cards.GamePhaseFragment;
import app.task.MultiTaskRunnable;
import cards.Card;
import cards.PlayerAction;
import app.cards.CardMoveAnimator;
import game.GameState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LayoutUpdateTask implements Runnable {

    /**
     * For kinds 0 and 1, target is the table view, payload the played card, layout its hand and
     * cardIndex the card's position. For the swap they hold the fragment, the given cards, the
     * taken cards and the player's seat.
     */
    public final Object target;
    public final Serializable payload;
    public final Object layout;
    public final int cardIndex;
    public final Runnable callback;
    public final int kind;

    public LayoutUpdateTask(CardTableView table, Card card, HandLayout hand, int position, Runnable onComplete, int kind) {
        this.kind = kind;
        target = table;
        payload = card;
        layout = hand;
        cardIndex = position;
        callback = onComplete;
    }

    /**
     * givenCards must be a Serializable list, or the cast below throws.
     */
    public LayoutUpdateTask(GamePhaseFragment fragment, int seat, List<Card> givenCards, List<Card> takenCards, MultiTaskRunnable onComplete) {
        kind = 2;
        target = fragment;
        cardIndex = seat;
        payload = (Serializable) givenCards;
        layout = takenCards;
        callback = onComplete;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The new Handler binds to the calling thread's looper, so the kind 1 work runs
                // later on that thread, after the current message finishes.
                new Handler().post(new LayoutUpdateTask((CardTableView) target, (Card) payload, (HandLayout)layout, cardIndex, callback, 1));
                return;
            case 1:
                CardTableView tableView = ((CardTableView) target);
                TrickLayout trickLayout = tableView.trickLayout;

                ((PlayerAction)trickLayout.trickState).addCard((Card)payload);
                trickLayout.updateCards(true);
                HandLayout hand = (HandLayout) layout;
                // Copied so the hand's own list is not changed in place; cardIndex removes by
                // position and must be in range.
                List<Card> cards = new ArrayList<>(hand.getCards());
                cards.remove(cardIndex);
                hand.setCards(cards);
                if (callback != null) {
                    callback.run();
                }
                break;
            default:

                HandLayout handLayouts[] = new HandLayout[2];
                GamePhaseFragment fragment = (GamePhaseFragment) target;
                CardTableView table = fragment.getTableView();
                handLayouts[0] = fragment.getTableView().getHandLayoutForPlayer(cardIndex);
                handLayouts[1] = fragment.getTableView().getKittyHandLayout();
                table.notifyActivity(1);

                List<HandLayout> layouts = Arrays.asList(handLayouts);

                // Index 0 of layouts, moved and oldHands is the player's hand and index 1 is the
                // kitty. The given cards (payload) leave the player and the taken cards (layout)
                // leave the kitty.
                List<Integer> order = Arrays.asList(1, 0);
                List<List<Card>> moved = Arrays.asList((List<Card>)payload, (List<Card>)layout);
                List<List<Card>> oldHands = Arrays.asList(layouts.get(0).getCards(), layouts.get(1).getCards());
                List<List<Card>> newHands = new ArrayList<>();
                // each hand loses its own set and gains the other one; hands holding hidden cards get hidden placeholders
                for (int q=0;q<oldHands.size();) {
                    List<Card> oldCards = oldHands.get(q);
                    List<Card> newCards = new ArrayList<>(oldCards);
                    // A hidden first card marks a hidden hand; an empty hand throws here.
                    boolean hidden = oldCards.get(0) == GameState.HIDDEN_CARD;
                    for (Card aCard : moved.get(q)) {
                        // A card not found in a hidden hand removes one hidden placeholder instead.
                        if (!newCards.remove(aCard)) {
                            newCards.remove(GameState.HIDDEN_CARD);
                        }
                    }

                    // Advancing q here makes q % 2 name the other hand, so each hand gains the set
                    // the other one lost. For example, hand [A,B,C], kitty [X,Y], given [A] and
                    // taken [X] give [B,C,X] and [Y,A].
                    q++;
                    for (Card aCard : moved.get(q % 2)) {
                        if (hidden) {
                            newCards.add(GameState.HIDDEN_CARD);
                        }
                        else {
                            newCards.add(aCard);
                        }
                    }
                    newHands.add(newCards);
                }

                CardMoveAnimator animator = new CardMoveAnimator(layouts, oldHands, newHands, moved, order);
                // callback must be a MultiTaskRunnable for this cast; the five-argument
                // constructor always supplies one.
                animator.start(table.getAppPreferences().computeDelay(500, 200), (MultiTaskRunnable) callback);
                break;
        }
    }
}
