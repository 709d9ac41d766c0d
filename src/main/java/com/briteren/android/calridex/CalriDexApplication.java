/*
 * Runs process-wide startup: it creates one shared billing source for the remove_ads product and
 * derives an ads-removed LiveData from it. It then creates the consent controller and starts
 * Google Mobile Ads initialization with a listener, after which onCreate loads the preference
 * settings. The static instance and settings fields let other classes reach these once onCreate
 * has run.
 */
package com.briteren.android.calridex;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.ads.AdsInitializationListener;
import app.billing.PurchaseTransform;
import app.calridex.ui.ConsentController;
import app.cards.PreferenceSettings;
import app.stats.MultiRoleHolder;

import com.google.android.gms.internal.ads.E7;
import com.google.android.gms.internal.ads.Ka;
import com.google.android.gms.internal.ads.cm;
import com.google.android.gms.internal.ads.d8;
import com.google.android.gms.ads.RequestConfiguration;
import com.briteren.android.cards.billing.BillingDataSource;

import java.util.ArrayList;

import s1.A0_2;
import s1.B0_2;
import s1.a0_2;
import s1.r_2;

public class CalriDexApplication extends Application {
    /**
     * Assigned only after its billingDataSource and adsRemoved have both been set on the local
     * holder.
     */
    public MultiRoleHolder billing;
    public ConsentController consentController;
    public static PreferenceSettings settings;
    public static CalriDexApplication instance;

    public final void initializeSdks() {
        // initializeSdks is invoked from onCreate, so the framework's Application.onCreate is
        // called here instead of in the override.
        super.onCreate();
        instance = this;

        // billing
        MultiRoleHolder billing = new MultiRoleHolder(10, false);
        String[] productIds = {"remove_ads"};
        // Double-checked locking on the class object means the shared BillingDataSource is created
        // once, even if another component tries to create it at the same time.
        if (BillingDataSource.sInstance == null) {
            synchronized (BillingDataSource.class) {
                if (BillingDataSource.sInstance == null) {
                    BillingDataSource.sInstance = new BillingDataSource(this, productIds);
                }
            }
        }
        BillingDataSource billingDataSource = BillingDataSource.sInstance;
        billing.billingDataSource = billingDataSource;
        // Looked up by the same id that was passed in productIds, so the two strings must match.
        LiveData removeAdsState = (LiveData) billingDataSource.skuLiveDatas.get("remove_ads");
        PurchaseTransform transform = new PurchaseTransform();
        // Transformations.map yields a LiveData holding PurchaseTransform applied to each
        // remove_ads value, and it is recomputed only while something observes it.
        billing.adsRemoved = Transformations.map(removeAdsState, transform);
        this.billing = billing;

        // consent
        this.consentController = new ConsentController();

        // ads initialization
        getString(R.string.admob_app_id);
        Context context = getApplicationContext();
        AdsInitializationListener listener = new AdsInitializationListener();
        B0_2 b0 = B0_2.e();
        // Flag b0.b is checked and set under lock b0.a, so only the first call gets past this
        // block; later calls only queue their listener and return.
        synchronized (b0.a) {
            if (b0.b) {
                ((ArrayList) b0.e).add(listener);
                return;
            }
            // When b0.c is set, the listener is not queued; the status from b0.f goes to B0_2.n
            // instead, and a RemoteException is only logged.
            if (b0.c) {
                synchronized (b0.d) {
                    Q1.A_2.k("MobileAds.initialize() must be called prior to getting initialization status.",
                            b0.f != null);
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        B0_2.n(((a0_2) b0.f).f());
                    } catch (RemoteException e) {
                        w1.g.e("Unable to get Initialization status.");
                    }
                }
                return;
            }
            // The flag is set before the lock is released, so a concurrent second call takes the
            // queue-and-return branch above.
            b0.b = true;
            ((ArrayList) b0.e).add(listener);
        }
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        synchronized (b0.d) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                b0.a(context);
                ((a0_2) b0.f).T3(new cm(b0, 1));
                ((a0_2) b0.f).O2(new Ka());
                ((RequestConfiguration) b0.g_2).getClass();
                ((RequestConfiguration) b0.g_2).getClass();
            } catch (RemoteException e) {
                w1.g.j(5);
            }
            E7.a(context);
            // Two flag pairs choose the thread: the first sends the work to w1.b_2.a, the second
            // to w1.b_2.b. Otherwise b0.o runs on the calling thread, which is the main thread
            // because this runs from onCreate.
            if ((Boolean) d8.a.q() && (Boolean) r_2.d.c.a(E7.ha)) {
                w1.g.d("Initializing on bg thread");
                w1.b_2.a.execute(new A0_2(b0, context, 0));
            } else if ((Boolean) d8.b.q() && (Boolean) r_2.d.c.a(E7.ha)) {
                w1.b_2.b.execute(new A0_2(b0, context, 1));
            } else {
                w1.g.d("Initializing on calling thread");
                b0.o(context);
            }
        }
    }

    /**
     * initializeSdks already calls Application.onCreate, so this override does not call super
     * itself.
     */
    @Override
    public final void onCreate() {
        initializeSdks();
        // Set after initializeSdks, and its early returns do not skip it. MainActivity
        // dereferences settings while it is being constructed.
        settings = PreferenceSettings.getInstance();
    }
}
