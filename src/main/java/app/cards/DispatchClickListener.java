package app.cards;

import app.calridex.ui.ClickableFragment;

import play.ActionHandler;
import app.cards.ui.BaseGameFragment;
import app.cards.ui.DebouncedClickListener;
import play.HandFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.view.View;

import dialog.DialogHandle;

import suits.BidLevel;
import suits.Suit;

/**
 * kind decides how target is cast: 0 ContractFragment, 1 ClickableFragment, 2 DialogHandle,
 * anything else HandFragment. A mismatched target throws ClassCastException.
 */
public final class DispatchClickListener
		extends DebouncedClickListener {
	public final int kind;
	public final Object target;

	public DispatchClickListener(final Object target, final int kind) {
		super();
		this.kind = kind;
		this.target = (target);
	}

	@Override
	public final void onDebouncedClick(final View v) {
		final Object t = this.target;
		ContractFragment cf;
		DialogHandle dh;
		ClickableFragment cf2;
		HandFragment hf;
		switch (this.kind) {
			case 0:
				cf = (ContractFragment) t;
				final int id = v.getId();
				// A suit button id takes precedence. Otherwise the id is looked up among strength
				// buttons, and even a null strength is delivered.
				final Suit suit =
						(Suit) ContractFragment.suitButtons.get(id);
				if (suit != null) {
					ContractFragment.deliverChoice(cf, suit);
					break;
				}
				final BidLevel strength =
						(BidLevel) ContractFragment.strengthButtons.get(id);
				ContractFragment.deliverChoice(cf, strength);
				break;
			case 1:
				cf2 = (ClickableFragment) t;
				final FragmentManager manager =
						cf2.getFragmentManager();
				final FragmentTransaction ft =
						manager.beginTransaction();
				ft.remove(cf2);
				ft.commitAllowingStateLoss();
				final Context context = cf2.getContext();
				// The fragment is removed first. The board refresh is skipped when it is detached
				// or has no parent.
				if ((context != null) && (cf2.getParentFragment() != null)) {
					cf2.controller.board.refresh();
				}
				break;
			case 2:
				dh = (DialogHandle) t;
				dh.dismiss();
				break;
			default:
				hf = (HandFragment) t;
				final int indexOfSelectedCard = hf.selectedIndex;
				// -1 means no card is selected. Dispatch happens only through a parent
				// BaseGameFragment's actionHandler.
				if (indexOfSelectedCard != -1) {
					ActionHandler cc = null;
					final Context context1 = hf.getContext();
					if ((context1 != null) && (hf.getParentFragment() != null)) {
						final Fragment pf = hf.getParentFragment();
						cc = ((BaseGameFragment) pf).actionHandler;
					}
					if (cc != null) {
						final BaseGameFragment cf1 =
								(BaseGameFragment) hf.getParentFragment();
						final ActionHandler cc2 = cf1.actionHandler;
						cc2.dispatch();
					}
				}
		}
	}
}
