package app.cards;

import app.cards.ui.BaseGameFragment;

import android.view.View;

/**
 * Action 0 removes the result fragment and tells the parent game fragment. Any other action opens
 * the review screen through the parent.
 */
public final class ResultFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final ResultFragment fragment;

    public ResultFragmentClickListener(ResultFragment fragment, int action) {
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
                if (df.getActivity() != null && df.getParentFragment() != null) {
                    androidx.fragment.app.FragmentManager fm = df.getParentFragmentManager();
                    fm.getClass();
                    androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(df);
                    transaction.commitAllowingStateLoss();
                    if (df.getActivity() != null) {
                        androidx.fragment.app.Fragment parentFragment = df.getParentFragment();
                        if (parentFragment != null) {
                            ((BaseGameFragment) parentFragment)
                                    .onFragmentRemoved();
                        }
                    }
                }
                break;
            default: // REVIEW
                if (df.getActivity() != null) {
                    androidx.fragment.app.Fragment parent = df.getParentFragment();
                    if (parent != null) {
                        ((BaseGameFragment) parent).launchReviewActivity();
                    }
                }
        }
    }
}
