package logging;

import android.util.Log;

/**
 * The app's diagnostic log.
 */
public final class AppLogger {

    public static void log(String message) {
        Log.i("CalriDex", message);
    }
}
