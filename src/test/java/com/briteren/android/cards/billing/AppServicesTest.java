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
import android.util.Base64;
import android.util.Pair;

import androidx.lifecycle.Observer;

import app.calridex.compat.ConsentUpdateListener;
import app.calridex.compat.TypedWrapper;
import app.calridex.ui.AdConsentType;
import app.calridex.ui.ConsentController;

import consent.ConsentComponent;
import consent.ConsentInfo;

import org.robolectric.shadows.ShadowDialog;

import billingsupport.SkuState;

import com.android.billingclient.api.Purchase;
import com.briteren.android.calridex.CalriDexApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The app's start: billing answers unpaid until a test sets a signed purchase; ads start; analytics records. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    /** Private half of billingsupport.SecurityUtils.publicKey, for signing test purchases. */
    static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCzULUe11swFNMwkwmVuK2MpciwIr1BRsTeXAaQwdgmY2RUj9GR4P/NKsYA99Gd+12ytq5boDFpY4qw1tzNSIKGGrrhEwZvnNbIDbp/OjamVrVITIiAXO32WwxOlyTjeDWB1w/h7ad9/lZZENnHcb3Dnv36PqbdOXOGb9PWa1O0Wi5yc0XI1EfixbS712qK0CszMHCdtyK89O2WPS7Om31Eg+5EtAUxU2ZFyI4r8TEkbE1ITfbaDh9XjLRHctzqVubH9zj9Af7/Hl/CVNPe+dkoaleea/eCTOViwvIkOWnHnzCjRaNTqGExuz+2yjGqvaIZBF3ZubQoCwv3oFmuFtXPAgMBAAECggEAGCZuBlXV069yVA/xkgcZ5J/tW/+JwrFf0VzOi49354+qUxM9k+qcOQsiOL4nrqHMmEWvTOrRzNJZuwBtI365CYuvEKIp0z1p1e63Z+w0sQlrh+260qLxb6UKjskfcD1f43lOC80gqkDnaz5wPkLM3nxa02m9unzC2N/VxYKV9uuWpsJAXDLYIEdBhewwwXb7U0u2L5NYBjbS7P1A82rWoydGSAayWZL36WUePJ47/BmCdcI3cxerl+j7gW5Fzj1QBiBDhZdIIW6xw8TfR3uLfR5mUTMJOMf09IW3vVy45zqlmWjiJn9I77XpQLN6yhPO7spYfzXuLCJbVUYWQXrgaQKBgQDeMEvBCnewriXey61At7BSvQzmmaWgxrCm74eG2PPwm+5UbrbKGItyugnEXpdfUVw99KnIvsAiTbZ/Pr/VK6WtejpQoLCbhmGeYEN4aBEOwNHt6lx5FvIoS+EhOUn7mJjCV2NJOrRwxFE2N/l96xCEwRgZrExFD8AwxHJIaYW8GQKBgQDOmjZHJDdeoWuQAV9DhHIBFmHpbebMCRC/QOMqF/jJb40pq52YXUryRhA2RMYdsCg31kD3pLwNNKEapKwmSQkvHFYkyzRKo2vQsrGZwP1TdM9KHZghxdNuHP8waN6wCacOvhYT/BxX00PA4bXun9PVhxqIfmSeyhVcMIORsZZeJwKBgCg++UnTOpDvSn7Lx+skGrUx90dB54Vy2Aa09oiPfchEhmwWzddXkNLMLf6635Jta1bxnVt2adkM2JS96gOT72O38x4trS/OrJoCd9Y0i3pvpNcCj5ODe4OfEv1woh0HrAvvxlU6Y/rVJJy8kN2lGY3iaBomYn5T9w0eWFEThBzpAoGAfiICHz7KGxj7vUhJK8RRgb5zenrhXBHwyoLH7WwDNJ/JE/a1WU8jsXP689bbCUcB1s0Ujtxg/sLx1H1SqHEQjVWEdiQlQagx65EdApyjTG9VGo+k0IGhSmmjlp9/zQOnnUWJ3xudBjVx+PEUDKJBRuyb01cvAQ6pKcZonOtJvSMCgYEAkfEEb/FdiB3UOwDtYUPEfcwMyjx3de/4o9/DjRBJ/5+vmf3+e3TKF5vws8Ff78CTdK2ewo2PcWaWlTeE1DaA63M4hkkaGPNuR2TGpsORcSXDidBVqVOLT45RvQjM3B4xMA3L4tJGy1j0pDDCkj5l1ar7nNlWT8LcQa0ZeEE78qE=";

    public static Purchase signedPurchase(String sku, String token) throws Exception {
        String json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0,\"acknowledged\":false}";
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT)));
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key);
        signer.update(json.getBytes());
        return new Purchase(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP));
    }

    @Test
    public void startsUnpaidAndAPurchaseRemovesAds() throws Exception {
        CalriDexApplication app = (CalriDexApplication) RuntimeEnvironment.getApplication();
        // Robolectric keeps static fields from test to test: start billing anew, as a new process does.
        BillingDataSource.sInstance = null;
        T0.b_2.clearPurchases();
        app.initializeSdks();
        assertNotNull(CalriDexApplication.instance);
        assertNotNull(app.stateHolder);
        assertTrue(s1.B0_2.e().c);
        List<Boolean> adsRemoved = new ArrayList<>();
        Observer<Boolean> observer = adsRemoved::add;
        app.settings.adsRemoved.observeForever(observer);
        shadowOf(Looper.getMainLooper()).idle();
        BillingDataSource billing = app.settings.billingDataSource;
        assertEquals(SkuState.SKU_STATE_UNPURCHASED, ((androidx.lifecycle.LiveData) billing.skuLiveDatas.get("remove_ads")).getValue());
        assertFalse(app.settings.adsRemoved.getValue());

        // A signature that does not match the key leaves the app unpaid.
        Purchase forged = new Purchase(signedPurchase("remove_ads", "t0").a.replace("t0", "t1"), signedPurchase("remove_ads", "t0").b);
        T0.b_2.setPurchase(forged);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.settings.adsRemoved.getValue());

        T0.b_2.setPurchase(signedPurchase("remove_ads", "t2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.settings.adsRemoved.getValue());
        app.settings.adsRemoved.removeObserver(observer);
    }

    @Test
    public void analyticsRecordsMenuEvents() {
        TypedWrapper.getInstance().logMenuEvent("menu_statistics");
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a_4.events;
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("menu", last.first);
        assertEquals("menu_statistics", last.second.getString("content"));
    }

    @Test
    public void consentIsNotRequiredUnlessATestSetsIt() {
        CalriDexApplication app = (CalriDexApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentController consent = app.stateHolder;
        List<String> ran = new ArrayList<>();
        ConsentInfo info = ConsentComponent.from(activity).info;
        consent.host = info;

        // As AdFreeCheckRunnable asks: not required, so no form and the task goes on at once.
        new P0.o_2(info.b, activity, null, new ConsentUpdateListener(consent, 3, () -> ran.add("task")), null, 4, false).run();
        assertEquals(AdConsentType.NOT_REQUIRED, CalriDexApplication.appHelper.getAdConsentType());
        consent.requestConsent(activity, () -> ran.add("no form"));
        assertEquals(2, ran.size());

        // Required: the form shows; answering it obtains consent and goes on.
        ConsentInfo.setConsentRequired(true);
        try {
            new P0.o_2(info.b, activity, null, new ConsentUpdateListener(consent, 3, () -> ran.add("task")), null, 4, false).run();
            assertEquals(AdConsentType.REQUIRED, CalriDexApplication.appHelper.getAdConsentType());
            consent.requestConsent(activity, () -> ran.add("after form"));
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(form.isShowing());
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("after form", ran.get(ran.size() - 1));
            assertEquals(AdConsentType.OBTAINED, CalriDexApplication.appHelper.getAdConsentType());
        } finally {
            ConsentInfo.setConsentRequired(false);
        }
    }
}
