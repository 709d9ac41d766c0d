package m2;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.games.Games;

/** Stand-in for Play Games' games client (achievements, leaderboards, popups) of one account. */
public class a_2 extends GoogleApi {
    public a_2(Activity activity, Games.GamesOptions options) {
        super(activity, options);
    }
}
