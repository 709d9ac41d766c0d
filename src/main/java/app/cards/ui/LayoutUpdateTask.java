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

/**
 * Runs the update chosen by kind: 0 reposts itself as kind 1, 1 plays a card into the trick, and
 * any other value swaps cards between a hand and the kitty.
 */
public final class LayoutUpdateTask implements Runnable {

    public final Object target;
    public final Serializable payload;
    public final Object layout;
    public final int cardIndex;
    public final Runnable callback;
    public final int kind;

    public LayoutUpdateTask(CardTableView handLayout, Card card, HandLayout diskpile, int dealIndex, Runnable onComplete, int kind) {
        this.kind = kind;
        target = handLayout;
        payload = card;
        layout = diskpile;
        cardIndex = dealIndex;
        callback = onComplete;
    }

    public LayoutUpdateTask(GamePhaseFragment f, int playerId, List<Card> extraSet, List<Card> minusSet, MultiTaskRunnable onComplete) {
        kind = 2;
        target = f;
        cardIndex = playerId;
        payload = (Serializable) extraSet;
        layout = minusSet;
        callback = onComplete;
    }

    @Override
    public final void run() {
        Runnable runnable = callback;
        int index = cardIndex;
        Object obj = layout;
        Serializable serializable = payload;
        Object obj2 = target;
        switch (kind) {
            case 0:
                ((CardTableView) obj2).getClass();
                // Handler() binds to the calling thread's looper, so the card move runs on a later
                // pass of that loop.
                new Handler().post(new LayoutUpdateTask((CardTableView) obj2, (Card) serializable, (HandLayout)obj, cardIndex, runnable, 1));
                return;
            case 1:
                CardTableView tableview = ((CardTableView) obj2);
                TrickLayout trickLayout = tableview.trickLayout;

                ((PlayerAction)trickLayout.trickState).addCard((Card)serializable);
                trickLayout.updateCards(true);
                HandLayout hand = (HandLayout) obj;
                Object tc = hand.getCards();
                // Copied so the hand's own list is not changed in place; index removes by position
                // and must be in range.
                tc = new ArrayList((List)tc);
                ((List)tc).remove(index);
                hand.setCards((List)tc);
                if (runnable != null) {
                    runnable.run();
                }
                break;
            default:

                HandLayout handLayouts[] = new HandLayout[2];
                GamePhaseFragment m = (GamePhaseFragment) obj2;
                CardTableView tb = m.getTableView();
                handLayouts[0] = m.getTableView().getHandLayoutForPlayer(index);
                handLayouts[1] = m.getTableView().getKittyHandLayout();
                tb.notifyActivity(1);

                List<HandLayout> layouts = Arrays.asList(handLayouts);

                List<Integer> fakeList = Arrays.asList(1, 0);
                List<List<Card>> fakeSequence = Arrays.asList((List<Card>)serializable, (List<Card>)obj);
                List<List<Card>> fakeList1 = Arrays.asList(layouts.get(0).getCards(), layouts.get(1).getCards());
                List<List<Card>> finalSet = new ArrayList<>();
                // each hand loses its own set and gains the other one; hands holding null cards get null placeholders
                for (int q=0;q<fakeList1.size();) {
                    List<Card> minus = fakeList1.get(q);
                    List<Card> stored = new ArrayList<>(minus);
                    // A null first card marks a hidden hand; an empty hand throws here.
                    boolean ss = minus.get(0) == GameState.HIDDEN_CARD;
                    for (Card aCard : fakeSequence.get(q)) {
                        // A card not found in a hidden hand removes one null placeholder instead.
                        if (!stored.remove(aCard)) {
                            stored.remove(GameState.HIDDEN_CARD);
                        }
                    }

                    // Incrementing first makes q % 2 pick the other set: the player's hand (q 0)
                    // gains set 1, and the kitty gains set 0.
                    q++;
                    for (Card aCard : fakeSequence.get(q % 2)) {
                        if (ss) {
                            stored.add(GameState.HIDDEN_CARD);
                        }
                        else {
                            stored.add(aCard);
                        }
                    }
                    finalSet.add(stored);
                }

                CardMoveAnimator animator = new CardMoveAnimator(layouts, fakeList1, finalSet, fakeSequence, fakeList);
                // The cast holds only when the callback came from the second constructor.
                animator.start(tb.getAppPreferences().computeDelay(500, 200), (MultiTaskRunnable) runnable);
                break;
        }
    }
}
