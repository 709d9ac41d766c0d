/*
 * Review step for the deal: populateTable lays out the hands as dealt and the kitty, with no trick
 * and zero books for either side, and stepForward moves on to the kitty discard, or straight to
 * play when there is no kitty.
 */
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

    @Override
    public final void stepForward(ReviewMovementType movementType) {
        // KittySize.ZERO means there is nothing to discard, so the discard step is skipped.
        if (controller.reviewData.options.kittySize != KittySize.ZERO) {
            controller.setPhase(GamePhase.KITTY_DISCARD);
        } else {
            controller.setPhase(GamePhase.PLAY);
        }
    }

    @Override
    public final void populateTable() {
        controller.clearTrick();
        PlayReviewData dealState = controller.reviewData;
        controller.showHands(dealState.reviewHands);
        controller.showKitty(dealState.kittyCards);
        controller.getTableLayout().setTeamTricksTaken(Arrays.asList(0, 0));
        controller.showMessage(R.string.review_deal);
    }
}
