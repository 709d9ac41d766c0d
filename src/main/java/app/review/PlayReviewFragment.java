/*
 * Builds the review screen's presenter from the PlayReviewData in its arguments and exposes that
 * data's trick list as the game history.
 */
package app.review;

import game.state.GameCoordinator;

import java.util.List;

/**
 * The review of one played hand. Its arguments hold the PlayReviewData under
 * ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA and may hold ARG_MY_PLAYER_INDEX.
 */
public final class PlayReviewFragment extends BaseReviewFragment {

    @Override
    public GameCoordinator createPresenter() {
        return new GameCoordinator(this, getReviewData(), getMyPlayerIndex());
    }

    @Override
    public List getGameHistory() {
        return getReviewData().tricks;
    }

    /**
     * Reads the parcelable again on each call; createPresenter and getGameHistory both go through
     * it.
     */
    public PlayReviewData getReviewData() {
        return getArguments().getParcelable("ARGUMENT_PARCELABLE_PLAY_REVIEW_DATA");
    }
}
