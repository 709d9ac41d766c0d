/*
 * Drives the play review screen end to end. playHand runs the engine through one hand with a fixed
 * choice per phase, and reviewData packs the saved result into PlayReviewData. The tests check
 * that this data survives a Parcel, that trick rows draw cards with the active face map, and that
 * menu clicks step the activity forward and back through deal, kitty discard, each trick and hand
 * over. The click and choose helpers idle the main looper after each menu action, so posted UI
 * work has run before the next assertion. fragment finds the review fragment that owns the card
 * table.
 */
package app.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import app.calridex.ui.TrickHistoryFragment;
import app.cards.ui.CardTableView;

import bridge.bidding.Bid;
import bridge.bidding.SuitPreference;

import calridex.game.GameOptions;
import calridex.game.GameType;

import cards.Card;
import cards.CardGroup;
import cards.PlayerAction;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;
import com.briteren.android.cards.playreview.PlayReviewActivity;
import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.DiscardMove;
import com.briteren.cards.game.move.EmptyMove;
import com.briteren.cards.game.move.KittyMove;
import com.briteren.cards.game.move.PlayMove;
import com.briteren.cards.game.move.SuitPreferenceMove;

import game.GamePhase;
import game.GameState;
import game.state.PlayPhase;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** A hand played by the engine, reviewed: deal, kitty discard, each trick, hand over, and back. */
@RunWith(RobolectricTestRunner.class)
public class PlayReviewActivityTest {

    /** One hand, every seat making the first move it may: the first bidder bids, the rest pass. */
    static GameState playHand(GameOptions rules) {
        GameState state = new GameState();
        state.startGame(rules, 5);
        // The loop ends only when every phase below has been answered; phases with no player
        // choice get an EmptyMove from seat 0 in the default branch.
        while (state.phase != GamePhase.endHandStart) {
            Integer seat = state.activePlayer;
            switch (state.phase) {
                case bidBid:
                    // Entry 1 is taken while no bid is on record and entry 0 afterwards, so only
                    // the first bidder in turn picks the non-zero entry.
                    int choice = state.getBids().isEmpty() ? 1 : 0;
                    state.applyMove(new BidMove(seat, state.phase, (Bid) state.legalBids.get(choice)));
                    break;
                case bidChoiceSuit:
                    // The suit preference is always spades, so the contract suit does not vary
                    // from run to run.
                    state.applyMove(new SuitPreferenceMove(seat, state.phase, new SuitPreference("S")));
                    break;
                case kittyTake:
                    // The active seat takes the kitty exactly as dealt.
                    state.applyMove(new KittyMove(seat, state.phase, state.actualDeal.kitty));
                    break;
                case discardDiscard:
                    // The first kittySizeCount cards of the hand, in list order, are discarded, so
                    // the count matches the rules' kitty size.
                    ArrayList<Card> hand = state.actualDeal.hands.getHand(seat).toList();
                    state.applyMove(new DiscardMove(seat, state.phase, new CardGroup(hand.subList(0, rules.kittySizeCount()))));
                    break;
                case playPlayTrick:
                    // The first playable card is always legal, whatever suit was led.
                    state.applyMove(new PlayMove(seat, state.phase, state.playableCards(seat).get(0)));
                    break;
                default:
                    state.applyMove(new EmptyMove(0, state.phase));
            }
        }
        return state;
    }

    /** The review data as GamePhaseFragment.launchReviewActivity builds it. */
    static PlayReviewData reviewData(GameState state) {
        // Fields come from two snapshots: savedState holds the finished hand (hands, discards,
        // tricks, bid, contract and trick counts), and dealResult holds the cards as first dealt.
        PlayReviewData data = new PlayReviewData();
        data.options = (GameOptions) state.options;
        data.dealer = state.dealer;
        data.currentHands = state.savedState.handResult.hands;
        data.kittyDiscards = state.savedState.handResult.kitty;
        data.tricks = state.savedState.tricks;
        data.showBid = state.savedState.bidIndex != null;
        // bidIndex falls back to 0 when savedState recorded no bid, and showBid is false in that
        // case.
        data.bidIndex = data.showBid ? state.savedState.bidIndex : 0;
        data.contract = state.savedState.ruleSet;
        data.teamTricks = state.savedState.players;
        data.reviewHands = state.dealResult.hands;
        data.kittyCards = state.dealResult.kitty;
        return data;
    }

    static String status(PlayReviewActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTurnStatus)).getText().toString();
    }

    static void click(PlayReviewActivity activity, int id) {
        // The menu handler may post its work, so the main looper is idled before the caller reads
        // the table.
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A checkable item as the menu shows it, checked or not, then chosen. */
    static void choose(PlayReviewActivity activity, int id, boolean checked) {
        // The handler sees the checked flag set here. With true, action_switch_movement_type
        // selects BY_CARD, as stepsThroughTheHand shows.
        RoboMenuItem item = new RoboMenuItem(id);
        item.setChecked(checked);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PlayReviewFragment fragment(PlayReviewActivity activity) {
        return (PlayReviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void parcelRoundTrip() {
        PlayReviewData data = reviewData(playHand(new GameOptions(GameType.STANDARD_SIX_KITTY)));
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of what was
        // written.
        parcel.setDataPosition(0);
        PlayReviewData read = PlayReviewData.CREATOR.createFromParcel(parcel);
        // Options and hands are compared through their string forms, and the remaining fields by
        // equals.
        assertEquals(data.options.toCodeString(), read.options.toCodeString());
        assertEquals(data.dealer, read.dealer);
        assertEquals(data.currentHands.toString(), read.currentHands.toString());
        assertEquals(data.reviewHands.toString(), read.reviewHands.toString());
        assertEquals(data.tricks.toString(), read.tricks.toString());
        assertEquals(data.contract, read.contract);
        assertEquals(data.teamTricks, read.teamTricks);
        assertEquals(data.kittyDiscards, read.kittyDiscards);
        assertEquals(data.kittyCards, read.kittyCards);
        assertEquals(data.showBid, read.showBid);
        assertEquals(data.bidIndex, read.bidIndex);
    }

    @Test
    public void trickRowsShowTheCardsAsDrawn() {
        // In a low contract the king of hearts is held for the two; the row shows the two, as the table does.
        PlayerAction trick = new PlayerAction(0, cards.TrumpSuit.HEARTS, false);
        trick.addCard(Card.get("KH"));
        app.calridex.compat.TypedWrapper row = new app.calridex.compat.TypedWrapper(new String[] {"C", "D", "H", "S", "J"}, 22);
        // defaultFaces is a shared static, so switching back to standardFaces both checks the
        // plain drawing and leaves that face map in place for later tests.
        app.cards.CardFaceMaps.defaultFaces = app.cards.CardFaceMaps.flippedFaces;
        // Slot text is a space, a marker, the card's two characters as the face map draws them,
        // then a space.
        assertEquals(" >2H ", row.formatCardSlot(trick, 0));
        app.cards.CardFaceMaps.defaultFaces = app.cards.CardFaceMaps.standardFaces;
        assertEquals(" >KH ", row.formatCardSlot(trick, 0));
        // A joker kept in no trump: the colour its face has.
        PlayerAction noTrump = new PlayerAction(1, cards.TrumpSuit.NOTRUMP, false);
        noTrump.addCard(Card.twoOfJokers);
        assertEquals(" >RJ ", row.formatCardSlot(noTrump, 1));
    }

    @Test
    public void stepsThroughTheHand() {
        GameState state = playHand(new GameOptions(GameType.STANDARD_SIX_KITTY));
        PlayReviewData data = reviewData(state);
        // The trick count drives the loops and expected positions below, so the test holds for any
        // hand length.
        int tricks = data.tricks.size();
        Intent intent = new Intent(CalriDexApplication.instance, PlayReviewActivity.class);
        // The activity reads the data under this extra key; setup() then takes it through create,
        // start and resume.
        intent.putExtra("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA", data);
        ActivityController<PlayReviewActivity> controller = Robolectric.buildActivity(PlayReviewActivity.class, intent).setup();
        PlayReviewActivity activity = controller.get();
        // Idling lets the fragment's posted work finish before the table is read.
        shadowOf(Looper.getMainLooper()).idle();
        CardTableView table = fragment(activity).getCardTable();
        // me is the table's own player, and the other seats are taken relative to it, four to a
        // table.
        int me = table.getMyPlayerIndex();

        // The deal: twelve cards each and the six-card kitty.
        assertEquals("The deal", status(activity));
        assertEquals(12, table.getHandLayoutForPlayer(me).cards.size());
        assertEquals(6, table.getKittyHandLayout().cards.size());

        click(activity, R.id.action_play_forward);
        assertEquals("The kitty discard", status(activity));
        // The discards are compared as sets, so their order on the kitty layout is not part of the
        // check.
        assertEquals(new HashSet<>(data.kittyDiscards.toList()), new HashSet<>(table.getKittyHandLayout().cards));

        // By trick (the default): the first trick complete, one card fewer in each hand.
        click(activity, R.id.action_play_forward);
        // The status label is blank while tricks are shown.
        assertEquals("", status(activity));
        assertEquals(4, ((PlayerAction) table.trickLayout.trickState).cards.size());
        assertEquals(11, table.getHandLayoutForPlayer(me).cards.size());

        // By card: the second trick's first card.
        choose(activity, R.id.action_switch_movement_type, true);
        // The movement type is stored in settings, not just on the screen.
        assertEquals(ReviewMovementType.BY_CARD, CalriDexApplication.settings.getPlayReviewMovementType());
        click(activity, R.id.action_play_forward);
        assertEquals(1, ((PlayerAction) table.trickLayout.trickState).cards.size());
        // Position counts cards played across the hand: four from the first trick plus one gives
        // 5.
        assertEquals(5, ((PlayPhase) fragment(activity).presenter.phaseHandler).trickState.position);

        // The other hands hidden and shown again.
        choose(activity, R.id.action_show_all_hands, true);
        // (me + 1) % 4 is the next seat, wrapping from 3 to 0.
        int other = (me + 1) % 4;
        // With the item reported as checked, the handler hides the other hands while the player's
        // own stays face up; reported as unchecked, it shows them.
        assertTrue(table.getHandLayoutForPlayer(other).cards.stream().allMatch(card -> card == Card.cardBack));
        assertTrue(table.getHandLayoutForPlayer(me).cards.stream().noneMatch(card -> card == Card.cardBack));
        choose(activity, R.id.action_show_all_hands, false);
        assertTrue(table.getHandLayoutForPlayer(other).cards.stream().noneMatch(card -> card == Card.cardBack));

        // The position survives a rotation.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((PlayPhase) fragment(activity).presenter.phaseHandler).trickState.position);
        table = fragment(activity).getCardTable();
        assertEquals(1, ((PlayerAction) table.trickLayout.trickState).cards.size());

        // By trick to the end of play, then the hand over view.
        choose(activity, R.id.action_switch_movement_type, false);
        // The second trick has already begun, so tricks - 1 forward clicks are enough. From
        // position 5 the first click ends trick two at 8, and the last click reaches 4 * tricks.
        for (int i = 1; i < tricks; i++) {
            click(activity, R.id.action_play_forward);
        }
        assertEquals(4 * tricks, ((PlayPhase) fragment(activity).presenter.phaseHandler).trickState.position);
        // One more forward step past the last trick opens the hand over view.
        click(activity, R.id.action_play_forward);
        assertEquals("Hand over", status(activity));
        // The first bidder, on the dealer's left, got the bid.
        String bidder = CalriDexApplication.settings.getPlayerName(cards.Seat.get((data.dealer + 1) % 4));
        assertEquals(activity.getString(R.string.got_the_bid, bidder), ((TextView) activity.findViewById(R.id.tvBiddingStatus)).getText().toString());

        // Back: the last trick, then trick by trick to the kitty discard and the deal.
        click(activity, R.id.action_play_backward);
        // Stepping back from hand over lands on the last trick, still complete.
        assertEquals(4 * tricks, ((PlayPhase) fragment(activity).presenter.phaseHandler).trickState.position);
        for (int i = 1; i < tricks; i++) {
            click(activity, R.id.action_play_backward);
        }
        // After tricks - 1 backward steps, only the first trick's four cards count as played.
        assertEquals(4, ((PlayPhase) fragment(activity).presenter.phaseHandler).trickState.position);
        click(activity, R.id.action_play_backward);
        assertEquals("The kitty discard", status(activity));
        click(activity, R.id.action_play_backward);
        assertEquals("The deal", status(activity));

        // The trick history lists the hand's tricks.
        click(activity, R.id.action_trick_history);
        // The history fragment is looked up by this tag, so it must match the tag the activity
        // adds it under.
        TrickHistoryFragment history = (TrickHistoryFragment) activity.getSupportFragmentManager().findFragmentByTag("IndividualGameScoreFragment");
        ListView list = history.requireView().findViewById(R.id.listView);
        // The adapter has one row per trick.
        assertEquals(tricks, list.getAdapter().getCount());
        // The rows' text stands out from the panel.
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.textViewColumn2);
        // The panel background must be a ColorDrawable, or this cast fails.
        assertNotEquals(((android.graphics.drawable.ColorDrawable) history.requireView().getBackground()).getColor(), row.getCurrentTextColor());
        history.requireView().findViewById(R.id.buttonCloseTricks).performClick();
        // Idling lets the removal transaction commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("IndividualGameScoreFragment"));

        // A tap on the trick steps forward.
        fragment(activity).getCardTable().trickLayout.performClick();
        assertEquals("The kitty discard", status(activity));
    }
}
