package remote;

import clients.ServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.RemoteCall;

/** Stand-in for the Play Games call that increments the achievement with this id by one step (kind 7). */
public class TextCall implements RemoteCall {
    public final String id;
    public final int kind;

    public TextCall(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void accept(Object client, Object completion) {
        ((ServiceClient) client).service.increment(id, 1);
        ((TaskCompletionSource) completion).a.setResult(null);
    }
}
