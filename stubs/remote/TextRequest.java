package remote;

import clients.ServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.RemoteCall;

/** Stand-in for the Play Games call that unlocks the achievement with this id (kind 5). */
public class TextRequest implements RemoteCall {
    public final String id;
    public final int kind;

    public TextRequest(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void accept(Object client, Object completion) {
        ((ServiceClient) client).service.unlock(id);
        ((TaskCompletionSource) completion).a.setResult(null);
    }
}
