package remote;

import clients.ServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.RemoteCall;

/** Stand-in for the Play Games call that unlocks the achievement with this id and reports when done (obfuscated m_2). */
public class m_2 implements RemoteCall {
    public final String id;
    public final boolean flag;

    public m_2(String id, boolean flag) {
        this.id = id;
        this.flag = flag;
    }

    @Override
    public void accept(Object client, Object completion) {
        ((ServiceClient) client).service.unlock(id);
        ((TaskCompletionSource) completion).a.setResult(null);
    }
}
