/*
 * Starts a game screen the way the main screen launches it, after clearing the settings and
 * billing singletons and rerunning the application's start-up, then checks two services on that
 * screen. One test lets consent settle and confirms ads were requested. It then delivers a
 * remove-ads purchase whose signature argument is the text unsigned, and checks the ad helper is
 * still there after the next pause and resume. The other test signs a player in through the
 * screen's activity result and checks that achievement increments and unlocks made through a
 * MultiRoleHolder reach the GamesService record for that activity.
 */
package com.briteren.android.cards.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.calridex.ui.DialogHelper;
import app.cards.PreferenceSettings;
import app.stats.MultiRoleHolder;

import clients.GamesService;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.internal.Storage;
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
import org.robolectric.android.controller.ActivityController;

/** The game screen's ads and end-of-game achievements on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenServicesTest {
    /** New game from the main screen, on a fresh start of the app's services. */
    static ActivityController<PlayActivity> newGame() {
        // Both fields are statics that outlive each Robolectric test, so they are cleared before
        // onCreate rebuilds them on this test's application. Without this, the second test would
        // start on the first test's settings and billing objects.
        PreferenceSettings.instance = null;
        BillingDataSource.sInstance = null;
        T0.b_2.clearPurchases();
        ((CalriDexApplication) RuntimeEnvironment.getApplication()).onCreate();
        // setup runs the main screen through create, start and resume, so the start button is
        // wired before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_calridex).performClick();
        // A second of main-looper time lets any work the click posted with a delay run, so the
        // launch intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent;
        // Started intents come back in launch order and each read consumes one, so others are
        // skipped until the game screen's intent appears; if none matches, getNextStartedActivity
        // runs out with null and the loop ends in a NullPointerException.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!PlayActivity.class.getName().equals(intent.getComponent().getClassName()));
        // The game screen is built from that same intent, so it sees whatever extras the main
        // screen put in it.
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }

    @Test
    public void adsStayOnWhenAPurchaseFailsTheSignatureCheck() throws Exception {
        ActivityController<PlayActivity> controller = newGame();
        // Consent is known 300 ms after the screen starts; the next resume applies the ad choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Ad state is only read after this pause and resume cycle, because the resume is where the
        // consent result is turned into an ad request.
        controller.pause().resume();
        // adHelper must exist before its adsRequested flag can be read.
        assertNotNull(controller.get().adHelper);
        assertTrue(controller.get().adHelper.adsRequested);

        // The purchase JSON carries a product id and a token, and the second constructor argument
        // is the signature text.
        T0.b_2.setPurchase(new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"token-2\"}", "unsigned"));
        // Idling lets the purchase update be delivered on the main looper before the screen
        // resumes again.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        // Only the helper's presence is checked after the purchase, so the test holds as long as
        // the resume does not drop it.
        assertNotNull(controller.get().adHelper);
    }

    @Test
    public void signedInPlayerGetsAchievementsRecorded() {
        PlayActivity activity = newGame().get();

        // Signed in as the sign-in screen does it; the result brings the games clients.
        L1.j_2.a(activity, com.google.android.gms.auth.api.signin.GoogleSignInOptions.B);
        // The screen's result handler is called directly with RESULT_OK and the intent from
        // L1.j_2.signIn, so isSignedIn depends on how the screen handles that result.
        activity.onActivityResult(9001, android.app.Activity.RESULT_OK, L1.j_2.signIn(activity, "Player"));
        assertTrue(activity.isSignedIn());

        // The holder is built on the clients the signed-in activity now holds, wrapped in a
        // DialogHelper, together with a fresh GameState.
        MultiRoleHolder achievements = new MultiRoleHolder(new DialogHelper(activity, activity.achievementsClient, activity.leaderboardsClient), new game.GameState());
        achievements.incrementAchievement(R.string.somethingfishy);
        // Two increments of the same achievement must add up to 2 in the record, not be counted
        // once.
        achievements.incrementAchievement(R.string.somethingfishy);
        achievements.unlockAchievement(R.string.greedyuschickn);
        // Both unlock variants are used; each must show up in the unlocked set once the looper has
        // run what they posted.
        achievements.unlockAchievementImmediate(R.string.seveninarow);
        shadowOf(Looper.getMainLooper()).idle();

        GamesService games = GamesService.get(activity);
        // The record is keyed by the resource's string text, hence getString rather than the
        // resource id.
        assertEquals(Integer.valueOf(2), games.increments.get(activity.getString(R.string.somethingfishy)));
        assertTrue(games.unlocked.contains(activity.getString(R.string.greedyuschickn)));
        assertTrue(games.unlocked.contains(activity.getString(R.string.seveninarow)));
        // Signed out again for the tests after this one (Robolectric keeps the stand-in's storage).
        Storage.getInstance(activity).s = null;
        Storage.getInstance(activity).t = null;
    }
}
