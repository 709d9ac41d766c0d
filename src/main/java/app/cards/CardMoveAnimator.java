/*
 * Shows a card move between hands and reports its end: start puts each hand's new cards on its
 * layout at once, then posts the end action to the main thread after the given time. Two static
 * helpers turn a bid list into Bundles and back, with each Bundle holding the bid's text under the
 * key "bid".
 */
package app.cards;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import app.task.MultiTaskRunnable;

import bridge.bidding.Bid;

import cards.Card;

import com.briteren.android.cards.layout.HandLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves cards between hands (the kitty joker exchange): each hand shows its new cards, and the end
 * action runs once the move's time is over. Also carries bid lists through fragment arguments.
 */
public final class CardMoveAnimator {
    public final List<HandLayout> layouts;
    public final List<List<Card>> oldHands;
    public final List<List<Card>> newHands;
    public final List<List<Card>> moved;
    public final List<Integer> order;

    public CardMoveAnimator(List<HandLayout> layouts, List<List<Card>> oldHands, List<List<Card>> newHands,
                            List<List<Card>> moved, List<Integer> order) {
        this.layouts = layouts;
        this.oldHands = oldHands;
        this.newHands = newHands;
        this.moved = moved;
        this.order = order;
    }

    public void start(int durationMs, MultiTaskRunnable onComplete) {
        // Layouts and newHands pair by index, so newHands needs at least as many entries as
        // layouts.
        for (int i = 0; i < layouts.size(); i++) {
            layouts.get(i).setCards(newHands.get(i));
        }
        // Posted on the main looper, so onComplete runs on the UI thread, durationMs after the
        // cards were set.
        new Handler(Looper.getMainLooper()).postDelayed(onComplete, durationMs);
    }

    /** Bids as Parcelables (each a Bundle holding the bid's code). */
    public static ArrayList<Parcelable> toParcelableList(ArrayList bids) {
        ArrayList<Parcelable> list = new ArrayList<>();
        for (Object bid : bids) {
            Bundle bundle = new Bundle();
            bundle.putString("bid", bid.toString());
            list.add(bundle);
        }
        return list;
    }

    /** The bids back from toParcelableList. */
    public static ArrayList toArrayList(ArrayList<Parcelable> list) {
        ArrayList<Bid> bids = new ArrayList<>();
        for (Parcelable item : list) {
            // Each item must be a Bundle made by toParcelableList, since any other Parcelable
            // throws ClassCastException; the Bid is rebuilt from the stored text.
            bids.add(new Bid(((Bundle) item).getString("bid")));
        }
        return bids;
    }
}
