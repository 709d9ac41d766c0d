/*
 * Handles clicks on the BidEntryFragment screen. Action 0 toggles level and mode selections
 * through the fragment's pickers and sends a pass at once. It sends a full Bid as soon as both a
 * level and a mode are set. Any other action sends null to confirm the finished bidding. The
 * fragment's resultSent latch keeps later sends from reaching the parent.
 */
package app.cards;

import android.view.View;

import bridge.bidding.Bid;
import bridge.bidding.BidKind;

import com.briteren.android.calridex.R;

public final class ContractClickListener implements View.OnClickListener {
    public final int action;
    public final BidEntryFragment fragment;

    public ContractClickListener(BidEntryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                int id = view.getId();
                if (BidEntryFragment.levelButtons.contains(id)) {
                    // levelPicker is built over levelButtons, so level ids toggle here. The level
                    // is the list index plus one, so sevenButton gives 7.
                    fragment.levelPicker.toggle(id);
                    fragment.selectedLevel = fragment.levelPicker.isChecked(id)
                            ? Integer.valueOf(BidEntryFragment.levelButtons.indexOf(id) + 1)
                            : null;
                } else if (BidEntryFragment.modeButtons.contains(id)) {
                    // modePicker is built over modeButtons. Unchecking clears the mode.
                    fragment.modePicker.toggle(id);
                    if (fragment.modePicker.isChecked(id)) {
                        if (id == R.id.noTrumpButton) {
                            fragment.selectedMode = BidKind.NOTRUMP;
                        } else if (id == R.id.highSuitButton) {
                            fragment.selectedMode = BidKind.HIGH;
                        } else if (id == R.id.lowSuitButton) {
                            fragment.selectedMode = BidKind.LOW;
                        }
                    } else {
                        fragment.selectedMode = null;
                    }
                } else if (id == R.id.passButton) {
                    // The pass returns right away, skipping the combined-bid check and the button
                    // refresh below.
                    fragment.sendResult(Bid.PASS);
                    return;
                }
                // the bid is sent once both a level and a mode are selected
                if (fragment.selectedMode != null && fragment.selectedLevel != null) {
                    fragment.sendResult(new Bid(fragment.selectedLevel.intValue(),
                            fragment.selectedMode));
                }
                // This runs after every non-pass click, including one that has just sent a bid, so
                // the enabled states follow the new selection.
                fragment.updateButtons();
                return;
            }
            default:
                fragment.sendResult(null);
                return;
        }
    }
}
