/*
 * Drives the main screen's service features: the remove-ads purchase flow, the ad consent form,
 * and Play Games sign-in with achievements and sign-out. It also checks the analytics events that
 * menu choices log. freshServices resets the billing and settings singletons and reruns the
 * application's onCreate, so each test starts as a new process does. It also installs a Play
 * services package so the items that depend on it are offered. The helpers rebuild the options
 * menu on every query, because item visibility is decided when the menu is prepared, and they idle
 * the main looper so posted callbacks land before the assertions.
 */
package com.briteren.android.calridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.Menu;

import app.calridex.ui.AdConsentType;
import app.calridex.ui.GameOptionsActivity;
import app.cards.PreferenceSettings;

import clients.GamesService;

import com.android.billingclient.api.Purchase;
import com.briteren.android.cards.billing.BillingDataSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.ump.ConsentInformation;


import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Remove ads, consent, sign-in and analytics from the main screen, on the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenServicesTest {
    static final int SIGN_IN = R.id.menu_play_sign_in;
    static final int SIGN_OUT = R.id.menu_sign_out;
    static final int ACHIEVEMENTS = R.id.menu_achievements;

    CalriDexApplication app;

    @Before
    public void freshServices() {
        app = (CalriDexApplication) RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from test to test: start billing anew, as a new process does.
        BillingDataSource.sInstance = null;
        PreferenceSettings.instance = null;
        T0.b_2.clearPurchases();
        // This must follow the resets above; run earlier, it would reuse the old instances.
        app.onCreate();
        // Play services on the device, so the store and Play Games items are offered.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.setLongVersionCode(M1.f_2.a);
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        shadowOf(app.getPackageManager()).installPackage(gms);
        Storage.getInstance(app).s = null;
        Storage.getInstance(app).t = null;
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor lets main-thread work due within 500 ms run before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** The options menu as the screen builds it now. */
    static Menu menu(Activity activity) {
        // A new RoboMenu is created and prepared on every call, so visibility reflects the state
        // at this moment, not a cached menu.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** The next activity the screen started for this request code (the main screen may also start its tip). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started;
        // Activities started with other request codes are skipped; assertNotNull fails the test if
        // the queue runs out before a match.
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull(started);
        } while (started.requestCode != requestCode);
        return started;
    }

    static Pair<String, Bundle> lastEvent() {
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a_4.events;
        // Returns the newest recorded event, and throws if nothing has been logged.
        return events.get(events.size() - 1);
    }

    @Test
    public void removeAdsStaysUnpaidAndRefusesAnUnsignedPurchase() throws Exception {
        MainActivity activity = start();
        assertTrue(menu(activity).findItem(R.id.remove_ads).isVisible());
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.remove_ads));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one billing flow was launched, and nothing was paid.
        assertEquals(1, app.billing.billingDataSource.billingClient.launchedFlows.size());
        assertFalse(GameOptionsActivity.hasAdsRemoved());
        assertTrue(menu(activity).findItem(R.id.remove_ads).isVisible());

        // The purchase carries a signature that does not verify; after the update is processed,
        // ads stay on and the item is still offered.
        T0.b_2.setPurchase(new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"token-1\"}", "unsigned"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GameOptionsActivity.hasAdsRemoved());
        assertTrue(menu(activity).findItem(R.id.remove_ads).isVisible());
    }

    @Test
    public void requiredConsentShowsTheFormAndThePrivacyItemOpensItAgain() {
        // The required flag is static, so it is reset in finally to keep later tests from seeing a
        // consent form.
        ConsentInformation.setConsentRequired(true);
        try {
            MainActivity activity = start();
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotNull(form);
            assertTrue(form.isShowing());
            // Accepting the form stores OBTAINED in settings.
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(AdConsentType.OBTAINED, CalriDexApplication.settings.getAdConsentType());

            // Invalidating makes the screen recompute its menu now that consent is known.
            activity.invalidateOptionsMenu();
            assertTrue(menu(activity).findItem(R.id.menu_delete_buyer_data).isVisible());
            activity.onOptionsItemSelected(menu(activity).findItem(R.id.menu_delete_buyer_data));
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            // A new dialog must open, not the first form shown again.
            assertTrue(again != form && again.isShowing());
        } finally {
            ConsentInformation.setConsentRequired(false);
        }
    }

    @Test
    public void signInAchievementsAndSignOut() {
        MainActivity activity = start();
        assertFalse(activity.isSignedIn());
        assertTrue(menu(activity).findItem(SIGN_IN).isVisible());
        assertFalse(menu(activity).findItem(SIGN_OUT).isVisible());
        // Signed out, achievements ask to sign in first.
        activity.onOptionsItemSelected(menu(activity).findItem(ACHIEVEMENTS));
        Dialog signInDialog = ShadowDialog.getLatestDialog();
        assertTrue(signInDialog.isShowing());
        // The prompt is dismissed so it is not taken for a later dialog.
        signInDialog.dismiss();

        activity.onOptionsItemSelected(menu(activity).findItem(SIGN_IN));
        // Choosing sign-in logs an event whose content names the menu item.
        assertEquals("menu_play_services_sign_in", lastEvent().second.getString("content"));
        // startedForResult skips other starts, such as the tip, until it finds the sign-in request
        // code.
        ShadowActivity.IntentForResult signIn = startedForResult(activity, 9001);
        // The test delivers RESULT_OK for the sign-in intent to the activity's result handler.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, L1.j_2.signIn(activity, "Player"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isSignedIn());
        assertFalse(menu(activity).findItem(SIGN_IN).isVisible());
        assertTrue(menu(activity).findItem(SIGN_OUT).isVisible());

        activity.onOptionsItemSelected(menu(activity).findItem(ACHIEVEMENTS));
        shadowOf(Looper.getMainLooper()).idle();
        // Signed in, achievements start an activity for result rather than showing the prompt.
        Intent achievements = startedForResult(activity, 9002).intent;
        assertEquals(GamesService.get(activity).achievementsIntent().getAction(), achievements.getAction());

        // The next start signs in silently with the kept account.
        MainActivity again = start();
        assertTrue(again.isSignedIn());

        again.onOptionsItemSelected(menu(again).findItem(SIGN_OUT));
        // Idling lets the posted sign-out work finish before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isSignedIn());
        assertTrue(menu(again).findItem(SIGN_IN).isVisible());
        assertEquals("menu_play_services_sign_out", lastEvent().second.getString("content"));
    }
}
