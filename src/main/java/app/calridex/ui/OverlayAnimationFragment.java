/*
 * Runs a confetti overlay tied to the fragment's visible lifetime. Each onResume builds a new
 * ConfettiAnimator on the root view, using the ARG_DURATION argument; Bundle.getLong yields 0 if
 * that key is absent. It then increments the active count, gives the animator a fresh view list,
 * and posts action 11 to start drawing. onPause needs that animator, so it relies on onResume
 * having run first.
 */
package app.calridex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.actions.ActionRunnable;

import com.briteren.android.calridex.R;

import java.util.ArrayList;

public class OverlayAnimationFragment extends Fragment {
    public ConfettiAnimator animator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.overlay_layout, container, false);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        ConfettiAnimator animator = this.animator;
        // Tear down the overlay views only while a run is still active
        if (animator.activeCount > 0) {
            for (View view : (ArrayList<View>) animator.views) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
                animator.container.removeView(view);
            }
            animator.views.clear();
        }
        animator.activeCount--;
    }


    @Override
    public final void onResume() {
        super.onResume();

        ViewGroup container = (ViewGroup) getView();
        long duration = getArguments().getLong("ARG_DURATION");
        animator = new ConfettiAnimator(container, duration);
        animator.activeCount++;
        // A fresh list is needed because the animator was just constructed, and onPause iterates
        // this list.
        animator.views = new ArrayList<>();
        container.post(new ActionRunnable(animator, 11));
    }
}
