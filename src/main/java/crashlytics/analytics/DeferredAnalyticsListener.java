/*
 * Buffers analytics events until an analytics connection registers a listener, then replays them
 * into a new receiver and swaps that receiver in. Each incoming event goes to the proxy's current
 * sink. While that sink is a PlaceholderEventSink, the event is also stored in the proxy's list.
 * subscribeToAnalytics registers under "clx", falls back to "crash", and on success replaces the
 * proxy's sink and bundle consumer. Event handling and the swap both lock the proxy.
 */
package crashlytics.analytics;

import bundles.BundleConsumer;

import connector.AnalyticsConnection;
import connector.DefaultAnalyticsConnection;

import deferred.AnalyticsSubscriber;
import deferred.ComponentProvider;

import dispatch.TaggedDelegate;

import events.AnalyticsEvent;

import logging.BlockingLogger;

import proxy.AnalyticsProxy;

import receivers.EventReceiver;

import registration.OptionDeserializer;

import sinks.EventSink;
import sinks.PlaceholderEventSink;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.W1_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Provides listeners for when analytics becomes available. */
public final class DeferredAnalyticsListener implements EventSink, BundleConsumer, AnalyticsSubscriber {
    public final AnalyticsProxy deferred;

    public DeferredAnalyticsListener(AnalyticsProxy deferred) {
        this.deferred = deferred;
    }

    /**
     * Bundles go to whichever consumer the proxy holds at call time, which is the BlockingLogger
     * after a successful subscription.
     */
    @Override
    public void forwardBundle(Bundle bundle) {
        ((BundleConsumer) this.deferred.connectionState).forwardBundle(bundle);
    }

    @Override
    public void onAnalyticsEvent(AnalyticsEvent event) {
        AnalyticsProxy proxy = this.deferred;
        // Holding the proxy's lock makes check, store and forward one step against the swap, so
        // each event either lands in the buffer before the replay or reaches the new receiver.
        synchronized (proxy) {
            // Keep the event so it can be replayed once the real sink is attached.
            if ((EventSink) proxy.listenerRegistry instanceof PlaceholderEventSink) {
                ((ArrayList) proxy.application).add(event);
            }
            ((EventSink) proxy.listenerRegistry).onAnalyticsEvent(event);
        }
    }

    @Override
    public void subscribeToAnalytics(ComponentProvider provider) {
        AnalyticsProxy proxy = this.deferred;
        Log.isLoggable("FirebaseCrashlytics", 3);

        AnalyticsConnection connection = (AnalyticsConnection) provider.get();
        TaggedDelegate eventLogger = new TaggedDelegate(connection, 22);
        W1_2 listener = new W1_2(16, false);
        DefaultAnalyticsConnection defaultConnection = (DefaultAnalyticsConnection) connection;

        // A null result is treated as no registration.
        OptionDeserializer optionDeserializer = defaultConnection.registerListener("clx", listener);
        if (optionDeserializer == null) {
            // Retry the registration under the "crash" origin.
            Log.isLoggable("FirebaseCrashlytics", 3);
            optionDeserializer = defaultConnection.registerListener("crash", listener);
        }
        // If both registrations return null, nothing is swapped and the proxy keeps its current
        // sink.
        if (optionDeserializer != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            EventReceiver receiver = new EventReceiver(26, false);
            BlockingLogger blockingLogger = new BlockingLogger(eventLogger, TimeUnit.MILLISECONDS);
            synchronized (proxy) {
                // Replay and swap share one lock, so buffered events reach the receiver in arrival
                // order, ahead of any later event.
                for (AnalyticsEvent event : (ArrayList<AnalyticsEvent>) proxy.application) {
                    receiver.onAnalyticsEvent(event);
                }
                // The registered listener is wired to the same receiver and logger that the proxy
                // now uses.
                listener.s = receiver;
                listener.r = blockingLogger;
                proxy.listenerRegistry = receiver;
                proxy.connectionState = blockingLogger;
            }
        }
    }
}
