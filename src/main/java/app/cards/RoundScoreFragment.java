/*
 * Displays one round's score for the contracting side: the result, the bonus figure, 6 plus the
 * contract number, and the final score. onCreate takes the options and the saved round state from
 * the arguments and points the fields at the round's lists. onCreateView reads those fields, so
 * onCreate must run first. The two buttons use ScoreFragmentClickListener, with action 0 to close
 * and 1 to review.
 */
package app.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calridex.game.GameOptions;
import calridex.game.SavedState;
import bridge.bidding.SeatCard;
import com.briteren.android.calridex.R;

import java.util.List;

public class RoundScoreFragment extends androidx.fragment.app.Fragment {
    public static final int BUTTON_CANCEL = 0;

    public GameOptions options;

    public List<Integer> teamScores;
    public List<Integer> bonusPoints;
    public SeatCard contract;

    public calridex.game.SavedState roundScore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();
        options = (GameOptions) args.getSerializable("ARG_OPTIONS");
        roundScore = (calridex.game.SavedState) args.getSerializable("ARG_ROUND_SCORE");

        // Fails at once with NullPointerException if ARG_OPTIONS is missing.
        options.getClass();
        teamScores = roundScore.scores;
        bonusPoints = roundScore.players;
        contract = roundScore.ruleSet;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bid_round_score, container, false);
        int finalScoreFigure = teamScores.get(contract.getSide());
        int bonusFigure = bonusPoints.get(contract.getSide());
        // Example: contract number 4 shows 10.
        int baseFigure = 6 + contract.number;

        // set the result of the contract
        TextView roundWonTV = view.findViewById(R.id.roundWon);
        TextView roundLostTV = view.findViewById(R.id.roundLost);
        int side = roundScore.ruleSet.getSide();
        // The contract counts as won when its side's score is above zero. When the round is also
        // finished, the lost view is shown in place of the won view.
        boolean won = (Integer) roundScore.scores.get(side) > 0;

        if (won) {
            roundWonTV.setVisibility(View.VISIBLE);
            roundWonTV.setText(R.string.bridge_contract_success);

            if (roundScore.finished) {
                roundLostTV.setVisibility(View.VISIBLE);
                roundWonTV.setVisibility(View.GONE);
            } else {
                roundLostTV.setVisibility(View.GONE);
            }

        } else {
            roundLostTV.setVisibility(View.GONE);
            roundWonTV.setVisibility(View.VISIBLE);
            roundWonTV.setText(R.string.bridge_contract_fail);
        }

        TextView roundBonus = view.findViewById(R.id.text_round_bonus);
        roundBonus.setText(Integer.toString(bonusFigure));

        TextView roundBid = view.findViewById(R.id.text_round_contract);
        roundBid.setText(Integer.toString(baseFigure));

        TextView scoreTotal = view.findViewById(R.id.scoreTotal);
        scoreTotal.setText(Integer.toString(finalScoreFigure));

        // close button click listener
        View cancelButton = view.findViewById(R.id.button_result_cancel);
        cancelButton.setOnClickListener(new ScoreFragmentClickListener(this, BUTTON_CANCEL));

        View reviewButton = view.findViewById(R.id.button_result_ok);
        reviewButton.setOnClickListener(new ScoreFragmentClickListener(this, 1));

        return view;
    }
}
