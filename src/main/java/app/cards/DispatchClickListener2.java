/*
 * A click listener whose action code decides what it does with its untyped target. Only action 0
 * is handled: it casts the target to RoundResultFragment and removes that fragment, and any other
 * code does nothing.
 */
package app.cards;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;



public final class DispatchClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DispatchClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Dismiss button of RoundResultFragment. Its own getParentFragmentManager() builds the transaction.
                RoundResultFragment roundResultFragment = (RoundResultFragment) this.target;
                FragmentManager fm = roundResultFragment.getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(roundResultFragment);
                // Allowing state loss lets the dismissal go through even after the host's state is
                // saved.
                transaction.commitAllowingStateLoss();
                return;
            }
        }
    }
}
