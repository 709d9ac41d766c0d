/*
 * Shows one bidding round as a grid: the four seat names from the player-name preference, then
 * each past bid written as text into a row of eight cells. newInstance packs the dealer index, the
 * bid list and a prompt flag into the fragment arguments, and onCreateView unpacks them into the
 * public fields before filling the views. Bid text comes from the static describeBid, which
 * GamePhaseFragment also uses for bid hints.
 */
package app.cards;

import com.google.common.collect.ImmutableList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briteren.android.calridex.R;


import bridge.bidding.Bid;
import bridge.bidding.BidKind;
import cards.BidLevel;
import cards.Seat;

import java.util.ArrayList;

public class BidHistoryFragment extends androidx.fragment.app.Fragment {

    public static final String bidsArgKey = "ARG_BIDS";
    public static final String dealerIndexArgKey = "ARG_DEALER_INDEX";
    public static final String showQuestionPromptArgKey = "ARG_SHOW_QUESTION_PROMPT";

    public ArrayList bids;
    public int dealerIndex;

    public boolean showQuestionPrompt;

    public BidHistoryFragment() {
        // required
    }

    /**
     * Eight bid cells in display order. The list is built from an Object array, so entries come
     * back as Object and are cast to Integer where read.
     */
    public static final ImmutableList bidViewIds;

    static {
        Object[] ids = {
                R.id.bid_bid1,
                R.id.bid_bid2,
                R.id.bid_bid3,
                R.id.bid_bid4,
                R.id.bid_bid5,
                R.id.bid_bid6,
                R.id.bid_bid7,
                R.id.bid_bid8
        };
        
        
        bidViewIds = ImmutableList.copyOf(ids);
    }

    /**
     * Entry i receives the name for Seat.get(i), so this order decides which view shows which
     * seat.
     */
    public static final int[] seatViewIds = new int[] {
            R.id.south,
            R.id.west,
            R.id.north,
            R.id.east
    };

    /**
     * Picks the text by checks in order: null gives an empty string, and any bid with a strain
     * uses the plain level text whatever its kind. After that, PASS and LEVEL get their own
     * strings. Only the remaining kinds reach the switch, where LOW and HIGH choose the low or
     * high level text; a kind outside the listed cases throws IllegalStateException.
     */
    public static String describeBid(Context context, Bid bid) {
        if (bid == null) {
            return "";
        }

        boolean trump = bid.strain != null;
        int level = bid.level;

        if (trump) {
            return context.getString(R.string.specified_level, level);
        } else if (bid.kind == BidKind.PASS) {
            return context.getString(R.string.specified_level_pass);
        } else if (bid.kind == BidKind.LEVEL) {
            return context.getString(R.string.specified_level_notrump, level);
        } else {
            BidLevel bidLevel = null;

            switch (bid.kind) {
                case PASS:
                    break;
                case LOW:
                    bidLevel = BidLevel.LOW;
                    break;
                case LEVEL:
                    break;
                case HIGH:
                    bidLevel = BidLevel.HIGH;
                    break;
                case NOTRUMP:
                    break;
                default:
                    throw new IllegalStateException();
            }

            if (bidLevel.equals(BidLevel.HIGH)) {
                return context.getString(R.string.specified_level_high, level);
            } else {
                return context.getString(R.string.specified_level_low, level);
            }
        }
    }

    /**
     * Bids are stored through CardMoveAnimator.toParcelableList so the Bundle can hold them;
     * onCreateView reads them back with toArrayList under the same key.
     */
    public static BidHistoryFragment newInstance(
        int dealerIndex,
        ArrayList bids,
        boolean showQuestionPrompt) {

        BidHistoryFragment fragment = new BidHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(dealerIndexArgKey, dealerIndex);
        args.putParcelableArrayList(bidsArgKey, CardMoveAnimator.toParcelableList(bids));
        args.putBoolean(showQuestionPromptArgKey, showQuestionPrompt);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bid_history, container, false);

        Bundle args = this.getArguments();

        bids = CardMoveAnimator.toArrayList(args.getParcelableArrayList(bidsArgKey));
        dealerIndex = args.getInt(dealerIndexArgKey);
        showQuestionPrompt = args.getBoolean(showQuestionPromptArgKey);

        for (int i = 0; i < 4; i++) {
            int id = seatViewIds[i];
            String s = PreferenceSettings.getInstance().getPlayerName(Seat.get(i));
            ((TextView) view.findViewById(id)).setText(s);
        }

        // Bids fill cells left to right from this offset. Example: dealerIndex 3 gives (3 + 2) % 4
        // = 1, so the first bid lands in cell 1 and at most seven bids fit in the eight cells, six
        // when the prompt follows; any further index makes bidViewIds.get throw
        // IndexOutOfBoundsException.
        int firstBidPositionID = (dealerIndex + 2) % 4;

        for (int i = 0; i < bids.size(); i++) {
            int id = (Integer) bidViewIds.get(firstBidPositionID + i);
            Bid bid = (Bid) bids.get(i);
            String bidDescription = describeBid(view.getContext(), bid);
            ((TextView) view.findViewById(id)).setText(bidDescription);
        }

        // The prompt takes the cell right after the last bid.
        if (showQuestionPrompt) {
            // show "?"
            int id = (Integer) bidViewIds.get(firstBidPositionID + bids.size());
            ((TextView) view.findViewById(id)).setText("?");
        }

        return view;
    }
}
