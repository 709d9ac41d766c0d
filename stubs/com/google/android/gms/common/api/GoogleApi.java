package com.google.android.gms.common.api;

import android.content.Context;

import clients.GamesService;
import clients.ServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.RemoteCall;

/**
 * Stand-in for Play services' GoogleApi: c(0|1, call) runs a read or write call. Calls of the local games
 * service (RemoteCall) run on it, without network; any other call fails with API_NOT_CONNECTED (17).
 */
public class GoogleApi {
    public final Context q;
    public final Api.ApiOptions t;

    public GoogleApi(Context context, Api.ApiOptions options) {
        this.q = context;
        this.t = options;
    }

    public t2.p_2 c(int method, Object call) {
        TaskCompletionSource source = new TaskCompletionSource();
        Object remote = ((O1.l_2) call).e;
        // Runs locally at once, never through Play services; any other call fails with 17.
        if (remote instanceof RemoteCall) {
            ((RemoteCall) remote).accept(new ServiceClient(GamesService.get(q)), source);
        } else {
            source.a.setException(new ApiException(new Status(17, "Play services not connected", null, null)));
        }
        return source.a;
    }
}
