/*
 * Plays the game screen end to end as the person would, with Robolectric standing in for the
 * device. New game or Continue on the main screen gives the intent the game screen is built from.
 * Each test then repeats step, which is one tap by the person followed by three seconds of
 * simulated time for the computers, until it reaches a phase or view. setUp resets the settings
 * and statistics singletons and writes the game length and options to preferences; each test
 * changes more of them before it builds the game screen. tap records every phase it meets in seen,
 * and the undone and bidLow fields steer how it plays.
 */
package com.briteren.android.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.calridex.ui.AnimationState;
import app.calridex.ui.CardAnimationFragment;
import app.cards.CardFaceMaps;
import app.cards.PreferenceSettings;
import app.cards.ui.BaseGameFragment;

import cards.Card;
import cards.CardGroup;
import cards.Seat;

import com.briteren.android.calridex.MainActivity;
import com.briteren.android.calridex.R;
import com.briteren.android.calridex.db.StatisticsDatabase;
import com.briteren.android.cards.layout.CardView;
import com.briteren.android.cards.layout.HandLayout;

import game.GamePhase;
import game.GameState;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import com.briteren.android.cards.playreview.PlayReviewActivity;

import app.review.PlayReviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * New game from the main screen, then whole hands played by taps on the game screen to game over; Continue;
 * a computer's claim answered, the person's automatic claim, play hints always shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * The preferences behind the settings singleton built in setUp: tests write options here and
     * read the saved game under gameJson.
     */
    private SharedPreferences prefs;
    /**
     * Phases tap has met, checked at the end of the full game to prove that bidding and a later
     * phase both happened.
     */
    private final Set<GamePhase> seen = new HashSet<>();
    /**
     * Goes up each time the person dismisses a hand's score. With two hands to game over it must
     * end at 2.
     */
    private int handsScored;
    /**
     * False until tap has done the Hint, play and Undo sequence once; a test that sets it true
     * skips that sequence entirely.
     */
    private boolean undone;
    /**
     * When true, the person's suit choice in bidding is always the low suit button.
     */
    private boolean bidLow;

    @Before
    public void setUp() {
        // Static fields survive between Robolectric tests, so both singletons are cleared and
        // rebuilt on this test's application.
        PreferenceSettings.instance = null;
        StatisticsDatabase.instance = null;
        prefs = PreferenceSettings.getInstance().prefs;
        // Hands are played out card by card; the claim test lets the computers claim.
        prefs.edit().putString("gameOverChoice", "NUMBER_OF_HANDS").putString("handsToGameOver", "2")
                .putBoolean("finishEarlyWhenDetermined", false).putBoolean("computerCanClaim", false)
                .putInt("gameSpeedValue", 100).apply();
    }

    /**
     * Advances the main looper's clock by three seconds and runs every task that falls due in that
     * time, so the computers' delayed moves take place.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Robolectric does not start the recorded activity, so the caller builds the game screen
     * itself from the intent returned here.
     */
    private Intent newGameIntent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_calridex).performClick();
        idle();
        return started(main);
    }

    /** The game screen's intent among those the main screen started (it may also start its tip). */
    private static Intent started(MainActivity main) {
        // Takes intents off the queue of started activities until one is for PlayActivity. Intents
        // for other screens are dropped, and assertNotNull fails if the queue runs out first.
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
            assertNotNull(intent);
        } while (!PlayActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The game screen of a New game from the main screen, dealt from the given deal sequence number. */
    private PlayActivity newGame(long deal) {
        Intent intent = newGameIntent();
        // The deal number is added to the intent the main screen built, before the game screen is
        // created from it.
        intent.putExtra("ARG_DEAL_SEQUENCE_ID", deal);
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(PlayActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns false for a view that is missing from the layout as well as for one that is hidden,
     * so loops can poll ids that exist only in some phases.
     */
    private static boolean shown(PlayActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Waits for the hint's thread: the status line shows a card the person may play. */
    private static void assertHintShown(PlayActivity activity) {
        BaseGameFragment game = activity.gameFragment;
        try {
            // join waits until the search thread has finished. The idle that follows runs what the
            // thread posted to the UI thread. Without both steps the status line could still hold
            // its earlier text.
            game.hintSearch.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(activity, R.id.tvTurnStatus);
        boolean legal = false;
        // Named by the face the hand shows for a legal card.
        for (Card c : game.gameState.playableCards(game.getPlayerIndex())) {
            legal |= shown.equals(activity.getString(R.string.bridge_result, CardFaceMaps.defaultFaces.get(c).toString()));
        }
        assertTrue(shown, legal);
    }

    /**
     * Returns false instead of failing when the view is missing, hidden or disabled, which lets
     * tap try candidate buttons one after another.
     */
    private static boolean click(PlayActivity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null || !view.isShown() || !view.isEnabled()) {
            return false;
        }
        view.performClick();
        return true;
    }

    /** One tap (or group of taps) of the person at the table, then a wait for the computers. */
    private void step(PlayActivity activity) {
        tap(activity);
        idle();
    }

    /**
     * Acts once for whatever the current phase asks of the person, through the first branch that
     * applies. When it is a computer's turn no branch matches, and the wait in step moves the game
     * on.
     */
    private void tap(PlayActivity activity) {
        BaseGameFragment game = activity.gameFragment;
        GameState state = game.gameState;
        seen.add(state.phase);
        int me = game.getPlayerIndex();
        HandLayout hand = game.getTableView().getHandLayoutForPlayer(me);
        // A shown panel button always comes first, tried in the order okayButton, buttonOK,
        // buttonNo. The || stops at the first one clicked, so at most one panel button is clicked
        // per tap.
        if (click(activity, R.id.okayButton) || click(activity, R.id.buttonOK) || click(activity, R.id.buttonNo)) {
            // a panel's button
        } else if (state.phase == GamePhase.endHandStart && (click(activity, R.id.button_result_cancel))) {
            // The hand's score was shown with the list of hands so far.
            assertNotNull(game.getChildFragmentManager().findFragmentByTag("RoundScoresFragment"));
            handsScored++;
        } else if (state.phase == GamePhase.bidBid && state.activePlayer == me) {
            // Passes if the pass button is shown. Otherwise it clicks the highest level button
            // shown, trying seven down to four, and then a suit choice.
            if (!click(activity, R.id.passButton)) {
                for (int id : new int[] {R.id.sevenButton, R.id.sixButton, R.id.fiveButton, R.id.fourButton}) {
                    if (click(activity, id)) {
                        break;
                    }
                }
                // With bidLow only the low suit is tried. Otherwise high suit, then low suit, then
                // no trump, each taken only if it is shown and enabled.
                for (int id : bidLow ? new int[] {R.id.lowSuitButton} : new int[] {R.id.highSuitButton, R.id.lowSuitButton, R.id.noTrumpButton}) {
                    if (click(activity, id)) {
                        break;
                    }
                }
            }
        } else if ((state.phase == GamePhase.bidChoiceSuit || state.phase == GamePhase.bidChoiceContract)
                && state.activePlayer == me) {
            // The standard buttons are tried first. The level-only panel's spades and high buttons
            // are clicked only when neither standard button could be clicked.
            if (!click(activity, R.id.spadeButton) && !click(activity, R.id.highButton)) {
                // Level-only bidding: a suit and a rank order.
                click(activity, R.id.spades_button);
                click(activity, R.id.high_button);
            }
        } else if (state.phase == GamePhase.discardDiscard && state.activePlayer == me) {
            // Selects unselected cards from the left until the selection holds the kitty size
            // count, then confirms. The loop also ends at the last card of the hand.
            int n = state.options.kittySizeCount();
            for (int i = 0; i < hand.getChildCount() && hand.getSelectedCards().count < n; i++) {
                CardView view = (CardView) hand.getChildAt(i);
                if (!view.cardSelected) {
                    view.performClick();
                }
            }
            assertTrue(click(activity, R.id.selectCardsButton));
        } else if (state.phase == GamePhase.playPlayTrick && state.activePlayer == me) {
            // playable keeps the first legal card in hand order and unplayable keeps the last
            // illegal one. The code below relies on the person having at least one legal card on
            // their turn.
            CardView playable = null;
            CardView unplayable = null;
            for (int i = 0; i < hand.getChildCount(); i++) {
                CardView view = (CardView) hand.getChildAt(i);
                if (state.playableCards(me).contains(view.getCard())) {
                    playable = playable == null ? view : playable;
                } else {
                    unplayable = view;
                }
            }
            // When every card is legal, unplayable stays null and the check that an illegal card
            // is refused is skipped.
            if (unplayable != null) {
                // An illegal card is refused: the state stays.
                int count = state.actualDeal.hands.getHand(me).count;
                unplayable.performClick();
                // A refused card must leave the very same state object in place, not just an equal
                // one.
                assertSame(state, game.gameState);
                assertEquals(count, state.actualDeal.hands.getHand(me).count);
            }
            Card card = playable.getCard();
            // On the first such turn of a test the person asks for a hint, plays, undoes the card
            // and returns without playing. The next step then plays for real.
            if (!undone) {
                // Hint, then Undo of the card just played.
                // The hint is searched on its own thread and shown back on the UI thread: a legal card.
                assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_show_hint));
                assertHintShown(activity);
                int count = state.actualDeal.hands.getHand(me).count;
                playable.performClick();
                assertEquals(count - 1, state.actualDeal.hands.getHand(me).count);
                // After Undo, the counts are read through game.gameState, not the local state, so
                // they reflect whichever state object Undo leaves in place.
                assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_undo));
                undone = true;
                assertEquals(count, game.gameState.actualDeal.hands.getHand(me).count);
                assertTrue(game.gameState.actualDeal.hands.getHand(me).contains(card));
                return;
            }
            playable.performClick();
            // The card chosen is gone from the person's hand once it has been played.
            assertTrue(!state.actualDeal.hands.getHand(me).contains(card));
        }
    }

    @Test
    public void handsPlayedByTapsToGameOver() {
        Intent intent = newGameIntent();
        // A deal whose first dealer is not West, so a bid's place in the bidding is not its seat.
        intent.putExtra("ARG_DEAL_SEQUENCE_ID", 7L);
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = controller.get();
        idle();
        BaseGameFragment game = activity.gameFragment;
        // The person's hand in play holds as many cards as the first hand of the deal.
        assertEquals(game.gameState.deal.hands.getHand(0).count, game.gameState.actualDeal.hands.getHand(game.getPlayerIndex()).count);
        boolean shownAgain = false;
        // The cap of 1000 steps turns a stalled game into a failure that names the phase it
        // stalled in.
        for (int steps = 0; game.gameState.phase != GamePhase.endGame; steps++) {
            assertTrue("stuck in " + game.gameState.phase, steps < 1000);
            if (game.gameState.phase == GamePhase.endHandStart && !shownAgain) {
                // The end of the hand shown again (as after the statistics screen): recorded once.
                controller.pause().stop().restart().resume();
                shownAgain = true;
                // the hand's score offers its review, which opens at the deal
                idle();
                activity.findViewById(R.id.button_result_ok).performClick();
                Intent review = shadowOf(activity).getNextStartedActivity();
                assertEquals(PlayReviewActivity.class.getName(), review.getComponent().getClassName());
                PlayReviewActivity reviewed = Robolectric.buildActivity(PlayReviewActivity.class, review).setup().get();
                assertTrue(reviewed.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlayReviewFragment);
                // It names the seat of the last bid that was not a pass, counted from the dealer's left.
                java.util.ArrayList<bridge.bidding.Bid> bids = game.gameState.getBids();
                // Walks back from the last bid past the trailing passes. For example, with dealer
                // 1 and bids pass, 4 hearts, pass, pass, pass, last is 1 and the review must name
                // seat (1+1+1)%4 = 3. The loop has no lower bound, so it relies on at least one
                // bid that is not a pass.
                int last = bids.size() - 1;
                while (bids.get(last).kind == bridge.bidding.BidKind.PASS) {
                    last--;
                }
                app.review.PlayReviewData data = review.getParcelableExtra("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA");
                assertEquals((game.gameState.dealer + 1 + last) % 4, data.bidIndex);
            }
            step(activity);
        }
        idle();
        assertEquals(2, handsScored);
        // Each game-over hand also left one entry in the game state's round scores.
        assertEquals(2, game.gameState.getRoundScores().size());
        assertTrue(seen.contains(GamePhase.bidBid));
        // Depending on the contract, a hand may show the discard phase, the trick phase, or both.
        assertTrue(seen.contains(GamePhase.discardDiscard) || seen.contains(GamePhase.playPlayTrick));
        for (Object hand : game.gameState.getRoundScores()) {
            calridex.game.SavedState result = (calridex.game.SavedState) hand;
            // Every card played: one trick per card of a hand (the kitty is the thirteenth book).
            assertEquals(result.handResult.hands.getHand(0).count, result.tricks.size());
        }
        assertTrue(activity.findViewById(R.id.gameOverTextMessage).isShown());
        // The finished game is not kept.
        controller.pause().stop();
        assertEquals(null, prefs.getString("gameJson", null));
        // One deal per hand and one game in the statistics, also with game over shown again.
        controller.restart();
        idle();
        assertEquals(2, StatisticsDatabase.getInstance().getHandStatisticsDao().countAllDeals());
        assertEquals(1, StatisticsDatabase.getInstance().getGameStatisticsDao().count());
    }

    @Test
    public void aComputersClaimIsAnsweredOnTheGameScreen() {
        // Overrides the false written in setUp, so a computer may claim in this test.
        prefs.edit().putBoolean("computerCanClaim", true).apply();
        PlayActivity activity = newGame(1);
        BaseGameFragment game = activity.gameFragment;
        // Steps until the Yes button of a claim appears, failing after 300 steps.
        for (int steps = 0; !shown(activity, R.id.buttonYes); steps++) {
            assertTrue("no claim", steps < 300);
            step(activity);
        }
        // The computer on its lead claims the tricks left; the person is asked first.
        assertEquals(GamePhase.playClaimChoice, game.gameState.phase);
        // With deal 1 the claim comes from East, and the question names East.
        assertEquals(activity.getString(R.string.queryTakeTheRest, "East"), text(activity, R.id.textTakeTheRest));
        activity.findViewById(R.id.buttonYes).performClick();
        idle();
        assertEquals(GamePhase.playClaimAccepted, game.gameState.phase);
        assertEquals(activity.getString(R.string.promptTakeTheRestAccepted), text(activity, R.id.textTakeAccepted));
        // OK on the accepted notice ends the hand and moves to the end-of-hand phase.
        activity.findViewById(R.id.buttonOK).performClick();
        idle();
        assertEquals(GamePhase.endHandStart, game.gameState.phase);
    }

    @Test
    public void theAutomaticClaimIsMadeForThePerson() {
        // With this setting the person's claim is made for them. The test then only needs to play
        // until the claim text appears.
        prefs.edit().putString("automaticClaimType", "WHEN_ALL_HIGH").apply();
        PlayActivity activity = newGame(10);
        BaseGameFragment game = activity.gameFragment;
        for (int steps = 0; !shown(activity, R.id.textWillTakeTheRest); steps++) {
            assertTrue("no claim", steps < 300);
            // tap is used instead of step because three seconds of idling could run past the claim
            // before it is ever seen. Instead the clock advances in 20 ms slices, at most 150 per
            // tap, which is three seconds at most, and stops as soon as the claim text is shown.
            tap(activity);
            // Short waits: the computers answer the claim soon after it is shown.
            for (int i = 0; i < 150 && !shown(activity, R.id.textWillTakeTheRest); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        assertEquals(activity.getString(R.string.promptWillTakeTheRest, "South"), text(activity, R.id.textWillTakeTheRest));
        assertEquals(GamePhase.playClaimChoice, game.gameState.phase);
        // Idling lets the computers answer, which moves the claim to accepted.
        idle();
        assertEquals(GamePhase.playClaimAccepted, game.gameState.phase);
        assertEquals(activity.getString(R.string.promptTakeTheRestAccepted), text(activity, R.id.textTakeAccepted));
    }

    @Test
    public void playHintsAlwaysShowTheHintOnThePersonsTurnToPlay() {
        prefs.edit().putString("playHintsType", "ALWAYS").apply();
        // No Hint from the menu.
        undone = true;
        // The person bids low: the hand shows each card by its mirror's face.
        bidLow = true;
        PlayActivity activity = newGame(1);
        BaseGameFragment game = activity.gameFragment;
        // Steps until it is the person's turn in trick play, failing after 300 steps.
        for (int steps = 0; game.gameState.phase != GamePhase.playPlayTrick
                || game.gameState.activePlayer != game.getPlayerIndex(); steps++) {
            assertTrue(steps < 300);
            step(activity);
        }
        // After the person's low bid, the faces in use are no longer the standard faces.
        assertNotSame(CardFaceMaps.standardFaces, CardFaceMaps.defaultFaces);
        assertHintShown(activity);
    }

    @Test
    public void continueBringsBackAGameLeftInTheMiddleOfAHand() {
        Intent intent = newGameIntent();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity activity = controller.get();
        idle();
        // Stops inside trick play once at least two actions are recorded, so the saved game is
        // partway through a hand.
        while (activity.gameFragment.gameState.phase != GamePhase.playPlayTrick
                || activity.gameFragment.gameState.actions.size() < 2) {
            step(activity);
        }
        GameState left = activity.gameFragment.gameState;
        // A copy of seat 2's cards is taken so the comparison after Continue is not made against
        // the same object.
        CardGroup hand = new CardGroup(left.actualDeal.hands.getHand(2).toList());
        controller.pause().stop().destroy();
        // Destroying the activity in the middle of a hand must have saved the game under gameJson.
        assertNotNull(prefs.getString("gameJson", null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.continue_previous).isShown());
        main.findViewById(R.id.continue_previous).performClick();
        idle();
        Intent again = started(main);
        PlayActivity back = Robolectric.buildActivity(PlayActivity.class, again).setup().get();
        GameState state = back.gameFragment.gameState;
        // The game brought back has the same id, the same number of actions and the same cards for
        // seat 2.
        assertEquals(left.id, state.id);
        assertEquals(left.actions.size(), state.actions.size());
        assertEquals(hand, state.actualDeal.hands.getHand(2));

        // New game from the game menu deals a new game.
        assertTrue(shadowOf(back).clickMenuItem(R.id.menu_new_game));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(back.gameFragment.gameState != state);
        assertEquals(1, back.gameFragment.gameState.handNumber);
    }

    @Test
    public void eachBidStandsUnderTheNameOfTheSeatThatMadeIt() {
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, newGameIntent()).setup().get();
        idle();
        BaseGameFragment game = activity.gameFragment;
        // me is boxed so that equals compares it by value with activePlayer.
        Integer me = game.getPlayerIndex();
        while (game.gameState.phase != GamePhase.bidBid || !me.equals(game.gameState.activePlayer)) {
            step(activity);
        }
        // The cells, row by row, hold the bids in the order made (from the dealer's left), then the person's "?".
        ViewGroup table = (ViewGroup) activity.findViewById(R.id.bid_bid1).getParent().getParent();
        ViewGroup names = (ViewGroup) table.getChildAt(0);
        int shown = 0;
        for (int cell = 0; cell < 8; cell++) {
            TextView bid = (TextView) ((ViewGroup) table.getChildAt(1 + cell / 4)).getChildAt(cell % 4);
            if (bid.getText().length() > 0) {
                // The nth filled cell belongs to seat (dealer + 1 + n) % 4. For example, with
                // dealer 3 the first filled cell is seat 0 and the second is seat 1, and each must
                // sit under that seat's name.
                Seat seat = Seat.get((game.gameState.dealer + 1 + shown++) % 4);
                assertEquals(bid.getText().toString(), PreferenceSettings.getInstance().getPlayerName(seat),
                        ((TextView) names.getChildAt(cell % 4)).getText().toString());
            }
        }
        // The filled cells are every bid made so far plus the person's "?".
        assertEquals(game.gameState.getBids().size() + 1, shown);
    }

    @Test
    public void aWonGameSendsThePersonsCardsFlyingOverTheTable() {
        // With one hand to game over, the end of the first hand is the end of the game.
        prefs.edit().putString("handsToGameOver", "1").apply();
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, newGameIntent()).setup().get();
        idle();
        BaseGameFragment game = activity.gameFragment;
        while (game.gameState.phase != GamePhase.endHandStart) {
            step(activity);
        }
        // The person's side ahead at the end of the last hand.
        java.util.List<Integer> totals = game.gameState.scoreTotals.totals;
        int mySide = game.getPlayerIndex() % 2;
        // The person's side is index % 2; for example, player 2 gives side 0. That side is set 10
        // points above the other before the last hand is scored.
        totals.set(mySide, totals.get(1 - mySide) + 10);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        CardAnimationFragment win = null;
        for (int i = 0; win == null || win.animationState != AnimationState.ANIMATING; i++) {
            assertTrue(i < 5000);
            // While tasks are pending, one task runs at a time. When the looper is idle the score
            // panels are dismissed instead, and if none can be clicked one more task runs. The
            // loop stops as soon as the win animation is running.
            if (!looper.isIdle() || !(click(activity, R.id.okayButton) || click(activity, R.id.button_result_cancel))) {
                looper.runOneTask();
            }
            win = (CardAnimationFragment) game.getChildFragmentManager().findFragmentByTag("WinAnimationFragment");
        }
        // A card view per card of the person's hand, each animated, in an area the size of the table.
        assertEquals(game.gameState.handResult.hands.getHand(game.getPlayerIndex()).count, win.cardArea.getChildCount() - 1);
        for (Object card : win.animatedViews) {
            assertNotNull(((View) card).getAnimation());
        }
        // The animation area matches the game view's size, so the cards can fly over the whole
        // table.
        assertEquals(game.requireView().getWidth(), win.cardArea.getWidth());
        assertEquals(game.requireView().getHeight(), win.cardArea.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void levelOnlyTrumpChoiceShowsEveryLabelAndSetsTheContract() {
        prefs.edit().putString("biddingStyleType", "LEVEL_ONLY").apply();
        // Deal 7000 is the deal this test plays through the level-only bidding.
        Intent intent = newGameIntent().putExtra("ARG_DEAL_SEQUENCE_ID", 7000L);
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        idle();
        BaseGameFragment game = activity.gameFragment;
        for (int steps = 0; activity.findViewById(R.id.clubs_button) == null || !activity.findViewById(R.id.clubs_button).isShown(); steps++) {
            // Fails after 50 steps, or if trick play starts before the trump panel appears.
            assertTrue(game.gameState.phase.toString(), steps < 50 && game.gameState.phase != GamePhase.playPlayTrick);
            // On seat 2's turn the test bids seven itself instead of taking tap's choice.
            if (game.gameState.phase == GamePhase.bidBid && Integer.valueOf(2).equals(game.gameState.activePlayer)) {
                // The person bids seven, which no one can beat.
                assertTrue(click(activity, R.id.sevenButton));
                idle();
            } else {
                step(activity);
            }
        }
        for (int id : new int[] {R.id.clubs_button, R.id.diamonds_button, R.id.hearts_button, R.id.spades_button,
                R.id.notrump_button, R.id.high_button, R.id.low_button, R.id.lowest_button}) {
            // Each label must fit on one line. getLineCount comes from the text layout, which is
            // why this test runs in native graphics mode.
            assertEquals(1, ((TextView) activity.findViewById(id)).getLineCount());
        }
        click(activity, R.id.hearts_button);
        click(activity, R.id.low_button);
        idle();
        // Hearts and low, clicked on the level-only panel, become the contract's suit.
        assertEquals(cards.TrumpSuit.HEARTS, game.gameState.contract.suit);
    }
}
