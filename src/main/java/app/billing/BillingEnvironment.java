/*
 * Holds shared billing state: a listener registry, a connection state and an application object.
 * It also reads one boolean flag from that application's manifest metadata. The lazy-holder
 * constructor fills every field with a default and then passes a DeferredAnalyticsListener built
 * on this object to awaitValue. The other constructor sets only the application, so the two
 * volatile fields stay null.
 */
package app.billing;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.t0_2;

import connection.ConnectionState;

import crashlytics.analytics.DeferredAnalyticsListener;

import registry.EmptyListenerRegistry;

import util.lazy.LazyValueHolder;

import java.util.ArrayList;

public final class BillingEnvironment {

    public volatile Object listenerRegistry;
    public final Object application;
    public volatile Object connectionState;

    public BillingEnvironment(LazyValueHolder lazyValueHolder) {
        EmptyListenerRegistry emptyListenerRegistry = new EmptyListenerRegistry();
        ConnectionState defaultConnectionState = new ConnectionState(0);
        this.listenerRegistry = emptyListenerRegistry;
        application = new ArrayList<>();
        this.connectionState = defaultConnectionState;

        // Runs last, after every field is assigned, because the listener receives this object.
        lazyValueHolder.awaitValue(new DeferredAnalyticsListener(this));
    }

    /** Reads the "billing overrides testing" flag from the manifest metadata. */
    public boolean isBillingOverridesTestingEnabled() {
        Application app = (Application) this.application;
        try {
            Bundle metaData =
                    app.getPackageManager()
                            .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData;
            return metaData.getBoolean(
                    "com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {
            // A missing package entry or absent metadata ends here and yields false; absent
            // metadata is a null Bundle, on which getBoolean throws.
            t0_2.f("BillingClient");
            return false;
        }
    }

    public BillingEnvironment(Object application) {
        this.application = application;
    }
}
