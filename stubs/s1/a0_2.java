package s1;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ads.Ka;
import com.google.android.gms.internal.ads.cm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ads SDK's remote manager (obfuscated a0_2). The ad service lives in the Play services
 * package; where that is not installed, initialization reports the SDK's adapter not ready.
 */
public class a0_2 {
    static final String SERVICE_PACKAGE = "com.google.android.gms";
    static final String SDK_ADAPTER = "com.google.android.gms.ads.MobileAds";
    final Context context;
    cm listener;
    Ka adapterCreator;
    Map<String, String> status;

    public a0_2(Context context) {
        this.context = context;
    }

    /** The adapter states: adapter name to "READY" or "NOT_READY: reason"; null before initialize. */
    public Map<String, String> f() {
        return status;
    }

    public void T3(cm listener) {
        this.listener = listener;
    }

    public void O2(Ka adapterCreator) {
        this.adapterCreator = adapterCreator;
    }

    void initialize(Context context) {
        Map<String, String> states = new LinkedHashMap<>();
        states.put(SDK_ADAPTER, serviceReachable(context) ? "READY" : "NOT_READY: ad service not reachable");
        status = states;
        if (listener != null) {
            listener.a(states);
        }
    }

    static boolean serviceReachable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
