/*
 * onDebouncedClick branches on kind and reads its fragment from t. Kind 1 removes its
 * ClickableFragment and then refreshes the controller's board. Every other kind asks the parent
 * BaseGameFragment's actionHandler to dispatch, but only when the HandFragment has a selected
 * card.
 */
package app.cards;

import app.calridex.ui.ClickableFragment;
import play.ActionHandler;
import play.HandFragment;

/**
 * DispatchClickListener's kinds that nothing in the app reaches, out of the build unchanged: kind 1 (a
 * ClickableFragment, which nothing shows; its ClickController does not exist) and the default kind (a
 * HandFragment and its ActionHandler, which do not exist).
 */
final class DispatchClickListenerUnbuilt {
	public final void onDebouncedClick(final View v) {
		ClickableFragment cf2;
		HandFragment hf;
		switch (this.kind) {
			case 1:
				cf2 = (ClickableFragment) t;
				final FragmentManager manager =
						cf2.getFragmentManager();
				final FragmentTransaction ft =
						manager.beginTransaction();
				ft.remove(cf2);
				// commitAllowingStateLoss lets the removal go ahead even after the host's state
				// has been saved, at the cost of losing it if that state is restored.
				ft.commitAllowingStateLoss();
				final Context context = cf2.getContext();
				// The fragment is removed first. The board refresh is skipped when it is detached
				// or has no parent.
				if ((context != null) && (cf2.getParentFragment() != null)) {
					cf2.controller.board.refresh();
				}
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
					// The handler found through the parent is only a null check. Dispatch runs on
					// the handler read again from a fresh parent lookup.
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
