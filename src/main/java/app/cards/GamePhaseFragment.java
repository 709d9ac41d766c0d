/*
 * Implements the game-specific hooks of BaseGameFragment against the shared gameState, cast to
 * CalriDexAiRequest or GameState as each hook needs. Screens are swapped by replacing a child
 * fragment in the play, round result or round score container with commitAllowingStateLoss, and
 * their inputs travel as Bundle arguments, with bid lists converted by
 * CardMoveAnimator.toParcelableList. Bidding and card-selection screens report back through
 * BidCallbackAdapter instances told apart by the codes 0, 1 and 2. Other hooks start the review
 * activity, queue the kitty exchange animations, log option values for analytics, unlock
 * achievements and turn hints into text.
 */
package app.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.W1_2;
import com.briteren.android.cards.PlayActivity;
import com.briteren.android.cards.playreview.PlayReviewActivity;

import app.calridex.ui.BiddingHintsType;
import app.calridex.ui.DialogHelper;
import app.calridex.ui.OverlayAnimationFragment;
import app.calridex.ui.SettingsStore;
import app.cards.util.LayoutUtils;
import app.cards.ui.BaseGameFragment;
import com.briteren.android.calridex.R;
import app.cards.ui.LayoutUpdateTask;
import app.core.StateHolder;
import app.review.PlayReviewData;
import cards.Hand;
import app.stats.MultiRoleHolder;
import app.task.MultiTaskRunnable;
import com.google.common.collect.ImmutableMap;
import core.GameOverChoice;
import calridex.game.CalriDexAiRequest;
import calridex.game.DiscardRule;
import calridex.game.GameOptions;
import calridex.game.HandScoring;
import calridex.game.SavedState;
import calridex.game.ScoreAdjustment;
import calridex.game.SlamBonusRule;
import bridge.bidding.Bid;
import bridge.bidding.RankOrder;
import bridge.bidding.SeatCard;
import bridge.bidding.SuitPreference;
import cards.BidChoice;
import cards.Card;
import cards.CardGroup;
import core.HandResult;
import cards.TrumpChoice;
import cards.Suit;
import cards.TrumpSuit;

import game.GamePhase;
import game.GameState;


import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Works on a CalriDexAiRequest game state. Each pending phase either gets its own dialog or
 * fragment here, or defers to the base class.
 */
public class GamePhaseFragment extends BaseGameFragment {
    /**
     * Calls the base version first, then builds PlayReviewData from two sources. The saved state
     * supplies the final hands, kitty discards, tricks, contract and its players list as
     * teamTricks, while dealResult supplies the hands and kitty as dealt. A null bidIndex turns
     * showBid off and stores 0 in its place. The data travels to PlayReviewActivity as a
     * Parcelable extra.
     */
    @Override
    public final void launchReviewActivity() {
        super.launchReviewActivity();
        Activity activity = getActivity();
        Intent intent = new Intent(activity, PlayReviewActivity.class);
        Bundle bundle = new Bundle();
        PlayReviewData reviewData = new PlayReviewData();
        CalriDexAiRequest gameState = (CalriDexAiRequest) this.gameState;
        calridex.game.SavedState savedState = gameState.savedState;
        reviewData.options = (GameOptions) gameState.options;
        reviewData.dealer = gameState.dealer;
        HandResult handResult = savedState.handResult;
        reviewData.currentHands = handResult.hands;
        reviewData.kittyDiscards = handResult.kitty;
        reviewData.tricks = savedState.tricks;
        Integer bidIndex = savedState.bidIndex;
        reviewData.showBid = bidIndex != null;
        reviewData.bidIndex = bidIndex != null ? bidIndex : 0;
        reviewData.contract = savedState.ruleSet;
        reviewData.teamTricks = savedState.players;
        HandResult dealResult = gameState.dealResult;
        reviewData.reviewHands = dealResult.hands;
        reviewData.kittyCards = dealResult.kitty;
        bundle.putParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA", reviewData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Handles only the kittyExchangeJokers phase itself; every other phase goes to the base class.
     * In that phase, each seat that gave cards gets one LayoutUpdateTask that moves its given
     * cards to its taken cards. All the tasks are chained through a MultiTaskRunnable that shares
     * the task queue. Example: if only seats 1 and 3 gave cards, the queue holds two tasks and the
     * seat 1 task starts first.
     */
    @Override
    public final void runPendingAnimations() {
        GamePhase phase = ((CalriDexAiRequest) this.gameState).phase;
        if (phase == GamePhase.kittyExchangeJokers) {
            CalriDexAiRequest gameState = (CalriDexAiRequest) this.gameState;
            Queue<Runnable> tasks = new LinkedList<>();
            MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(this, 1, tasks);
            
            Hand given = gameState.exchangeGiven;
            for (int seat = 0; seat < 4; ++seat) {
                // Seats with no cards in given get no task.
                if (given.getHand(seat).count > 0) {
                    List<Card> fromCards = given.getHand(seat).toList();
                    int playerIndex = getPlayerIndex();
                    Hand taken = gameState.exchangeTaken;
                    // Only the local player's target cards are listed. Other seats get
                    // hiddenCards, as many as they hold in taken.
                    List<Card> toCards = seat != playerIndex ? LayoutUtils.hiddenCards(taken.getHand(seat).count) : taken.getHand(seat).toList();
                    tasks.add(new LayoutUpdateTask(this, seat, fromCards, toCards, multiTaskRunnable));
                }
            }
            // Only the head task is started here. The queue was handed to multiTaskRunnable, and
            // each task holds that runnable. If no seat holds cards in given, remove() on the
            // empty queue throws NoSuchElementException.
            tasks.remove().run();
        } else
            super.runPendingAnimations();
    }

    /**
     * Adds one option value under each fixed analytics key, then lets the base class add its own;
     * options must be a GameOptions or the cast throws ClassCastException.
     */
    @Override
    public final void addAnalyticsParams(W1_2 params) {
        GameOptions options = (GameOptions) this.gameState.options;
        params.d("bidding_type", options.trickTieRule);
        params.d("kitty_size_type", options.kittySize);
        params.d("min_bid_type", options.discardCount);
        params.d("notrump_contract_scoring_type", options.pointMultiplier);
        params.d("notrump_joker_play_type", options.discardRule);
        params.d("overtricks_type", options.kittyPenalty);
        params.d("play_to_end_of_hand_type", options.finishRule);
        params.d("sport_kitty_type", options.playPolicy);
        params.d("boston_contract_scoring_type", options.biddingPointMode);
        params.d("scoring_type", options.handScoring);
        params.d("set_limit_to_game_over_type", options.gameOverLimit);
        super.addAnalyticsParams(params);
    }

    /**
     * Builds a DialogHelper from the activity's achievements and leaderboards clients, so the
     * activity must be a PlayActivity. The helper and the game state are wrapped in a
     * MultiRoleHolder, and scores and saved state are then read from its secondary holder. At game
     * end the local side is getPlayerIndex() % 2 and the opponents are 1 minus that; for example,
     * player index 3 compares side 1 against side 0. Outside endGame only the checks in the else
     * branch run.
     */
    @Override
    public final void showEndGameDialogs() {
        PlayActivity activity = (PlayActivity) getActivity();
        DialogHelper dialogHelper = new DialogHelper(activity, activity.achievementsClient, activity.leaderboardsClient);
        GameState gameState = this.gameState;
        MultiRoleHolder multiRoleHolder = new MultiRoleHolder(dialogHelper, gameState);
        boolean isEndGame = gameState.phase == GamePhase.endGame;
        StateHolder secondary = (StateHolder) multiRoleHolder.secondary;
        if (isEndGame) {
            // Only a win of the player's side counts towards the end-of-game achievements.
            if (((GameState) secondary.state).scoreTotals.totals.get(getPlayerIndex() % 2) > ((GameState) secondary.state).scoreTotals.totals.get(1 - getPlayerIndex() % 2)) {
                // Reached only on a strict win; equal totals skip every unlock and increment here.
                GameOptions options = (GameOptions) gameState.options;
                if (options.gameOverChoice == GameOverChoice.NUMBER_OF_POINTS) {
                    // Seven in a row needs both a points-based game over and a target of exactly 7.
                    // The increments below count either way.
                    if (options.upperPointLimit == 7)
                        multiRoleHolder.unlockAchievementImmediate(R.string.seveninarow);
                }
                multiRoleHolder.incrementAchievement(R.string.somethingfishy);
                multiRoleHolder.incrementAchievement(R.string.itsupyours);
                multiRoleHolder.incrementAchievement(R.string.badkitty);
                multiRoleHolder.incrementAchievement(R.string.illofthat);
                multiRoleHolder.incrementAchievement(R.string.dealingwithbidwhist);
                // Kitty sizes other than FOUR, ZERO, FIVE and SIX unlock nothing.
                switch (options.kittySize) {
                    case FOUR:
                        multiRoleHolder.unlockAchievement(R.string.greedyuschickn);
                        break;
                    case ZERO:
                        multiRoleHolder.unlockAchievement(R.string.correctkitty);
                        break;
                    case FIVE:
                        multiRoleHolder.unlockAchievement(R.string.nobaby);
                        break;
                    case SIX:
                        multiRoleHolder.unlockAchievement(R.string.sixinthekitty);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Index 0 of the saved players list must equal exactly 13 for these two unlocks.
            if ((int) ((GameState) secondary.state).savedState.players.get(0) == 13) {
                multiRoleHolder.unlockAchievement(R.string.imbowing);
                multiRoleHolder.unlockAchievementImmediate(R.string.dayglory);
            }
            calridex.game.SavedState scoreSnapshot = ((GameState) secondary.state).savedState;
            SeatCard contract = scoreSnapshot.ruleSet;
            // Needs side 0, contract number 7 and index 0 of players at 13. When all hold, wasehat
            // follows the two unlocks above.
            if (contract.getSide() == 0 && contract.number == 7) {
                if ((int) scoreSnapshot.players.get(0) == 13)
                    multiRoleHolder.unlockAchievement(R.string.wasehat);
            }
        }
    }

    /**
     * Asks the local player to pick exactly kittySizeCount() cards, passed as both minimum and
     * maximum, from the cards currently laid out in their hand view. Only a notrump contract under
     * MUST_EXCHANGE_WITH_KITTY passes the hand's jokers as the extra card group; every other case
     * passes an empty group. The choice comes back through BidCallbackAdapter with code 2.
     */
    @Override
    public final void showSelectCardsDialog() {
        GameState gameState = this.gameState;
        GameOptions options = (GameOptions) gameState.options;
        int kittySize = options.kittySizeCount();
        List<Card> cards = this.getTableView().getHandLayoutForPlayer(this.getPlayerIndex()).getCards();
        CardGroup emptyGroup = new CardGroup();
        showCardSelection(
                cards,
                R.string.contract, R.string.pass_cards_message,
                R.string.pass,
                kittySize,
                kittySize,
                gameState.contract.suit.isNotrump()
                        && options.discardRule == DiscardRule.MUST_EXCHANGE_WITH_KITTY
                        ? new CardGroup(cards).getCardsOfSuit(Suit.JOKERS)
                        : emptyGroup,
                new BidCallbackAdapter(this, 2)
        );
    }

    /**
     * Clears the bid views and shows a hint when hints are set to ALWAYS. It then picks the
     * bidding screen by scoring mode: STANDARD gets a ContractFragment with callback code 0, and
     * LEVEL_ONLY gets a BidSelectionFragment with code 1. Any other mode shows nothing.
     */
    @Override
    public final void showBiddingFragment() {
        GameState gameState = this.gameState;
        GameOptions options = (GameOptions) gameState.options;
        int dealerIndex = gameState.dealer;
        ArrayList bids = gameState.getBids();
        this.clearBidViews();
        if (PreferenceSettings.getInstance().getBiddingHintsType().equals(BiddingHintsType.ALWAYS))
            showHint();
        switch (options.scoringMode) {
            case STANDARD:
                ContractFragment contractFragment = new ContractFragment();
                Bundle args = new Bundle();
                args.putInt("ARG_DEALER_INDEX", dealerIndex);
                args.putParcelableArrayList("ARG_BIDS", CardMoveAnimator.toParcelableList(bids));
                contractFragment.setArguments(args);
                androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.layout_play, contractFragment, "e");
                transaction.commitAllowingStateLoss();
                contractFragment.listener = new BidCallbackAdapter(this, 0);
                break;
            case LEVEL_ONLY:
                BidSelectionFragment bidSelectionFragment = new BidSelectionFragment();
                // args was declared in the STANDARD case; a switch body is one scope, so this case
                // reassigns it rather than declaring a new Bundle.
                args = new Bundle();
                args.putInt("ARG_DEALER_INDEX", dealerIndex);
                args.putParcelableArrayList("ARG_BIDS", CardMoveAnimator.toParcelableList(bids));
                bidSelectionFragment.setArguments(args);
                androidx.fragment.app.FragmentManager selectionManager = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction selectionTransaction = selectionManager.beginTransaction();
                selectionTransaction.replace(R.id.layout_play, bidSelectionFragment, "c");
                selectionTransaction.commitAllowingStateLoss();
                bidSelectionFragment.listener = new BidCallbackAdapter(this, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the screen for choosing among the legal bids. The legal list is copied, so a null
     * gameState.legalBids becomes an empty list rather than a null argument. The bid hint appears
     * only under ALWAYS hints, in the bidBid phase and on the local player's turn. LEVEL_ONLY
     * shows a LegalBidFragment; STANDARD shows a BidEntryFragment that also gets a minimum bid;
     * any other mode shows nothing.
     */
    @Override
    public final void showBidSelectionFragment() {
        GameState gameState = this.gameState;
        GameOptions options = (GameOptions) gameState.options;
        int dealerIndex = gameState.dealer;
        ArrayList bids = gameState.getBids();
        ArrayList<BidChoice> legalBids = new ArrayList<>();
        ArrayList<BidChoice> legalBidChoices = gameState.legalBids;
        if (legalBidChoices != null) {
            for (BidChoice choice : legalBidChoices) {
                legalBids.add(choice);
            }
        }
        clearBidViews();
        if (PreferenceSettings.getInstance().getBiddingHintsType().equals(BiddingHintsType.ALWAYS)) {
            if (gameState.phase == GamePhase.bidBid && gameState.activePlayer == getPlayerIndex()) {
                showBidHint();
            }
        }
        switch (options.scoringMode) {
            case LEVEL_ONLY: {
                androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
                Fragment fragment = new LegalBidFragment();
                Bundle args = new Bundle();
                args.putInt("ARG_DEALER_INDEX", dealerIndex);
                args.putParcelableArrayList("ARG_BIDS", CardMoveAnimator.toParcelableList(bids));
                args.putParcelableArrayList("ARG_LEGAL_BIDS", CardMoveAnimator.toParcelableList(legalBids));
                fragment.setArguments(args);
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.layout_play, fragment, LegalBidFragment.TAG);
                transaction.commitAllowingStateLoss();
                break;
            }
            case STANDARD: {
                int minBid;
                // Maps discardCount to the minimum bid number, so THREE gives 3. Any value without
                // a case throws, so a new option value needs a case here.
                switch (options.discardCount) {
                    case FOUR:
                        minBid = 4;
                        break;
                    case ONE:
                        minBid = 1;
                        break;
                    case TWO:
                        minBid = 2;
                        break;
                    case THREE:
                        minBid = 3;
                        break;
                    default:
                        throw new RuntimeException("not supported");
                }
                androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
                Fragment fragment = new BidEntryFragment();
                Bundle args = new Bundle();
                args.putInt(BidEntryFragment.argMinBidKey, minBid);
                args.putInt(BidEntryFragment.argDealerIndexKey, dealerIndex);
                args.putParcelableArrayList(BidEntryFragment.argBidsKey, CardMoveAnimator.toParcelableList(bids));
                args.putParcelableArrayList(BidEntryFragment.argLegalBidsKey, CardMoveAnimator.toParcelableList(legalBids));
                fragment.setArguments(args);
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.layout_play, fragment, BidEntryFragment.TAG);
                transaction.commitAllowingStateLoss();
                break;
            }
            default:
        }
    }

    /**
     * Does nothing until a contract exists. Otherwise fills the round result container with a
     * RoundResultFragment carrying the options, dealer index, bids and contract.
     */
    @Override
    public final void showContractFragment() {
        GameState gameState = this.gameState;
        if (gameState.contract != null) {
            ArrayList bids = gameState.getBids();
            int dealerIndex = gameState.dealer;
            SeatCard contract = gameState.contract;
            GameOptions options = (GameOptions) gameState.options;
            Fragment fragment = new RoundResultFragment();
            Bundle args = new Bundle();
            args.putSerializable("ARG_OPTIONS", options);
            args.putInt("ARG_DEALER_INDEX", dealerIndex);
            args.putParcelableArrayList("ARG_BIDS", CardMoveAnimator.toParcelableList(bids));
            // The contract goes in wrapped in ParcelableContract because putParcelable takes only a
            // Parcelable.
            args.putParcelable("ARG_CONTRACT", new ParcelableContract(contract));
            fragment.setArguments(args);
            androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.game_round_result_fragment_container, fragment, "k");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Reads the last entry of getRoundScores, so at least one round must be recorded. The
     * defending side is (contractSeat + 1) % 2; for example, a contract seat with ordinal 2 makes
     * side 1 the defenders. RoundScoreFragment is used only when hand scoring is not POINT_A_HAND,
     * the score adjustment is not DEFENDERS_PLUS_POINTS, and the defenders did not score with
     * sixTrickBonus other than NO. Otherwise ResultFragment shows the round.
     */
    @Override
    public final void showRoundScoreFragment() {
        GameState gameState = this.gameState;
        Fragment fragment;
        GameOptions options = (GameOptions) gameState.options;
        calridex.game.SavedState savedState = (calridex.game.SavedState) gameState.getRoundScores().get(gameState.getRoundScores().size() - 1);
        int contractSeat = gameState.contract.seat.ordinal();
        int defendingTeam = (contractSeat + 1) % 2;
        boolean defendersScored;
        if (options.sixTrickBonus != SlamBonusRule.NO && (int) savedState.scores.get(defendingTeam) > 0)
            defendersScored = true;
        else
            defendersScored = false;
        int containerId = R.id.game_round_score_fragment_container;
        HandScoring handScoring = options.handScoring;
        if (handScoring != HandScoring.POINT_A_HAND
                && options.scoreAdjustment != ScoreAdjustment.DEFENDERS_PLUS_POINTS
                && !defendersScored) {
            fragment = new RoundScoreFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_OPTIONS", options);
            bundle.putSerializable("ARG_ROUND_SCORE", savedState);
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A positive kittySizeCount() moves the fragment to the second score container.
            if (options.kittySizeCount() > 0) {
                containerId = R.id.game_round_score_fragment_container2;
            }
            fragmentTransaction.replace(containerId, fragment, "u");
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragment = new ResultFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_OPTIONS", options);
            bundle.putSerializable("ARG_ROUND_SCORE", savedState);
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (options.kittySizeCount() > 0) {
                containerId = R.id.game_round_score_fragment_container2;
            }
            fragmentTransaction.replace(containerId, fragment, "w");
            fragmentTransaction.commitAllowingStateLoss();
        }

        // When the local side's entry in players is 13 and the contract belongs to that side, an
        // overlay animation replaces whatever showContractFragment placed in the round result
        // container. Its duration comes from the speed preference, interpolated between 1000, 5000
        // and 7500.
        int team = getPlayerIndex() % 2;
        if ((int) savedState.players.get(team) == 13) {
            if (savedState.ruleSet.getSide() == getPlayerIndex() % 2) {
                long duration = PreferenceSettings.getInstance().interpolateSpeed(1000L, 5000L, 7500L);
                fragment = new OverlayAnimationFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("ARG_DURATION", duration);
                fragment.setArguments(bundle);
                androidx.fragment.app.FragmentManager fragmentManager = this.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.game_round_result_fragment_container, fragment, "SuitFireworksAnimationFragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Returns the same PreferenceSettings singleton this class uses for hints and speed.
     */
    @Override
    public final SettingsStore getAppPreferences() {
        return PreferenceSettings.getInstance();
    }

    /**
     * Hint text is wrapped in the bridge_result string, and a null hint gives empty inner text.
     * With no suit and rank order LOW or HIGH, the text names only the winning direction, high or
     * low, from getWinningRankDirection. Otherwise the suit name comes from
     * ContractFragment.suitNames. It stands alone when there is no rank order, or is joined to the
     * rank name through prefer_format; for example, a suit with HIGH gives prefer_format of that
     * suit's name and prefer_rank_high.
     */
    @Override
    public final String describeTrumpHint(TrumpChoice hint) {
        SuitPreference suitPref = (SuitPreference) hint;
        Context context = this.getContext();
        // Maps each rank order to its string id; read only in the prefer_format branch.
        ImmutableMap rankNames = ImmutableMap.of(
                RankOrder.HIGH, R.string.prefer_rank_high,
                RankOrder.LOW, R.string.prefer_rank_low,
                RankOrder.LOW_ACES_BAD, R.string.prefer_rank_low_aces_bad
        );

        String bidDescription;
        if (suitPref == null) {
            bidDescription = "";
        } else {
            RankOrder rankOrder = suitPref.rankOrder;
            TrumpSuit suit = suitPref.suit;

            if (suit == null && (rankOrder == RankOrder.LOW || rankOrder == RankOrder.HIGH))
                bidDescription = context.getString(rankOrder.getWinningRankDirection().isHigh()
                        ? R.string.prefer_suit_high : R.string.prefer_suit_low);
            else {
                ImmutableMap suitNames = ContractFragment.suitNames;
                if (rankOrder == null)
                    bidDescription = context.getString((int) suitNames.get(suit));
                else
                    bidDescription = context.getString(R.string.prefer_format,
                            context.getString((int) suitNames.get(suit)),
                            context.getString((int) rankNames.get(rankOrder))
                    );
            }
        }
        return this.getActivity().getResources().getString(R.string.bridge_result, bidDescription);
    }

    /**
     * Formats a bid hint with the same text the bid history uses, wrapped in bridge_result.
     */
    @Override
    public final String describeBidHint(BidChoice hint) {
        Bid bid = (Bid) hint;
        return this.getActivity().getResources().getString(R.string.bridge_result, BidHistoryFragment.describeBid(this.getContext(), bid));
    }

    /**
     * Finds the card currently winning the trick. The lead card's suit wins unless the contract
     * has a trump suit and at least one card of it is in the trick; then the highest trump wins.
     * Example: with hearts led and spades trump, one spade played gives the highest spade; with no
     * spade played, the highest heart wins.
     */
    @Override
    public final Card getWinningCard() {
        CalriDexAiRequest gameState = (CalriDexAiRequest) this.gameState;
        CardGroup trick = gameState.trick;
        TrumpSuit trump = gameState.contract.suit;
        Suit preferedSuit = trick.getLeadCard().getSuit();

        if (!trump.isNotrump() && trick.suitCounts.counts[trump.toCardSuit().getIndex()] != 0)
            preferedSuit = trump.toCardSuit();

        return trick.getHighestOfSuit(preferedSuit);
    }
}
