package Q1;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play services' PendingResultUtil bridge: when the pending result has a status,
 * the task source gets the converted result on success, else an ApiException with the status.
 */
public class r_2 {
    public final O1.j_2 pending;
    public final TaskCompletionSource source;
    public final K1.f_2 converter;

    public r_2(O1.j_2 pending, TaskCompletionSource source, K1.f_2 converter) {
        this.pending = pending;
        this.source = source;
        this.converter = converter;
    }

    public void a(com.google.android.gms.common.api.Status status) {
        if (status.q <= 0) {
            source.a.setResult(converter.a(pending.a.result));
        } else {
            source.a.setException(new N1.d(status));
        }
    }
}
