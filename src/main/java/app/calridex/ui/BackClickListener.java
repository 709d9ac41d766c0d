package app.calridex.ui;

import android.view.View;

/**
 * Removes the scores fragment when clicked.
 */
public final class BackClickListener implements View.OnClickListener {
    public final GameScoresFragment fragment;

    public BackClickListener(GameScoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // There is no l() or K check here. H is taken from the fragment as it stands and committed
        // with d(true).
        androidx.fragment.app.Fragment owner = fragment;
        androidx.fragment.app.FragmentManager manager = owner.getParentFragmentManager();
        manager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(owner);
        transaction.commitAllowingStateLoss();
    }
}
