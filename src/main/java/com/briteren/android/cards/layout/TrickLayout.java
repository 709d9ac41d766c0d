/*
 * Shows the current trick in four fixed CardViews inflated from a layout resource. trickState
 * holds the leader, the direction of play and the played cards, and seatAt maps each play position
 * to one of the four views. updateCards fills those views with the played cards, an arrow for the
 * next player and transparent cards elsewhere. When the settings hold a bid state, it then dims
 * every card but the winner's, which it finds by querying the AI wrapper. setTrick and
 * setShowToPlay store new state and redraw.
 */
package com.briteren.android.cards.layout;

import app.calridex.ui.SettingsStore;
import app.calridex.ui.TrickRevealMode;

import app.cards.ui.CardDisplayState;
import app.cards.ui.CardDrawables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;
import com.briteren.calridex.ai.CalriDexCppAiWrapper;

import calridex.game.GameOptions;

import cards.Card;
import cards.Cardholder;
import cards.PlayerAction;
import cards.TrumpSuit;

import java.util.ArrayList;
import java.util.List;

import core.BidState;

/**
 * Shows up to four cards of the current trick in four fixed views: north, east, south and west at
 * indices 0 to 3, the table's display slots (top, right, bottom, left).
 */
public class TrickLayout extends ConstraintLayout {
    /**
     * Ordered north, east, south, west, following the ids list in the constructor.
     */
    public final ArrayList<CardView> cardViews;
    /**
     * The direction each view passes to updateCard. Entry i starts as i.
     */
    public final ArrayList<Integer> cardDirections;

    /**
     * Must be a PlayerAction, because every reader casts it to that type.
     */
    public Cardholder trickState;
    public boolean showToPlay = true;
    public int seatOffset = 0;
    public int playerCount = 2;

    /**
     * Returns a fresh copy on every call.
     */
    private List<Card> getCards() {
        PlayerAction action = (PlayerAction) trickState;
        return new ArrayList<>(action.cards);
    }

    private int getLeader() {
        return ((PlayerAction) trickState).leader;
    }

    /**
     * Non-reversed example with leader 1, offset 0 and 4 players: (1-4+2+pos+4)%4 = (3+pos)%4, so
     * position 0 goes to west and position 1 to north. With 2 players, leader 0 and offset 0,
     * position p maps to p. The added 4 or 8 keeps the sum non-negative when leader and seatOffset
     * are at least 0, playerCount is at most 4 and pos is at most 3.
     */
    public final int seatAt(int pos) {
        if (((PlayerAction) trickState).reversed) {
            return (getLeader() + seatOffset - playerCount + 2 - pos + 8) % 4;
        }
        else {
            return (getLeader() + seatOffset - playerCount + 2 + pos + 4) % 4;
        }
    }

    /**
     * Updates the view at once, and later updateCards calls reuse the stored direction.
     */
    public final void setCardDirection(int position, int newDirection) {
        cardDirections.set(position, newDirection);
        cardViews.get(position).setDirection(newDirection);
    }

    public TrickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TrickLayout);
        // The finally block recycles the attributes even if parsing the cards string throws.
        try {
            int leader = attributes.getInt(R.styleable.TrickLayout_leader, 0);
            String cardString = attributes.getString(R.styleable.TrickLayout_cards);
            List<Card> cards = Card.cardListFromString(cardString != null ? cardString : "");
            showToPlay = attributes.getBoolean(R.styleable.TrickLayout_showToPlay, true);
            boolean reversed = attributes.getBoolean(R.styleable.TrickLayout_counterClockwise, false);

            trickState = new PlayerAction(leader, TrumpSuit.NOTRUMP, reversed);
            for (Card c : cards) {
                ((PlayerAction) trickState).addCard(c);
            }
        }
        finally {
            attributes.recycle();
        }

        // The views must be inflated before findViewById can find them.
        inflate(getContext(), R.layout.trick_layout, this);
        setClipChildren(false);

        cardViews = new ArrayList<CardView>();
        Integer[] ids = new Integer[]{R.id.north, R.id.east, R.id.south, R.id.west};
        for (Integer id : ids) {
            cardViews.add(findViewById(id));
        }

        CardDrawables.getInstance();

        // lock card aspect ratios.
        for (int a = 0; a < 4; a++) {
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) cardViews.get(a).getLayoutParams();
            // The even views, north and south, get a width-to-height ratio below 1, and the odd
            // views, east and west, get the inverse.
            if (a % 2 == 0) {
                p.dimensionRatio = "0.6900369:1";
            }
            else {
                p.dimensionRatio = "1:0.6900369";
            }
        }

        cardDirections = new ArrayList<Integer>();
        for (int a = 0; a < 4; a++) {
            cardDirections.add(a);
        }
        // Runs last because updateCards reads cardDirections and cardViews.
        updateCards(false);
    }

    public void setShowToPlay(boolean newValue) {
        if (showToPlay != newValue) {
            showToPlay = newValue;
            updateCards(false);
        }
    }

    public final void setTrick(Cardholder trick, boolean showToPlay, int seatOffset, int playerCount) {
        this.showToPlay = showToPlay;
        trickState = trick;
        this.seatOffset = seatOffset;
        this.playerCount = playerCount;
        updateCards(false);
    }

    public final void updateCards(boolean showWinner) {
        // first update all the card views we have cards for
        for (int a = 0; a < 4; a++) {
            // The card played at position a goes into view seatAt(a).
            int position = seatAt(a);
            CardView cv = cardViews.get(position);
            if (getCards().size() > a) {
                cv.updateCard(getCards().get(a), cardDirections.get(position));
                // Each card played later is drawn over the earlier ones.
                cv.bringToFront();
            }
            else {
                // Empty slots get a transparent card and NORMAL state, which clears any dimming
                // left from a previous trick.
                cv.setState(CardDisplayState.NORMAL);
                cv.setCard(Card.transparent);
            }
        }

        if (showToPlay && getCards().size() < 4) {
            int current = seatAt(getCards().size());
            // The arrow marks the next view to play. It passes the view index itself as the
            // direction, not the stored cardDirections entry.
            cardViews.get(current).updateCard(Card.arrow, current);
        }

        SettingsStore prefs = CalriDexApplication.settings;
        BidState state = prefs.bidState;
        // Winner highlighting runs only when the settings hold a bid state, which is then used as
        // GameOptions.
        if (state != null) {
            GameOptions config = (GameOptions) state;
            CalriDexCppAiWrapper processor = new CalriDexCppAiWrapper();
            processor.setOptions(config);

            switch (prefs.getHighlightTrickWinnerMode()) {
                case DISABLED -> {
                    for (int a = 0; a < 4; a++) {
                        cardViews.get(a).setState(CardDisplayState.NORMAL);
                    }
                    return;
                }

                case AS_CARDS_ARE_PLAYED, ONLY_WHEN_TRICK_IS_FULLY_PLAYED -> {
                    if (prefs.getHighlightTrickWinnerMode() == TrickRevealMode.ONLY_WHEN_TRICK_IS_FULLY_PLAYED) {
                        // In the fully-played mode, a partial trick stays undimmed.
                        if (((PlayerAction) trickState).cards.size() != 4) {
                            for (int a = 0; a < 4; a++) {
                                cardViews.get(a).setState(CardDisplayState.NORMAL);
                            }
                            return;
                        }
                    }

                    // The reply is parsed back into a PlayerAction. A null winner index leaves
                    // every state as set above.
                    PlayerAction pa = new PlayerAction(processor.query("cw|" + trickState.toString()));

                    Integer winnerSeat = pa.getWinnerIndex();

                    if (winnerSeat != null) {
                        int winner = winnerSeat;
                        for (int a = 0; a < 4; a++) {
                            if (a < getCards().size()) {
                                int seat = seatAt(a);

                                CardView cardView = cardViews.get(seat);
                                int myPlayerNumber;
                                if (((PlayerAction) trickState).reversed) {
                                    // The player who played the a-th card, counted from the leader
                                    // in the direction of play. Example: leader 2, reversed, a = 1
                                    // gives (2-1+4)%4 = 1.
                                    myPlayerNumber = (getLeader() - a + 4) % 4;
                                }
                                else {
                                    myPlayerNumber = (getLeader() + a) % 4;
                                }

                                // showWinner chooses the animated state variants.
                                if (showWinner) {
                                    cardView.setState(myPlayerNumber == winner? CardDisplayState.NORMAL_ANIMATE : CardDisplayState.DIM_ANIMATE);
                                }
                                else {
                                    cardView.setState(myPlayerNumber == winner? CardDisplayState.NORMAL : CardDisplayState.DIM);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
