package t2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Stand-in for Play services' per-activity listener holder: j(listener) ties a task listener to
 * the activity it was added from.
 */
public class o_2 {
    private static final WeakHashMap<Activity, o_2> holders = new WeakHashMap<>();

    public final ArrayList<m_2> listeners = new ArrayList<>();

    public static synchronized o_2 i(Activity activity) {
        o_2 holder = holders.get(activity);
        if (holder == null) {
            holder = new o_2();
            holders.put(activity, holder);
        }
        return holder;
    }

    public void j(m_2 listener) {
        listeners.add(listener);
    }
}
