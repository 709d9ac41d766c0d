package s1;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the ads SDK's settings manager (obfuscated B0_2) as CalriDexApplication's inlined
 * MobileAds.initialize calls it. No ad service is reachable here: the manager it binds is a local a0_2.
 */
public class B0_2 {
    private static B0_2 instance;
    public final Object a = new Object();
    public boolean b;
    public boolean c;
    public final Object d = new Object();
    public Object e = new ArrayList();
    public Object f;
    public Object g_2 = new RequestConfiguration();

    public static synchronized B0_2 e() {
        if (instance == null) {
            instance = new B0_2();
        }
        return instance;
    }

    /** Binds the ads manager for this context. */
    public void a(Context context) {
        if (f == null) {
            f = new a0_2(context.getApplicationContext());
        }
    }

    /** The adapter states reported by the manager, as the public status. */
    public static InitializationStatus n(Map<String, String> adapterStates) {
        return new InitializationStatus(adapterStates);
    }

    /** Initializes on the calling thread: the manager reports to the listener set by T3. */
    public void o(Context context) {
        ((a0_2) f).initialize(context);
    }
}
