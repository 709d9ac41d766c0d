/*
 * Runs one card game on the table screen. onStart restores the saved state or deals a new one and
 * builds the computer seats. continueGame then draws the state and hands control to a prompt for
 * the person, a delayed computer move, or the pause shown when no seat acts. Every move goes
 * through applyMove, which changes the one shared gameState in place. Delayed steps are posted on
 * one handler and check that gameState is still the object they captured, so Undo, a new game or
 * onStop can drop them. Snapshots made by Java serialization serve Undo, hints and the saved game.
 */
package app.cards.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.billing.BillingHelper;
import app.cards.CardFaceMaps;
import app.calridex.ui.AutomaticClaimType;
import app.calridex.ui.ClaimDecisionFragment;
import app.calridex.ui.ClaimPromptFragment;
import app.calridex.ui.ClaimPromptType;
import app.calridex.ui.GameOverFragment;
import app.calridex.ui.PromptPolicy;
import app.calridex.ui.RoundScoresFragment;
import app.calridex.ui.SettingsStore;
import app.calridex.ui.SignInBaseActivity;
import app.stats.DealStatisticsEntity;
import app.stats.GameStatisticsEntity;
import app.task.MultiTaskRunnable;

import bridge.bidding.Bid;
import bridge.bidding.SuitPreference;

import calridex.game.CalriDexAiPlayer;
import calridex.game.CalriDexAiRequest;
import calridex.game.GameOptions;

import cards.BidChoice;
import cards.Card;
import cards.Partnership;
import cards.PlayerAction;
import cards.CardGroup;
import cards.Seat;
import cards.TrumpChoice;

import com.briteren.android.calridex.R;
import com.briteren.android.calridex.db.StatisticsDatabase;
import com.briteren.android.cards.layout.CardView;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.CardGroupMove;
import com.briteren.cards.game.move.EmptyMove;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.MoveEncoding;
import com.briteren.cards.game.move.PlayMove;
import com.briteren.cards.game.move.SuitPreferenceMove;
import com.google.android.gms.internal.measurement.W1_2;

import game.GamePhase;
import game.GameState;
import game.MoveProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

/**
 * The game screen's controller: starts or restores a game, draws each state on the table, asks the
 * person at the table for moves through the in-game fragments and the computer seats through their
 * MoveProvider, and keeps an unfinished game in the "gameJson" preference.
 */
public abstract class BaseGameFragment extends Fragment {
    /**
     * The stored value is Base64 text of the serialized GameState followed by the lastMoveWasBid
     * flag, and saveGame and loadGame must keep that order.
     */
    public static final String SAVED_GAME_KEY = "gameJson";

    /**
     * Null until onStart restores or deals a game. Only Undo, loading and dealing replace it as a
     * whole; otherwise applyMove changes it in place.
     */
    public GameState gameState;
    public boolean gameStateReceived;
    /**
     * The id scheduleDelayedAction returned for the latest computer move; it stays -1 until one is
     * scheduled.
     */
    public long scheduledAction = -1;
    /**
     * applyMove applies the head of this queue; Undo and newGame empty it so a queued move cannot
     * reach a new state.
     */
    public final Queue<Move> pendingMoves = new LinkedList<>();
    /** True after a bid until the bidding is confirmed. */
    public boolean lastMoveWasBid;
    /**
     * When false, continueGame does nothing and saveGame clears the saved game instead of writing
     * it.
     */
    public boolean gameActive = true;
    public boolean skipValidation;
    /**
     * Holds the move the person is asked for while a prompt is open, and null otherwise; the hint
     * callback compares it by identity to drop a hint for an old prompt.
     */
    public final MoveRequest currentTurn = new MoveRequest();
    public final Controller controller = new Controller();
    public final Player player = new Player();
    /** One per seat; null for the person at the table. */
    public MoveProvider[] players = new MoveProvider[4];
    /**
     * Starts true so nothing is applied or drawn before the first onStart.
     */
    public boolean stopped = true;
    /**
     * All delayed steps go on this one main-thread handler, so removeCallbacksAndMessages(null)
     * cancels every pending step at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The move the seat to act is asked for. */
    public static final class MoveRequest {
        public Move move;
    }

    /** Goes on with the game after a pause. */
    public final class Controller {
        public void resume() {
            continueGame();
        }
    }

    /** The person at the table. */
    public static final class Player {
        /**
         * A seat ordinal: South until onStart reads the play-as preference.
         */
        public int seat = Seat.SOUTH.ordinal();
    }

    public abstract SettingsStore getAppPreferences();

    public abstract String describeTrumpHint(TrumpChoice hint);

    public abstract String describeBidHint(BidChoice hint);

    public abstract Card getWinningCard();

    /** The state before the person's last decision, serialized: what Undo goes back to. */
    public byte[] undoState;
    /** The state at the person's decision now asked for. */
    public byte[] promptState;
    /** The last hint's search; hintLevel is the person's seat's level of playerComputerLevels. */
    public HintSearchThread hintSearch;
    public String hintLevel;
    /** The game id and hand number of the person's last automatic claim. */
    public String autoClaimedHand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment to receive the Hint and Undo menu items.
        setHasOptionsMenu(true);
    }

    /** Hint and Undo of the game menu. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_show_hint) {
            searchHint();
            return true;
        }
        if (item.getItemId() == R.id.menu_undo) {
            if (undoState != null) {
                // Pending callbacks are cancelled and the queue emptied before restoring, so a
                // step scheduled for the old state cannot run against the restored one.
                handler.removeCallbacksAndMessages(null);
                pendingMoves.clear();
                gameState = readState(undoState);
                // Cleared so a second Undo does nothing until the person decides again, which
                // allows one step back only.
                undoState = null;
                // The bidding and result panels belong to the abandoned state, so they go before
                // continueGame redraws from the restored one.
                clearBidViews();
                removeChild(R.id.game_round_result_fragment_container);
                continueGame();
            }
            // The menu item counts as handled even when there is nothing to undo.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The hint for the person's decision now: searched off the UI thread on a copy of the state, shown unless the person moved meanwhile. */
    public final void searchHint() {
        // Hints are searched only while the person's seat is the one to act.
        if (gameState != null && gameState.activePlayer != null && gameState.activePlayer == player.seat) {
            // Carries the hint player and the activity to the search; the callback reads the
            // chosen move back from its delegate.
            final BillingHelper hint = new BillingHelper();
            hint.primaryValue = hintPlayer();
            hint.secondaryValue = getActivity();
            final Move turn = currentTurn.move;
            // The search runs on a copy made by writing the state out and reading it back, so it
            // never touches the live gameState.
            hintSearch = new HintSearchThread(hint, readState(writeState(gameState)),
                    ((SignInBaseActivity) getActivity()).scheduleDelayedAction(),
                    new MultiTaskRunnable(this, 10, new Runnable() {
                        @Override
                        public void run() {
                            // applyMove nulls currentTurn.move and each new prompt sets a new one,
                            // so a hint that finishes after the person moved is dropped.
                            if (currentTurn.move == turn) {
                                showHint((Move) hint.delegate);
                            }
                        }
                    }));
            hintSearch.start();
        }
    }

    public static byte[] writeState(GameState state) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(state);
            // Closing flushes the object stream's buffer, and the bytes are taken only after that,
            // so the array holds the whole object.
            out.close();
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            // Wrapped unchecked so callers need no IOException handling; writing fails if anything
            // reachable from the state is not serializable.
            throw new IllegalStateException(e);
        }
    }

    public static GameState readState(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // Any failure, including a class that cannot be found, comes back as
            // IllegalStateException.
            return (GameState) in.readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whoever creates this fragment must put the layout id under "layoutId"; that layout must
        // contain the playerTable view and the panels the other methods look up.
        return inflater.inflate(getArguments().getInt("layoutId"), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // The seat is read before loading, because loadGame rejects a state saved for another seat
        // and createPlayers leaves this seat without a computer player.
        player.seat = getAppPreferences().getPlayAsDirectionType().ordinal();
        getTableView().setMyPlayerIndex(player.seat);
        // A state kept in memory since onStop is reused along with its players; only a missing one
        // is loaded or dealt, and players are then built for it.
        if (gameState == null) {
            gameState = loadGame();
            if (gameState == null) {
                startGame();
            }
            createPlayers();
        }
        continueGame();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        // Cancels queued steps so nothing moves while the screen is hidden; stopped also makes
        // applyMove and continueGame do nothing until onStart.
        handler.removeCallbacksAndMessages(null);
        // Saved on every stop so a later start can load it.
        saveGame();
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final GameState getGameState() {
        return gameState;
    }

    public final int getPlayerIndex() {
        return player.seat;
    }

    public final CardTableView getTableView() {
        // Needs the created view; getView returns null before onCreateView and after the view is
        // destroyed.
        return getView().findViewById(R.id.playerTable);
    }

    /** A new game with the rules chosen on the main screen, dealt from the given sequence id if any. */
    public final void startGame() {
        Bundle args = getArguments();
        // Without a given id, a random one from 0 to 999,999,999 is used. The remainder lies
        // strictly between -10^9 and 10^9, so Math.abs cannot overflow; -123456789 becomes
        // 123456789.
        long id = args != null && args.containsKey("ARG_DEAL_SEQUENCE_ID") ? args.getLong("ARG_DEAL_SEQUENCE_ID")
                : Math.abs(new Random().nextLong() % 1000000000L);
        CalriDexAiRequest state = new CalriDexAiRequest();
        state.viewer = player.seat;
        state.startGame(getAppPreferences().getGame(), id);
        gameState = state;
        // A fresh deal has no bid waiting for confirmation.
        lastMoveWasBid = false;
    }

    /**
     * A computer player for each other seat, at that seat's level of playerComputerLevels (as the rules
     * carry it, with the bidding aggressiveness).
     */
    public final void createPlayers() {
        String setting = gameState.options.textSetting;
        // The levels come from the rules' text setting when it is non-empty, else from the
        // preference, which defaults to "3,3,3,3".
        String[] levels = (setting != null && !setting.isEmpty() ? setting
                : getAppPreferences().prefs.getString("playerComputerLevels", "3,3,3,3")).split(",");
        for (int seat = 0; seat < 4; seat++) {
            // The seat index wraps over a shorter list: "2,4" gives seats 0 and 2 level 2 and
            // seats 1 and 3 level 4; the person's seat gets no computer player.
            players[seat] = seat == player.seat ? null
                    : new CalriDexAiPlayer(null, gameState.options, seat, levels[seat % levels.length]);
        }
        hintLevel = levels[player.seat % levels.length];
    }

    public final GameState loadGame() {
        String saved = getAppPreferences().prefs.getString(SAVED_GAME_KEY, null);
        if (saved == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT)))) {
            GameState state = (GameState) in.readObject();
            // Read right after the state, in the order saveGame wrote them.
            lastMoveWasBid = in.readBoolean();
            // A game saved while playing another seat is not resumed; it stays stored, and the
            // caller deals a new game.
            return state.viewer == player.seat ? state : null;
        } catch (Exception e) {
            // Unreadable saved data is removed so the next start does not fail on it again.
            getAppPreferences().clearSavedGame();
            return null;
        }
    }

    /** Keeps an unfinished game for Continue; a finished one is dropped. */
    public final void saveGame() {
        // A missing, inactive or finished game leaves nothing to continue, so the stored one is
        // removed.
        if (gameState == null || !gameActive || gameState.phase == GamePhase.endGame) {
            getAppPreferences().clearSavedGame();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(gameState);
            // The flag follows the object, which is the order loadGame reads them in.
            out.writeBoolean(lastMoveWasBid);
            out.close();
            // NO_WRAP keeps the text on one line, and the Base64.DEFAULT decoding in loadGame
            // accepts it; apply writes the preference in the background.
            getAppPreferences().prefs.edit().putString(SAVED_GAME_KEY, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // On failure the older saved game is removed as well, so Continue cannot resume a
            // state from before this one.
            getAppPreferences().clearSavedGame();
        }
    }

    /** Drops the game in play and deals a new one. */
    public void newGame() {
        // Steps scheduled for the old game are cancelled first, so none of them runs on the new
        // deal.
        handler.removeCallbacksAndMessages(null);
        pendingMoves.clear();
        getAppPreferences().clearSavedGame();
        clearBidViews();
        removeChild(R.id.game_round_result_fragment_container);
        removeChild(R.id.game_round_score_fragment_container);
        removeChild(R.id.game_round_score_fragment_container2);
        // The deal comes before the players, since createPlayers reads the new state's options.
        startGame();
        createPlayers();
        continueGame();
    }

    /** Applies a move of any seat and goes on from the new state. */
    public final void applyMove(Move move) {
        // A move that arrives after onStop, such as one from a late callback, is dropped.
        if (isStopped() || gameState == null) {
            return;
        }
        // The move first goes to a MultiTaskRunnable of case 12, but the move applied below is the
        // head of pendingMoves. The queue must hold a move by then, or remove throws
        // NoSuchElementException.
        new MultiTaskRunnable(this, 12, move).run();
        // Only the person's own answer to an open prompt becomes undoable, and Undo restores the
        // snapshot taken before that decision.
        if (currentTurn.move != null && move.playerIndex == player.seat) {
            undoState = promptState;
        }
        // Cleared before the state changes, so the next prompt takes a new snapshot and a running
        // hint search sees that its prompt is over.
        currentTurn.move = null;
        gameState.applyMove(pendingMoves.remove());
        new MultiTaskRunnable(this, 9, gameState).run();
    }

    public void onGameStateUpdated() {
        continueGame();
    }

    /** Draws the state and asks the seat to act, or shows what the pause is for. */
    public void continueGame() {
        // Nothing is drawn or asked while stopped, before a game exists, or after the game is set
        // inactive.
        if (isStopped() || gameState == null || !gameActive) {
            return;
        }
        GameState state = gameState;
        CardTableView table = getTableView();
        table.setTableState(state);
        // The selection panel is hidden on every redraw; only a prompt shown after this point can
        // open it again.
        hideCardSelection();
        GamePhase phase = state.phase;
        // && binds tighter than ||, so the panel shows during bidBid, or in a bidChoice phase
        // while the last bid awaits confirmation.
        if (phase == GamePhase.bidBid || lastMoveWasBid && phase.main == game.PhaseType.bidChoice) {
            // The bids so far; after the last one the person confirms before the trump is chosen.
            showBidSelectionFragment();
            // Outside bidBid the game waits here for onBiddingConfirmed, which clears
            // lastMoveWasBid and calls continueGame again.
            if (phase != GamePhase.bidBid) {
                return;
            }
        }
        Integer active = state.activePlayer;
        // With no seat to act, the state is a pause such as a finished trick or hand, which
        // runPendingAnimations handles.
        if (active == null) {
            runPendingAnimations();
        } else if (active == player.seat) {
            promptForMove(requestFor(state, active));
        } else {
            scheduleComputerMove(active);
        }
    }

    /** A template of the move the seat is asked for. */
    public static Move requestFor(GameState state, int seat) {
        switch (state.phase) {
            case playPlayTrick:
                // Needs at least one playable card; the template starts on the first one.
                return new PlayMove(seat, state.phase, state.playableCards(seat).get(0));
            case discardDiscard:
                // A discard starts from an empty group that the person fills.
                return new CardGroupMove(seat, state.phase, new CardGroup());
            default:
                return new EmptyMove(seat, state.phase);
        }
    }

    /** The computer seat moves after its thinking time. */
    public final void scheduleComputerMove(final int seat) {
        // The delayed-action id is recorded here, and the move itself is posted below.
        scheduledAction = ((SignInBaseActivity) getActivity()).scheduleDelayedAction();
        final GameState state = gameState;
        Runnable move = new Runnable() {
            @Override
            public void run() {
                // applyMove changes gameState in place, so this check drops only moves whose state
                // was replaced, as by Undo, loading or a new game.
                if (gameState == state) {
                    // The seat chooses from the captured state, which is the current one whenever
                    // the check passes.
                    applyMove(players[seat].getMove(state, 0));
                }
            }
        };
        handler.postDelayed(new MultiTaskRunnable(this, 10, move), getAppPreferences().computeDelay(600, 100));
    }

    /** Shows what a phase without a seat to act is for, then goes on. */
    public void runPendingAnimations() {
        final GameState state = gameState;
        // A pause phase ends with an empty move at the person's seat for the phase captured here.
        final Move next = new EmptyMove(player.seat, state.phase);
        switch (state.phase) {
            case playEndTrick:
                // The finished trick is handled only after the delay that computeDelay returns for
                // 1000 and 300.
                handler.postDelayed(new MultiTaskRunnable(this, 10, new MultiTaskRunnable(this, 11, getTableView())),
                        getAppPreferences().computeDelay(1000, 300));
                break;
            case playClaimAccepted:
            case playClaimRejected:
                showClaimPrompt(state.phase == GamePhase.playClaimAccepted ? ClaimPromptType.ACCEPTED : ClaimPromptType.REJECTED,
                        claimer(state));
                break;
            case endHandStart:
                // The deal, once: this runs again when the game is restored at the hand's end.
                SharedPreferences prefs = getAppPreferences().prefs;
                // The key reads like "42 3" for game 42, hand 3; the deal is recorded only when it
                // differs from the last stored key.
                String hand = state.id + " " + state.handNumber;
                if (!hand.equals(prefs.getString("statisticsRecorded", null))) {
                    prefs.edit().putString("statisticsRecorded", hand).apply();
                    // Records the contract's seat, level, suit and ranking direction, and the
                    // tricks won by the contract's side.
                    StatisticsDatabase.getInstance().getHandStatisticsDao().insert(new DealStatisticsEntity(state.contract.seat,
                            state.contract.number, state.contract.suit, state.contract.ranking.getWinningRankDirection(),
                            state.teamTricks.get(state.contract.getSide())));
                }
                showEndGameDialogs();
                showContractFragment();
                showRoundScoreFragment();
                showRoundScores();
                break;
            case endGame:
                // The game, once (this runs again when the screen is shown again): the level all
                // computer seats play at, else CUSTOM; the totals (North-South, East-West).
                if (!(state.id + " game").equals(getAppPreferences().prefs.getString("statisticsRecorded", null))) {
                    getAppPreferences().prefs.edit().putString("statisticsRecorded", state.id + " game").apply();
                    String level = null;
                    // If all computer seats play one level, that level is recorded; any difference
                    // gives CUSTOM, which then stays. "3-a", "3-b", "4" give 3, 3, then CUSTOM.
                    // The person's seat is null and is skipped.
                    for (MoveProvider computer : players) {
                        if (computer != null) {
                            String seatLevel = ((CalriDexAiPlayer) computer).ai.level.split("-")[0];
                            level = level == null || level.equals(seatLevel) ? seatLevel : "CUSTOM";
                        }
                    }
                    List<Integer> totals = state.scoreTotals.totals;
                    // North-South is the winner only with the higher first total, so a tie is
                    // recorded for East-West.
                    StatisticsDatabase.getInstance().getGameStatisticsDao().insert(new GameStatisticsEntity(
                            ((GameOptions) state.options).gameType, level, new ArrayList<>(totals),
                            totals.get(0) > totals.get(1) ? Partnership.NORTH_SOUTH : Partnership.EAST_WEST));
                }
                showEndGameDialogs();
                showGameOver();
                break;
            default:
                // Any other pause passes at once. It is posted rather than run, so the current
                // call returns first, and it is skipped if the state was replaced meanwhile.
                handler.post(new MultiTaskRunnable(this, 10, new Runnable() {
                    @Override
                    public void run() {
                        if (gameState == state) {
                            applyMove(next);
                        }
                    }
                }));
        }
    }

    /** The points of each hand so far and the totals, over the table. */
    public final void showRoundScores() {
        ArrayList<List<Integer>> rows = new ArrayList<>();
        for (Object hand : gameState.getRoundScores()) {
            // Each hand's scores are copied into ArrayLists, which are Serializable and can go in
            // the Bundle.
            rows.add(new ArrayList<Integer>(((calridex.game.SavedState) hand).scores));
        }
        RoundScoresFragment scores = new RoundScoresFragment();
        Bundle args = new Bundle();
        args.putSerializable("ROUND_SCORES_PARCELABLE", rows);
        args.putSerializable("TOTAL_SCORE_PARCELABLE", new ArrayList<>(gameState.scoreTotals.totals));
        scores.setArguments(args);
        // onFragmentRemoved uses this tag to find and dismiss the dialog.
        scores.show(getChildFragmentManager(), "RoundScoresFragment");
    }

    /** A claim's panel: the claim the person makes, or its outcome. */
    public final void showClaimPrompt(ClaimPromptType type, int seat) {
        ClaimPromptFragment prompt = new ClaimPromptFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_PROMPT_TYPE", type);
        args.putInt("ARG_CLAIM_PLAYER_INDEX", seat);
        prompt.setArguments(args);
        // Replaces whatever panel is in the result container.
        showChild(R.id.game_round_result_fragment_container, prompt, "ClaimPromptFragment");
    }

    /** The seat that claimed: the one whose turn it was in the trick. */
    public static int claimer(GameState state) {
        PlayerAction trick = (PlayerAction) state.currentTrick();
        // The next seat after the cards played so far: leader 3 with 2 cards played gives (3 + 2)
        // % 4 = 1.
        return (trick.leader + trick.cards.size()) % 4;
    }

    /** The trick is collected (MultiTaskRunnable case 11): the state moves on before the table is redrawn. */
    public void onTrickComplete() {
        // The phase check keeps a second call from applying an empty move to a later phase.
        if (gameState.phase == GamePhase.playEndTrick) {
            gameState.applyMove(new EmptyMove(player.seat, gameState.phase));
        }
    }

    /** The end actions of runPendingAnimations are done. */
    public void onAllEndActionsDone() {
        // Advances only from a pause; a state with a seat to act, or a finished game, is left as
        // it is.
        if (gameState.activePlayer == null && gameState.phase != GamePhase.endGame) {
            applyMove(new EmptyMove(player.seat, gameState.phase));
        }
    }

    /** A panel of the end of a hand or a claim was closed. */
    public void onFragmentRemoved() {
        // Only the end-of-hand and claim pauses advance here; closing a panel at any other time
        // changes nothing.
        if (gameState != null && gameState.activePlayer == null
                && (gameState.phase == GamePhase.endHandStart || gameState.phase == GamePhase.playClaimAccepted
                || gameState.phase == GamePhase.playClaimRejected)) {
            removeChild(R.id.game_round_result_fragment_container);
            removeChild(R.id.game_round_score_fragment_container);
            removeChild(R.id.game_round_score_fragment_container2);
            Fragment scores = getChildFragmentManager().findFragmentByTag("RoundScoresFragment");
            if (scores != null) {
                ((RoundScoresFragment) scores).dismissAllowingStateLoss();
            }
            // A single empty move ends the pause once all of its panels are gone.
            applyMove(new EmptyMove(player.seat, gameState.phase));
        }
    }

    /** Asks the person at the table for the move. */
    public void promptForMove(Move move) {
        // The snapshot is taken once per decision, because continueGame can prompt again for a
        // prompt that is still open.
        if (currentTurn.move == null) {
            promptState = writeState(gameState);
        }
        currentTurn.move = move;
        GameState state = gameState;
        switch (state.phase) {
            case bidChoiceSuit:
            case bidChoiceContract:
                showBiddingFragment();
                break;
            case kittyTake:
                // Taking the kitty is not asked of the person; it happens by itself after the
                // delay.
                handler.postDelayed(new MultiTaskRunnable(this, 10, new MoveActionRunnable(this, 4)),
                        getAppPreferences().computeDelay(1000, 300));
                break;
            case discardDiscard:
                showSelectCardsDialog();
                break;
            case playPlayTrick:
                // "Claim automatically": the person's claim, once a hand, when all the cards are sure
                // winners (WHEN_ALL_HIGH) or the rest is sure as the computers judge it (WHEN_POSSIBLE).
                String thisHand = state.id + " " + state.handNumber;
                // The key is the game id and hand number, so each hand allows one automatic claim;
                // the last argument picks the WHEN_POSSIBLE judgment.
                if (getAppPreferences().isAutomaticClaimEnabled() && !thisHand.equals(autoClaimedHand)
                        && GameState.takesTheRest(state.options, state.contract, state.actualDeal.hands.getHand(move.playerIndex).toList(),
                        state.trick.toList(), state.actions, getAppPreferences().getAutomaticClaimType() == AutomaticClaimType.WHEN_POSSIBLE)) {
                    autoClaimedHand = thisHand;
                    showClaimPrompt(ClaimPromptType.WILL_TAKE_THE_REST, move.playerIndex);
                    // Applied while the prompt for the person's seat is open, so the claim becomes
                    // undoable like a played card.
                    applyMove(new PlayMove(move.playerIndex, state.phase, MoveEncoding.claim, state.getClaimTricks()));
                    break;
                }
                HandLayout hand = getTableView().getHandLayoutForPlayer(move.playerIndex);
                // Only playable cards can be selected, and choosing one goes to MoveChoiceCallback
                // for the person's seat.
                hand.setSelectableCards(playableCards(move),
                        new PlayAnimationListener(false, hand, new MoveChoiceCallback(this, true, move.playerIndex)));
                refreshCards(false);
                // With hints set to ALWAYS, every trick prompt starts a background search.
                if (getAppPreferences().getPlayHintsType() == PromptPolicy.ALWAYS) {
                    searchHint();
                }
                break;
            case playClaimChoice:
                ClaimDecisionFragment decision = new ClaimDecisionFragment();
                Bundle args = new Bundle();
                // The person decides on another seat's claim, which is shown with the claimer's
                // name.
                args.putString("ARG_NAME", getAppPreferences().getPlayerName(Seat.get(claimer(state))));
                decision.setArguments(args);
                showChild(R.id.game_round_result_fragment_container, decision, "ClaimDecisionFragment");
                break;
            default:
                break;
        }
    }

    public void refreshCards(boolean animate) {
        // Only the person's hand is refreshed; the other hands are left untouched.
        getTableView().getHandLayoutForPlayer(player.seat).updateCardStates(animate);
    }

    /** Cards the move's seat may play now. */
    public final List<Card> playableCards(Move move) {
        return gameState.playableCards(move.playerIndex);
    }

    /** One card, and a playable one. */
    public final boolean isLegalChoice(int seat, CardGroup chosen, CardGroup playable) {
        // Passes only for exactly one card from the playable group; two cards, or one unplayable
        // card, fail.
        return chosen.count == 1 && playable.contains(chosen.firstCard());
    }

    public void onBidChosen(Bid bid) {
        // Made at the person's seat, for whatever bidding phase is current.
        applyMove(new BidMove(player.seat, gameState.phase, bid));
    }

    public void onBiddingConfirmed() {
        // Cleared before continueGame, so it moves past the bidding panel instead of stopping
        // there again.
        lastMoveWasBid = false;
        clearBidViews();
        continueGame();
    }

    public void chooseTrump(SuitPreference preference) {
        applyMove(new SuitPreferenceMove(player.seat, gameState.phase, preference));
    }

    /** Removes the bidding panels. */
    public void clearBidViews() {
        removeChild(R.id.layout_play);
    }

    /** The hint for the trump choice, shown as a message. */
    public void showHint() {
        // Unlike searchHint, this chooses on the calling thread from the live state.
        showHint(hintPlayer().chooseMove(gameState));
    }

    /** The hint for a bid, shown as a message. */
    public void showBidHint() {
        showHint(hintPlayer().chooseMove(gameState));
    }

    /** The computer player's choice for the person's decision (trump, bid or card), shown as a message. */
    public void showHint(Move move) {
        // Any other move, or a play with no card, shows nothing.
        if (move instanceof SuitPreferenceMove) {
            showMessage(describeTrumpHint(((SuitPreferenceMove) move).preference));
        } else if (move instanceof BidMove) {
            showMessage(describeBidHint(((BidMove) move).bid));
        } else if (move instanceof PlayMove && ((PlayMove) move).card != null) {
            // The card by the face the hand shows for it (CardView draws it through defaultFaces).
            showMessage(getString(R.string.bridge_result, CardFaceMaps.defaultFaces.get(((PlayMove) move).card).toString()));
        }
    }

    /**
     * A computer player at the person's seat and level: what the hints ask. It does not claim (the
     * person's claims are made only automatically), so a hint to play is a card.
     */
    public final CalriDexAiPlayer hintPlayer() {
        // The rules are rebuilt from their code string, so turning primaryFlag off changes only
        // the hint player's copy and not the game's options.
        GameOptions rules = new GameOptions(gameState.options.toCodeString());
        rules.primaryFlag = false;
        return new CalriDexAiPlayer(null, rules, player.seat, hintLevel);
    }

    public final void showMessage(String text) {
        ((TextView) getView().findViewById(R.id.tvTurnStatus)).setText(text);
    }

    /**
     * Lets the person choose between min and max of the cards (forced ones chosen already); the
     * button hands the choice to the callback.
     */
    public void showCardSelection(List<Card> cards, int titleId, int messageId, int buttonId, final int min,
                                  final int max, final CardGroup forced, final MoveCallback callback) {
        final HandLayout hand = getTableView().getHandLayoutForPlayer(player.seat);
        // All given cards become selectable with no play listener; the choice is made through the
        // button below.
        hand.setSelectableCards(new ArrayList<>(cards), null);
        for (int i = 0; i < hand.getChildCount(); i++) {
            CardView cardView = (CardView) hand.getChildAt(i);
            // Forced cards start selected, and every other card starts unselected.
            cardView.setCardSelected(forced.contains(cardView.getCard()));
        }
        hand.updateCardStates(false);
        // The panel's message is formatted with min.
        View panel = getView().findViewById(R.id.selectCardsPanel);
        ((TextView) panel.findViewById(R.id.selectCardsTitle)).setText(titleId);
        ((TextView) panel.findViewById(R.id.selectCardsMessage)).setText(getString(messageId, min));
        Button button = panel.findViewById(R.id.selectCardsButton);
        button.setText(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardGroup chosen = hand.getSelectedCards();
                // A click is ignored, leaving the panel open, unless the count is between min and
                // max and every forced card is still chosen. With min 2, max 2 and one forced
                // card, the person keeps that card and adds one more.
                if (chosen.count >= min && chosen.count <= max && chosen.toList().containsAll(forced.toList())) {
                    hideCardSelection();
                    // Selections are cleared before the callback, so the hand has no cards
                    // selected for the next step.
                    hand.clearAllSelections();
                    callback.onResult(chosen);
                }
            }
        });
        panel.setVisibility(View.VISIBLE);
    }

    public final void hideCardSelection() {
        getView().findViewById(R.id.selectCardsPanel).setVisibility(View.GONE);
    }

    /** Game over: who won and the score, with New game and Main menu. */
    public final void showGameOver() {
        GameState state = gameState;
        List<Integer> totals = state.scoreTotals.totals;
        // Seats 0 and 2 form side 0 and seats 1 and 3 form side 1, the index into the totals; seat
        // 3 gives side 1 against side 0.
        int mySide = player.seat % 2;
        // A tie counts as a loss for the person's side.
        boolean won = totals.get(mySide) > totals.get(1 - mySide);
        SettingsStore settings = getAppPreferences();
        String us = settings.getPlayerName(Seat.get(mySide)) + " / " + settings.getPlayerName(Seat.get(mySide + 2));
        String them = settings.getPlayerName(Seat.get(1 - mySide)) + " / " + settings.getPlayerName(Seat.get(3 - mySide));
        GameOverFragment fragment = new GameOverFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_SHOW_CONTINUE_BUTTON_ONLY", false);
        args.putString("ARG_GAME_OVER_WINNER_LINE", getString(R.string.game_over_winner, won ? us : them));
        args.putString("ARG_GAME_OVER_SCORE_LINE", getString(R.string.game_over_score, totals.get(mySide), totals.get(1 - mySide)));
        args.putBoolean("ARG_SHOW_ANIMATION", won);
        args.putInt("ARG_DURATION", settings.interpolateSpeed(1000L, 3000L, 5000L));
        // The person's hand from the hand result, as text.
        args.putString("ARG_CARDS", state.handResult.hands.getHand(player.seat).toString());
        fragment.setArguments(args);
        showChild(R.id.game_round_result_fragment_container, fragment, "GameOverFragment");
    }

    public void launchReviewActivity() {
    }

    public void addAnalyticsParams(W1_2 params) {
    }

    /**
     * Empty here; runPendingAnimations calls it at the end of each hand and at the end of the
     * game.
     */
    public void showEndGameDialogs() {
    }

    /**
     * Empty here; promptForMove calls it in the discard phase.
     */
    public void showSelectCardsDialog() {
    }

    /**
     * Empty here; promptForMove calls it in both bidding choice phases.
     */
    public void showBiddingFragment() {
    }

    /**
     * Empty here; continueGame calls it during bidding and while the last bid awaits confirmation.
     */
    public void showBidSelectionFragment() {
    }

    public void showContractFragment() {
    }

    public void showRoundScoreFragment() {
    }

    public final void showChild(int containerId, Fragment fragment, String tag) {
        // Replacing keeps one panel per container. commitAllowingStateLoss lets posted steps
        // change panels after the state is saved without throwing, though the change can be lost
        // if the state is restored.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public final void removeChild(int containerId) {
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentById(containerId);
        // A container with no fragment is left as it is.
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
