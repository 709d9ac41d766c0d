/*
 * An ArrayAdapter that renders one of three score tables, chosen by which constructor built it.
 * Mode 0 shows round rows for GameScoresFragment, mode 1 shows game rows for RoundScoresFragment,
 * and mode 2 shows trick rows for TrickHistoryFragment. getView reuses convertView when one is
 * given, otherwise inflates that mode's row layout, and fills numbered columns from the item at
 * the position. The owner fragment is kept to reach its activity's inflater and, in mode 2, its
 * cardFormatter.
 */
package app.calridex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cards.Cardholder;
import calridex.game.GameOptions;

import com.briteren.android.calridex.R;

import java.util.ArrayList;
import java.util.List;

public final class ScoreAdapter extends ArrayAdapter {
    /**
     * Fixed by the constructor and never changed, so the layout inflated in getView always matches
     * the layout passed to super.
     */
    public final int mode;
    public final Fragment owner;

    public ScoreAdapter(TrickHistoryFragment fragment, FragmentActivity activity, ArrayList tricks, GameOptions options) {
        super(activity, R.layout.trick_score_view, tricks);
        this.mode = 2;
        this.owner = fragment;
    }

    public ScoreAdapter(GameScoresFragment fragment, FragmentActivity activity, ArrayList resources) {
        super(activity, R.layout.round_score_view, resources);
        this.mode = 0;
        this.owner = fragment;
    }

    public ScoreAdapter(RoundScoresFragment fragment, FragmentActivity activity, ArrayList resources) {
        super(activity, R.layout.game_score_view, resources);
        this.mode = 1;
        this.owner = fragment;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.mode) {
            case 0:
                // The inflater is looked up through the owner's activity on every call, even when
                // a row is reused, so the owner must still be attached while rows are drawn.
                LayoutInflater inflater = (LayoutInflater) ((GameScoresFragment) this.owner).getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.round_score_view, parent, false);
                }
                // A non-null item must be a List with at least four Integers. Example: [10, 20,
                // 30, 40] at position 0 shows 1, 30, 40, 10, 20 across columns 1 to 5. A null item
                // shows a dash in every column.
                List round = (List) getItem(position);
                ((TextView) convertView.findViewById(R.id.textViewColumn1)).setText(round == null ? "-" : Integer.toString(position + 1));
                ((TextView) convertView.findViewById(R.id.textViewColumn2)).setText(round == null ? "-" : Integer.toString(((Integer) round.get(2)).intValue()));
                ((TextView) convertView.findViewById(R.id.textViewColumn3)).setText(round == null ? "-" : Integer.toString(((Integer) round.get(3)).intValue()));
                ((TextView) convertView.findViewById(R.id.textViewColumn4)).setText(round == null ? "-" : Integer.toString(((Integer) round.get(0)).intValue()));
                ((TextView) convertView.findViewById(R.id.textViewColumn5)).setText(round != null ? Integer.toString(((Integer) round.get(1)).intValue()) : "-");
                return convertView;
            case 1:
                LayoutInflater inflater1 = (LayoutInflater) ((RoundScoresFragment) this.owner).getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    convertView = inflater1.inflate(R.layout.game_score_view, parent, false);
                }
                // A non-null item must be a List with at least two Integers. Example: [5, 8] at
                // position 2 shows 3, 5, 8. A null item shows three dashes.
                List score = (List) getItem(position);
                ((TextView) convertView.findViewById(R.id.textViewColumn1)).setText(score == null ? "-" : Integer.toString(position + 1));
                ((TextView) convertView.findViewById(R.id.textViewColumn2)).setText(score == null ? "-" : Integer.toString(((Integer) score.get(0)).intValue()));
                ((TextView) convertView.findViewById(R.id.textViewColumn3)).setText(score != null ? Integer.toString(((Integer) score.get(1)).intValue()) : "-");
                return convertView;
            default:
                // Any mode other than 0 or 1 lands here; only the trick-history constructor sets
                // that mode, so the cast matches.
                TrickHistoryFragment fragment = (TrickHistoryFragment) this.owner;
                LayoutInflater inflater2 = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    convertView = inflater2.inflate(R.layout.trick_score_view, parent, false);
                }
                // Card slots 0, 1, 2 and 3 go to columns 2, 3, 4 and 5. Only column 1 checks for
                // null; the other columns pass the item straight to the formatter.
                Cardholder trick = (Cardholder) getItem(position);
                ((TextView) convertView.findViewById(R.id.textViewColumn1)).setText(trick == null ? "-" : Integer.toString(position + 1));
                ((TextView) convertView.findViewById(R.id.textViewColumn2)).setText(fragment.cardFormatter.formatCardSlot(trick, 0));
                ((TextView) convertView.findViewById(R.id.textViewColumn4)).setText(fragment.cardFormatter.formatCardSlot(trick, 2));
                ((TextView) convertView.findViewById(R.id.textViewColumn3)).setText(fragment.cardFormatter.formatCardSlot(trick, 1));
                ((TextView) convertView.findViewById(R.id.textViewColumn5)).setText(fragment.cardFormatter.formatCardSlot(trick, 3));
                return convertView;
        }
    }
}
