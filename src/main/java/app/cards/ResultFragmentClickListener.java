/*
 * Click handler for the two buttons of a ResultFragment: action 0 closes the fragment, and any
 * other action opens the play review. Closing removes the fragment through its parent's fragment
 * manager and then calls the parent BaseGameFragment's onFragmentRemoved. Review goes through the
 * parent's launchReviewActivity. Each path first checks that the fragment still has an activity
 * and a parent, so a click on a detached fragment does nothing.
 */
package app.cards;

import app.cards.ui.BaseGameFragment;

import android.view.View;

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

        switch (action) {
            case BUTTON_CANCEL:
                if (fragment.getActivity() != null && fragment.getParentFragment() != null) {
                    androidx.fragment.app.FragmentManager fm = fragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                    if (fragment.getActivity() != null) {
                        androidx.fragment.app.Fragment parentFragment = fragment.getParentFragment();
                        if (parentFragment != null) {
                            ((BaseGameFragment) parentFragment)
                                    .onFragmentRemoved();
                        }
                    }
                }
                break;
            default: // REVIEW
                if (fragment.getActivity() != null) {
                    androidx.fragment.app.Fragment parent = fragment.getParentFragment();
                    if (parent != null) {
                        ((BaseGameFragment) parent).launchReviewActivity();
                    }
                }
        }
    }
}
