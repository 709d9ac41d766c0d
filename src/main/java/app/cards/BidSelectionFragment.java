/*
 * Shows suit buttons and rank-order buttons above a nested bid history. Once one of each is
 * chosen, the fragment removes itself and reports the pair to listener as a SuitPreference.
 * onCreate must run first, because it reads the bids and the dealer index that onCreateView passes
 * to BidHistoryFragment. Each button gets a ChoiceClickListener, which updates selectedSuit or
 * selectedValue through suitSelector or valueSelector and then calls submitChoice.
 */
package app.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import bridge.bidding.RankOrder;
import bridge.bidding.SuitPreference;

import cards.TrumpSuit;

import views.DatabaseSpec;

import com.briteren.android.calridex.R;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Iterator;

public class BidSelectionFragment extends Fragment {
	@Nullable public BidCallbackAdapter listener;
	
	/**
	 * Keys are button view ids and values are TrumpSuit constants; ChoiceClickListener looks up
	 * the clicked id here and casts the result.
	 */
	public static final ImmutableMap suitButtons;

	static {
		suitButtons = ImmutableMap.of(
				R.id.clubs_button, TrumpSuit.CLUBS,
				R.id.diamonds_button, TrumpSuit.DIAMONDS,
				R.id.hearts_button, TrumpSuit.HEARTS,
				R.id.spades_button, TrumpSuit.SPADES,
				R.id.notrump_button, TrumpSuit.NOTRUMP);
	}

	/**
	 * Same shape as suitButtons, mapping the three rank-order button ids to RankOrder values.
	 */
	public static final ImmutableMap valueButtons;

	static {
		valueButtons = ImmutableMap.of(
				R.id.high_button, RankOrder.HIGH,
				R.id.low_button, RankOrder.LOW,
				R.id.lowest_button, RankOrder.LOW_ACES_BAD);
	}

	    
	public DatabaseSpec suitSelector;
	public DatabaseSpec valueSelector;
	
	@Nullable public TrumpSuit selectedSuit;
	@Nullable public RankOrder selectedValue;
	
	public ArrayList bids;
	public int dealerIndex;
	
	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = this.getArguments();
		// Requires arguments holding ARG_BIDS; without any arguments, getArguments returns null
		// and this line throws. A missing ARG_DEALER_INDEX reads as 0.
		bids = CardMoveAnimator.toArrayList(args.getParcelableArrayList("ARG_BIDS"));
		dealerIndex = args.getInt("ARG_DEALER_INDEX");
	}
	
	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
			    @Nullable final ViewGroup container,
			    @Nullable final Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.bid_selection_fragment,
				container,
				false);
		ImmutableSet suits = BidSelectionFragment.suitButtons.keySet();
		ImmutableSet values = BidSelectionFragment.valueButtons.keySet();

		// Each selector is built over the inflated root view and one group of button ids, so suit
		// toggles and rank toggles are tracked apart.
		suitSelector = new DatabaseSpec(v,suits);
		valueSelector = new DatabaseSpec(v,values);

		// Index 0 tells ChoiceClickListener to treat the click as a suit choice; the value buttons
		// below use 1.
		Iterator suitIterator = suits.iterator();
		while (suitIterator.hasNext()) {
			v.findViewById((Integer) suitIterator.next())
			 .setOnClickListener(new ChoiceClickListener(this, 0));
		}
		Iterator valueIterator = values.iterator();
		while (valueIterator.hasNext()) {
			v.findViewById((Integer) valueIterator.next())
			 .setOnClickListener(new ChoiceClickListener(this, 1));
		}
		
		final Fragment bidHistoryFragment = BidHistoryFragment.newInstance(dealerIndex,
				bids,
				false);
		FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
		ft.replace(R.id.card_drawing, bidHistoryFragment, null);
		// commitAllowingStateLoss places the nested history without throwing, even when the host
		// state has already been saved.
		ft.commitAllowingStateLoss();
		return v;
	}

	public final void submitChoice() {
		// Nothing happens until both a suit and a rank order are selected, and only while the
		// fragment has a context and sits inside a parent fragment.
		if ((selectedSuit != null) && (selectedValue != null)) {
			final SuitPreference sp = new SuitPreference(selectedSuit, selectedValue);
			final Context context = this.getContext();
			if ((context != null) && (this.getParentFragment() != null)) {
				FragmentTransaction ft = this.getParentFragmentManager().beginTransaction();
				ft.remove(this);
				ft.commitAllowingStateLoss();
				// The removal is committed before listener is checked, so a null listener throws
				// after this fragment has already been queued for removal.
				if (this.listener == null) {
					throw new UnsupportedOperationException();
				}
				this.listener.onChoice(sp);
			}
		}
	}
}
