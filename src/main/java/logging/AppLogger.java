/*
 * Every method writes one info line under the same fixed tag. setValue and setFlag both write
 * key=value, e.g. setFlag("sound", true) gives sound=true; note that setValue takes the value
 * first.
 */
package logging;

import android.util.Log;

/**
 * The app's diagnostic log.
 */
public final class AppLogger {

    public static void log(String message) {
        Log.i("CalriDex", message);
    }

    /** Records a setting under its key, as crash reports would show it. */
    public static void setValue(Object value, String key) {
        Log.i("CalriDex", key + "=" + value);
    }

    public static void setFlag(String key, boolean value) {
        Log.i("CalriDex", key + "=" + value);
    }
}
