package w1;

import android.util.Log;

/** Stand-in for the ads SDK's logger (obfuscated g): writes to the Android log. */
public class g {
    static final String TAG = "Ads";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /** Logs a failed call to the ads service at the given priority. */
    public static void j(int priority) {
        Log.println(priority, TAG, "Could not call the ads service.");
    }
}
