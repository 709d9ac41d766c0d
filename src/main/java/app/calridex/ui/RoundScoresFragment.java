/*
 * Dialog fragment that lists per-round scores from its arguments, shows two totals under the list
 * and wires a close button.
 */
package app.calridex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briteren.android.calridex.R;

import listeners.FragmentClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoundScoresFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();

        // Both arguments are required: Bundle returns null for a missing key, and the size check
        // or get below would then throw.
        ArrayList roundScores = (ArrayList) args.getSerializable("ROUND_SCORES_PARCELABLE");

        List<Integer> totalScores = (ArrayList<Integer>) args.getSerializable("TOTAL_SCORE_PARCELABLE");

        if (roundScores.size() == 0) {
            // placeholder row so the list is never empty
            roundScores.add(null);
        }

        View layout = inflater.inflate(R.layout.fragment_round_scores, container, false);

        ArrayAdapter adapter = new ScoreAdapter(this, this.getActivity(), roundScores);

        ListView lv = layout.findViewById(R.id.listView);

        lv.setAdapter(adapter);
        // Scrolls to the last row; with the placeholder added, the count is at least 1, so the
        // position is never negative.
        lv.setSelection(adapter.getCount() - 1);

        TextView textView1 = layout.findViewById(R.id.textTotalA);
        // The totals list must hold at least two entries: index 0 fills the A total and index 1
        // fills the B total.
        textView1.setText(Integer.toString(totalScores.get(0)));

        TextView textView2 = layout.findViewById(R.id.textTotalB);
        textView2.setText(Integer.toString(totalScores.get(1)));

        View.OnClickListener listener = new FragmentClickListener(this, 5);

        layout.findViewById(R.id.buttonCloseScores).setOnClickListener(listener);

        return layout;
    }

}
