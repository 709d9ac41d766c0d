package app.calridex.ui;

import android.app.Activity;

/**
 * Stand-in for the app's ads SDK wrapper (a screen's interstitial ads). No ad service is
 * reachable here, so a request ends with no ad loaded.
 */
public final class AdHelper {
    public final Activity activity;
    public boolean adsRequested;
    public boolean adLoaded;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestAds() {
        adLoaded = false;
    }
}
