package app.cards;

import collect.CardImageMap;

import android.view.View;

import bridge.bidding.RankOrder;

import suits.TrumpSuit;

import widget.DatabaseSpec;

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
		CardImageMap im;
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
				selector.select(selectedViewId);
				selector = bf.suitSelector;
				if (selector.isSelected(selectedViewId)) {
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
				selector.select(value);
				selector = bf.valueSelector;
				if (selector.isSelected(value)) {
					rankOrder = (RankOrder) BidSelectionFragment.valueButtons.get(value);
				}
				bf.selectedValue = rankOrder;
				this.fragment.submitChoice();
				break;
		}
	}
}
