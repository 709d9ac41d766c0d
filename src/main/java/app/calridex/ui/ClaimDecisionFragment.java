/*
 * Asks whether to let a named player take the rest and turns the answer into a ClaimMove. The
 * question text comes from the ARG_NAME argument, and Yes and No are wired as indices 0 and 1 of
 * ClaimClickListener. respondToClaim removes this fragment and applies an accept or reject move
 * for the parent game's own player seat.
 */
package app.calridex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cards.ui.BaseGameFragment;

import com.briteren.android.calridex.R;
import com.briteren.cards.game.move.ClaimChoice;
import com.briteren.cards.game.move.ClaimMove;

public class ClaimDecisionFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_claim, group, false);
        // The fragment must be created with an arguments bundle; without one, getArguments()
        // returns null and this line throws.
        String text = requireContext().getString(R.string.queryTakeTheRest, getArguments().getString("ARG_NAME"));
        ((TextView) view.findViewById(R.id.textTakeTheRest)).setText(text);
        view.findViewById(R.id.buttonYes).setOnClickListener(new ClaimClickListener(this, 0));
        view.findViewById(R.id.buttonNo).setOnClickListener(new ClaimClickListener(this, 1));
        return view;
    }

    public final void respondToClaim(boolean accepted) {
        // Does nothing unless both getActivity() and getParentFragment() are non-null, so a click
        // with either missing builds no transaction and submits no move.
        if (getActivity() != null && getParentFragment() != null) {
            androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            // The prompt is removed first, then the move is applied; committing with state loss
            // allowed lets the removal go through even after state was saved.
            transaction.remove(this);
            transaction.commitAllowingStateLoss();

            // The parent must be a BaseGameFragment here, or the cast throws ClassCastException.
            BaseGameFragment game = (BaseGameFragment) getParentFragment();
            // The move is made for the seat of the parent game's player, using the game's current
            // state.
            ClaimMove move = new ClaimMove(game.getGameState(), game.player.seat, accepted ? ClaimChoice.claimAccept : ClaimChoice.claimReject);
            game.applyMove(move);
        }
    }
}
