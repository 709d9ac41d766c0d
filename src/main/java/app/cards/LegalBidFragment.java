/*
 * Shows a level-only bidding screen and reports the local player's choice to the parent
 * BaseGameFragment. onCreateView wires the seven level buttons and pass to one
 * LegalBidClickListener and loads the legal bids, past bids and dealer from the arguments. It
 * embeds a BidHistoryFragment and swaps in the okay question once four bids exist. onResume and
 * each click call updateButtons, which enables buttons only on the local player's turn, and
 * sendResult delivers at most one result.
 */
package app.cards;

import app.cards.ui.BaseGameFragment;

import bridge.bidding.Bid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.collect.ImmutableList;
import com.briteren.android.calridex.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * UI for bid negotiation.
 */
public class LegalBidFragment extends Fragment {

    public static final String TAG = LegalBidFragment.class.getSimpleName();
    /**
     * Index i holds the button for level i + 1, and LegalBidClickListener maps a click back to its
     * level by this index.
     */
    public static final ImmutableList<Integer> levelButtons =
            ImmutableList.of(
                    R.id.oneButton,
                    R.id.twoButton,
                    R.id.threeButton,
                    R.id.fourButton,
                    R.id.fiveButton,
                    R.id.sixButton,
                    R.id.sevenButton);
    /**
     * Raw lists of Bid taken from the arguments; they are cast to ArrayList<Bid> when iterated.
     */
    public ArrayList legalBids;
    public ArrayList bids;
    public int dealerIndex;
    /**
     * Set by sendResult and never cleared in this class, so each fragment instance reports once.
     */
    public boolean resultSent = false;

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container,
                        final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legal_bid, container, false);

        LegalBidClickListener listener = new LegalBidClickListener(this, 0);

        Iterator iterator = levelButtons.iterator();
        while (iterator.hasNext()) {
            int id = ((Integer) iterator.next()).intValue();
            view.findViewById(id).setOnClickListener(listener);
        }

        view.findViewById(R.id.passButton).setOnClickListener(listener);

        // pull in arguments
        Bundle bundle = getArguments();
        this.legalBids = CardMoveAnimator.toArrayList(bundle.getParcelableArrayList("ARG_LEGAL_BIDS"));
        this.bids = CardMoveAnimator.toArrayList(bundle.getParcelableArrayList("ARG_BIDS"));
        this.dealerIndex = bundle.getInt("ARG_DEALER_INDEX");

        // update bid history
        boolean showErrors = this.bids.size() != 4;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // showErrors is true unless exactly four bids exist.
        BidHistoryFragment fragment =
                BidHistoryFragment.newInstance(this.dealerIndex,
                        this.bids,
                        showErrors);
        fragmentTransaction.replace(R.id.bidHistoryFragment,
                fragment,
                null);

        fragmentTransaction.commitAllowingStateLoss();

        // once all bids are in, show the question layout instead of the buttons
        View bidLayout = view.findViewById(R.id.buttonsLayout);
        View questionLayout = view.findViewById(R.id.questionLayout);
        boolean finished = this.bids.size() == 4;
        if (finished) {
            bidLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.VISIBLE);
            Button okayButton = view.findViewById(R.id.okayButton);
            // Action 1 sends null, which the parent receives as onBiddingConfirmed.
            okayButton.setOnClickListener(new LegalBidClickListener(this, 1));
        } else {
            bidLayout.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateButtons();
    }

    /**
     * Reports at most once, even if the report is dropped because getActivity() or getParentFragment() is null. A null bid
     * confirms bidding and any other bid is passed to onBidChosen. The parent must be a BaseGameFragment.
     */
    public final void sendResult(Bid bid) {
        if (!resultSent) {
            resultSent = true;
            if (getActivity() == null) return;

            Fragment parent = LegalBidFragment.this.getParentFragment();
            if (parent != null) {
                BaseGameFragment base = (BaseGameFragment) parent;

                if (bid == null) {
                    base.onBiddingConfirmed();
                } else {
                    base.onBidChosen(bid);
                }
            }
        }
    }

    public final boolean canBid() {
        // Bidding starts with the seat after the dealer. Example: dealer 1 with three bids gives
        // (2 + 3) % 4 = 1, which is not seat 2, so the local player cannot bid. With four bids the
        // result is false for every dealer.
        final int nextBidder = (this.dealerIndex + 1) % 4;
        final int myIndex = 2;
        return (nextBidder + this.bids.size()) % 4 == myIndex &&
                this.bids.size() != 4;
    }

    /**
     * Needs the view from getView(), so it runs from onResume and after clicks.
     */
    public final void updateButtons() {
        View view = getView();
        // A level is enabled when any legal bid carries it, whatever that bid's kind.
        for (int i = 0; i < LegalBidFragment.levelButtons.size(); ++i) {
            int level = (i + 1);
            final View levelView = view.findViewById(levelButtons.get(i));

            boolean enabled = false;
            if (canBid()) {
                for (Bid legal : (ArrayList<Bid>) this.legalBids) {
                    if (legal.level == level) {
                        enabled = true;
                        break;
                    }
                }
            }

            levelView.setEnabled(enabled);
        }
        // Pass needs both the local turn and Bid.PASS among the legal bids.
        view.findViewById(R.id.passButton).setEnabled(canBid() && legalBids.contains(Bid.PASS));

    }
}
