package T0;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for Play billing's BillingClient.Builder (obfuscated a_2): c = purchases listener, b = pending params. */
public class a_2 {
    final Context context;
    public Object c;
    public Object b;

    public a_2(Context context) {
        this.context = context;
    }

    /** Whether the manifest turns on billing overrides testing. */
    public boolean a() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
