/*
 * Chooses a suit order for sorting a hand of cards, and separately switches a card list from its
 * loading state to visible. The four public fields serve both jobs and hold different types in
 * each. The HandSorter constructor finds which non-joker suits are absent from the hand. It then
 * picks an order from the sorter's trump location, trump suit, preset order and red/black
 * alternation flag, storing the missing suit in primaryValue and the result in secondaryValue.
 * resolveArrangement is that constructor's fallback for no-trump and unlisted cases, while
 * showContent treats the fields as a Handler, a pending DelayedTask and a GameOptionsActivity.
 */
package app.billing;

import app.calridex.ui.GameOptionsActivity;
import com.briteren.android.calridex.R;

import sorting.HandSorter;
import sorting.SortSuitOrder;

import cards.Card;
import cards.Suit;
import cards.TrumpSuit;

import handlers.DelayedTask;

import android.os.Handler;
import android.view.View;
import com.google.android.gms.internal.ads.JG;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class BillingHelper implements JG {
    /**
     * In the sort role, true when exactly one non-joker suit is missing from the hand; for
     * showContent, a one-shot flag that suppresses cancelling the pending task.
     */
    public boolean enabled;
    /**
     * The missing suit in the sort role, or an arbitrary one of them when several are missing, or
     * null when none is; a Handler for showContent.
     */
    public Object primaryValue;
    /**
     * The chosen SortSuitOrder once the sort constructor finishes; for showContent, the pending
     * DelayedTask or null.
     */
    public Object secondaryValue;
    /**
     * The HandSorter in the sort role; the GameOptionsActivity whose views showContent toggles.
     */
    public Object delegate;

    /**
     * Leaves every field at its default, so showContent relies on the caller filling them first.
     */
    public BillingHelper() {}

    /**
     * Needs a non-null sorter and a list of Card objects; an empty hand leaves all four suits
     * missing, so enabled is false and primaryValue holds one of them.
     */
    public BillingHelper(HandSorter handSorter, List cards) {
        this.delegate = handSorter;
        // Starts from every non-joker suit and strikes off each suit seen, leaving the missing
        // ones; repeated suits in the hand change nothing.
        HashSet set = new HashSet(Suit.SUITS_WITHOUT_JOKERS);
        Iterator it = cards.iterator();
        while (it.hasNext()) {
            set.remove(((Card) it.next()).getSuit());
        }
        // When every suit is present the set is empty and suit is null.
        Suit suit = set.size() == 0 ? null : (Suit) set.iterator().next();
        this.primaryValue = suit;
        this.enabled = set.size() == 1;
        // These assignments must come before the switches because resolveArrangement reads
        // delegate, enabled and primaryValue; sortByMissingSuit implies exactly one missing suit,
        // so suit is non-null inside every switch on it below.
        boolean sortByMissingSuit = this.enabled && handSorter.alternateRedAndBlack;
        HandSorter sorter = (HandSorter) this.delegate;
        // The sort mode counted from 1: LEFT is 1, RIGHT is 2.
        int mode = sorter.trumpLocation.ordinal() + 1;
        TrumpSuit trumpSuit = sorter.trumpSuit;
        SortSuitOrder sortSuitOrder = null;
        boolean usePresetOrder = false;
        // LEFT: without a missing-suit key the order begins with the trump suit, e.g. CLUBS gives
        // CHSD and SPADES gives SHCD.
        if (mode == 1) {
            switch (trumpSuit) {
                case CLUBS:
                    if (!sortByMissingSuit) {
                        sortSuitOrder = SortSuitOrder.CHSD;
                    } else {
                        switch (suit) {
                            case CLUBS:
                                sortSuitOrder = SortSuitOrder.CHSD;
                                break;
                            case HEARTS:
                                sortSuitOrder = SortSuitOrder.CDSH;
                                break;
                            case DIAMONDS:
                                sortSuitOrder = SortSuitOrder.CHSD;
                                break;
                            case SPADES:
                                sortSuitOrder = SortSuitOrder.SHCD;
                                break;
                            default:
                                // A suit value outside the four listed hands off to
                                // resolveArrangement instead of leaving the order null.
                                sortSuitOrder = resolveArrangement();
                                break;
                        }
                    }
                    break;
                case DIAMONDS:
                    if (!sortByMissingSuit) {
                        sortSuitOrder = SortSuitOrder.DSHC;
                    } else {
                        switch (suit) {
                            case CLUBS:
                                sortSuitOrder = SortSuitOrder.DSHC;
                                break;
                            case HEARTS:
                                sortSuitOrder = SortSuitOrder.HSDC;
                                break;
                            case DIAMONDS:
                                sortSuitOrder = SortSuitOrder.DSHC;
                                break;
                            case SPADES:
                                sortSuitOrder = SortSuitOrder.DCHS;
                                break;
                            default:
                                sortSuitOrder = resolveArrangement();
                                break;
                        }
                    }
                    break;
                case HEARTS:
                    if (!sortByMissingSuit) {
                        sortSuitOrder = SortSuitOrder.HSDC;
                    } else {
                        switch (suit) {
                            case CLUBS:
                                sortSuitOrder = SortSuitOrder.HSDC;
                                break;
                            case HEARTS:
                                sortSuitOrder = SortSuitOrder.HSDC;
                                break;
                            case DIAMONDS:
                                // Trace: a hand with no diamonds, trump HEARTS on the LEFT and
                                // alternation on leaves only DIAMONDS in the set, makes enabled
                                // and sortByMissingSuit true and mode 1, so this case yields SHDC.
                                sortSuitOrder = SortSuitOrder.SHDC;
                                break;
                            case SPADES:
                                sortSuitOrder = SortSuitOrder.SHCD;
                                break;
                            default:
                                sortSuitOrder = resolveArrangement();
                                break;
                        }
                    }
                    break;
                case SPADES:
                    if (!sortByMissingSuit) {
                        sortSuitOrder = SortSuitOrder.SHCD;
                    } else {
                        switch (suit) {
                            case CLUBS:
                                sortSuitOrder = SortSuitOrder.HSDC;
                                break;
                            case HEARTS:
                                sortSuitOrder = SortSuitOrder.HSDC;
                                break;
                            case DIAMONDS:
                                sortSuitOrder = SortSuitOrder.SHCD;
                                break;
                            case SPADES:
                                sortSuitOrder = SortSuitOrder.SHCD;
                                break;
                            default:
                                sortSuitOrder = resolveArrangement();
                                break;
                        }
                    }
                    break;
                // No trump suit: the order comes from resolveArrangement, which starts from the
                // preset order and the alternation flag.
                case NOTRUMP:
                    sortSuitOrder = resolveArrangement();
                    break;
                // Any other trump value uses the sorter's preset order, adjusted below.
                default:
                    usePresetOrder = true;
                    break;
            }
        } else if (mode == 2) {
            switch (trumpSuit) {
                case CLUBS:
                    if (!sortByMissingSuit) {
                        sortSuitOrder = SortSuitOrder.DSHC;
                    } else {
                        switch (suit) {
                            case CLUBS:
                                sortSuitOrder = SortSuitOrder.DSHC;
                                break;
                            case HEARTS:
                                sortSuitOrder = SortSuitOrder.SHDC;
                                break;
                            case DIAMONDS:
                                sortSuitOrder = SortSuitOrder.DSHC;
                                break;
                            case SPADES:
                                sortSuitOrder = SortSuitOrder.DCHS;
                                break;
                            default:
                                sortSuitOrder = resolveArrangement();
                                break;
                        }
                    }
                    break;
                case DIAMONDS:
                    // RIGHT with trump DIAMONDS uses exactly the same orders as LEFT with trump
                    // CLUBS, so a change to one table may need the same change in the other.
                    if (!sortByMissingSuit) {
                        sortSuitOrder = SortSuitOrder.CHSD;
                    } else {
                        switch (suit) {
                            case CLUBS:
                                sortSuitOrder = SortSuitOrder.CHSD;
                                break;
                            case HEARTS:
                                sortSuitOrder = SortSuitOrder.CDSH;
                                break;
                            case DIAMONDS:
                                sortSuitOrder = SortSuitOrder.CHSD;
                                break;
                            case SPADES:
                                sortSuitOrder = SortSuitOrder.SHCD;
                                break;
                            default:
                                sortSuitOrder = resolveArrangement();
                                break;
                        }
                    }
                    break;
                case HEARTS:
                    if (!sortByMissingSuit) {
                        sortSuitOrder = SortSuitOrder.CDSH;
                    } else {
                        switch (suit) {
                            case CLUBS:
                                sortSuitOrder = SortSuitOrder.CDSH;
                                break;
                            case HEARTS:
                                sortSuitOrder = SortSuitOrder.CDSH;
                                break;
                            case DIAMONDS:
                                sortSuitOrder = SortSuitOrder.CHSD;
                                break;
                            case SPADES:
                                sortSuitOrder = SortSuitOrder.DCHS;
                                break;
                            default:
                                sortSuitOrder = resolveArrangement();
                                break;
                        }
                    }
                    break;
                case SPADES:
                    if (!sortByMissingSuit) {
                        sortSuitOrder = SortSuitOrder.DCHS;
                    } else {
                        switch (suit) {
                            case CLUBS:
                                sortSuitOrder = SortSuitOrder.DSHC;
                                break;
                            case HEARTS:
                                sortSuitOrder = SortSuitOrder.CDSH;
                                break;
                            case DIAMONDS:
                                sortSuitOrder = SortSuitOrder.DCHS;
                                break;
                            case SPADES:
                                sortSuitOrder = SortSuitOrder.DCHS;
                                break;
                            default:
                                sortSuitOrder = resolveArrangement();
                                break;
                        }
                    }
                    break;
                case NOTRUMP:
                    sortSuitOrder = resolveArrangement();
                    break;
                default:
                    usePresetOrder = true;
                    break;
            }
        } else if (mode == 3) {
            usePresetOrder = true;
        } else {
            throw new IllegalStateException();
        }

        // Preset path: keep sorter.suitOrder unless one suit is missing and alternation is on. In
        // that case it is replaced from a four-entry table chosen by the preset and indexed by the
        // missing suit's getIndex, which must be 0 to 3.
        if (usePresetOrder) {
            sortSuitOrder = sorter.suitOrder;
            if (sortByMissingSuit) {
                switch (sortSuitOrder) {
                    case CDHS:
                        // E.g. preset CDHS with a missing suit whose index is 3 gives DCHS, and
                        // index 1 or 2 keeps CDHS.
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.CDSH, SortSuitOrder.CDHS, SortSuitOrder.CDHS, SortSuitOrder.DCHS}[suit.getIndex()];
                        break;
                    case CDSH:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.CDSH, SortSuitOrder.CHSD, SortSuitOrder.CDSH, SortSuitOrder.DCHS}[suit.getIndex()];
                        break;
                    case DCHS:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.CDSH, SortSuitOrder.CHSD, SortSuitOrder.CDHS, SortSuitOrder.DCHS}[suit.getIndex()];
                        break;
                    case HSDC:
                    case SHCD:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.HSDC, SortSuitOrder.SHCD, SortSuitOrder.HSDC, SortSuitOrder.SHCD}[suit.getIndex()];
                        break;
                    case SHDC:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.CHSD, SortSuitOrder.SHDC, SortSuitOrder.SHDC, SortSuitOrder.SHCD}[suit.getIndex()];
                        break;
                    case CHSD:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.CHSD, SortSuitOrder.CHSD, SortSuitOrder.CDSH, SortSuitOrder.SHCD}[suit.getIndex()];
                        break;
                    case DSHC:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.DSHC, SortSuitOrder.DSHC, SortSuitOrder.HSDC, SortSuitOrder.DCHS}[suit.getIndex()];
                        break;
                    case HDCS:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.HSDC, SortSuitOrder.CHSD, SortSuitOrder.CDSH, SortSuitOrder.SHCD}[suit.getIndex()];
                        break;
                    case SCDH:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.DSHC, SortSuitOrder.SHCD, SortSuitOrder.HSDC, SortSuitOrder.DCHS}[suit.getIndex()];
                        break;
                    case HCDS:
                        sortSuitOrder = new SortSuitOrder[]{SortSuitOrder.CHSD, SortSuitOrder.CHSD, SortSuitOrder.HCDS, SortSuitOrder.HCDS}[suit.getIndex()];
                        break;
                    // A preset order with no table here throws rather than passing through
                    // unchanged.
                    default:
                        throw new IllegalStateException();
                }
            }
        }

        // Callers read the chosen order from this field.
        this.secondaryValue = sortSuitOrder;
    }

    /**
     * With alternation off, returns the preset order unchanged. With it on, maps the preset to an
     * alternating order, using the missing suit as a second key when exactly one suit is missing.
     * It relies on the sort constructor having set delegate, enabled and primaryValue.
     */
    public SortSuitOrder resolveArrangement() {
        HandSorter sorter = (HandSorter) this.delegate;
        if (sorter.alternateRedAndBlack) {
            if (this.enabled) {
                Suit suit = (Suit) this.primaryValue;
                switch (sorter.suitOrder) {
                    case SHCD:
                    case CDSH:
                    case SHDC:
                        // E.g. preset SHCD with no hearts in hand gives CDSH; with no spades,
                        // DCHS.
                        switch (suit) {
                            case CLUBS:
                            case HEARTS:
                                return SortSuitOrder.CDSH;
                            case DIAMONDS:
                            case SPADES:
                                return SortSuitOrder.DCHS;
                            default:
                                break;
                        }
                        break;
                    case CDHS:
                        switch (suit) {
                            case CLUBS:
                            case HEARTS:
                                return SortSuitOrder.CDSH;
                            case DIAMONDS:
                                return SortSuitOrder.CDHS;
                            case SPADES:
                                return SortSuitOrder.DCHS;
                            default:
                                break;
                        }
                        break;
                    case DCHS:
                        switch (suit) {
                            case CLUBS:
                            case HEARTS:
                                return SortSuitOrder.HSDC;
                            case DIAMONDS:
                                return SortSuitOrder.DSHC;
                            case SPADES:
                                return SortSuitOrder.SHCD;
                            default:
                                break;
                        }
                        break;
                    case HSDC:
                        switch (suit) {
                            case CLUBS:
                                return SortSuitOrder.HSDC;
                            case HEARTS:
                                return SortSuitOrder.HSDC;
                            case DIAMONDS:
                                return SortSuitOrder.SHCD;
                            case SPADES:
                                return SortSuitOrder.SHCD;
                            default:
                                break;
                        }
                        break;
                    // CHSD, DSHC and HDCS return for every suit; the other cases break out and reach
                    // the throw when the suit is not listed.
                    case CHSD:
                        switch (suit) {
                            case HEARTS:
                                return SortSuitOrder.CDHS;
                            case SPADES:
                                return SortSuitOrder.SHCD;
                            default:
                                return SortSuitOrder.CHSD;
                        }
                    case DSHC:
                        switch (suit) {
                            case HEARTS:
                                return SortSuitOrder.CDHS;
                            case SPADES:
                                return SortSuitOrder.SHCD;
                            default:
                                return SortSuitOrder.CHSD;
                        }
                    case HDCS:
                        switch (suit) {
                            case CLUBS:
                                return SortSuitOrder.HSDC;
                            case HEARTS:
                            case DIAMONDS:
                                return SortSuitOrder.CDHS;
                            default:
                                return SortSuitOrder.SHCD;
                        }
                    case SCDH:
                        switch (suit) {
                            case CLUBS:
                                return SortSuitOrder.HSDC;
                            case HEARTS:
                            case DIAMONDS:
                                return SortSuitOrder.SHDC;
                            case SPADES:
                                return SortSuitOrder.SHCD;
                            default:
                                break;
                        }
                        break;
                    case HCDS:
                        switch (suit) {
                            case CLUBS:
                                return SortSuitOrder.CHSD;
                            case HEARTS:
                            case SPADES:
                                return SortSuitOrder.HCDS;
                            case DIAMONDS:
                                return SortSuitOrder.DCHS;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Alternation on but zero or several suits missing: orders that already alternate
                // map to themselves, while CDHS becomes CDSH, SHDC and SCDH become SHCD, and HDCS
                // becomes HSDC.
                switch (sorter.suitOrder) {
                    case CDHS:
                        return SortSuitOrder.CDSH;
                    case CDSH:
                        return SortSuitOrder.CDSH;
                    case DCHS:
                        return SortSuitOrder.DCHS;
                    case HSDC:
                        return SortSuitOrder.HSDC;
                    case SHCD:
                        return SortSuitOrder.SHCD;
                    case SHDC:
                        return SortSuitOrder.SHCD;
                    case CHSD:
                        return SortSuitOrder.CHSD;
                    case DSHC:
                        return SortSuitOrder.DSHC;
                    case HDCS:
                        return SortSuitOrder.HSDC;
                    case SCDH:
                        return SortSuitOrder.SHCD;
                    case HCDS:
                        return SortSuitOrder.HCDS;
                    default:
                        break;
                }
            }
            // Also reached from the table above when the preset order is none of the eleven
            // listed.
            throw new IllegalStateException();
        }
        // Alternation off: the preset order is used as is, whatever the trump or missing suit.
        return sorter.suitOrder;
    }

    /**
     * Requires primaryValue to be a Handler, secondaryValue a DelayedTask or null and delegate a
     * GameOptionsActivity, or the casts throw ClassCastException.
     */
    public void showContent() {
        // A true flag is used up once: it is reset and any pending task stays scheduled, so only a
        // later call with the flag false cancels it.
        if (this.enabled) {
            this.enabled = false;
        } else {
            DelayedTask pendingTask = (DelayedTask) this.secondaryValue;
            if (pendingTask != null) {
                ((Handler) this.primaryValue).removeCallbacks(pendingTask);
                // Clearing the reference makes a later call see no pending task and skip
                // removeCallbacks.
                this.secondaryValue = null;
            }
        }
        // Both branches end by showing the card list and hiding the progress bar.
        GameOptionsActivity gameOptionsActivity = (GameOptionsActivity) this.delegate;
        gameOptionsActivity.findViewById(R.id.cardsList).setVisibility(View.VISIBLE);
        gameOptionsActivity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

}
