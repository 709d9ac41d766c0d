package game.state;

import com.briteren.android.calridex.R;

import calridex.game.KittySize;

import app.review.PlayReviewData;
import app.review.ReviewMovementType;

import reviewstate.PhaseHandler;

import java.util.Arrays;

public final class DealPhase extends PhaseHandler {
    public final GameCoordinator controller;

    public DealPhase(GameCoordinator coordinator) {
        this.controller = coordinator;
    }

    /**
     * After the deal, review goes to the kitty discard only when the contract has a kitty; with
     * KittySize.ZERO it skips straight to play.
     */
    @Override
    public final void stepForward(ReviewMovementType movementType) {
        GameCoordinator dealCoordinator = this.controller;
        if (dealCoordinator.reviewData.options.kittySize != KittySize.ZERO) {
            dealCoordinator.setPhase(GamePhase.KITTY_DISCARD);
        } else {
            dealCoordinator.setPhase(GamePhase.PLAY);
        }
    }

    @Override
    public final void populateTable() {
        GameCoordinator dealCoordinator = this.controller;
        dealCoordinator.setupBidding();
        PlayReviewData dealState = dealCoordinator.reviewData;
        dealCoordinator.showHands(dealState.reviewHands);
        dealCoordinator.showKitty(dealState.kittyCards);
        // No trick has been played at the deal, so both teams show zero.
        dealCoordinator.getTableLayout().setTeamTricksTaken(Arrays.asList(0, 0));
        dealCoordinator.showMessage(R.string.review_deal);
    }
}
