package app.cards;

import com.google.common.collect.ImmutableMap;

import android.view.View;

import bridge.bidding.RankOrder;

import cards.TrumpSuit;

import views.DatabaseSpec;

/**
 * index 0 handles suit buttons. Any other index handles value buttons.
 */
public final class ChoiceClickListener implements View.OnClickListener {
	public final BidSelectionFragment fragment;
	public final int index;

	public ChoiceClickListener(final BidSelectionFragment fragment, final int index) {
		this.index = index;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		BidSelectionFragment bf;
		ImmutableMap im;
		DatabaseSpec selector;
		switch (this.index) {
			case 0:
				bf = this.fragment;
				im = BidSelectionFragment.suitButtons;
				TrumpSuit suit = null;
				final int selectedViewId = v.getId();
				selector = bf.suitSelector;
				// select runs before isSelected is checked. If the click leaves the button
				// unselected, the stored choice becomes null.
				selector.toggle(selectedViewId);
				selector = bf.suitSelector;
				if (selector.isChecked(selectedViewId)) {
					suit = (TrumpSuit) im.get(selectedViewId);
				}
				bf.selectedSuit = suit;
				// submitChoice acts only once both suit and value are non-null.
				this.fragment.submitChoice();
				break;
			default:
				bf = this.fragment;
				RankOrder rankOrder = null;
				final int value = v.getId();
				selector = bf.valueSelector;
				selector.toggle(value);
				selector = bf.valueSelector;
				if (selector.isChecked(value)) {
					rankOrder = (RankOrder) BidSelectionFragment.valueButtons.get(value);
				}
				bf.selectedValue = rankOrder;
				this.fragment.submitChoice();
				break;
		}
	}
}
