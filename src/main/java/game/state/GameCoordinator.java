/*
 * Drives the hand review: it holds the review data and the human seat, swaps in one phase handler
 * per review stage, and offers the drawing helpers those handlers call. setPhase builds the
 * handler, records the stage and then tells the handler which stage came before. showHands and
 * showKitty read the recorded stage to decide what to show face up, so they rely on currentPhase
 * being set first.
 */
package game.state;

import android.view.View;
import android.widget.TextView;

import app.cards.util.LayoutUtils;

import cards.CardGroup;
import cards.Hand;
import cards.PlayerAction;
import cards.TrumpSuit;

import app.cards.ui.CardTableView;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.CalriDexCardTableLayout;
import com.briteren.android.calridex.R;

import calridex.game.Answer;

import app.review.Phase;
import app.review.PlayReviewData;

import reviewstate.PhaseHandler;

import java.util.List;

public final class GameCoordinator {
    public final GameScreen screen;
    public final PlayReviewData reviewData;
    public int humanSeat;
    public PhaseHandler phaseHandler;
    public Phase currentPhase;

    public GameCoordinator(GameScreen gameScreen, PlayReviewData reviewData, int humanSeatNum) {
        this.humanSeat = humanSeatNum;
        this.screen = gameScreen;
        this.reviewData = reviewData;
        // The fields are set before the first setPhase because a handler built there may read
        // them; the review always opens at the deal.
        setPhase(GamePhase.DEAL);
    }

    public final void clearTrick() {
        CardTableView table = getTableLayout();
        // An empty no-trump trick with leader 0 clears the trick area.
        PlayerAction act = new PlayerAction(0, TrumpSuit.NOTRUMP, false);
        table.trickLayout.setTrick(act, false, 0, table.getMyPlayerIndex());
    }

    public final CalriDexCardTableLayout getTableLayout() {
        return (CalriDexCardTableLayout) this.screen.getCardTable();
    }

    public final void showMessage(int resourceId) {
        ((TextView) getTableLayout().findViewById(R.id.tvTurnStatus)).setText(resourceId);
        ((TextView) getTableLayout().findViewById(R.id.tvBiddingStatus)).setVisibility(View.GONE);
    }

    /**
     * In HAND_OVER every hand is face up; before that, with the playReviewShowAllHands setting
     * (default true) off, every seat but humanSeat shows as many card backs as it holds.
     */
    public final void showHands(Hand hand) {
        List cards;
        for (int i = 0; i < 4; i++) {
            if (((GamePhase) this.currentPhase).isHandOver()) {
                cards = hand.getHand(i).toList();
            } else {
                boolean showAllHands = CalriDexApplication.settings.prefs.getBoolean("playReviewShowAllHands", true);
                cards = (!showAllHands && i != this.humanSeat) ? LayoutUtils.hiddenCards(hand.getHand(i).count) : hand.getHand(i).toList();
            }
            getTableLayout().getHandLayoutForPlayer(i).setCards(cards);
        }
    }

    /**
     * With the show-all setting on, the kitty is always face up; otherwise it is face down at the
     * deal, face up during the discard only when the human seat is the declarer, and face up in
     * later stages.
     */
    public final void showKitty(CardGroup kittyCards) {
        boolean showAllHands = CalriDexApplication.settings.prefs.getBoolean("playReviewShowAllHands", true);
        if (showAllHands) {
            screen.getCardTable().getKittyHandLayout().setCards(kittyCards.toList());
        } else if (((GamePhase) this.currentPhase).isDeal()) {
            screen.getCardTable().getKittyHandLayout().setCards(LayoutUtils.hiddenCards(kittyCards.count));
        } else if (this.currentPhase == GamePhase.KITTY_DISCARD) {
            int selectedSeat = this.reviewData.contract.seat.ordinal();
            if (selectedSeat == this.humanSeat) {
                screen.getCardTable().getKittyHandLayout().setCards(kittyCards.toList());
            } else {
                screen.getCardTable().getKittyHandLayout().setCards(LayoutUtils.hiddenCards(kittyCards.count));
            }
        } else {
            screen.getCardTable().getKittyHandLayout().setCards(kittyCards.toList());
        }
    }

    public void setPhase(Phase reviewPhase) {
        switch ((GamePhase) reviewPhase) {
            case DEAL:
                this.phaseHandler = new DealPhase(this);
                break;
            case KITTY_DISCARD:
                this.phaseHandler = new KittyDiscardPhase(this);
                break;
            case PLAY:
                this.phaseHandler = new PlayPhase(this);
                break;
            case HAND_OVER:
                this.phaseHandler = new HandOverPhase(this);
                break;
            default:
                break;
        }
        // The old stage is read before currentPhase is replaced so the new handler learns where
        // the review came from; PlayPhase uses this to start at the last card when coming back
        // from hand over.
        Phase previousPhase = this.currentPhase;
        this.currentPhase = reviewPhase;
        this.phaseHandler.onPhaseChanged(previousPhase);
    }

    /**
     * The handler fills the table first, then sort order and bid info follow from the contract,
     * with the sort flag true when the options' answer is YES.
     */
    public void refreshTable() {
        this.phaseHandler.populateTable();
        CalriDexCardTableLayout layout = getTableLayout();
        PlayReviewData state = this.reviewData;
        layout.setupSortOrder(state.contract, state.options.answer == Answer.YES);
        getTableLayout().bindBidInfo(state.options, state.contract, state.dealer);
    }

}
