package N1;

import android.content.Context;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' GoogleApi: c(0|1, call) runs a read or write call on the service.
 * No Play services are reachable here, so each call fails with API_NOT_CONNECTED (17).
 */
public class f_2 {
    public final Context q;
    public final b_2 t;

    public f_2(Context context, b_2 options) {
        this.q = context;
        this.t = options;
    }

    public t2.p_2 c(int method, Object call) {
        t2.p_2 task = new t2.p_2();
        task.setException(new d(new Status(17, "Play services not connected", null, null)));
        return task;
    }
}
