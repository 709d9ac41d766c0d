/*
 * Builds the hand's result panel from the SavedState passed as "ARG_ROUND_SCORE": whether the
 * contract side made it, both sides' player names and their points, and Cancel and OK buttons
 * handled by ResultFragmentClickListener.
 */
package app.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cards.Seat;

import com.briteren.android.calridex.R;

/** The hand's points of both sides (scoring that gives the defenders points too). */
public class ResultFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        // The arguments must hold this key; with no arguments or no key, the cast or the field
        // reads below throw.
        calridex.game.SavedState roundScore = (calridex.game.SavedState) getArguments().getSerializable("ARG_ROUND_SCORE");
        int side = roundScore.ruleSet.getSide();
        // The side's count must reach 6 plus the contract number: number 3 needs 9, so a count of
        // 8 shows the fail text.
        boolean made = (Integer) roundScore.players.get(side) >= 6 + roundScore.ruleSet.number;
        ((TextView) view.findViewById(R.id.roundWon)).setText(made ? R.string.bridge_contract_success : R.string.bridge_contract_fail);
        PreferenceSettings settings = PreferenceSettings.getInstance();
        ((TextView) view.findViewById(R.id.textSideA)).setText(settings.getPlayerName(Seat.NORTH) + " / " + settings.getPlayerName(Seat.SOUTH));
        ((TextView) view.findViewById(R.id.textSideB)).setText(settings.getPlayerName(Seat.EAST) + " / " + settings.getPlayerName(Seat.WEST));
        ((TextView) view.findViewById(R.id.textTotalA)).setText(String.valueOf(roundScore.scores.get(0)));
        ((TextView) view.findViewById(R.id.textTotalB)).setText(String.valueOf(roundScore.scores.get(1)));
        // The listener tells the two buttons apart as 0 for Cancel and 1 for OK.
        view.findViewById(R.id.button_result_cancel).setOnClickListener(new ResultFragmentClickListener(this, 0));
        view.findViewById(R.id.button_result_ok).setOnClickListener(new ResultFragmentClickListener(this, 1));
        return view;
    }
}
