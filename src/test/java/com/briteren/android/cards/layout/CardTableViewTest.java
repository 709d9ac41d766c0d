/*
 * Inflates the card table layout in a bare themed activity, gives it four hands and forces a 1080
 * by 1920 measure and layout, so every card view has a real size and position. One test checks
 * that the south hand's thirteen views fit inside it. It also checks that a tap reports only cards
 * passed as selectable, and that switching the packing mode moves a card once measure and layout
 * run again. The other test puts a two-card trick in the trick layout and checks which card each
 * of its four display slots shows.
 */
package com.briteren.android.cards.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.cards.ui.CardTableView;
import app.cards.ui.PackingMode;

import cards.Card;
import cards.CardGroup;
import cards.PlayerAction;
import cards.TrumpSuit;

import com.briteren.android.calridex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The table layout: hands laid out, a selectable card tapped, a trick shown by display slot. */
@RunWith(RobolectricTestRunner.class)
public class CardTableViewTest {
    static CardTableView table() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        CardTableView table = (CardTableView) LayoutInflater.from(activity).inflate(R.layout.card_table, null);
        activity.setContentView(table);
        List<List<Card>> hands = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Only seat 2 gets face-up cards, thirteen real ones; the other seats get thirteen
            // copies of the card back, so every hand has the same count.
            hands.add(i == 2 ? Card.cardListFromString("AS KS 2C 3C 4D TH JH QD 5S 6S 7C 8C 9D")
                    : new ArrayList<>(Collections.nCopies(13, Card.cardBack)));
        }
        table.setHands(hands);
        // Exact specs pin the table to 1080 by 1920, and layout then places the children; the
        // width, right-edge and top checks all rely on this pass.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1080, 1920);
        return table;
    }

    /**
     * The check uses ==, so a view matches only if it holds the same instance that Card.get
     * returns; an absent card fails the test with its code as the message.
     */
    static CardView viewOf(HandLayout hand, String card) {
        for (int i = 0; i < hand.getChildCount(); i++) {
            CardView view = (CardView) hand.getChildAt(i);
            if (view.getCard() == Card.get(card)) {
                return view;
            }
        }
        throw new AssertionError(card);
    }

    static void tap(HandLayout hand, CardView view) {
        // The touch point is 5 pixels in from the card's left edge, at half its height, in the
        // hand's coordinates, since getLeft and getTop are relative to the parent.
        float x = view.getLeft() + 5;
        float y = view.getTop() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap; both go through the hand, so the
        // hand's own touch handling decides which card was hit.
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void handIsLaidOutAndOnlySelectableCardsCanBeTapped() {
        CardTableView table = table();
        // Player index 2 is the seat that table() gave the face-up hand.
        HandLayout south = table.getHandLayoutForPlayer(2);
        assertEquals(13, south.getChildCount());
        for (int i = 0; i < south.getChildCount(); i++) {
            View view = south.getChildAt(i);
            // Every card must have a positive width and end inside the hand, so none is pushed
            // past the right edge.
            assertTrue(view.getWidth() > 0 && view.getRight() <= south.getWidth());
        }
        List<CardGroup> chosen = new ArrayList<>();
        // Only TH and JH are selectable; the callback adds each chosen group to the list.
        south.setSelectableCards(Arrays.asList(Card.get("TH"), Card.get("JH")), chosen::add);
        tap(south, viewOf(south, "KS"));
        // KS is not in the selectable list, so tapping it must add nothing.
        assertEquals(0, chosen.size());
        tap(south, viewOf(south, "TH"));
        // Spaces are stripped, so the check does not depend on how the list's toString separates
        // items.
        assertEquals("[TH]", chosen.toString().replace(" ", ""));

        // a new packing mode lays the hand out again at the same size
        int top = viewOf(south, "9D").getTop();
        // The new mode takes effect only after the measure and layout below; reading the top
        // before them would still give the old position.
        south.setHandDisplayType(PackingMode.SINGLE_ROW_FULL_MAX_SPACING);
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1080, 1920);
        assertNotEquals(top, viewOf(south, "9D").getTop());
    }

    @Test
    public void trickShowsEachCardAtItsPlayersSlot() {
        CardTableView table = table();
        PlayerAction trick = new PlayerAction(1, TrumpSuit.SPADES, false);
        trick.addCard(Card.get("AS"));
        trick.addCard(Card.get("2C"));
        table.trickLayout.setTrick(trick, true, 0, table.getMyPlayerIndex());
        List<CardView> views = table.trickLayout.cardViews;
        // The trick's first argument is 1, and the first card added shows in slot 1, the second in
        // slot 2; slot 0 holds Card.transparent and slot 3 Card.arrow.
        assertEquals(Card.transparent, views.get(0).getCard());
        assertEquals(Card.get("AS"), views.get(1).getCard());
        assertEquals(Card.get("2C"), views.get(2).getCard());
        assertEquals(Card.arrow, views.get(3).getCard());
    }
}
