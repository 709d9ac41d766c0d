package consent;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the UMP consent SDK's main-thread handler. */
public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
