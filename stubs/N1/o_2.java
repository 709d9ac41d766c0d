package N1;

import com.google.android.gms.common.api.internal.BasePendingResult;

/** Stand-in for Play services' StatusPendingResult: a result set directly with O. */
public class o_2 extends BasePendingResult {
    public final O1.t_2 client;

    public o_2(O1.t_2 client, int unused) {
        this.client = client;
    }
}
