/*
 * Closes a child notice fragment on click, then tells its parent game fragment that the notice is
 * gone.
 */
package app.common;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.cards.ui.BaseGameFragment;

/** OK of an in-game notice (kind 3: the claim's outcome): removes the panel and lets the game go on. */
public final class DismissClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public DismissClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment or one without a parent skips the removal, so a late tap does
        // nothing; the cast below needs the parent to be a BaseGameFragment.
        if (fragment.getActivity() != null && fragment.getParentFragment() != null) {
            fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            ((BaseGameFragment) fragment.getParentFragment()).onFragmentRemoved();
        }
    }
}
