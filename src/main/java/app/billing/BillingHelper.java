package app.billing;

import validation.StringValidator;

import app.calridex.ui.GameOptionsActivity;

import game.state.GameCoordinator;

import sorting.HandSorter;
import sorting.SortSuitOrder;

import cards.Card;
import cards.Suit;
import cards.TrumpSuit;

import tasks.DeferredResult;
import tasks.ErrorListener;

import checks.Checks;

import handlers.DelayedTask;

import keys.BoundedKeyMap;
import keys.KeyWriteTask;

import logging.SendLogCallback;

import prefs.PreferenceStore;

import storage.MetadataStore;

import worker.BackgroundWorker;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.A3_2;
import com.google.android.gms.internal.ads.AG;
import com.google.android.gms.internal.ads.Am;
import com.google.android.gms.internal.ads.B0_2;
import com.google.android.gms.internal.ads.CG;
import com.google.android.gms.internal.ads.Fu;
import com.google.android.gms.internal.ads.GG;
import com.google.android.gms.internal.ads.HG;
import com.google.android.gms.internal.ads.Ip;
import com.google.android.gms.internal.ads.JG;
import com.google.android.gms.internal.ads.Je;
import com.google.android.gms.internal.ads.L3_2;
import com.google.android.gms.internal.ads.Lu;
import com.google.android.gms.internal.ads.MB;
import com.google.android.gms.internal.ads.MG;
import com.google.android.gms.internal.ads.cv;
import com.google.android.gms.internal.ads.dB;
import com.google.android.gms.internal.ads.h4_2;
import com.google.android.gms.internal.ads.iq;
import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.x3_2;
import com.google.android.gms.internal.measurement.c2_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each constructor gives the four shared fields its own meaning, and each method casts them back
 * to those types. Calling a method on an instance built by a different constructor fails with
 * ClassCastException.
 */
public final class BillingHelper implements JG {
    public boolean enabled;
    public static volatile int sequenceNumber = 1;
    public Object primaryValue;
    public Object secondaryValue;
    public Object delegate;

    /**
     * Runs one of two startup tasks on the executor. Later logging chains onto the listener's
     * task, and enabled records whether real log records are built.
     */
    public static BillingHelper createInstance(Context context, ExecutorService executor, boolean isMeasurementEnabled) {
        ErrorListener listener = new ErrorListener();
        if (isMeasurementEnabled) {
            executor.execute(new on(context, 11, listener));
        } else {
            executor.execute(new Am(listener, 13));
        }
        DeferredResult task = listener.task;
        BillingHelper instance = new BillingHelper();
        instance.primaryValue = context;
        instance.secondaryValue = executor;
        instance.delegate = task;
        instance.enabled = isMeasurementEnabled;
        return instance;
    }

    public BillingHelper() {}

    public BillingHelper(Uri uri, String firstValue, String secondValue, boolean flag, boolean extraFlag) {
        this.primaryValue = uri;
        this.secondaryValue = firstValue;
        this.delegate = secondValue;
        this.enabled = flag;
    }

    public BillingHelper(Object context, x3_2 builder) {
        this.enabled = false;
        this.primaryValue = context;
        this.secondaryValue = builder;
        this.delegate = null;
    }

    /**
     * The map holds 8192 entries when renewable, otherwise 1024. The mark starts false and is set
     * by tryAddEntry after a successful put. secondaryValue holds the queued write task; null
     * means none is pending.
     */
    public BillingHelper(MetadataStore settings, boolean renewable) {
        this.delegate = settings;
        this.secondaryValue = new AtomicReference<>(null);
        this.enabled = renewable;
        BoundedKeyMap batch = new BoundedKeyMap(renewable ? 8192 : 1024);
        this.primaryValue = new AtomicMarkableReference<>(batch, false);
    }

    /**
     * The key is validated before it is stored. enabled stays false until getString has loaded the
     * value once.
     */
    public BillingHelper(PreferenceStore store, String key) {
        this.delegate = store;
        StringValidator.validate(key);
        this.primaryValue = key;
    }

    public BillingHelper(L3_2 source) {
        this.enabled = false;
        this.primaryValue = null;
        this.secondaryValue = null;
        this.delegate = source;
    }

    /**
     * Finds the suits absent from the hand by removing every held card's suit from the joker-free
     * suit set. suit is one absent suit, or null when none is absent. enabled is true only when
     * exactly one suit is absent. For example, holding clubs, hearts and diamonds leaves {SPADES}.
     * With two or more absent suits, HashSet order picks suit, but enabled is false, so that value
     * is not used.
     */
    public BillingHelper(HandSorter handSorter, List cards) {
        this.delegate = handSorter;
        HashSet set = new HashSet(Suit.SUITS_WITHOUT_JOKERS);
        Iterator it = cards.iterator();
        while (it.hasNext()) {
            set.remove(((Card) it.next()).getSuit());
        }
        Suit suit = set.size() == 0 ? null : (Suit) set.iterator().next();
        this.primaryValue = suit;
        this.enabled = set.size() == 1;
        // Void-aware ordering applies only with exactly one absent suit, which also guarantees
        // suit is non-null in the switches below.
        boolean sortByMissingSuit = this.enabled && handSorter.voidAware;
        HandSorter sorter = (HandSorter) this.delegate;
        // Case numbers come from the compiler's switch map for the sort mode.
        int mode = sorting.a_2.$SwitchMap$i4$f_2[sorter.sortMode.ordinal()];
        TrumpSuit trumpSuit = sorter.trumpSuit;
        SortSuitOrder sortSuitOrder = null;
        boolean usePresetOrder = false;
        // Mode 1 without a void puts the trump suit first: CLUBS→CHSD, DIAMONDS→DSHC, HEARTS→HSDC,
        // SPADES→SHCD. With a void, the absent suit picks the order. Other Suit constants fall to
        // resolveArrangement.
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
                // With no trump, the order comes from the preset and any void, not from a trump
                // table.
                case NOTRUMP:
                    sortSuitOrder = resolveArrangement();
                    break;
                // Any other trump value keeps the sorter's preset order, remapped below when
                // void-aware.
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
            // Any sort mode other than 1, 2 or 3 is rejected.
            throw new IllegalStateException();
        }

        // The preset order is used as is unless void-aware. In that case the absent suit's index
        // selects a replacement, so getIndex() must return 0 to 3, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        if (usePresetOrder) {
            sortSuitOrder = sorter.suitOrder;
            if (sortByMissingSuit) {
                switch (sortSuitOrder) {
                    case CDHS:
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
                    // Presets not listed have no void mapping and are rejected.
                    default:
                        throw new IllegalStateException();
                }
            }
        }

        this.secondaryValue = sortSuitOrder;
    }

    /**
     * Context and coordinator must be non-null; placementId is stored without a check.
     */
    public BillingHelper(Context context, String placementId, GameCoordinator coordinator, boolean rotated) {
        Checks.checkNotNull(context, "context");
        Checks.checkNotNull(coordinator, "callback");
        this.primaryValue = context;
        this.secondaryValue = placementId;
        this.delegate = coordinator;
        this.enabled = rotated;
    }

    /**
     * Without void awareness, returns the preset order unchanged. With one absent suit, a table
     * keyed by preset and absent suit decides; otherwise the preset maps to a fixed order.
     * Combinations not covered throw IllegalStateException. When called from the constructor,
     * delegate, primaryValue and enabled must already be assigned.
     */
    public SortSuitOrder resolveArrangement() {
        HandSorter sorter = (HandSorter) this.delegate;
        if (sorter.voidAware) {
            if (this.enabled) {
                // Cases are ordinals of the preset suit order.
                int presetIndex = sorter.suitOrder.ordinal();
                Suit suit = (Suit) this.primaryValue;
                switch (presetIndex) {
                    case 4:
                    case 1:
                    case 5:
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
                    case 0:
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
                    case 2:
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
                    case 3:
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
                    // Cases 6, 7 and 8 return for every suit; the other cases break out and reach
                    // the throw when the suit is not listed.
                    case 6:
                        switch (suit) {
                            case HEARTS:
                                return SortSuitOrder.CDHS;
                            case SPADES:
                                return SortSuitOrder.SHCD;
                            default:
                                return SortSuitOrder.CHSD;
                        }
                    case 7:
                        switch (suit) {
                            case HEARTS:
                                return SortSuitOrder.CDHS;
                            case SPADES:
                                return SortSuitOrder.SHCD;
                            default:
                                return SortSuitOrder.CHSD;
                        }
                    case 8:
                        switch (suit) {
                            case CLUBS:
                                return SortSuitOrder.HSDC;
                            case HEARTS:
                            case DIAMONDS:
                                return SortSuitOrder.CDHS;
                            default:
                                return SortSuitOrder.SHCD;
                        }
                    case 9:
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
                    case 10:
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
                // Some presets collapse to another order, e.g. CDHS→CDSH, SHDC→SHCD, HDCS→HSDC,
                // SCDH→SHCD.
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
            throw new IllegalStateException();
        }
        return sorter.suitOrder;
    }

    /**
     * Reports, per counter, 1 when it became active (count > 0), 2 when it became inactive, and 0
     * when unchanged, then records the new state. For example, previous {false, true} and counts
     * {3, 0} give {1, 2}. The two state arrays must be at least as long as the counts. Clearing
     * enabled makes the next call return null until it is set again. A copy is returned so callers
     * cannot alter the stored array.
     */
    public synchronized int[] collectTransitions() {
        int index = 0;
        if (!this.enabled) {
            return null;
        }
        for (long count : (long[]) this.primaryValue) {
            boolean active = count > 0;
            int[] changes = (int[]) this.delegate;
            boolean[] previous = (boolean[]) this.secondaryValue;
            changes[index] = active != previous[index] ? active ? 1 : 2 : 0;
            previous[index] = active;
            index++;
        }
        this.enabled = false;
        return ((int[]) this.delegate).clone();
    }

    /**
     * A set flag is consumed instead of cancelling anything. Otherwise any pending delayed task is
     * removed from the handler and forgotten, so it cannot run after the content is shown.
     */
    public void showContent() {
        if (this.enabled) {
            this.enabled = false;
        } else {
            DelayedTask pendingTask = (DelayedTask) this.secondaryValue;
            if (pendingTask != null) {
                ((Handler) this.primaryValue).removeCallbacks(pendingTask);
                this.secondaryValue = null;
            }
        }
        GameOptionsActivity gameOptionsActivity = (GameOptionsActivity) this.delegate;
        // Visibility 0 is VISIBLE and 8 is GONE.
        gameOptionsActivity.findViewById(R.id.cardsList).setVisibility(0);
        gameOptionsActivity.findViewById(R.id.progress_bar).setVisibility(8);
    }

    /**
     * Returns false and schedules nothing when put returns false. A successful put sets the mark
     * under the lock, flagging unsaved data.
     */
    public boolean tryAddEntry(String key, String value) {
        synchronized (this) {
            if (!((BoundedKeyMap) ((AtomicMarkableReference) this.primaryValue).getReference()).put(key, value)) {
                return false;
            }
            AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) this.primaryValue;
            atomicMarkableReference.set((BoundedKeyMap) atomicMarkableReference.getReference(), true);
        }
        KeyWriteTask writeTask = new KeyWriteTask(this, 1);
        AtomicReference atomicReference = (AtomicReference) this.secondaryValue;
        // Only one write task is queued at a time. If another is already pending, this returns
        // true without submitting. A failed swap whose slot has since emptied retries.
        while (!atomicReference.compareAndSet(null, writeTask)) {
            if (atomicReference.get() != null) {
                return true;
            }
        }
        ((BackgroundWorker) ((MetadataStore) this.delegate).worker).submit(writeTask);
        return true;
    }

    /**
     * Each factory passes a type code: 1 for long, 2 for string, 0 for boolean.
     */
    public c2_2 createLongEntry(long value, String name) {
        Long boxedValue = Long.valueOf(value);
        Object sharedState = c2_2.g;
        return new c2_2(this, name, boxedValue, 1);
    }

    public c2_2 createStringEntry(String name, String value) {
        Object sharedState = c2_2.g;
        return new c2_2(this, name, value, 2);
    }

    public c2_2 createBooleanEntry(String name, boolean value) {
        Boolean boxedValue = Boolean.valueOf(value);
        Object sharedState = c2_2.g;
        return new c2_2(this, name, boxedValue, 0);
    }

    /**
     * The value is loaded from preferences only on the first call. Later calls return the cached
     * value, including a cached null.
     */
    public String getString() {
        if (!this.enabled) {
            this.enabled = true;
            this.secondaryValue = ((PreferenceStore) this.delegate).getPreferences().getString((String) this.primaryValue, null);
        }
        return (String) this.secondaryValue;
    }

    /**
     * apply() writes asynchronously, so the cache is updated here for immediate reads.
     */
    public void setString(String value) {
        SharedPreferences.Editor edit = ((PreferenceStore) this.delegate).getPreferences().edit();
        edit.putString((String) this.primaryValue, value);
        edit.apply();
        this.secondaryValue = value;
    }

    @Override
    public cv k(int groupIndex, Je je, int[] supports) {
        MG mg = (MG) this.primaryValue;
        AG ag = new AG(mg);
        int groupSupport = ((int[]) this.delegate)[groupIndex];
        Object[] tracks = new Object[4];
        int count = 0;
        for (int index = 0; index < je.a; index++) {
            int support = supports[index];
            GG gg = (GG) this.secondaryValue;
            boolean enabledFlag = this.enabled;
            CG cg = new CG(groupIndex, je, index, gg, support, enabledFlag, ag);
            int newCount = count + 1;
            if (tracks.length < newCount) {
                tracks = Arrays.copyOf(tracks, Fu.f(tracks.length, newCount));
            }
            count = newCount;
            tracks[count - 1] = cg;
        }
        return Lu.o(count, tracks);
    }

    /**
     * Registers only once: it does nothing if a listener or handler is already present. Callbacks
     * are delivered through a handler on the given looper.
     */
    public void registerSpatializerListener(MG mg, Looper looper) {
        if (((HG) this.delegate) == null && ((Handler) this.secondaryValue) == null) {
            this.delegate = new HG(mg);
            Handler handler = new Handler(looper);
            this.secondaryValue = handler;
            ((Spatializer) this.primaryValue).addOnSpatializerStateChangedListener(new A3_2(handler, 2), (HG) this.delegate);
        }
    }

    /**
     * Logs with no error text or event time.
     */
    public void logFailure(int state, long mediaTimeMs, Exception e) {
        sendLog(state, mediaTimeMs, e, null, null);
    }

    public void logEvent(long mediaTimeMs, int state) {
        sendLog(state, mediaTimeMs, null, null, null);
    }

    /**
     * EAC3-JOC reported with 16 channels is checked as 12. A zero channel mask means no supported
     * layout, so the answer is false. Encoding 2 is 16-bit PCM, and a sample rate of -1 is left
     * unset.
     */
    public boolean isSpatializationSupported(B0_2 format, MB mb) {
        AudioFormat.Builder builder;
        boolean equals = "audio/eac3-joc".equals(format.m);
        int channelCount = format.z;
        if (equals && channelCount == 16) {
            channelCount = 12;
        }
        int channelMask = Ip.o(channelCount);
        if (channelMask == 0) {
            return false;
        }
        builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask);
        int sampleRate = format.A;
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate);
        }
        return ((Spatializer) this.primaryValue).canBeSpatialized((AudioAttributes) mb.a().r, builder.build());
    }

    /**
     * When disabled, the task is chained without building a record. Otherwise the record carries
     * the package name, media time, sequence number, and, when given, the stack trace with the
     * exception class name, event time and error text. Each field is set only after builder.d();
     * keep that pairing for new fields. The callback runs on the stored executor.
     */
    public DeferredResult sendLog(int state, long mediaTimeMs, Exception exception, String err, String eventTime) {
        if (!this.enabled) {
            return ((DeferredResult) this.delegate).then((ExecutorService) this.secondaryValue, new iq(7, (byte) 0));
        }
        Context context = (Context) this.primaryValue;
        dB builder = h4_2.z();
        String packageName = context.getPackageName();
        builder.d();
        h4_2.F((h4_2) builder.r, packageName);
        builder.d();
        h4_2.A((h4_2) builder.r, mediaTimeMs);
        int sequence = sequenceNumber;
        builder.d();
        h4_2.G((h4_2) builder.r, sequence);
        if (exception != null) {
            StringWriter stringWriter = new StringWriter();
            exception.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.toString();
            builder.d();
            h4_2.B((h4_2) builder.r, stackTrace);
            String name = exception.getClass().getName();
            builder.d();
            h4_2.C((h4_2) builder.r, name);
        }
        if (eventTime != null) {
            builder.d();
            h4_2.D((h4_2) builder.r, eventTime);
        }
        if (err != null) {
            builder.d();
            h4_2.E((h4_2) builder.r, err);
        }

        return ((DeferredResult) this.delegate).then((ExecutorService) this.secondaryValue, new SendLogCallback(builder, state));
    }
}
