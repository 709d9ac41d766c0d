/*
 * Built entirely from its arguments: the fragment must be created with a Bundle holding a
 * serializable ArrayList under ARG_ROWS, otherwise getArguments() returns null or the cast fails
 * while the view is being created.
 */
package app.calridex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.briteren.android.calridex.R;

import java.util.ArrayList;

/** The game's hands as rows of ScoreAdapter mode 0 (ARG_ROWS), with a back button. */
public class GameScoresFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View layout = inflater.inflate(R.layout.fragment_round_scores, container, false);
        ArrayList rows = (ArrayList) getArguments().getSerializable("ARG_ROWS");
        ((ListView) layout.findViewById(R.id.listView)).setAdapter(new ScoreAdapter(this, getActivity(), rows));
        layout.findViewById(R.id.buttonCloseScores).setOnClickListener(new BackClickListener(this));
        return layout;
    }
}
