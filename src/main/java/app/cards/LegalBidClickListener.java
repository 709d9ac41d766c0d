/*
 * Handles clicks on LegalBidFragment. Action 0 sends either a pass or a LEVEL bid whose level is
 * the clicked button's index plus one, and then refreshes the buttons; any other action sends null
 * to confirm bidding.
 */
package app.cards;

import android.view.View;

import bridge.bidding.Bid;
import bridge.bidding.BidKind;

import com.briteren.android.calridex.R;

public final class LegalBidClickListener implements View.OnClickListener {
    public final int action;
    public final LegalBidFragment fragment;

    public LegalBidClickListener(LegalBidFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                final int id = view.getId();
                if (id == R.id.passButton) {
                    fragment.sendResult(Bid.PASS);
                } else {
                    // Example: threeButton sits at index 2, so it gives level 3. Any view that is
                    // neither pass nor a level button would give 0.
                    int level = LegalBidFragment.levelButtons.indexOf(id) + 1;
                    fragment.sendResult(new Bid(level, BidKind.LEVEL));
                }
                fragment.updateButtons();
                return;
            }
            default:
                fragment.sendResult(null);
                return;
        }
    }
}
