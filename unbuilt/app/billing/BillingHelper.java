// The library roles of the merged app.billing.BillingHelper, moved out unchanged (ads SDK error logger, measurement phenotype flags, Crashlytics metadata batch, cached prefs string, Room invalidation tracker, ExoPlayer track selector and spatializer, ads internals): nothing on a job path constructs them.
import validation.StringValidator;

import game.state.GameCoordinator;

import tasks.DeferredResult;
import tasks.ErrorListener;

import checks.Checks;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
    /**
     * Static, so every helper shares one value; sendLog copies the current value into the sequence
     * field of each record it builds, and volatile lets a write from another thread be seen by the
     * next sendLog.
     */
    public static volatile int sequenceNumber = 1;
    /**
     * Runs one of two startup tasks on the executor. Later logging chains onto the listener's
     * task, and enabled records whether real log records are built.
     */
    public static BillingHelper createInstance(Context context, ExecutorService executor, boolean isMeasurementEnabled) {
        // Both startup tasks get this same listener, and its task is what every later sendLog
        // chains onto through then(), so logging from this helper always follows whichever task
        // was started here.
        ErrorListener listener = new ErrorListener();
        // Only the measurement-enabled path hands the context to its startup task; the other path
        // gets just the listener and the code 13.
        if (isMeasurementEnabled) {
            executor.execute(new on(context, 11, listener));
        } else {
            executor.execute(new Am(listener, 13));
        }
        DeferredResult task = listener.task;
        // Fields are filled after construction: primaryValue keeps the context that sendLog reads
        // the package name from, secondaryValue the executor passed to then(), and enabled mirrors
        // isMeasurementEnabled, so a helper made with false never builds a record.
        BillingHelper instance = new BillingHelper();
        instance.primaryValue = context;
        instance.secondaryValue = executor;
        instance.delegate = task;
        instance.enabled = isMeasurementEnabled;
        return instance;
    }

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
        // Starts empty so the first tryAddEntry can claim the slot with compareAndSet(null, task);
        // delegate keeps the store whose worker receives that task.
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
        // getString and setString both go through this store and ask it for the preferences on
        // every call, always under the key kept in primaryValue.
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
     * Reports, per counter, 1 when it became active (count > 0), 2 when it became inactive, and 0
     * when unchanged, then records the new state. For example, previous {false, true} and counts
     * {3, 0} give {1, 2}. The two state arrays must be at least as long as the counts. Clearing
     * enabled makes the next call return null until it is set again. A copy is returned so callers
     * cannot alter the stored array.
     */
    public synchronized int[] collectTransitions() {
        // index walks the counts, the change codes and the previous flags in step, so the three
        // arrays line up by position.
        int index = 0;
        if (!this.enabled) {
            return null;
        }
        // primaryValue holds one count per counter, delegate the change codes written below and
        // secondaryValue the last active flag of each counter.
        for (long count : (long[]) this.primaryValue) {
            boolean active = count > 0;
            int[] changes = (int[]) this.delegate;
            boolean[] previous = (boolean[]) this.secondaryValue;
            // Two more cases: count 0 with previous true gives active false, a change, so 2; count
            // 5 with previous true gives no change, so 0.
            changes[index] = active != previous[index] ? active ? 1 : 2 : 0;
            previous[index] = active;
            index++;
        }
        // The previous flags are already updated at this point, so if enabled is set again and the
        // counts have not moved, the next call reports 0 for every counter.
        this.enabled = false;
        return ((int[]) this.delegate).clone();
    }

    /**
     * Returns false and schedules nothing when put returns false. A successful put sets the mark
     * under the lock, flagging unsaved data.
     */
    public boolean tryAddEntry(String key, String value) {
        // The lock keeps two tryAddEntry calls from interleaving their put and their mark update
        // on the same map.
        synchronized (this) {
            if (!((BoundedKeyMap) ((AtomicMarkableReference) this.primaryValue).getReference()).put(key, value)) {
                return false;
            }
            AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) this.primaryValue;
            // The same map stays in the reference; only the mark changes, to true.
            atomicMarkableReference.set((BoundedKeyMap) atomicMarkableReference.getReference(), true);
        }
        // The task is built before the slot is tried, so a call that finds a task already pending
        // simply drops this one.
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
        // true means the entry was stored, whether or not this particular call submitted the
        // write.
        return true;
    }

    /**
     * Each factory passes a type code: 1 for long, 2 for string, 0 for boolean.
     */
    public c2_2 createLongEntry(long value, String name) {
        Long boxedValue = Long.valueOf(value);
        Object sharedState = c2_2.g;
        // The helper passes itself as the first argument, so every entry made by these factories
        // is tied to this helper.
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
            // A missing key gives the null default passed here, and that null is cached. Values
            // written to these preferences by other code after this first load are not seen; only
            // setString refreshes the cache.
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
        // enabled is left unchanged, so if getString has not run yet its first call still reads
        // the preferences, which already hold the new value in memory once apply() returns.
        this.secondaryValue = value;
    }

    @Override
    public cv k(int groupIndex, Je je, int[] supports) {
        MG mg = (MG) this.primaryValue;
        AG ag = new AG(mg);
        int groupSupport = ((int[]) this.delegate)[groupIndex];
        // Starts with room for four tracks and grows only when a track would not fit.
        Object[] tracks = new Object[4];
        int count = 0;
        // je.a is taken as the number of tracks, so supports must have at least that many entries.
        for (int index = 0; index < je.a; index++) {
            int support = supports[index];
            GG gg = (GG) this.secondaryValue;
            boolean enabledFlag = this.enabled;
            // Every track shares the one AG built from primaryValue before the loop, and gets its
            // own index and support value.
            CG cg = new CG(groupIndex, je, index, gg, support, enabledFlag, ag);
            int newCount = count + 1;
            // With four slots, the fifth track makes newCount 5, which exceeds 4, so the array is
            // copied to the length Fu.f(4, 5) gives.
            if (tracks.length < newCount) {
                tracks = Arrays.copyOf(tracks, Fu.f(tracks.length, newCount));
            }
            count = newCount;
            tracks[count - 1] = cg;
        }
        // Only the first count slots of tracks are filled, and count is passed along with the
        // array.
        return Lu.o(count, tracks);
    }

    /**
     * Registers only once: it does nothing if a listener or handler is already present. Callbacks
     * are delivered through a handler on the given looper.
     */
    public void registerSpatializerListener(MG mg, Looper looper) {
        if (((HG) this.delegate) == null && ((Handler) this.secondaryValue) == null) {
            this.delegate = new HG(mg);
            // The handler is made and stored before the listener is added, so the null check above
            // sees it on any later call. It is wrapped in A3_2 as the Executor the Spatializer
            // delivers state changes on, and primaryValue must hold that Spatializer.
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

    /**
     * Takes the time before the state, the reverse of sendLog's order, and sends a record with
     * only the package name, time and sequence number.
     */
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
        // format.m is compared as the MIME type; any other type keeps its channel count, so a
        // 16-channel non-JOC format is looked up as 16.
        boolean equals = "audio/eac3-joc".equals(format.m);
        int channelCount = format.z;
        if (equals && channelCount == 16) {
            channelCount = 12;
        }
        // Ip.o turns the channel count into a mask; for EAC3-JOC with 16 channels it receives 12,
        // while a 6-channel EAC3-JOC format keeps 6.
        int channelMask = Ip.o(channelCount);
        if (channelMask == 0) {
            return false;
        }
        builder = new AudioFormat.Builder().setEncoding(2).setChannelMask(channelMask);
        int sampleRate = format.A;
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate);
        }
        // mb.a().r is used as the AudioAttributes, and the answer is whatever the Spatializer's
        // canBeSpatialized returns for the built format.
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
            // A disabled helper still chains onto the startup task, with iq(7, 0) as the callback,
            // so callers get a DeferredResult on both paths.
            return ((DeferredResult) this.delegate).then((ExecutorService) this.secondaryValue, new iq(7, (byte) 0));
        }
        Context context = (Context) this.primaryValue;
        // A fresh builder is made on each call, and every field goes into builder.r.
        dB builder = h4_2.z();
        String packageName = context.getPackageName();
        builder.d();
        h4_2.F((h4_2) builder.r, packageName);
        builder.d();
        h4_2.A((h4_2) builder.r, mediaTimeMs);
        // Read once into a local, so this record carries one value even if another thread writes
        // the static during the build.
        int sequence = sequenceNumber;
        builder.d();
        h4_2.G((h4_2) builder.r, sequence);
        if (exception != null) {
            StringWriter stringWriter = new StringWriter();
            // Printing into a StringWriter captures the whole trace text, causes included, as one
            // string.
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

        // The builder itself, not a finished record, is handed to SendLogCallback together with
        // state, and the callback is chained onto the same startup task as the disabled path.
        return ((DeferredResult) this.delegate).then((ExecutorService) this.secondaryValue, new SendLogCallback(builder, state));
    }
