/*
 * Builds a game state by hand up to the point where East has claimed the tricks still to play. It
 * then puts that state into a running game screen and checks that the screen asks the player,
 * shows the accepted outcome and moves on to the end of the hand. The state is prepared with
 * GameStateTest's helpers on a CalriDexAiRequest. Before the swap, the screen's game fragment
 * drops its pending handler messages, so nothing queued at start-up runs on the new state.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.cards.PreferenceSettings;
import calridex.game.CalriDexAiRequest;
import calridex.game.GameOptions;
import cards.CardGroup;
import cards.Hand;
import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;
import com.briteren.android.cards.PlayActivity;
import com.briteren.cards.game.move.DiscardMove;
import com.briteren.cards.game.move.KittyMove;
import com.briteren.cards.game.move.MoveEncoding;
import com.briteren.cards.game.move.PlayMove;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
/** On the game screen, a computer claims the rest: the person accepts, the outcome is shown, the hand ends. */
public class GameScreenClaimTest {
    @Test
    public void claimAnsweredOnTheGameScreen() {
        // Robolectric keeps statics between tests: the settings store is built on this test's application
        PreferenceSettings.instance = null;
        CalriDexApplication.settings = PreferenceSettings.getInstance();
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
        // A second of idle lets the screen finish its own start-up work before its state is
        // replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GameOptions rules = GameStateTest.rules();
        rules.tertiaryFlag = true;
        CalriDexAiRequest state = new CalriDexAiRequest();
        state.startGame(rules, 1);
        // Seat 3 deals, so seat 0 bids first: it takes 4NT and the other three pass, and seat 0
        // then chooses HI.
        state.dealer = 3;
        ((GameState) state).setDeal(new Hand(GameStateTest.JOKER_HANDS), new CardGroup("2S 2H 2D 2C 3J 3D"));
        GameStateTest.bid(state, "4NT", "P", "P", "P");
        GameStateTest.choose(state, "HI");
        // Seat 0 takes the kitty and puts down the six cards listed, so it keeps a 12-card hand.
        state.applyMove(new KittyMove(0, state.phase, state.actualDeal.kitty));
        state.applyMove(new DiscardMove(0, state.phase, GameStateTest.cards(state, "2H 2D 2C 2S 3J 3D")));
        // Seat 0 leads its first playable card, and seat 1, East, then claims the tricks
        // getClaimTricks reports; the state must now wait for the claim answers.
        state.applyMove(new PlayMove(0, state.phase, state.playableCards(0).get(0)));
        state.applyMove(new PlayMove(1, state.phase, MoveEncoding.claim, state.getClaimTricks()));
        assertEquals(GamePhase.playClaimChoice, state.phase);
        // Pending callbacks are removed so none from the screen's own game runs against the
        // swapped-in state.
        activity.gameFragment.handler.removeCallbacksAndMessages(null);
        activity.gameFragment.gameState = state;
        // Players are rebuilt for the new state before continueGame resumes at its claim phase.
        activity.gameFragment.createPlayers();
        activity.gameFragment.continueGame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The prompt must name East as the claimer.
        assertEquals(activity.getString(R.string.queryTakeTheRest, "East"),
                ((TextView) activity.findViewById(R.id.textTakeTheRest)).getText().toString());
        activity.findViewById(R.id.buttonYes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // North accepts too (the rules' computers always accept).
        assertEquals(GamePhase.playClaimAccepted, activity.gameFragment.gameState.phase);
        assertEquals(activity.getString(R.string.promptTakeTheRestAccepted),
                ((TextView) activity.findViewById(R.id.textTakeAccepted)).getText().toString());
        activity.findViewById(R.id.buttonOK).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // OK moves the hand on to endHandStart, and the result view with its cancel button is then
        // present.
        assertEquals(GamePhase.endHandStart, activity.gameFragment.gameState.phase);
        assertTrue(activity.findViewById(R.id.button_result_cancel) != null);
    }
}
