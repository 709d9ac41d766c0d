/*
 * Shows the level-and-mode bidding screen and reports the local player's choice to the parent
 * BaseGameFragment. onCreateView reads the legal bids, the bids so far and the dealer from the
 * arguments, and embeds a BidHistoryFragment. Once four bids exist, it swaps the buttons for a
 * confirmation question. ContractClickListener sets selectedLevel and selectedMode, and then
 * updateButtons recomputes which buttons are enabled through canBid and isModeLegal. sendResult
 * delivers a bid or the confirmation at most once, latched by resultSent.
 */
package app.cards;

import app.cards.ui.BaseGameFragment;

import bridge.bidding.Bid;
import bridge.bidding.BidKind;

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

/**
 * UI for trump negotiation.
 */
public class BidEntryFragment extends Fragment {

    public static final String argDealerIndexKey = "ARG_DEALER_INDEX";
    public static final String argLegalBidsKey = "ARG_LEGAL_BIDS";
    public static final String TAG = BidEntryFragment.class.getSimpleName();
    public static final String argBidsKey = "ARG_BIDS";
    public static final String argMinBidKey = "ARG_MIN_BID";


    /**
     * The number of bids in a full round: when bids reaches this size, the buttons give way to the
     * okay question and the history stops showing errors.
     */
    public static final int requiredBidCount = 4;
    /**
     * Index i holds the button for level i + 1, and both updateButtons and ContractClickListener
     * rely on that, so reordering the list changes the levels.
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
    public static final ImmutableList<Integer> modeButtons = ImmutableList.of(
            R.id.highSuitButton,
            R.id.lowSuitButton,
            R.id.noTrumpButton
    );
    /**
     * A raw list of Bid read from ARG_LEGAL_BIDS; it is cast to ArrayList<Bid> wherever it is
     * iterated.
     */
    public ArrayList legalBids;
    /**
     * The bids made so far, starting with the seat after the dealer; its size drives canBid and
     * the choice of layout.
     */
    public ArrayList bids;
    public int dealerIndex;
    /**
     * This is set on the first sendResult and never cleared. It stays set even when the report is
     * dropped because getActivity() or getParentFragment() is null.
     */
    public boolean resultSent = false;

    /**
     * Null until a mode button is checked; ContractClickListener sets and clears it.
     */
    public BidKind selectedMode;
    /**
     * Holds a level from 1 to 7, or null when no level is chosen; it is boxed so that null can
     * stand for no choice.
     */
    public Integer selectedLevel;
    public views.DatabaseSpec levelPicker;
    public views.DatabaseSpec modePicker;


    @Override
    public final void onResume() {
        super.onResume();
        updateButtons();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container,
                        final Bundle savedInstanceState) {
        // A minimum bid of 1 picks the main layout and any other value picks the alternate one,
        // which must still contain every button id wired below.
        int minimumBid = getArguments().getInt(argMinBidKey);
        View view = inflater.inflate((minimumBid == 1) ?
                        R.layout.fragment_enter_bid :
                        R.layout.fragment_enter_bid_alt,
                container, false);

        // One listener with action 0 serves the level, mode and pass buttons and tells them apart
        // by view id.
        ContractClickListener listener = new ContractClickListener(this, 0);
        for (int id : levelButtons) {
            view.findViewById(id).setOnClickListener(listener);
        }
        for (int id : modeButtons) {
            view.findViewById(id).setOnClickListener(listener);
        }
        view.findViewById(R.id.passButton).setOnClickListener(listener);

        // levelPicker covers the level buttons and modePicker covers the
        // mode buttons.
        levelPicker = new views.DatabaseSpec(view, levelButtons);
        modePicker = new views.DatabaseSpec(view, modeButtons);

        // pull in arguments
        Bundle bundle = getArguments();
        legalBids = CardMoveAnimator.toArrayList(bundle.getParcelableArrayList(argLegalBidsKey));
        bids = CardMoveAnimator.toArrayList(bundle.getParcelableArrayList(argBidsKey));
        dealerIndex = bundle.getInt(argDealerIndexKey);

        // update bid history
        boolean showErrors = bids.size() != requiredBidCount;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The history shows errors only while the bid count differs from four.
        BidHistoryFragment fragment =
                BidHistoryFragment.newInstance(dealerIndex,
                        bids,
                        showErrors);
        fragmentTransaction.replace(R.id.bidHistoryFragment,
                fragment, null);

        // commitAllowingStateLoss lets the child transaction go through even after state has been
        // saved, but it may be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // once all bids are in, show the question layout instead of the buttons
        View bidLayout = view.findViewById(R.id.buttonsLayout);
        View questionLayout = view.findViewById(R.id.questionLayout);
        boolean finished = bids.size() == requiredBidCount;
        if (finished) {
            bidLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.VISIBLE);
            Button okayButton = view.findViewById(R.id.okayButton);
            // Action 1 makes the okay button call sendResult(null), which the parent receives as
            // onBiddingConfirmed.
            okayButton.setOnClickListener(new ContractClickListener(this, 1));
        } else {
            bidLayout.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Sends at most once. A null bid calls onBiddingConfirmed and any other bid calls onBidChosen.
     * The parent fragment must be a BaseGameFragment or the cast fails.
     */
    public final void sendResult(Bid bid) {
        if (!resultSent) {
            resultSent = true;
            if (getActivity() == null) return;

            Fragment parent = BidEntryFragment.this.getParentFragment();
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

    /**
     * With no level chosen, a mode is legal if any legal bid has that kind; with a level chosen,
     * only the exact level-and-mode pair counts. Example: with legal bids 2 HIGH and 3 LOW and
     * selectedLevel 2, HIGH is legal and LOW is not. Bids whose kind is null are skipped.
     */
    public final boolean isModeLegal(final BidKind mode) {

        for (Bid bid : (ArrayList<Bid>) legalBids) {
            if (bid.kind != null) {
                if (selectedLevel == null && bid.kind.equals(mode)) {
                    return true;
                }

                if (selectedLevel != null) {
                    if (bid.equals(new Bid(selectedLevel, mode))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final boolean canBid() {
        // The seat after the dealer bids first, so the current bidder is (dealer + 1 + bids made)
        // mod 4. Example: dealer 3 with two bids gives (0 + 2) % 4 = 2, which is the local seat.
        final int nextBidder = (dealerIndex + 1) % 4;
        // Seat 2 is taken as the local player.
        final int myIndex = 2;
        return (nextBidder + bids.size()) % 4 == myIndex &&
                bids.size() != 4;
    }

    /**
     * Called from onResume and after each click, so the view from getView() must exist by then. Every button is
     * disabled when it is not our turn.
     */
    public final void updateButtons() {
        View view = getView();
        // A level is enabled when any legal bid has that level or, once a mode is picked, when
        // that exact level-and-mode bid is legal; this mirrors isModeLegal, so each choice narrows
        // the other.
        for (int i=0; i < levelButtons.size(); ++i) {
            final int level = i + 1;
            final View levelView = view.findViewById(levelButtons.get(i));

            boolean enabled = false;
            if (canBid()) {
                for (Bid legal : (ArrayList<Bid>) legalBids) {
                    if (selectedMode == null) {
                        if (legal.level == level) {
                            enabled = true;
                            break;
                        }
                    } else {
                        if (legal.equals(new Bid(level, selectedMode))) {
                            enabled = true;
                            break;
                        }
                    }
                }
            }

            levelView.setEnabled(enabled);
        }
        // The mode and pass buttons also require canBid, so every button stays disabled off turn
        // and after four bids.
        view.findViewById(R.id.lowSuitButton).setEnabled(canBid() && isModeLegal(BidKind.LOW));
        view.findViewById(R.id.highSuitButton).setEnabled(canBid() && isModeLegal(BidKind.HIGH));
        view.findViewById(R.id.noTrumpButton).setEnabled(canBid() && isModeLegal(BidKind.NOTRUMP));
        view.findViewById(R.id.passButton).setEnabled(canBid() && legalBids.contains(Bid.PASS));

    }
}
