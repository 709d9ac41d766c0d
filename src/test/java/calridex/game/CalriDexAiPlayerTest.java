/*
 * Plays whole games with four computer players through the engine. Each hand's tricks and scores
 * must add up, and replaying with the same game id must give the same totals.
 */
package calridex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briteren.cards.game.move.EmptyMove;

import org.junit.Test;

import core.GameOverChoice;
import game.GamePhase;

public class CalriDexAiPlayerTest {
    /** Four computer players play a game of three hands through the engine. */
    private static CalriDexAiRequest play(GameOptions options, long id) {
        CalriDexAiRequest state = new CalriDexAiRequest();
        state.startGame(options, id);
        CalriDexAiPlayer[] players = new CalriDexAiPlayer[4];
        for (int seat = 0; seat < 4; seat++) {
            players[seat] = new CalriDexAiPlayer(null, options, seat, "3-0.50");
        }
        for (int moves = 0; state.phase != GamePhase.endGame; moves++) {
            // The move count is capped at 2000, so a phase that never ends fails the test instead
            // of looping forever.
            assertTrue(moves < 2000);
            Integer seat = state.activePlayer;
            // A null active player means no seat chooses in this phase, so an EmptyMove from seat
            // 0 advances it.
            state.applyMove(seat == null ? new EmptyMove(0, state.phase) : players[seat].getMove(state, 0));
        }
        return state;
    }

    @Test
    public void computersPlayAGame() {
        for (GameType type : new GameType[] {GameType.STANDARD_SIX_KITTY, GameType.STANDARD_NO_KITTY}) {
            GameOptions options = new GameOptions(type);
            // Ending by hand count fixes the game at three hands, which the size check below
            // relies on.
            options.gameOverChoice = GameOverChoice.NUMBER_OF_HANDS;
            options.handLimit = 3;
            options.discardRule = DiscardRule.MUST_EXCHANGE_WITH_KITTY;
            CalriDexAiRequest state = play(options, 42);
            assertEquals(3, state.getRoundScores().size());
            int total = 0;
            for (SavedState hand : state.getRoundScores()) {
                // In every hand the two teams' trick counts must sum to 13, in both variants.
                assertEquals(13, (int) hand.players.get(0) + (int) hand.players.get(1));
                total += (int) hand.scores.get(0) - (int) hand.scores.get(1);
            }
            // Summed per-hand margins of team 0 over team 1 must equal the margin in the totals;
            // for example, margins of 5, -2 and 4 give 7.
            assertEquals(total, state.scoreTotals.totals.get(0) - state.scoreTotals.totals.get(1));
            // The same id deals and plays the same game.
            assertEquals(state.scoreTotals.totals, play(options, 42).scoreTotals.totals);
        }
    }
}
