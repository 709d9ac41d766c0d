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
        // There is no getActivity() or getParentFragment() check here. The removal is committed
        // allowing state loss.
        androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }
}
