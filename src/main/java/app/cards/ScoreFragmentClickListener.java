package app.cards;

import app.cards.ui.BaseGameFragment;

import android.view.View;

/**
 * Action 0 removes the score fragment and tells the parent game fragment. Any other action opens
 * the review screen through the parent.
 */
public final class ScoreFragmentClickListener implements View.OnClickListener {

    public final int action;
    public final RoundScoreFragment fragment;

    public ScoreFragmentClickListener(RoundScoreFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final int BUTTON_CANCEL = 0;

        androidx.fragment.app.Fragment df = this.fragment;
        switch (action) {
            case BUTTON_CANCEL:
                // Cancel does nothing unless both checks pass. The parent must be a
                // BaseGameFragment or the cast throws.
                if (df.l() != null && df.K != null) {
                    androidx.fragment.app.FragmentManager fm = df.H;
                    fm.getClass();
                    androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fm);
                    transaction.g(df);
                    transaction.d(true);
                    if (df.l() != null) {
                        androidx.fragment.app.Fragment parentFragment = df.K;
                        if (parentFragment != null) {
                            ((BaseGameFragment) parentFragment)
                                .onFragmentRemoved();
                        }
                    }
                }
                break;
            default: // REVIEW
                if (df.l() != null) {
                    androidx.fragment.app.Fragment parent = df.K;
                    if (parent != null) {
                        ((BaseGameFragment) parent).launchReviewActivity();
                    }
                }
        }
    }
}
