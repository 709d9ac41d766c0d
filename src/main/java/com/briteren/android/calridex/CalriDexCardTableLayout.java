/*
 * Binds card-game state to the table view. It fills the current-player, winner, contract and trump
 * text and the score and trick displays, and it picks the card-face set used for the hands. The
 * static maps turn enum values into string resource ids, and getContractLabel picks the map from
 * the scoring mode. setGameInfo and setupSortOrderOfHands unpack a GameState and pass its parts to
 * bindBidInfo and setupSortOrder. setupSortOrder writes the static CardFaceMaps.defaultFaces, so
 * its choice reaches every reader of that field, not just this view.
 */
package com.briteren.android.calridex;

import app.calridex.ui.SettingsStore;

import app.cards.CardFaceMaps;
import app.cards.PreferenceSettings;

import app.cards.ui.CardTableView;

import bridge.bidding.RankOrder;
import bridge.bidding.SeatCard;

import calridex.game.Answer;
import calridex.game.CalriDexAiRequest;
import calridex.game.GameOptions;

import cards.BidLevel;
import cards.Seat;
import cards.TrumpSuit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.ImmutableMap;

import java.util.List;

import core.GameOverLimit;
import game.GamePhase;
import game.GameState;
import game.ScoreTotals;

public class CalriDexCardTableLayout extends CardTableView {
    /**
     * Covers every TrumpSuit including NOTRUMP; TextView.setText(int) loads the string for the id.
     */
    public static final ImmutableMap SUIT_LABELS;
    /**
     * Used in STANDARD scoring and keyed by the BidLevel that a RankOrder reports as its winning
     * direction.
     */
    public static final ImmutableMap WINNING_RANK_LABELS;
    /**
     * Used in LEVEL_ONLY scoring and keyed by the RankOrder itself, which gives LOW_ACES_BAD a
     * label of its own.
     */
    public static final ImmutableMap LEVEL_LABELS;

    /**
     * Null in the layout editor, so any path that reads player names needs the real runtime.
     */
    public final PreferenceSettings appPreferences;

    static {
        SUIT_LABELS = ImmutableMap.of(TrumpSuit.CLUBS, R.string.suit_clubs, TrumpSuit.DIAMONDS, R.string.suit_diamonds, TrumpSuit.HEARTS, R.string.suit_hearts, TrumpSuit.SPADES, R.string.suit_spades, TrumpSuit.NOTRUMP, R.string.suit_no_trump);
        WINNING_RANK_LABELS = ImmutableMap.of(BidLevel.HIGH, R.string.contract_high, BidLevel.LOW, R.string.contract_low);
        LEVEL_LABELS = ImmutableMap.of(RankOrder.HIGH, R.string.contract_high, RankOrder.LOW, R.string.contract_lowest, RankOrder.LOW_ACES_BAD, R.string.contract_low_aces_bad);
    }

    public CalriDexCardTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true in the layout preview, where the preferences singleton is not
        // fetched.
        if (isInEditMode())
            appPreferences = null;
        else
            appPreferences = PreferenceSettings.getInstance();
    }

    /**
     * Example: scoringMode STANDARD with a rank order whose winning direction is HIGH gives the
     * contract_high string. Any other mode throws IllegalStateException. A key missing from the
     * chosen map returns null, and unboxing that null throws NullPointerException.
     */
    public static String getContractLabel(Context context, GameOptions gameOptions, RankOrder rankOrder) {
        return switch (gameOptions.scoringMode) {
            case STANDARD -> context.getResources().getString(((Integer) WINNING_RANK_LABELS.get(rankOrder.getWinningRankDirection())).intValue());
            case LEVEL_ONLY -> context.getResources().getString(((Integer) LEVEL_LABELS.get(rankOrder)).intValue());
            default -> throw new IllegalStateException();
        };
    }

    @Override
    public SettingsStore getAppPreferences() {
        return appPreferences;
    }

    //region GameInfo

    @Override
    public void setGameInfo(GameState gameState) {
        GameOptions options = (GameOptions) gameState.options;
        // bidding
        SeatCard contract = gameState.contract;
        Integer playerIndex = gameState.activePlayer;
        bindBidInfo(options, contract, playerIndex);
    }

    /**
     * Needs at least two entries: index 0 goes to the defender score display and index 1 to
     * defender points, while both declarer displays show a dash.
     */
    public void setTeamTricksTaken(List<Integer> teamTricksTaken) {
        ((TextView) this.findViewById(R.id.declarerScoreDisplay)).setText("-");
        ((TextView) this.findViewById(R.id.declarerPointsDisplay)).setText("-");
        ((TextView) this.findViewById(R.id.defenderScoreDisplay)).setText(Integer.toString(teamTricksTaken.get(0)));
        ((TextView) this.findViewById(R.id.defenderPointsDisplay)).setText(Integer.toString(teamTricksTaken.get(1)));
    }

    @Override
    public void setTotalScores(GameState gameState) {
        // Needs a CalriDexAiRequest; any other GameState throws ClassCastException.
        CalriDexAiRequest state = (CalriDexAiRequest) gameState;
        ScoreTotals score = state.scoreTotals;
        // With no totals yet, all four displays show a dash.
        if (score == null) {
            ((TextView) this.findViewById(R.id.declarerScoreDisplay)).setText("-");
            ((TextView) this.findViewById(R.id.declarerPointsDisplay)).setText("-");
            ((TextView) this.findViewById(R.id.defenderScoreDisplay)).setText("-");
            ((TextView) this.findViewById(R.id.defenderPointsDisplay)).setText("-");
        } else {
            ((TextView) this.findViewById(R.id.declarerScoreDisplay)).setText(Integer.toString((Integer) score.totals.get(0)));
            ((TextView) this.findViewById(R.id.declarerPointsDisplay)).setText(Integer.toString((Integer) score.totals.get(1)));
            // Team trick counts can be absent even when totals exist, and then the defender
            // displays show dashes.
            List<Integer> passedTricks = state.teamTricks;
            if (passedTricks != null) {
                ((TextView) this.findViewById(R.id.defenderScoreDisplay)).setText(Integer.toString(passedTricks.get(0)));
                ((TextView) this.findViewById(R.id.defenderPointsDisplay)).setText(Integer.toString(passedTricks.get(1)));
            } else {
                ((TextView) this.findViewById(R.id.defenderScoreDisplay)).setText("-");
                ((TextView) this.findViewById(R.id.defenderPointsDisplay)).setText("-");
            }

            // The bid row is changed only once a hand result exists; until then it keeps the
            // visibility it last had.
            if (state.handResult != null) {
                GameOptions options = (GameOptions) state.options;
                // With no game-over limit the bid row is hidden, and bid1 and bid2 keep their old
                // text.
                boolean viewGameOver = options.gameOverLimit != GameOverLimit.NONE;
                this.findViewById(R.id.bidRow).setVisibility((viewGameOver) ? View.VISIBLE : View.GONE);
                if (viewGameOver) {
                    ((TextView) this.findViewById(R.id.bid1)).setText(formatBidText(state, 0));
                    ((TextView) this.findViewById(R.id.bid2)).setText(formatBidText(state, 1));
                }
            }
        }
    }

    @Override
    public void setupSortOrderOfHands(GameState gameState) {
        GamePhase phase = gameState.phase;
        GameOptions options = (GameOptions) gameState.options;
        // At endHandStart the contract is ignored, so setupSortOrder falls back to no-trump
        // sorting and standard faces.
        SeatCard contract = (phase == GamePhase.endHandStart) ? null : gameState.contract;
        // Answer YES selects the alternate face sets for contracts that have a trump suit.
        boolean alternate = options.answer == Answer.YES;
        setupSortOrder(contract, alternate);
    }

    public final void bindBidInfo(GameOptions gameOptions, SeatCard contract, Integer playerIndex) {
        if (playerIndex == null) {
            ((TextView) this.findViewById(R.id.currentPlayerDisplay)).setText("-");
        } else {
            // Seat.get turns the index into a seat; this branch needs a non-null appPreferences.
            String seatName = appPreferences.getPlayerName(Seat.get(playerIndex));
            ((TextView) this.findViewById(R.id.currentPlayerDisplay)).setText(seatName);
        }

        if (contract != null) {
            String seatName = appPreferences.getPlayerName(contract.seat);
            ((TextView) this.findViewById(R.id.winnerDisplay)).setText(seatName);
            String contractLabel = getContractLabel(getContext(), gameOptions, contract.ranking);
            // The number, a space, then the label, for example 4 followed by the contract_high
            // string.
            String contractText = contract.number + " " + contractLabel;
            ((TextView) this.findViewById(R.id.contractDisplay)).setText(contractText);
            ((TextView) this.findViewById(R.id.trumpDisplay)).setText(((Integer) SUIT_LABELS.get(contract.suit)).intValue());
        } else {
            ((TextView) this.findViewById(R.id.winnerDisplay)).setText("-");
            ((TextView) this.findViewById(R.id.contractDisplay)).setText("");
            ((TextView) this.findViewById(R.id.trumpDisplay)).setText("");
        }
    }

    public final void setupSortOrder(SeatCard contract, boolean alternate) {
        // Hands are sorted by the contract's trump suit, or as no-trump when there is no contract.
        if (contract != null)
            setupSortOrderOfHands(contract.suit);
        else
            setupSortOrderOfHands(TrumpSuit.NOTRUMP);

        ImmutableMap map = CardFaceMaps.standardFaces;
        // A null contract counts as HIGH, so the LOW and LOW_ACES_BAD branches can read
        // contract.suit without a null check.
        switch (contract == null ? RankOrder.HIGH : contract.ranking) {
            case HIGH:
                CardFaceMaps.defaultFaces = CardFaceMaps.standardFaces;
                break;
            // Example: LOW in hearts with alternate true selects alternateFlippedFaces, while LOW
            // in no-trump uses flippedFaces whatever alternate is.
            case LOW: {
                boolean noTrump = (contract.suit == TrumpSuit.NOTRUMP);
                map = CardFaceMaps.flippedFaces;
                if (noTrump)
                    CardFaceMaps.defaultFaces = map;
                else
                    CardFaceMaps.defaultFaces = (alternate) ? CardFaceMaps.alternateFlippedFaces : map;
                break;
            }
            // Makes the same choice as LOW, using the inverted sets in place of the flipped ones.
            case LOW_ACES_BAD: {
                boolean noTrump = (contract.suit == TrumpSuit.NOTRUMP);
                map = CardFaceMaps.invertedFaces;
                if (noTrump)
                    CardFaceMaps.defaultFaces = map;
                else
                    CardFaceMaps.defaultFaces = (alternate) ? CardFaceMaps.alternateInvertedFaces : map;
                break;
            }
            // Any RankOrder value outside the three cases throws.
            default:
                throw new IllegalStateException();
        }
    }

    //endregion
}
