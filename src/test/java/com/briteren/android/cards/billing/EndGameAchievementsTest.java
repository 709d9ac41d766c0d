package com.briteren.android.cards.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.calridex.ui.DialogHelper;
import app.cards.PreferenceSettings;
import app.stats.MultiRoleHolder;

import clients.GamesService;

import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.MainActivity;
import com.briteren.android.calridex.R;
import com.briteren.android.cards.PlayActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The end-of-game achievement calls (MultiRoleHolder kind 9) reach the games stand-in of a signed-in player. */
@RunWith(RobolectricTestRunner.class)
public class EndGameAchievementsTest {
    @Test
    public void signedInPlayerGetsAchievementsRecorded() {
        PreferenceSettings.instance = null;
        ((CalriDexApplication) RuntimeEnvironment.getApplication()).onCreate();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_calridex).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!PlayActivity.class.getName().equals(intent.getComponent().getClassName()));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();

        // Signed in as the sign-in screen does it; the result brings the games clients.
        L1.j_2.a(activity, com.google.android.gms.auth.api.signin.GoogleSignInOptions.B);
        activity.onActivityResult(9001, android.app.Activity.RESULT_OK, L1.j_2.signIn(activity, "Player"));
        assertTrue(activity.isSignedIn());

        MultiRoleHolder achievements = new MultiRoleHolder(new DialogHelper(activity, activity.achievementsClient, activity.leaderboardsClient), new game.GameState());
        achievements.showTextToast(R.string.somethingfishy);
        achievements.showTextToast(R.string.somethingfishy);
        achievements.showTextMessage(R.string.greedyuschickn);
        achievements.showTextSnackbar(R.string.seveninarow);
        shadowOf(Looper.getMainLooper()).idle();

        GamesService games = GamesService.get(activity);
        assertEquals(Integer.valueOf(2), games.increments.get(activity.getString(R.string.somethingfishy)));
        assertTrue(games.unlocked.contains(activity.getString(R.string.greedyuschickn)));
        assertTrue(games.unlocked.contains(activity.getString(R.string.seveninarow)));
        // Signed out again for the tests after this one (Robolectric keeps the stand-in's storage).
        L1.k_2.x(activity).s = null;
        L1.k_2.x(activity).t = null;
    }
}
