/*
 * Handles one selection-button click for a BidSelectionFragment: index 0 updates the suit choice,
 * any other index updates the rank-order choice, and every click then asks the fragment to submit.
 */
package app.cards;

import android.view.View;

import bridge.bidding.RankOrder;

import cards.TrumpSuit;

public final class ChoiceClickListener implements View.OnClickListener {
	public final BidSelectionFragment fragment;
	public final int index;

	public ChoiceClickListener(final BidSelectionFragment fragment, final int index) {
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		switch (this.index) {
			case 0:
				TrumpSuit suit = null;
				final int selectedViewId = v.getId();
				// toggle runs before isChecked is read. If the click leaves the button
				// unselected, the stored choice becomes null.
				fragment.suitSelector.toggle(selectedViewId);
				// For example, clicking hearts once checks it and stores HEARTS; clicking it again
				// unchecks it and stores null, so submitChoice waits.
				if (fragment.suitSelector.isChecked(selectedViewId)) {
					suit = (TrumpSuit) BidSelectionFragment.suitButtons.get(selectedViewId);
				}
				fragment.selectedSuit = suit;
				this.fragment.submitChoice();
				break;
			default:
				RankOrder rankOrder = null;
				final int value = v.getId();
				fragment.valueSelector.toggle(value);
				if (fragment.valueSelector.isChecked(value)) {
					rankOrder = (RankOrder) BidSelectionFragment.valueButtons.get(value);
				}
				fragment.selectedValue = rankOrder;
				this.fragment.submitChoice();
				break;
		}
	}
}
