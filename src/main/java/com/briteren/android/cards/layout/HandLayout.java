/*
 * Shows one player's hand as CardView children that a LayoutAlgorithm places in one row or two,
 * built from a LayoutSpec that depends on the view size and the packing mode. setCards sorts
 * incoming cards with the current HandSorter, then either removes the views of dropped cards in
 * place or rebuilds every view. The lists of tappable, dimmed and unplayable cards are shared
 * state, and updateCardStates turns them into each view's display state. onLayout rebuilds the
 * spec when the size changes and setHandDisplayType when the mode changes. The group takes all
 * touches and acts on the topmost card under the finger.
 */
package com.briteren.android.cards.layout;

import adapters.CardViewLookupAdapter;

import app.calridex.ui.SettingsStore;

import app.billing.BillingHelper;

import app.cards.ui.CardDisplayState;
import app.cards.ui.CardDrawables;
import app.cards.ui.CardViewLookup;
import app.cards.ui.MoveCallback;
import app.cards.ui.PackingMode;
import app.cards.ui.UnplayableDisplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.android.calridex.CalriDexApplication;

import com.briteren.android.calridex.R;

import sorting.CardSorter;
import sorting.HandCardComparator;
import sorting.HandSorter;
import sorting.HandSortComparator;

import cards.Card;
import cards.CardGroup;
import cards.Seat;
import cards.TrumpSuit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import builders.LayoutSpecBuilder;

import cardlayout.LayoutAlgorithm;
import cardlayout.LayoutSpec;
import cardlayout.RowMode;

import app.cards.geometry.Bounds;
import app.cards.geometry.CardSize;

import app.cards.util.LayoutUtils;

import listeners.CardClickListener;

public class HandLayout extends RelativeLayout {
    public static final int DEFAULT_DIRECTION = 0;

    /**
     * The hand in sorted order. It is null only until the constructor's setCards call. setCards
     * compares new input against it to choose between removing views in place and rebuilding them
     * all.
     */
    public ArrayList<Card> cards;

    public LayoutSpec layoutSpec;
    public LayoutAlgorithm layoutAlgorithm;

    /**
     * Seat index passed to Seat.get in createLayoutSpec and to every CardView.updateCard. It comes
     * from the direction attribute through LayoutUtils.directions, or is 0 when the attribute is
     * absent.
     */
    public final int direction;

    public HandSorter handSorter;
    public HandSortComparator handSortType;

    public PackingMode handDisplayType;
    public final float cardAspectRatio;
    public final float cardSpacing;

    public CardSize cardSize;
    /**
     * Reset to 0 by clearSelectableCards and clearAllSelections.
     */
    public int sortOffset;

    /**
     * Holds the cards that are currently tappable. setSelectableCards stores its argument here,
     * and updateCardStates sets each view's selectable flag from membership in this list.
     */
    public List<Card> selectedCards = new ArrayList<Card>();

    /**
     * Cards shown EXTRA_DIM. This state takes precedence over dimming, and clearSelectableCards
     * leaves these cards' views unchanged.
     */
    public List<Card> unplayableCards = new ArrayList<Card>();

    /**
     * Set by setSelectableCards and cleared by both clear methods. When it is non-null,
     * onTouchEvent refreshes all card states before it handles a touch.
     */
    public MoveCallback pendingMoveCallback;
    public UnplayableDisplay highlightType = UnplayableDisplay.DISABLED;
    /**
     * Filled by updateDimmedCards with every card that is not tappable, but only in the two
     * dimming modes. Otherwise it holds an empty list.
     */
    public List<Card> dimmedCards = new ArrayList<Card>();

    /**
     * The steps run in order. createLayoutSpec reads handDisplayType, direction, cardSize and the
     * final ratio and spacing fields, and setCards needs handSorter and layoutSpec, so both calls
     * come last.
     */
    public HandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        CardDrawables.getInstance();
        cardAspectRatio = 0.6900369f;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HandLayout);
        ArrayList<Card> dataSet = new ArrayList<Card>();
        // Only the editor preview shows cards from the cards attribute. At run time the hand
        // starts empty.
        if (isInEditMode()) {
            String cardString = a.getString(R.styleable.HandLayout_cards);
            dataSet = new CardGroup(cardString == null ? "" : cardString).toList();
        }
        String directionName = a.getString(R.styleable.HandLayout_direction);
        direction = directionName == null ? DEFAULT_DIRECTION : LayoutUtils.directions.get(directionName);
        cardSpacing = a.getFloat(R.styleable.HandLayout_handSpacing, 0.1f);

        String packingMode = a.getString(R.styleable.HandLayout_packing);
        // An absent packing attribute gives a single row with half-card maximum spacing.
        if (packingMode == null) packingMode = "single_row_half_card_max_spacing";
        PackingMode defaultPackingMode;

        if (packingMode.equals("two_rows_when_needed_standard_packing")) {
            defaultPackingMode = PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING;
        }
        else if (packingMode.equals("two_rows_when_needed_close_packing")) {
            defaultPackingMode = PackingMode.TWO_ROWS_WHEN_NEEDED_CLOSE_PACKING;
        }
        else if (packingMode.equals("single_row_half_card_max_spacing")) {
            defaultPackingMode = PackingMode.SINGLE_ROW_HALF_CARD_MAX_SPACING;
        }
        else {
            // An unknown packing string makes construction fail. SINGLE_ROW_FULL_MAX_SPACING
            // cannot be chosen from XML here and is reachable only through setHandDisplayType.
            throw new IllegalArgumentException();
        }

        // Recycled after the last attribute read, because the TypedArray must not be used
        // afterwards.
        a.recycle();

        SettingsStore prefs = CalriDexApplication.settings;
        // The trump suit is fixed at NOTRUMP. The final flag comes from the preferences key and
        // defaults to false.
        HandSortComparator comparator = new HandSortComparator(prefs.getRankSortType(),
                prefs.getSuitSortType(), prefs.getTrumpLocationType(), TrumpSuit.NOTRUMP,
                prefs.prefs.getBoolean("handSortingAlternateRedAndBlackSuits", false));
        handSortType = comparator;
        handSorter = new HandSorter(comparator);

        handDisplayType = defaultPackingMode;

        // placeholder size until the first layout pass replaces it
        cardSize = new CardSize(100, 100);
        // Built with the placeholder size. onLayout rebuilds it once the real size is known.
        layoutSpec = createLayoutSpec();

        // An empty list still goes through rebuildCardViews, so cards ends up as a non-null empty
        // list and layoutAlgorithm is set before the first measure.
        setCards(dataSet);
    }

    public List<Card> getCards() {
        return cards;
    }

    /**
     * Turns every playable card back to untappable, normal display. The change is animated only
     * when a dimming mode is active, animate is true and the card was not tappable. Unplayable
     * cards keep their state, and dimmedCards is not cleared here.
     */
    public final void clearSelectableCards(boolean animate) {
        pendingMoveCallback = null;
        for (int a = 0; a < getChildCount(); a++) {
            CardView cardView = (CardView) getChildAt(a);
            Card card = cardView.getCard();
            if (!unplayableCards.contains(card)) {
                CardDisplayState state;
                // Example: in ANIMATE_DIM_UNPLAYABLE_CARDS mode with animate true, a dimmed card
                // that was not tappable fades back through NORMAL_ANIMATE. A tappable card, which
                // was not dimmed, switches straight to NORMAL.
                if (!selectedCards.contains(card)) {
                    if ((highlightType == UnplayableDisplay.DIM_UNPLAYABLE_CARDS ||
                        highlightType == UnplayableDisplay.ANIMATE_DIM_UNPLAYABLE_CARDS) && animate) {
                        state = CardDisplayState.NORMAL_ANIMATE;
                    }
                    else {
                        state = CardDisplayState.NORMAL;
                    }
                }
                else {
                    state = CardDisplayState.NORMAL;
                }
                cardView.setState(state);
                cardView.setCardSelectable(false);
            }
        }
        sortOffset = 0;
        // Replaced only after the loop, because the loop still reads the old list.
        selectedCards = new ArrayList<Card>();
    }

    /**
     * Makes the given cards tappable, the counterpart of clearSelectableCards. A tap reports the
     * card to callback; with a null callback it toggles the card's selection instead. The other
     * cards are dimmed as highlightType says.
     */
    public final void setSelectableCards(List<Card> selectable, MoveCallback callback) {
        pendingMoveCallback = callback;
        selectedCards = selectable;
        // updateCardStates applies the new selectable flags first. updateDimmedCards then derives
        // the dimmed list from the same selectedCards and redraws only if that list changed.
        updateCardStates(false);
        updateDimmedCards();
    }

    /**
     * Converts handDisplayType into builder settings, then adds the seat, the current cardSize,
     * the ratio and the spacing. It calls no view methods, so it can run before the view is
     * attached.
     */
    public final LayoutSpec createLayoutSpec() {
        LayoutSpecBuilder ls;

        switch (handDisplayType) {
            case TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING:
                ls = new LayoutSpecBuilder();
                ls.rowMode = RowMode.TWO_ROWS_WHEN_NEEDED;
                ls.maxSpacing = 1.1f;
                ls.rowSpacing = 0.30f;
                break;

            case TWO_ROWS_WHEN_NEEDED_CLOSE_PACKING:
                ls = new LayoutSpecBuilder();
                ls.rowMode = RowMode.TWO_ROWS_WHEN_NEEDED;
                ls.maxSpacing = 1.1f;
                ls.rowSpacing = 0.16f;
                break;

            case SINGLE_ROW_HALF_CARD_MAX_SPACING:
                ls = new LayoutSpecBuilder();
                ls.rowMode = RowMode.ONE_ROW_ALWAYS;
                ls.maxSpacing = 0.5f;
                break;

            case SINGLE_ROW_FULL_MAX_SPACING:
                ls = new LayoutSpecBuilder();
                ls.rowMode = RowMode.ONE_ROW_ALWAYS;
                ls.maxSpacing = 1.1f;
                break;

            default:
                throw new IllegalStateException();
        }

        ls.seat = Seat.get(direction);
        ls.cardSize = cardSize;
        ls.cardAspectRatio = cardAspectRatio;
        ls.cardSpacing = cardSpacing;
        if (ls.cardAspectRatio <= 0.0f) {
            throw new IllegalArgumentException();
        }
        if (ls.cardSpacing < 0.0f) {
            // A negative handSpacing attribute falls back to 0.1, the same value used when the
            // attribute is absent.
            ls.cardSpacing = 0.1f;
        }

        LayoutSpec spec;
        switch (ls.rowMode) {
            case ONE_ROW_ALWAYS:
                // single-row layouts take no row spacing of their own
                if (ls.rowSpacing != null) {
                    throw new IllegalArgumentException();
                }
                spec = new LayoutSpec(ls.seat, ls.cardSize, ls.cardAspectRatio,
                        ls.cardSpacing, ls.maxSpacing, 0.001f);
                break;

            case TWO_ROWS_WHEN_NEEDED:
                spec = new LayoutSpec(ls.seat, ls.cardSize, ls.cardAspectRatio,
                        ls.cardSpacing, ls.maxSpacing, ls.rowSpacing);
                break;

            default:
                throw new IllegalArgumentException();
        }
        return spec;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives each visible child an exact size taken from the algorithm's bounds for its index.
        // This depends on layoutAlgorithm having been set, which the constructor's setCards call
        // ensures.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int dCount = getChildCount();
        for (int a = 0; a < dCount; a++) {
            CardView child = (CardView) getChildAt(a);
            if (child.getVisibility() != View.GONE) {
                Bounds cardLayout;

                // A hovered card is measured with its selected flag inverted, so its bounds are
                // those of the opposite selection state. onLayout applies the same rule, so size
                // and position agree.
                if (child.getState() == CardDisplayState.HOVER) {
                    cardLayout = layoutAlgorithm.getBounds(a, !child.cardSelected);
                }
                else {
                    cardLayout = layoutAlgorithm.getBounds(a, child.cardSelected);
                }

                child.measure(
                    MeasureSpec.makeMeasureSpec(cardLayout.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardLayout.height, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * The spec and algorithm are rebuilt only when the view size changes. Otherwise the algorithm
     * set by setCards, rebuildCardViews or setHandDisplayType is reused.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int measuredWidth = r - l;
            int measuredHeight = b - t;

            // This size is the whole view's width and height, not one card's. createLayoutSpec
            // hands it to the spec.
            cardSize = new CardSize(measuredWidth, measuredHeight);
            layoutSpec = createLayoutSpec();
            // Recreated from the current cards, so bounds index a still matches child a.
            layoutAlgorithm = layoutSpec.createLayout(cards);
        }

        int dCount = getChildCount();
        for (int a = 0; a < dCount; a++) {
            CardView child = (CardView) getChildAt(a);
            if (child.getVisibility() != View.GONE) {
                Bounds cardLayout;

                if (child.getState() == CardDisplayState.HOVER) {
                    cardLayout = layoutAlgorithm.getBounds(a, !child.cardSelected);
                }
                else {
                    cardLayout = layoutAlgorithm.getBounds(a, child.cardSelected);
                }

                // The offset is the difference between opposite paddings. For example, top padding
                // 8 and bottom padding 2 move every card down by 6.
                int anchorTop = getPaddingTop() - getPaddingBottom();
                int anchorLeft = getPaddingLeft() - getPaddingRight();

                child.layout(
                    anchorLeft + cardLayout.left,
                    anchorTop + cardLayout.top,
                    anchorLeft + cardLayout.right,
                    anchorTop + cardLayout.bottom);
            }
        }
    }

    /**
     * Returning true sends every touch to this group's onTouchEvent, so child views never receive
     * touches directly. They are clicked only through performClick.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // we will handle it all.
        return true;
    }

    public int getNumCards() {
        return getChildCount();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean changed = false;

        if (pendingMoveCallback != null) {
            // Clears any HOVER state left by earlier events, but only while a move callback is
            // pending.
            updateCardStates(false);
        }

        int action = event.getAction();
        // Walks the children from last to first because later children draw on top, so the topmost
        // card under the touch is the one hit.
        for (int a = getChildCount() - 1; a >= 0; a--) {
            CardView child = (CardView) getChildAt(a);
            float x = event.getX();
            float y = event.getY();
            int cardActiveLeft = child.getLeft();
            int cardActiveTop = child.getTop();
            if (x >= cardActiveLeft && x < cardActiveLeft + child.getWidth() &&
                y >= cardActiveTop && y < cardActiveTop + child.getHeight()) {
                // A hit on a card that cannot be tapped still ends the search, so the touch never
                // falls through to a card below it.
                if (child.cardSelectable) {
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        child.setState(CardDisplayState.HOVER);
                        changed = true;
                    }
                    if (action == MotionEvent.ACTION_UP) {
                        // Fires the CardClickListener that rebuildCardViews attached to every
                        // view.
                        child.performClick();
                        changed = true;
                    }
                }
                break;
            }
        }
        if (changed) {
            // A new layout pass is needed because a HOVER card gets different bounds in onMeasure
            // and onLayout.
            requestLayout();
        }
        // Returns false when the touch hit nothing or hit a card that cannot be tapped.
        return changed;
    }

    /**
     * Keeps the order of cards. Each check is a linear contains, so the cost is the product of the
     * two list sizes.
     */
    public final ArrayList<Card> getCardsExcluding(List<Card> excluded) {
        ArrayList<Card> ret = new ArrayList<Card>();
        for (Card c : cards) {
            if (!excluded.contains(c)) {
                ret.add(c);
            }
        }
        return ret;
    }

    /**
     * Unlike clearSelectableCards, this also empties the dimmed and unplayable lists, then redraws
     * every card without animation.
     */
    public final void clearAllSelections() {
        sortOffset = 0;
        pendingMoveCallback = null;
        selectedCards = new ArrayList<Card>();
        dimmedCards = new ArrayList<Card>();
        unplayableCards = new ArrayList<Card>();
        updateCardStates(false);
    }

    /**
     * Replaces every child. Child a shows layoutAlgorithm.getCardAt(a), and one shared listener
     * serves all views. The final updateCardStates call gives the new views their selectable and
     * dim states.
     */
    public final void rebuildCardViews() {
        removeAllViews();
        layoutAlgorithm = layoutSpec.createLayout(cards);

        CardClickListener clickListener = new CardClickListener(this);

        for (int a = 0; a < cards.size(); a++) {
            Card c = layoutAlgorithm.getCardAt(a);

            CardView cardView = new CardView(getContext());
            cardView.updateCard(c, direction);
            cardView.setOnClickListener(clickListener);
            addView(cardView);
        }
        updateCardStates(false);
    }

    /**
     * Builds a separate algorithm for the given cards without touching this view's own.
     * getCardLookup wraps the current algorithm instead.
     */
    public final CardViewLookup createCardLookup(List<Card> dataSet) {
        LayoutAlgorithm layout = this.layoutSpec.createLayout(dataSet);
        return new CardViewLookupAdapter(this, layout);
    }

    public CardViewLookup getCardLookup() {
        return new CardViewLookupAdapter(this, layoutAlgorithm);
    }

    public int getDirection() {
        return direction;
    }

    public void setCards(List<Card> cardList) {
        BillingHelper arrangement = new BillingHelper(handSorter, cardList);
        ArrayList<Card> sortedCardList = new ArrayList<Card>(cardList);
        // The input list is copied before sorting, so the caller's list, or cards itself as passed
        // by setHandSortType, is not reordered.
        Collections.sort(sortedCardList, new HandCardComparator(arrangement));

        if (sortedCardList.size() == 0) {
            removeAllViews();
            cards = sortedCardList;
            rebuildCardViews();
            return;
        }

        if (cards == null) {
            cards = sortedCardList;
            rebuildCardViews();
            return;
        }

        // A list equal to the current one leaves the views and algorithm as they are.
        if (sortedCardList.equals(cards)) {
            return;
        }

        // Matches old cards in order, by identity, against the new list, and collects the views of
        // the unmatched ones. Example: old A,B,C,D against new A,C: A and C match, B and D are
        // collected, idx ends at 2, which equals the new size, so only removal is needed.
        ArrayList<CardView> forRemove = new ArrayList<>();
        int idx = 0;
        for (int a = 0; a < cards.size(); a++) {
            if (idx == sortedCardList.size() || cards.get(a) != sortedCardList.get(idx)) {
                // Takes the view at the same index as the unmatched card.
                forRemove.add((CardView) getChildAt(a));
            }
            else {
                idx++;
            }
        }

        // If the new list has a card missing from the old, for example old A,B against new A,X,
        // idx stops at 1 and every view is rebuilt.
        if (idx == sortedCardList.size()) {
            // only removed some cards, leaving the rest in order
            for (CardView view : forRemove) {
                removeView(view);
            }
            cards = sortedCardList;
            // The surviving views keep their states. Only the algorithm is rebuilt, and a layout
            // pass repositions the views.
            layoutAlgorithm = layoutSpec.createLayout(sortedCardList);
            requestLayout();
        }
        else {
            cards = sortedCardList;
            rebuildCardViews();
        }
    }

    /**
     * Reads each view's cardSelected flag, which setSelectedCards sets. It does not read the
     * selectedCards list of tappable cards.
     */
    public CardGroup getSelectedCards() {
        CardGroup ret = new CardGroup();
        for (int a = 0; a < getChildCount(); a++) {
            CardView cardView = (CardView) getChildAt(a);
            if (cardView.cardSelected) {
                ret.add(cardView.getCard());
            }
        }
        return ret;
    }

    public CardSize getCardSize() {
        // Returns the per-card size from the algorithm, not the cardSize field, which is the whole
        // view's size.
        return layoutAlgorithm.getCardSize();
    }

    public void setUnplayableCards(List<Card> unplayable) {
        // An equal list skips the redraw. A different list is stored by reference, not copied.
        if (!unplayableCards.equals(unplayable)) {
            unplayableCards = unplayable;
            updateCardStates(false);
        }
    }

    /**
     * Precedence for each view: an unplayable card gets EXTRA_DIM, otherwise a card in dimmedCards
     * gets DIM, otherwise NORMAL. animate picks the _ANIMATE variants of the last two. The
     * selectable flag is set for every view, whatever its display state.
     */
    public final void updateCardStates(boolean animate) {
        for (int a = 0; a < getChildCount(); a++) {
            CardView cardView = (CardView) getChildAt(a);
            cardView.setCardSelectable(selectedCards.contains(cardView.getCard()));

            if (unplayableCards.contains(cardView.getCard())) {
                // always get dimmed when unplayable
                cardView.setState(CardDisplayState.EXTRA_DIM);
            }
            else {
                boolean isDimmed = dimmedCards.contains(cardView.getCard());
                if (animate) {
                    cardView.setState(isDimmed? CardDisplayState.DIM_ANIMATE : CardDisplayState.NORMAL_ANIMATE);
                }
                else {
                    cardView.setState(isDimmed? CardDisplayState.DIM : CardDisplayState.NORMAL);
                }
            }
        }
    }

    public void setDimmedCards(List<Card> d) {
        if (!dimmedCards.equals(d)) {
            dimmedCards = d;
            updateCardStates(false);
        }
    }

    /**
     * Example: with hand A,B,C, tappable B and DIM_UNPLAYABLE_CARDS mode, the dimmed list becomes
     * A,C. In any other mode it becomes empty. States are redrawn only when the list changes, and
     * animated only in ANIMATE_DIM_UNPLAYABLE_CARDS mode.
     */
    public final void updateDimmedCards() {
        ArrayList<Card> tmp = new ArrayList<Card>();
        if (highlightType == UnplayableDisplay.DIM_UNPLAYABLE_CARDS ||
            highlightType == UnplayableDisplay.ANIMATE_DIM_UNPLAYABLE_CARDS) {
            tmp = getCardsExcluding(selectedCards);
        }
        boolean animateDimmedCards = (highlightType == UnplayableDisplay.ANIMATE_DIM_UNPLAYABLE_CARDS);
        if (!dimmedCards.equals(tmp)) {
            dimmedCards = tmp;
            updateCardStates(animateDimmedCards);
        }
    }

    public void setHighlightPlayableCardsType(UnplayableDisplay ht) {
        if (highlightType != ht) {
            highlightType = ht;
            // Recomputes the dimmed list so the new mode shows at once.
            updateDimmedCards();
        }
    }

    /**
     * The spec and the algorithm are replaced here, so the next layout pass applies the new mode
     * even at the same size.
     */
    public void setHandDisplayType(PackingMode dt) {
        if (handDisplayType != dt) {
            handDisplayType = dt;
            layoutSpec = createLayoutSpec();
            layoutAlgorithm = layoutSpec.createLayout(cards);
            requestLayout();
        }
    }

    public CardSorter getHandSorter() {
        return handSorter;
    }

    public void setHandSortType(HandSortComparator sort) {
        // A new sorter re-sorts the current hand through setCards. If the order changes, setCards
        // rebuilds the views.
        if (!handSortType.equals(sort)) {
            handSortType = sort;
            handSorter = new HandSorter(sort);
            setCards(getCards());
        }
    }

    public void setSelectedCards(List<Card> selected) {
        for (int a = 0; a < getChildCount(); a++) {
            CardView cardView = (CardView) getChildAt(a);
            cardView.setCardSelected(selected.contains(cardView.getCard()));
        }
        // Bounds depend on the selected flag, so the cards need a new measure and layout pass.
        requestLayout();
    }
}
