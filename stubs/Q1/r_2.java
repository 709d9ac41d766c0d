package Q1;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.OptionalPendingResultImpl;

/**
 * Stand-in for Play services' PendingResultUtil bridge: when the pending result has a status,
 * the task source gets the converted result on success, else an ApiException with the status.
 */
public class r_2 {
    public final OptionalPendingResultImpl pending;
    public final TaskCompletionSource source;
    public final PendingResultUtil.ResultConverter converter;

    public r_2(OptionalPendingResultImpl pending, TaskCompletionSource source, PendingResultUtil.ResultConverter converter) {
        this.pending = pending;
        this.source = source;
        this.converter = converter;
    }

    public void a(com.google.android.gms.common.api.Status status) {
        if (status.q <= 0) {
            source.a.setResult(converter.convert(pending.a.result));
        } else {
            source.a.setException(new ApiException(status));
        }
    }
}
