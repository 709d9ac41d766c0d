package clients;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Games service, local and without network: records the achievements unlocked and
 * incremented, the view registered for popups, and hands out the achievements and leaderboards intents.
 */
public class GamesService {
    static GamesService instance;
    public final Context context;
    public final List<String> unlocked = new ArrayList<>();
    public final Map<String, Integer> increments = new LinkedHashMap<>();
    public View popupView;

    GamesService(Context context) {
        this.context = context;
    }

    public static synchronized GamesService get(Context context) {
        if (instance == null) {
            instance = new GamesService(context.getApplicationContext());
        }
        return instance;
    }

    public void registerView(View view) {
        popupView = view;
    }

    public void unlock(String achievementId) {
        if (!unlocked.contains(achievementId)) {
            unlocked.add(achievementId);
        }
    }

    public void increment(String achievementId, int steps) {
        // Steps add up without limit; Play Games caps an incremental achievement at its total
        // steps.
        increments.merge(achievementId, steps, Integer::sum);
    }

    public Intent achievementsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage("com.google.android.play.games");
    }

    public Intent leaderboardsIntent() {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").setPackage("com.google.android.play.games");
    }
}
