/*
 * Review stage between deal and play: it shows the current hands and the discarded kitty with no
 * trick and zero books, and steps back to the deal or on to play.
 */
package game.state;

import com.briteren.android.calridex.R;

import app.review.PlayReviewData;
import app.review.ReviewMovementType;

import reviewstate.PhaseHandler;

import java.util.Arrays;

public final class KittyDiscardPhase extends PhaseHandler {
    public final GameCoordinator controller;

    public KittyDiscardPhase(GameCoordinator coordinator) {
        this.controller = coordinator;
    }

    @Override
    public final void stepBack(ReviewMovementType movementType) {
        this.controller.setPhase(GamePhase.DEAL);
    }

    @Override
    public final void stepForward(ReviewMovementType movementType) {
        this.controller.setPhase(GamePhase.PLAY);
    }

    @Override
    public final void populateTable() {
        controller.clearTrick();
        PlayReviewData discardState = controller.reviewData;
        controller.showHands(discardState.currentHands);
        // With the show-all setting off, showKitty keeps these discards face down unless the human
        // seat is the declarer.
        controller.showKitty(discardState.kittyDiscards);
        controller.getTableLayout().setTeamTricksTaken(Arrays.asList(0, 0));
        controller.showMessage(R.string.review_kitty);
    }
}
