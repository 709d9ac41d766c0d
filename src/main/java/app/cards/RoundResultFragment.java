/*
 * Shows the round's outcome: the contract text, the name of the player holding it, and the bid
 * history. All of it comes from the arguments: the options, the dealer, the bids and a
 * ParcelableContract. The dismiss button hands this fragment to DispatchClickListener2, whose
 * action 0 removes it.
 */
package app.cards;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import calridex.game.GameOptions;
import bridge.bidding.SeatCard;

import com.briteren.android.calridex.CalriDexCardTableLayout;
import com.briteren.android.calridex.R;

import java.util.ArrayList;

public class RoundResultFragment extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container,
                        final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_round_result, container, false);
        Context context = view.getContext();
        GameOptions options = (GameOptions) getArguments().getSerializable("ARG_OPTIONS");
        int dealerIndex = getArguments().getInt("ARG_DEALER_INDEX");
        ArrayList bids = CardMoveAnimator.toArrayList(getArguments().getParcelableArrayList("ARG_BIDS"));

        // update bid history
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // false shows the history without error marks.
        fragmentTransaction.replace(R.id.bidHistoryFragment,
                BidHistoryFragment.newInstance(dealerIndex, bids, false), null);
        fragmentTransaction.commitAllowingStateLoss();

        // ARG_CONTRACT must be present and must hold a ParcelableContract, or this line fails.
        SeatCard contract = ((ParcelableContract) getArguments().getParcelable("ARG_CONTRACT")).contract;
        String label = CalriDexCardTableLayout.getContractLabel(context, options, contract.ranking);
        int number = contract.number;
        Resources resources = context.getResources();
        cards.TrumpSuit suit = contract.suit;
        // The contract text is the number, the label and the suit name joined by spaces;
        // SUIT_LABELS must have an entry for the contract's suit, or unboxing the id fails.
        String contractText = number + " " + label + " "
                + resources.getString(((Integer) CalriDexCardTableLayout.SUIT_LABELS.get(suit)).intValue());
        // The player name is looked up by the contract's seat in the shared PreferenceSettings
        // instance.
        String playerName = PreferenceSettings.getInstance().getPlayerName(contract.seat);
        ((TextView) view.findViewById(R.id.contractText)).setText(contractText);
        ((TextView) view.findViewById(R.id.playerText)).setText(playerName);
        // Action 0 of DispatchClickListener2 removes this fragment through its own getParentFragmentManager().
        view.findViewById(R.id.dismissButton).setOnClickListener(new DispatchClickListener2(this, 0));
        return view;
    }
}
