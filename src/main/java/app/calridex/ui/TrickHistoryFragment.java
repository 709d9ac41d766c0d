/*
 * Shows the tricks of a deal. newInstance packs into the arguments the bid state as a code string,
 * the contract, a copy of the tricks and the player names. onCreateView unpacks them, rebuilds the
 * game options from the string, fills the trick list and sets four seat labels.
 */
package app.calridex.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briteren.android.calridex.R;

import app.calridex.compat.TypedWrapper;
import bridge.bidding.SeatCard;
import calridex.game.GameOptions;
import listeners.FragmentClickListener;
import cards.Seat;
import core.BidState;

import java.util.ArrayList;
import java.util.List;

public final class TrickHistoryFragment extends DialogFragment {

    public TypedWrapper cardFormatter;

    /**
     * The inputs are copied into ArrayLists so they can go into the Bundle as Serializable and as
     * a string array list, whatever List type the caller passes.
     */
    public static TrickHistoryFragment newInstance(BidState bidState, SeatCard contract, List tricks, ArrayList<String> playerNames) {
        TrickHistoryFragment fragment = new TrickHistoryFragment();

        Bundle args = new Bundle();
        args.putString("ARG_OPTIONS", bidState.toCodeString());
        args.putSerializable("ARG_CONTRACT", contract);
        ArrayList arrList = new ArrayList(tricks);
        args.putSerializable("TRICKS_PARCELABLE", arrList);
        ArrayList<String> names = new ArrayList<String>(playerNames);
        args.putStringArrayList("PLAYER_NAMES_PARCELABLE", names);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Resources res = requireContext().getResources();

        String[] suitSymbols = res.getStringArray(R.array.suit_symbols);

        Bundle args = getArguments();

        String optionsStr = args.getString("ARG_OPTIONS");

        SeatCard contract = (SeatCard) args.getSerializable("ARG_CONTRACT");

        // Options are rebuilt from the string bidState.toCodeString() produced, so that format and this
        // constructor must stay in step.
        GameOptions options = new GameOptions(optionsStr);
        // The formatter is kept in a field and set before the adapter below is created.
        cardFormatter = new TypedWrapper(suitSymbols, 22);

        ArrayList tricks = (ArrayList) args.getSerializable("TRICKS_PARCELABLE");

        if (tricks.size() == 0) {
            // placeholder row so the list is never empty
            tricks.add(null);
        }

        View layout = inflater.inflate(R.layout.fragment_trick_history, container, false);

        ArrayAdapter adapter = new ScoreAdapter(this, this.getActivity(), tricks, options);

        ListView lv = layout.findViewById(R.id.listView);

        lv.setAdapter(adapter);
        // Scrolls to the last trick; the placeholder keeps the count at least 1.
        lv.setSelection(adapter.getCount() - 1);

        // Names are read by seat ordinal, so the list must follow the Seat order and hold an entry
        // for each of the four seats used below.
        List<String> playerNames = args.getStringArrayList("PLAYER_NAMES_PARCELABLE");

        TextView textView = layout.findViewById(R.id.textNorth);
        textView.setText(playerNames.get(Seat.NORTH.ordinal()));

        textView = layout.findViewById(R.id.textSouth);
        textView.setText(playerNames.get(Seat.SOUTH.ordinal()));

        textView = layout.findViewById(R.id.textEast);
        textView.setText(playerNames.get(Seat.EAST.ordinal()));

        textView = layout.findViewById(R.id.textWest);
        textView.setText(playerNames.get(Seat.WEST.ordinal()));

        View.OnClickListener listener = new FragmentClickListener(this, 7);

        layout.findViewById(R.id.buttonCloseTricks).setOnClickListener(listener);

        return layout;
    }
}
