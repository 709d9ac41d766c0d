/*
 * Shows a card animation inside a fragment whose layout holds a card area and a trick area. Views
 * that are being animated are recorded in animatedViews. The fragment's state starts at INIT.
 * onPause cancels a run that is ANIMATING by clearing its cards and setting CANCELLED.
 * AnimationStepRunnable ends a run that is still ANIMATING by setting FINISHED and clearing.
 */
package app.calridex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briteren.android.calridex.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.cards.geometry.AnimationRandom;
import logging.AppLogger;

public class CardAnimationFragment extends Fragment {

    /**
     * The random source is static, so every fragment instance and ForwardingRunnable read the same
     * object.
     */
    public static final AnimationRandom randomSource = AnimationRandom.getInstance();
    public ArrayList animatedViews;
    public AnimationState animationState;
    public ViewGroup cardArea;
    public ArrayList pendingViews;
    public ViewGroup trickArea;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.animationState = AnimationState.INIT;
        this.animatedViews = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_card_animation, viewGroup, false);
        this.cardArea = (ViewGroup) view.findViewById(R.id.cardArea);
        this.trickArea = (ViewGroup) view.findViewById(R.id.trickArea);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        AppLogger.log("onPause");
        AppLogger.log("cancelAnimation, state:  " + this.animationState);
        // Only an active run is cancelled; a FINISHED or INIT state is kept, and its views are not
        // touched.
        if (this.animationState == AnimationState.ANIMATING) {
            clearCards();
            this.animationState = AnimationState.CANCELLED;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLogger.log("onResume");
    }

    /**
     * Stops each tracked view's animation and removes it from the card area, then empties the list
     * so a later call does nothing; cardArea must already be set by onCreateView.
     */
    public final void clearCards() {
        Iterator it = this.animatedViews.iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            view.clearAnimation();
            this.cardArea.removeView(view);
        }
        this.animatedViews.clear();
    }
}
