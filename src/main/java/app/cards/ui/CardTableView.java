/*
 * Draws a four-seat card table from a GameState: four hand layouts at the top, right, bottom and
 * left, a trick area and an optional kitty hand. onFinishInflate must run first, because it looks
 * up these child views and fills handLayouts. Player indices are turned into screen slots so that
 * the local player, myPlayerIndex, always lands in the bottom slot 2. setTableState is the main
 * entry. It stores the state, applies the preferences for sorting, highlighting and the trick
 * prompt, decides per phase which hands and kitty to show, and then calls the subclass hooks
 * setGameInfo and setTotalScores. animateCardMoves is separate: it flies cards from one seat into
 * every hand with staggered timing and runs a callback once all the animations have ended.
 */
package app.cards.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.calridex.ui.SettingsStore;
import com.briteren.android.calridex.R;
import bridge.bidding.SeatCard;

import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.cards.layout.TrickLayout;

import sorting.HandSortComparator;
import sorting.RankSortType;
import sorting.SortSuitOrder;
import sorting.SortGroupingOrder;

import cards.Card;
import cards.CardGroup;
import cards.TrumpSuit;
import cards.Cardholder;
import cards.Hand;
import cards.PlayerAction;
import cards.Seat;

import core.BidState;
import game.GamePhase;
import game.GameState;
import game.PhaseType;

import app.cards.geometry.Bounds;
import app.cards.geometry.CardSize;

import app.cards.util.LayoutUtils;
import app.cards.order.CardOrderComparator;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public abstract class CardTableView extends ConstraintLayout {
    /**
     * The trick area, looked up by id in onFinishInflate.
     */
    public TrickLayout trickLayout;
    /**
     * Four HandLayouts indexed by screen slot: 0 top, 1 right, 2 bottom, 3 left. getPlayerForIndex
     * and applyDisplaySettings also index this list by Seat ordinal.
     */
    public ArrayList handLayouts;

    /**
     * The trick resets still to run once the trick is collected. Nothing in this class reads or changes it.
     */
    public final HashSet pendingTrickResets = new HashSet<>();
    /**
     * The local player's index. The constructor sets it to 2, and the slot mapping always places
     * this player at slot 2, the bottom.
     */
    public int myPlayerIndex;

    /**
     * The last state given to setTableState, or null before the first call; resetTrickLayout does
     * nothing while it is null.
     */
    public GameState tableState;

    static {
        Object[] ids = {2131362678, 2131362677, 2131362679, 2131362680};
        ImmutableList.copyOf(ids);
    }

    public abstract void setGameInfo(GameState gameState);

    public abstract SettingsStore getAppPreferences();

    /**
     * A null trump is treated as no-trump. A single comparator is built from the preferences and
     * shared by all four hands and the kitty, if the kitty exists.
     */
    public final void setupSortOrderOfHands(TrumpSuit trumpSuit) {
        if (trumpSuit == null) trumpSuit = TrumpSuit.NOTRUMP;
        SettingsStore prefs = getAppPreferences();
        RankSortType rankSort = prefs.getRankSortType();
        SortSuitOrder suitOrder = prefs.getSuitSortType();
        SortGroupingOrder trumpSortType = prefs.getTrumpLocationType();
        boolean alternate = prefs.prefs.getBoolean("handSortingAlternateRedAndBlackSuits", false);
        HandSortComparator comparator = new HandSortComparator(rankSort, suitOrder, trumpSortType, trumpSuit, alternate);

        for (Object obj : this.handLayouts) {
            ((HandLayout) obj).setHandSortType(comparator);
        }

        HandLayout kittyLayout = getKittyHandLayout();
        if (kittyLayout != null) {
            kittyLayout.setHandSortType(comparator);
        }
    }

    public void setupSortOrderOfHands(GameState gameState) {
        TrumpSuit trumpSuit;
        SeatCard trump = gameState.contract;
        // No contract means no-trump sorting.
        trumpSuit = (trump == null) ? TrumpSuit.NOTRUMP : trump.suit;
        setupSortOrderOfHands(trumpSuit);
    }

    /**
     * Slot = (i + 2 - me) mod 4, so the result is indexed by player index. Example: with me = 0,
     * players 0, 1, 2, 3 map to slots 2, 3, 0, 1; with me = 2 the mapping is the identity.
     */
    public List<HandLayout> getHandLayoutsPlayerIndexOrdered() {
        ArrayList<HandLayout> result = new ArrayList<>(4);
        for (int i = 0; i < 4; ++i) {
            int slot = (i + 2 - getMyPlayerIndex() + 4) % 4;
            result.add((HandLayout) handLayouts.get(slot));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<List<Card>> getHandOverDisplayHands() {
        // Uses tableState rather than an argument, so its deal must be non-null. The full deal
        // hands are passed as both the actual and the visible hands, with the show-all flag set.
        Hand hand = tableState.deal.hands;
        return GameState.displayHands(hand, hand, true);
    }

    public HandLayout getKittyHandLayout() {
        // The kitty view may be absent from the inflated layout, so callers check for null.
        return findViewById(R.id.kittyHand);
    }

    public GameState getGamePlayState() {
        return tableState;
    }

    /**
     * The handLayouts parameter shadows the field and must be indexed by player index, as
     * getHandLayoutsPlayerIndexOrdered returns it. oldCardsInHands and newCardsInHands line up
     * with it, and each new hand must be drawn from the cards of its old hand. The method returns
     * as soon as the animations are scheduled.
     */
    public final void animateCardMoves(int fromPlayerIndex, List handLayouts, ArrayList oldCardsInHands, ArrayList newCardsInHands, Runnable onComplete) {
        for (int i = 0; i < handLayouts.size(); ++i) {
            // Each layout is hidden and loaded with its old cards, so the card lookups and views
            // used below reflect the old hands.
            HandLayout handLayout = (HandLayout) handLayouts.get(i);
            handLayout.setVisibility(View.INVISIBLE);
            handLayout.setCards((List) oldCardsInHands.get(i));
        }

        // Gives the screen slot of the dealing player, using the same rotation as
        // getHandLayoutsPlayerIndexOrdered.
        int srcSlot = (2 - getMyPlayerIndex() + fromPlayerIndex + 4) % 4;
        // The index simplifies to fromPlayerIndex mod 4. Example: me = 0 and from = 1 give srcSlot
        // 3 and index (0 + 1 + 4) % 4 = 1.
        HandLayout srcHandLayout = (HandLayout) handLayouts.get((getMyPlayerIndex() + (srcSlot - 2) + 4) % 4);
        CardSize cardSize = srcHandLayout.getCardSize();
        int left = srcHandLayout.getLeft();
        int top = srcHandLayout.getTop();
        int right = srcHandLayout.getRight();
        int bottom = srcHandLayout.getBottom();

        Bounds srcBounds = null;
        // The start rectangle sits half a card outside the source hand's outer edge, centred along
        // that edge. Slot 0 spans top - 1.5h to top - 0.5h, slot 1 starts at right + 0.5w, slot 2
        // at bottom + 0.5h, and slot 3 ends at left - 0.5w.
        switch (srcSlot) {
            case 0:
                srcBounds = new Bounds(left + ((right - left) / 2) - cardSize.width / 2, top - cardSize.height - cardSize.height / 2, cardSize);
                break;
            case 1:
                srcBounds = new Bounds(right + cardSize.width / 2, top + ((bottom - top) / 2) - cardSize.height / 2, cardSize);
                break;
            case 2:
                srcBounds = new Bounds(left + ((right - left) / 2) - cardSize.width / 2, bottom + cardSize.height / 2, cardSize);
                break;
            case 3:
                srcBounds = new Bounds(left - cardSize.width - cardSize.width / 2, top + ((bottom - top) / 2) - cardSize.height / 2, cardSize);
                break;
        }

        for (Object obj : handLayouts) {
            HandLayout handLayout = (HandLayout) obj;
            handLayout.setVisibility(View.VISIBLE);
        }

        int fromRotation = LayoutUtils.rotations[srcHandLayout.getDirection()];

        // Total time for the whole staggered animation, taken from the preferences helper.
        int duration = getAppPreferences().computeDelay(800, 200);

        // cardsToMove is the total of all new hand sizes, and it fixes how many animations the
        // counter waits for.
        int cardsToMove = 0;
        int maxCardsInNewHand = 0;
        for (int i = 0; i < handLayouts.size(); ++i) {
            int newH = ((List) newCardsInHands.get(i)).size();
            cardsToMove += newH;
            if (newH > maxCardsInNewHand) maxCardsInNewHand = newH;
        }

        ArrayList allMovedCards = new ArrayList();
        // Each new card is matched to the first unused equal card in the same layout's old hand.
        // alreadyFoundIndices keeps equal cards mapped to distinct positions. A card with no match
        // throws IllegalStateException.
        for (int i = 0; i < handLayouts.size(); ++i) {
            HandLayout handLayout = (HandLayout) handLayouts.get(i);
            HashSet alreadyFoundIndices = new HashSet();
            List newCards = (List) newCardsInHands.get(i);
            for (Object obj : newCards) {
                boolean foundCard = false;
                List oldCards = handLayout.getCards();
                for (int j = 0; j < oldCards.size(); ++j) {
                    if (alreadyFoundIndices.contains(Integer.valueOf(j))) {
                        continue;
                    }
                    Card hCard = (Card) oldCards.get(j);
                    Card nCard = (Card) obj;
                    if (hCard.equals(nCard)) {
                        alreadyFoundIndices.add(Integer.valueOf(j));
                        foundCard = true;
                        allMovedCards.add(new HandCardIndex(i, j, handLayout.getNumCards()));
                        break;
                    }
                }
                if (!foundCard) {
                    throw new IllegalStateException();
                }
            }
        }

        // Puts the cards into start order using CardOrderComparator instead of hand order.
        Collections.sort(allMovedCards, new CardOrderComparator());

        double totalAnimationDurationMS = (double)duration;
        double pctOffsetPerPosition = 0.05;
        // Each card starts 5% of one card's duration after the previous one, so the last card ends
        // at the total duration. Example: 800 ms and 13 cards give 800 / 1.6 = 500 ms per card and
        // a 25 ms offset, so the last card starts at 300 ms and ends at 800 ms.
        double totalAnimationLengthWithOffset = totalAnimationDurationMS / (1.0 + (double)(cardsToMove - 1) * pctOffsetPerPosition);

        int timeOffset = (int)(totalAnimationLengthWithOffset * pctOffsetPerPosition);
        int singleAnimationDuration = (int)totalAnimationLengthWithOffset;

        // Every card animation reports to this counter, which is created with the total count and
        // the wrapped onComplete.
        AnimationEndCounter animCounter = new AnimationEndCounter(cardsToMove, new ActionRunnable(0, onComplete));
        for (int i = 0; i < cardsToMove; ++i) {
            HandLayout handLayout = (HandLayout) handLayouts.get(((HandCardIndex)allMovedCards.get(i)).handIndex);
            int cardIndex = ((HandCardIndex)allMovedCards.get(i)).cardIndex;
            int toRotation = LayoutUtils.rotations[handLayout.getDirection()];
            CardAnimation cardAnimation = new CardAnimation();
            cardAnimation.duration = singleAnimationDuration;
            cardAnimation.rotationFrom = fromRotation;
            cardAnimation.rotationTo = toRotation;
            cardAnimation.src = srcBounds;
            // The target is the card's place in the layout built from the hand's current cards, at
            // the matched old index.
            Bounds dest = handLayout.createCardLookup(handLayout.getCards()).getCardBounds(cardIndex);
            cardAnimation.dest = dest;
            cardAnimation.timeOffset = i * timeOffset;
            cardAnimation.original = dest;
            cardAnimation.originalRotation = toRotation;
            cardAnimation.animate(handLayout.getCardLookup().getView(cardIndex), animCounter);
        }

        // Passes event 0 to the hosting activity right after scheduling, not when the animations
        // end.
        notifyActivity(0);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        trickLayout = findViewById(R.id.topTable);
        handLayouts = new ArrayList();
        // The order of these ids fixes the slot order used by every index calculation in this
        // class.
        int[] handLayoutIds = {R.id.topHand, R.id.rightHand, R.id.bottomHand, R.id.leftHand};
        for (int i = 0; i < 4; ++i) {
            HandLayout handLayout = findViewById(handLayoutIds[i]);
            handLayouts.add(handLayout);
        }
        // Lets child views, such as cards animating in from outside a hand, draw beyond their
        // parents' bounds.
        setClipChildren(false);
        // In the layout editor preview, the hands and trick are left as inflated.
        if (!isInEditMode()) {
            for (Object obj : handLayouts) {
                HandLayout handLayout = (HandLayout) obj;
                handLayout.clearAllSelections();
                handLayout.setCards(Collections.emptyList());
            }
            trickLayout.setTrick(new PlayerAction(0, TrumpSuit.NOTRUMP, false), false, 0, getMyPlayerIndex());
        }
        // Each trick position takes the direction of the hand in the same slot.
        trickLayout.setCardDirection(0, ((HandLayout) handLayouts.get(0)).getDirection());
        trickLayout.setCardDirection(1, ((HandLayout) handLayouts.get(1)).getDirection());
        trickLayout.setCardDirection(3, ((HandLayout) handLayouts.get(3)).getDirection());
        trickLayout.setCardDirection(2, ((HandLayout) handLayouts.get(2)).getDirection());
    }

    @SuppressWarnings("unchecked")
    public void setHands(List<List<Card>> cards) {
        // A null or empty list clears all four hands. A list with one to three entries throws from
        // cards.get.
        if (cards == null || cards.size() == 0) {
            cards = new ArrayList(4);
            for (int i = 0; i < 4; ++i) {
                cards.add(new ArrayList());
            }
        }
        
        for (int i = 0; i < 4; ++i) {
            // Entries are indexed by player index, not by screen slot.
            HandLayout handLayout = getHandLayoutForPlayer(i);
            handLayout.setCards(cards.get(i));
        }
    }

    public void setKitty(List<Card> cards) {
        HandLayout kittyHandLayout = getKittyHandLayout();
        // Does no null check, unlike the other kitty callers.
        kittyHandLayout.setCards(cards);
    }

    public final void resetTrickLayout() {
        if (tableState == null) return;

        // Replaces the trick with a fresh PlayerAction and no attention marker.
        trickLayout.setTrick(new PlayerAction(0, TrumpSuit.NOTRUMP, false), false, 0, getMyPlayerIndex());
    }

    public final void setMyPlayerIndex(int i) {
        myPlayerIndex = i;
    }

    public final int getMyPlayerIndex() {
        return myPlayerIndex;
    }

    public final int getPartnerPlayerIndex() {
        // The partner sits opposite: 2 pairs with 0, and 3 pairs with 1.
        return (getMyPlayerIndex() + 2) % 4;
    }

    public final HandLayout getHandLayoutForPlayer(int playerIndex) {
        // Builds the whole ordered list on every call.
        return getHandLayoutsPlayerIndexOrdered().get(playerIndex);
    }

    public final String formatBidText(GameState gameState, int playerIndex) {
        int bidOrdinal = gameState.bids.get(playerIndex);

        BidState bidState = gameState.options;

        int bidNumeric;
        // NONE maps to 0 and TWO through FIVE map to 2 through 5. Any other limit throws
        // IllegalArgumentException.
        switch (bidState.gameOverLimit) {
            case NONE:
                bidNumeric = 0;
                break;
            case TWO:
                bidNumeric = 2;
                break;
            case THREE:
                bidNumeric = 3;
                break;
            case FOUR:
                bidNumeric = 4;
                break;
            case FIVE:
                bidNumeric = 5;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return getResources().getString(R.string.bid_count_format, Integer.valueOf(bidOrdinal), Integer.valueOf(bidNumeric));
    }

    public final Seat getPlayerForIndex(int playerIndex) {
        // Converts the player index to a screen slot, then finds the Seat whose ordinal equals
        // that slot by comparing layout identity. The exception is reached only if no Seat ordinal
        // indexes that layout.
        HandLayout handLayout = getHandLayoutForPlayer(playerIndex);
        for (Seat seat : Seat.values()) {
            if ((HandLayout)handLayouts.get(seat.ordinal()) == handLayout) {
                return seat;
            }
        }
        throw new RuntimeException("bad playerIndex: " + playerIndex);
    }

    public final Bounds getTrickCardBounds(int index) {
        View cardView = trickLayout.cardViews.get(index);
        Rect cardRect = new Rect(0, 0, cardView.getWidth(), cardView.getHeight());
        // Converts the card view's own rectangle into this layout's coordinates. The card view
        // must be a descendant of this layout, or Android throws IllegalArgumentException.
        offsetDescendantRectToMyCoords(cardView, cardRect);
        return new Bounds(cardRect.left, cardRect.top, cardRect.right, cardRect.bottom);
    }

    public final void updateTrickPrompt(GameState gameState) {
        GamePhase phase = gameState.phase;
        if (
            phase == GamePhase.playPlayTrick ||
                phase == GamePhase.playEndTrick ||
                phase == GamePhase.playClaimChoice ||
                phase == GamePhase.playClaimAccepted ||
                phase == GamePhase.playClaimRejected
        ) {
            // If there is no current trick, the trick area is left unchanged even in a play phase.
            Cardholder trick = gameState.currentTrick();
            if (trick != null) {
                boolean needsAttention = true;
                switch (getAppPreferences().getPlayCardIndicatorType()) {
                    case NEVER:
                        needsAttention = false;
                        break;
                    case HUMAN_ONLY:
                        // Reads activePlayer from tableState, not from the argument. A null
                        // activePlayer compares unequal, so no attention is shown.
                        needsAttention = Objects.equals(tableState.activePlayer, Integer.valueOf(getMyPlayerIndex()));
                        break;
                    // Keeps the default, so the attention marker shows for every player.
                    case ALL_PLAYERS:
                        break;
                    default:
                        throw new IllegalStateException();
                }
                trickLayout.setTrick(trick, needsAttention, 0, getMyPlayerIndex());
            }
        }
        else {
            resetTrickLayout();
        }
    }

    public final void applyDisplaySettings(GameState gameState) {
        // The hand display preference applies only to the layout at the SOUTH ordinal. The other
        // three keep their own setting.
        HandLayout humanHandLayout = (HandLayout) handLayouts.get(Seat.SOUTH.ordinal());
        humanHandLayout.setHandDisplayType(getAppPreferences().getHandDisplay());
        for (Object obj : handLayouts) {
            HandLayout handLayout = (HandLayout) obj;
            // A preference value outside these three cases leaves the layout's highlight type
            // unchanged.
            switch (getAppPreferences().getHighlightPlayableCards()) {
                case NO:
                    handLayout.setHighlightPlayableCardsType(UnplayableDisplay.DISABLED);
                    break;
                case YES:
                    handLayout.setHighlightPlayableCardsType(UnplayableDisplay.DIM_UNPLAYABLE_CARDS);
                    break;
                case YES_ANIMATE:
                    handLayout.setHighlightPlayableCardsType(UnplayableDisplay.ANIMATE_DIM_UNPLAYABLE_CARDS);
                    break;
            }
        }
        // Sorting and the trick prompt are refreshed here, so a settings change takes effect
        // without a full setTableState.
        setupSortOrderOfHands(gameState);
        updateTrickPrompt(gameState);
    }

    public final void notifyActivity(int event) {
        Context context = getContext();
        Activity activity;
        // Walk up the context wrappers to find the hosting activity, if any
        while (true) {
            // A context that is not a ContextWrapper ends the walk with a null activity, which is
            // still passed on.
            if (!(context instanceof ContextWrapper)) {
                activity = null;
                break;
            }
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        LayoutUtils.applyToActivity(activity, event);
    }

    public void setTrickOnClickListener(View.OnClickListener listener) {
        trickLayout.setOnClickListener(listener);
    }

    public abstract void setTotalScores(GameState gameState);

    @SuppressWarnings("unchecked")
    public void setTableState(GameState gameState) {
        // Stored first, because later steps such as the HUMAN_ONLY prompt and
        // getHandOverDisplayHands read tableState instead of the argument.
        tableState = gameState;

        GamePhase phase = tableState.phase;

        for (Object obj : handLayouts) {
            HandLayout handLayout = (HandLayout)obj;
            handLayout.clearAllSelections();
        }

        HandLayout kittyHandLayout = getKittyHandLayout();
        if (kittyHandLayout != null) {
            kittyHandLayout.clearAllSelections();
        }

        applyDisplaySettings(gameState);

        // With no deal, or in the endHandAd and endHandEnd phases, every hand and the kitty are
        // shown empty.
        boolean handOverWithNullHands = gameState.deal == null || phase == GamePhase.endHandAd || phase == GamePhase.endHandEnd;
        // Hands are redrawn except in playEndPlay, in endHand phases when the showHandOver
        // preference is off, and in score phases other than scoreScore. Skipped hands keep
        // whatever they last showed.
        if (tableState.phase != GamePhase.playEndPlay &&
            (tableState.phase.main != PhaseType.endHand || getAppPreferences().prefs.getBoolean("showHandOver", true)) &&
            !(tableState.phase.main == PhaseType.score && tableState.phase != GamePhase.scoreScore)) {
            boolean showAllHands = getAppPreferences().showAllHands();
            boolean handOverStart = phase == GamePhase.endHandStart;
            List sourceHands;
            if (handOverWithNullHands) {
                Hand hand = new Hand(4);
                sourceHands = GameState.displayHands(hand, hand, true);
            } else {
                // At endHandStart every hand of the deal is shown; otherwise the actual and
                // visible deals are combined according to showAllHands.
                sourceHands = handOverStart ? getHandOverDisplayHands() :
                    GameState.displayHands(gameState.actualDeal.hands, gameState.visibleDeal.hands, showAllHands);
            }

            setHands(sourceHands);

            if (getKittyHandLayout() != null) {
                List kitty;
                // The kitty is shown empty when there is no deal, when the kitty size is zero or
                // less, or during bidding, discard, pass, meld, surrender, shoot and play.
                if (handOverWithNullHands || gameState.options.kittySizeCount() <= 0 ||
                    phase.main == PhaseType.bidChoice ||
                    phase.main == PhaseType.discard ||
                    phase.main == PhaseType.stockDiscard ||
                    phase.main == PhaseType.pass ||
                    phase.main == PhaseType.meld ||
                    phase.main == PhaseType.surrender ||
                    phase.main == PhaseType.shoot ||
                    phase.main == PhaseType.play) {
                    kitty = Collections.emptyList();
                } else if (handOverStart) {
                    kitty = gameState.deal.kitty.toList();
                } else {
                    CardGroup actualKitty = gameState.actualDeal.kitty;
                    CardGroup visibleKitty = gameState.visibleDeal.kitty;
                    if (showAllHands) {
                        kitty = actualKitty.toList();
                    } else {
                        // Visible kitty cards are padded with HIDDEN_CARD up to the actual count.
                        // Example: 4 actual and 1 visible add 3 hidden cards. A longer visible
                        // list is never trimmed.
                        ArrayList newKitty = visibleKitty.toList();
                        int cardsInMyKitty = actualKitty.count;
                        int cardsToAdd = cardsInMyKitty - newKitty.size();
                        if (cardsToAdd > 0) {
                            for (int i = 0; i < cardsToAdd; ++i) {
                                newKitty.add(GameState.HIDDEN_CARD);
                            }
                        }
                        kitty = newKitty;
                    }
                }

                setKitty(kitty);
            }

            updateTrickPrompt(gameState);
            setGameInfo(gameState);
            setTotalScores(gameState);
        } else {
            // Even when the hands are not redrawn, the trick, game info and scores are refreshed.
            updateTrickPrompt(gameState);
            setGameInfo(gameState);
            setTotalScores(gameState);
        }
    }

    public CardTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With 2, player indices map straight onto screen slots until setMyPlayerIndex changes it.
        myPlayerIndex = 2;
    }

    /**
     * Copies group i of handGroup into a new Hand of the same size only where otherHandGroup's
     * group i has a positive count; the other positions keep whatever the new Hand starts with.
     * otherHandGroup needs at least as many groups as handGroup.
     */
    public static Hand filterCardsByCount(Hand handGroup, Hand otherHandGroup) {
        Hand newHandGroup = new Hand(handGroup.hands.size());
        for (int i = 0; i < handGroup.hands.size(); ++i) {
            int count = otherHandGroup.getHand(i).count;
            if (count > 0) {
                CardGroup group = handGroup.getHand(i);
                newHandGroup.hands.set(i, group);
            }
        }
        return newHandGroup;
    }
}
