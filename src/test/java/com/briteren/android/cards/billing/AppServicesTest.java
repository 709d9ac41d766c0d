/*
 * Checks the application's start-up services under Robolectric. After initializeSdks, billing
 * reports the remove-ads product unpurchased and adsRemoved false. A menu event reaches analytics
 * with its name under "content". The consent flow either runs its task at once, or shows a form
 * whose positive answer records consent. Static state survives between tests, so the tests reset
 * the billing instance themselves and set the consent-required flag back to false.
 */
package com.briteren.android.cards.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.Observer;

import app.calridex.compat.ConsentUpdateListener;
import app.calridex.compat.TypedWrapper;
import app.calridex.ui.AdConsentType;
import app.calridex.ui.ConsentController;

import consent.ConsentComponent;

import org.robolectric.shadows.ShadowDialog;

import billingsupport.SkuState;

import com.briteren.android.calridex.CalriDexApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The app's start: billing answers unpaid; ads start; analytics records. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    @Test
    public void startsUnpaidWithAdsOn() {
        CalriDexApplication app = (CalriDexApplication) RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from test to test: start billing anew, as a new process does.
        BillingDataSource.sInstance = null;
        T0.b_2.clearPurchases();
        // initializeSdks runs after the reset, so billing is built anew for this test.
        app.initializeSdks();
        assertNotNull(CalriDexApplication.instance);
        assertNotNull(app.consentController);
        assertTrue(s1.B0_2.e().c);
        List<Boolean> adsRemoved = new ArrayList<>();
        // The observer collects every value adsRemoved emits. observeForever needs no lifecycle
        // owner, so the observer is removed by hand at the end.
        Observer<Boolean> observer = adsRemoved::add;
        app.billing.adsRemoved.observeForever(observer);
        // Idling runs the callbacks billing posted before any value is read.
        shadowOf(Looper.getMainLooper()).idle();
        BillingDataSource billing = app.billing.billingDataSource;
        // The product states are kept per product id; "remove_ads" must be unpurchased.
        assertEquals(SkuState.SKU_STATE_UNPURCHASED, ((androidx.lifecycle.LiveData) billing.skuLiveDatas.get("remove_ads")).getValue());
        assertFalse(app.billing.adsRemoved.getValue());
        app.billing.adsRemoved.removeObserver(observer);
    }

    @Test
    public void analyticsRecordsMenuEvents() {
        // The last recorded event carries the name "menu", with the menu id under "content".
        TypedWrapper.getInstance().logMenuEvent("menu_statistics");
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a_4.events;
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("menu", last.first);
        assertEquals("menu_statistics", last.second.getString("content"));
    }

    @Test
    public void consentIsNotRequiredUnlessATestSetsIt() {
        CalriDexApplication app = (CalriDexApplication) RuntimeEnvironment.getApplication();
        // A plain activity is enough to host the consent flow and its form.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentController consent = app.consentController;
        List<String> ran = new ArrayList<>();
        ConsentInformation info = ConsentComponent.from(activity).info;
        // The controller's host is set to the same ConsentInformation the update below uses, so
        // both steps share it.
        consent.host = info;

        // As AdFreeCheckRunnable asks: not required, so no form and the task goes on at once.
        new P0.o_2(info.b, activity, null, new ConsentUpdateListener(consent, 3, () -> ran.add("task")), null, 4, false).run();
        assertEquals(AdConsentType.NOT_REQUIRED, CalriDexApplication.settings.getAdConsentType());
        consent.requestConsent(activity, () -> ran.add("no form"));
        // Two entries, "task" and then "no form", show that the task ran and that requestConsent
        // went on without showing a form.
        assertEquals(2, ran.size());

        // Required: the form shows; answering it obtains consent and goes on.
        ConsentInformation.setConsentRequired(true);
        try {
            new P0.o_2(info.b, activity, null, new ConsentUpdateListener(consent, 3, () -> ran.add("task")), null, 4, false).run();
            assertEquals(AdConsentType.REQUIRED, CalriDexApplication.settings.getAdConsentType());
            consent.requestConsent(activity, () -> ran.add("after form"));
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(form.isShowing());
            // Clicking the form's positive button, then idling, runs the follow-up task and
            // records consent as obtained.
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("after form", ran.get(ran.size() - 1));
            assertEquals(AdConsentType.OBTAINED, CalriDexApplication.settings.getAdConsentType());
        } finally {
            ConsentInformation.setConsentRequired(false);
        }
    }
}
