package N1;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' ApiException: q is the failed call's status. */
public class d extends Exception {
    public final Status q;

    public d(Status status) {
        super(status.q + ": " + status.r);
        this.q = status;
    }
}
