package O1;

import com.google.android.gms.common.api.internal.BasePendingResult;

/** Stand-in for Play services' OptionalPendingResultImpl: a is the wrapped pending result. */
public class j_2 {
    public final BasePendingResult a;

    public j_2(BasePendingResult result) {
        this.a = result;
    }
}
