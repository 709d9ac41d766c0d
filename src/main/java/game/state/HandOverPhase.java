/*
 * Final review stage: populateTable shows the hands and kitty as they stand at the end, clears
 * dimmed cards, names the bid winner when asked and states that the hand is over. stepBack returns
 * to play, where PlayPhase resumes at the last card.
 */
package game.state;

import android.view.View;
import android.widget.TextView;

import cards.Seat;

import app.cards.ui.CardTableView;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

import app.review.PlayReviewData;
import app.review.ReviewMovementType;

import reviewstate.PhaseHandler;

import java.util.ArrayList;

public final class HandOverPhase extends PhaseHandler {
    public final GameCoordinator controller;

    public HandOverPhase(GameCoordinator coordinator) {
        this.controller = coordinator;
    }

    @Override
    public final void stepBack(ReviewMovementType movementType) {
        this.controller.setPhase(GamePhase.PLAY);
    }

    @Override
    public final void populateTable() {
        controller.clearTrick();
        PlayReviewData handState = controller.reviewData;
        controller.showHands(handState.currentHands);
        controller.showKitty(handState.kittyDiscards);
        CardTableView table = controller.getTableLayout();
        for (int i = 0; i < 4; i++) {
            // Each of the four seats gets an empty dimmed list, so no card is shown dimmed at hand
            // over.
            table.getHandLayoutForPlayer(i).setDimmedCards(new ArrayList<>());
        }
        // When showBid is set, the bidding line names the player in seat bidIndex as the winner of
        // the bid; otherwise that line is hidden.
        if (handState.showBid) {
            controller.getTableLayout().findViewById(R.id.tvBiddingStatus).setVisibility(View.VISIBLE);
            String bidderText = controller.getTableLayout().getContext().getString(R.string.got_the_bid, CalriDexApplication.settings.getPlayerName(Seat.get(handState.bidIndex)));
            ((TextView) controller.getTableLayout().findViewById(R.id.tvBiddingStatus)).setText(bidderText);
        } else {
            ((TextView) controller.getTableLayout().findViewById(R.id.tvBiddingStatus)).setVisibility(View.GONE);
        }
        ((TextView) controller.getTableLayout().findViewById(R.id.tvTurnStatus)).setText(R.string.hand_over);
        // Team trick counts come from teamTricks rather than being recounted from the tricks.
        controller.getTableLayout().setTeamTricksTaken(handState.teamTricks);
    }
}
