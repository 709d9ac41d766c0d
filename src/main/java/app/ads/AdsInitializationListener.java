/*
 * Serves as the completion callback for the mobile ads SDK start-up: the whole status map becomes
 * one debug log line under tag Ads, and nothing else changes.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Told when the ads SDK has finished starting; logs each adapter's state. */
public final class AdsInitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Log.d("Ads", "initialized: " + status.getAdapterStatusMap());
    }
}
