package m2;

import clients.ServiceClient;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.internal.RemoteCall;

/** Stand-in for Play Games' remote calls that give an intent: r the leaderboards intent, s the achievements intent. */
public class b_2 implements RemoteCall {
    public static final b_2 r = new b_2("getAllLeaderboardsIntent");
    public static final b_2 s = new b_2("getAchievementsIntent");
    public final String name;

    b_2(String name) {
        this.name = name;
    }

    @Override
    public void accept(Object client, Object completion) {
        ServiceClient serviceClient = (ServiceClient) client;
        ((TaskCompletionSource) completion).a.setResult(this == s ? serviceClient.service.achievementsIntent() : serviceClient.service.leaderboardsIntent());
    }
}
