package L1;

import android.content.Context;

/**
 * Stand-in for Play services' sign-in Storage: s the signed-in account, t the options it was
 * signed in with; one per process, kept in memory.
 */
public class k_2 {
    private static k_2 instance;

    public Object s;
    public Object t;

    public static synchronized k_2 x(Context context) {
        if (instance == null) {
            instance = new k_2();
        }
        return instance;
    }
}
