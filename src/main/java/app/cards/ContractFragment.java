/*
 * Lets the winning bidder finish the contract by choosing either a trump suit or a high/low rank
 * order. onCreate reads the bids and dealer from the arguments. onCreateView wires the suit and
 * strength buttons to one shared DispatchClickListener, shows only one of the two button groups,
 * and embeds a bid history. Given the chosen enum, deliverChoice removes the fragment from its
 * parent manager, builds a SuitPreference and hands it to the BidCallbackAdapter in listener.
 */
package app.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bridge.bidding.Bid;
import bridge.bidding.RankOrder;
import bridge.bidding.SuitPreference;

import com.google.common.collect.ImmutableMap;
import com.briteren.android.calridex.R;

import java.util.ArrayList;

public class ContractFragment extends Fragment {

    /**
     * Button view ids and the suit each one reports. The same key set is used to wire the click
     * listener in onCreateView.
     */
    public static final ImmutableMap<Integer, cards.Suit> suitButtons =
            ImmutableMap.of(
                    R.id.clubButton, cards.Suit.CLUBS,
                    R.id.diamondButton, cards.Suit.DIAMONDS,
                    R.id.heartButton, cards.Suit.HEARTS,
                    R.id.spadeButton, cards.Suit.SPADES
            );

    /**
     * Button view ids and the rank order each one reports. A cards.BidLevel is mapped to
     * RankOrder.HIGH or RankOrder.LOW in deliverChoice.
     */
    public static final ImmutableMap<Integer, cards.BidLevel> strengthButtons =
            ImmutableMap.of(
                    R.id.highButton, cards.BidLevel.HIGH,
                    R.id.lowButton, cards.BidLevel.LOW
            );
    /**
     * Maps each trump choice, including no trump, to its display string id.
     */
    public static final ImmutableMap<cards.TrumpSuit, Integer> suitNames =
            ImmutableMap.of(
                    cards.TrumpSuit.CLUBS, R.string.clubs,
                    cards.TrumpSuit.DIAMONDS, R.string.diamonds,
                    cards.TrumpSuit.HEARTS, R.string.hearts,
                    cards.TrumpSuit.SPADES, R.string.spades,
                    cards.TrumpSuit.NOTRUMP, R.string.notrump
            );
    /**
     * A single instance with action 0 is shared by all six buttons.
     */
    public final DispatchClickListener clickListener = new DispatchClickListener(this, 0);


    /**
     * Must be set before deliverChoice runs; when it is null, deliverChoice throws
     * UnsupportedOperationException after it has already removed the fragment.
     */
    public BidCallbackAdapter listener;
    public ArrayList bids;
    public int dealerIndex;

    /**
     * Returns without effect while getActivity() or getParentFragment() is null. choice must be a cards.Suit or a
     * cards.BidLevel; any other enum fails the cast below.
     */
    public static void deliverChoice(ContractFragment fragment, Enum choice) {
        if (fragment.getActivity() == null) return;
        if (fragment.getParentFragment() == null) return;

        final FragmentManager fm = fragment.getParentFragmentManager();
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The removal is committed before the choice is reported, so the parent handles the choice
        // with this screen already on its way out.
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();

        SuitPreference preference;
        // A Suit yields a preference with a trump suit and no rank order; a BidLevel yields no
        // suit and a rank order of HIGH or LOW, depending on isHigh().
        if (choice instanceof cards.Suit) {
            preference = new SuitPreference(cards.TrumpSuit.fromSuit((cards.Suit) choice), null);
        } else {
            cards.BidLevel bidLevel = (cards.BidLevel) choice;
            preference = new SuitPreference(null,
                    bidLevel.isHigh() ? RankOrder.HIGH : RankOrder.LOW);
        }

        BidCallbackAdapter adapter = fragment.listener;
        if (adapter != null) {
            adapter.onChoice(preference);
        } else {
            throw new UnsupportedOperationException();
        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        bids = CardMoveAnimator.toArrayList(args.getParcelableArrayList("ARG_BIDS"));
        dealerIndex = args.getInt("ARG_DEALER_INDEX");
    }


    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container,
                        final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contract, container, false);

        for (int id : strengthButtons.keySet()) {
            view.findViewById(id).setOnClickListener(clickListener);
        }

        for (int id : suitButtons.keySet()) {
            view.findViewById(id).setOnClickListener(clickListener);
        }

        // (6 - (dealer + 1)) % 4 picks one entry of the bid history. For example, dealer 0 gives
        // index 1 and dealer 3 gives index 2. bids must therefore have at least four entries,
        // since the index can reach 3.
        boolean hasStrain = ((Bid) bids.get((6 - (dealerIndex + 1)) % 4)).strain != null;
        // If that bid has a strain, the suit buttons are hidden and only high/low remains; without
        // a strain, high/low is hidden and a suit must be chosen.
        if (hasStrain) {
            view.findViewById(R.id.suitLayout).setVisibility(View.GONE);

            TextView textSuit = view.findViewById(R.id.textSuit);
            textSuit.setText(R.string.no_trump);
        } else {
            view.findViewById(R.id.highLowLayout).setVisibility(View.GONE);

            TextView textSuit = view.findViewById(R.id.textSuit);
            textSuit.setText(R.string.choose_suit);
        }

        // update bid history
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // false shows the history without errors.
        BidHistoryFragment fragment =
                BidHistoryFragment.newInstance(dealerIndex,
                        bids,
                        false);
        fragmentTransaction.replace(R.id.bidHistoryFragment,
                fragment, null);

        fragmentTransaction.commitAllowingStateLoss();

        return view;
    }
}
