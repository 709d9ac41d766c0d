package app.cards;

import android.view.View;

import bridge.bidding.Bid;
import bridge.bidding.BidKind;

import com.briteren.android.calridex.R;

/**
 * Clicks for BidEntryFragment. Action 0 handles level, mode and pass buttons. Any other action
 * sends null, which the fragment reports as bidding confirmed.
 */
public final class ContractClickListener implements View.OnClickListener {
    public final int action;
    public final BidEntryFragment fragment;

    public ContractClickListener(BidEntryFragment bidEntryFragment, int id) {
        this.action = id;
        this.fragment = bidEntryFragment;
    }

    @Override
    public final void onClick(View view) {
        BidEntryFragment bidEntryFragment = fragment;
        switch (action) {
            case 0: {
                int id = view.getId();
                if (BidEntryFragment.levelButtons.contains(id)) {
                    // levelPicker is built over levelButtons, so level ids toggle here. The level
                    // is the list index plus one, so sevenButton gives 7.
                    bidEntryFragment.levelPicker.toggle(id);
                    bidEntryFragment.selectedLevel = bidEntryFragment.levelPicker.isChecked(id)
                            ? Integer.valueOf(BidEntryFragment.levelButtons.indexOf(id) + 1)
                            : null;
                } else if (BidEntryFragment.modeButtons.contains(id)) {
                    // modePicker is built over modeButtons. Unchecking clears the mode.
                    bidEntryFragment.modePicker.toggle(id);
                    if (bidEntryFragment.modePicker.isChecked(id)) {
                        if (id == R.id.noTrumpButton) {
                            bidEntryFragment.selectedMode = BidKind.NOTRUMP;
                        } else if (id == R.id.highSuitButton) {
                            bidEntryFragment.selectedMode = BidKind.HIGH;
                        } else if (id == R.id.lowSuitButton) {
                            bidEntryFragment.selectedMode = BidKind.LOW;
                        }
                    } else {
                        bidEntryFragment.selectedMode = null;
                    }
                } else if (id == R.id.passButton) {
                    // Pass is sent at once and skips updateButtons.
                    bidEntryFragment.sendResult(Bid.PASS);
                    return;
                }
                // the bid is sent once both a level and a mode are selected
                if (bidEntryFragment.selectedMode != null && bidEntryFragment.selectedLevel != null) {
                    // sendResult reports only its first call, so later complete selections are
                    // dropped.
                    bidEntryFragment.sendResult(new Bid(bidEntryFragment.selectedLevel.intValue(),
                            bidEntryFragment.selectedMode));
                }
                bidEntryFragment.updateButtons();
                return;
            }
            default:
                bidEntryFragment.sendResult(null);
                return;
        }
    }
}
