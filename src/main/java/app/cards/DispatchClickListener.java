/*
 * Routes a click to the object held in target, with kind choosing the action. Kind 0 turns the
 * clicked view id into a suit or a bid level for a ContractFragment. Kind 2 dismisses an
 * AlertDialog.
 */
package app.cards;


import app.cards.ui.BaseGameFragment;
import app.cards.ui.DebouncedClickListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cards.BidLevel;
import cards.Suit;

/**
 * kind decides how target is cast: 0 ContractFragment, 1 ClickableFragment, 2 AlertDialog,
 * anything else HandFragment. A mismatched target throws ClassCastException.
 */
public final class DispatchClickListener
		extends DebouncedClickListener {
	public final int kind;
	public final Object target;

	public DispatchClickListener(final Object target, final int kind) {
		super();
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onDebouncedClick(final View v) {
		ContractFragment fragment;
		AlertDialog dialog;
		switch (this.kind) {
			case 0:
				fragment = (ContractFragment) target;
				final int id = v.getId();
				// The suit map is checked first, and only an id missing from it is looked up in
				// strengthButtons. An id found in neither map passes null to deliverChoice.
				final Suit suit =
						(Suit) ContractFragment.suitButtons.get(id);
				if (suit != null) {
					ContractFragment.deliverChoice(fragment, suit);
					break;
				}
				final BidLevel strength =
						(BidLevel) ContractFragment.strengthButtons.get(id);
				ContractFragment.deliverChoice(fragment, strength);
				break;
			case 2:
				dialog = (AlertDialog) target;
				dialog.dismiss();
				break;
		}
	}
}
