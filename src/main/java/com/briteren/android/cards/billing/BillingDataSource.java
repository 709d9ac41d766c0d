/*
 * Tracks which of a fixed set of store products the user owns and publishes product details and
 * purchase states as LiveData keyed by product id. The constructor builds the billing client with
 * this object as purchase listener and starts the connection; onBillingSetupFinished then fetches
 * details through querySkuDetails and purchases through resume, and a lost or failed connection
 * schedules a reconnect with a growing delay. Query results arrive in d and in the purchase
 * callbacks, and every purchase list goes through processPurchases. That method verifies
 * signatures, updates each product's state, and acknowledges or consumes the purchase.
 */
package com.briteren.android.cards.billing;

import B3.f_2;

import C1.j_2;

import T0.a_2;
import T0.b_2;
import T0.c_2;
import T0.e_2;
import T0.k_2;

import billingsupport.EventFlow;
import billingsupport.PurchaseQueryCallback;
import billingsupport.PurchaseResponseListener;
import billingsupport.SecurityUtils;
import billingsupport.SkuDetailsLiveData;
import billingsupport.SkuState;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.briteren.android.calridex.CalriDexApplication;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the lifecycle observer that re-queries purchases on resume and as the billing callback
 * target: purchase updates arrive in c, detail results in d, and connection events in the two
 * overrides at the end.
 */
public class BillingDataSource implements LifecycleObserver, c_2 {
    public static volatile BillingDataSource sInstance;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean started;
    /**
     * Maps each product id to a MutableLiveData of SkuState. Only ids given to initSkuLiveDatas
     * have an entry, and updates for any other id are dropped everywhere in this class.
     */
    public final HashMap skuLiveDatas;
    public final HashMap skuDetailsLiveDatas;
    /**
     * Holds purchases whose consume request has been sent, so a purchase reported again before the
     * response arrives is not consumed twice.
     */
    public final HashSet consumingPurchases;
    public final EventFlow purchasesFlow;
    public final EventFlow skuDetailsFlow;
    public final MutableLiveData connected;
    /**
     * Delay before the next reconnect attempt. It starts at one second, doubles after each
     * disconnect and goes back to one second on a successful setup.
     */
    public long reconnectDelayMillis;
    /**
     * Time of the last successful details query on the elapsedRealtime clock. A failed query
     * resets it to the constructor's starting value.
     */
    public long skuDetailsTimestamp;
    public final List inAppSkus;
    public final List subscriptionSkus;
    public final HashSet knownSkus;
    public final b_2 billingClient;

    /**
     * The skus array becomes the in-app product list. Its entries must be set before
     * initSkuLiveDatas runs below, because the LiveData maps are built from it.
     */
    public BillingDataSource(CalriDexApplication calriDexApplication, String[] skus) {
        this.started = false;
        this.skuLiveDatas = new HashMap();
        this.skuDetailsLiveDatas = new HashMap();
        this.consumingPurchases = new HashSet();
        this.purchasesFlow = new EventFlow();
        this.skuDetailsFlow = new EventFlow();
        this.connected = new MutableLiveData();
        this.reconnectDelayMillis = 1000L;
        this.skuDetailsTimestamp = -14400000L;
        this.inAppSkus = Arrays.asList(skus);
        this.subscriptionSkus = new ArrayList();
        this.knownSkus = new HashSet();
        // The builder's c field holds the purchase listener and its b field holds the
        // pending-purchase parameters. Both are checked for null before the client is created.
        a_2 builder = new a_2(calriDexApplication);
        builder.c = this;
        builder.b = new f_2(9);
        if (((BillingDataSource) builder.c) == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (((f_2) builder.b) == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        b_2 billingClientImpl;
        if (((BillingDataSource) builder.c) != null) {
            f_2 pendingPurchasesParams = (f_2) builder.b;
            BillingDataSource billingDataSource = (BillingDataSource) builder.c;
            // builder.a() selects which client class is built. Either class gets the same
            // parameters, the application context and this listener.
            billingClientImpl = builder.a() ? new k_2(pendingPurchasesParams, calriDexApplication, billingDataSource) : new b_2(pendingPurchasesParams, calriDexApplication, billingDataSource);
        } else {
            f_2 pendingPurchasesParams = (f_2) builder.b;
            billingClientImpl = builder.a() ? new k_2(pendingPurchasesParams, calriDexApplication) : new b_2(pendingPurchasesParams, calriDexApplication);
        }
        this.billingClient = billingClientImpl;
        // Starts the connection with this object as the state listener. The setup outcome comes
        // back through onBillingSetupFinished.
        billingClientImpl.g(this);
        initSkuLiveDatas(this.inAppSkus);
        initSkuLiveDatas(this.subscriptionSkus);
        this.connected.setValue(Boolean.FALSE);
    }

    /**
     * Gives each id its own state LiveData and details LiveData. An id listed twice has its first
     * pair replaced by the second.
     */
    public final void initSkuLiveDatas(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String sku = (String) it.next();
            MutableLiveData skuLiveData = new MutableLiveData();
            SkuDetailsLiveData skuDetailsLiveData = new SkuDetailsLiveData(this);
            this.skuLiveDatas.put(sku, skuLiveData);
            this.skuDetailsLiveDatas.put(sku, skuDetailsLiveData);
        }
    }

    /**
     * Handles purchase updates. Success with a list goes through processPurchases with no id list,
     * so ids missing from the update keep their current state. A non-zero code or a null list only
     * marks the source as not connected.
     */
    public final void c(e_2 billingResult, List purchases) {
        if (billingResult.a != 0 || purchases == null) {
            this.connected.postValue(Boolean.FALSE);
            return;
        }
        processPurchases(purchases, null);
    }

    /**
     * Handles product detail results. On success, each result's productId selects the details
     * LiveData to update, and ids without an entry are ignored. postValue is used, so the callback
     * may run off the main thread.
     */
    public final void d(e_2 billingResult, ArrayList skuDetailsList) {
        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;
        if (responseCode == 0) {
            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                Iterator it = skuDetailsList.iterator();
                while (it.hasNext()) {
                    SkuDetails skuDetails = (SkuDetails) it.next();
                    String productId = skuDetails.b.optString("productId");
                    MutableLiveData skuDetailsLiveData = (MutableLiveData) this.skuDetailsLiveDatas.get(productId);
                    if (skuDetailsLiveData != null) {
                        skuDetailsLiveData.postValue(skuDetails);
                    }
                }
            }
        } else if (responseCode == 1) {
            // Known error codes are not reported.
        } else if (responseCode == 2) {
        } else if (responseCode == 3) {
        } else if (responseCode == 4 || responseCode == 5 || responseCode == 6 || responseCode == -1) {
        } else {
            Log.wtf("BillingDataSource", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
        // The timestamp is updated on every call, including the known error codes that skip
        // logging above.
        if (responseCode == 0) {
            this.skuDetailsTimestamp = SystemClock.elapsedRealtime();
        } else {
            this.skuDetailsTimestamp = -14400000L;
        }
    }

    /**
     * Applies a purchase list to the state LiveData. Every id in skusToUpdate that no listed
     * purchase covers is posted as UNPURCHASED; when skusToUpdate is null, nothing is reset.
     */
    public final void processPurchases(List purchases, List skusToUpdate) {
        // Ids are collected here before verification, so an id found only on a purchase that fails
        // verification is still not reset to UNPURCHASED.
        HashSet purchasedSkus = new HashSet();
        HashMap skuLiveDatas = this.skuLiveDatas;
        if (purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Iterator skuIterator = purchase.a().iterator();
                while (skuIterator.hasNext()) {
                    String sku = (String) skuIterator.next();
                    MutableLiveData skuLiveData = (MutableLiveData) skuLiveDatas.get(sku);
                    if (skuLiveData != null) {
                        purchasedSkus.add(sku);
                    }
                }
                JSONObject purchaseJson = purchase.c;
                // A stored state of 4 marks a pending purchase.
                int purchaseState = purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2;
                // Pending purchases update their state without signature verification or
                // acknowledgement. Only the other branch checks the signature.
                if (purchaseState != 1) {
                    applyPurchaseState(purchase);
                } else {
                    boolean verified;
                    // Verification fails when the original JSON, the public key or the signature
                    // is empty.
                    String publicKey = SecurityUtils.publicKey;
                    String originalJson = purchase.a;
                    if (TextUtils.isEmpty(originalJson)) {
                        verified = false;
                    } else {
                        String key = SecurityUtils.publicKey;
                        if (TextUtils.isEmpty(key)) {
                            verified = false;
                        } else {
                            String signature = purchase.b;
                            if (TextUtils.isEmpty(signature)) {
                                verified = false;
                            } else {
                                try {
                                    PublicKey createdPublicKey = SecurityUtils.createPublicKey(key);
                                    verified = false;
                                    byte[] decoded = null;
                                    try {
                                        // A signature that is not valid Base64 leaves decoded
                                        // null, so verified stays false.
                                        decoded = Base64.decode(signature, 0);
                                    } catch (IllegalArgumentException unused) {
                                    }
                                    if (decoded != null) {
                                        try {
                                            // Checks an RSA signature with SHA-1 over the bytes of
                                            // the original JSON. A missing algorithm is rethrown
                                            // as unchecked, while a bad key or signature counts as
                                            // unverified.
                                            Signature verifier = Signature.getInstance("SHA1withRSA");
                                            verifier.initVerify(createdPublicKey);
                                            verifier.update(originalJson.getBytes());
                                            verified = verifier.verify(decoded);
                                        } catch (NoSuchAlgorithmException e) {
                                            throw new RuntimeException(e);
                                        } catch (InvalidKeyException | SignatureException unused) {
                                            verified = false;
                                        }
                                    }
                                } catch (IOException e2) {
                                    e2.getMessage();
                                    verified = false;
                                }
                            }
                        }
                    }
                    // A purchase that fails verification changes no state and is neither
                    // acknowledged nor consumed.
                    if (!verified) {
                        continue;
                    } else {
                        applyPurchaseState(purchase);
                        // A purchase counts as consumable only if an id from knownSkus appears and
                        // no unknown id follows it. For ids [A, B] with only A known, B breaks the
                        // loop and isConsumable stays false. For [B, A], the loop ends with the
                        // flag set, so isConsumable is true.
                        Iterator consumableIterator = purchase.a().iterator();
                        boolean hasConsumableSku = false;
                        boolean isConsumable = false;
                        while (true) {
                            if (!consumableIterator.hasNext()) {
                                isConsumable = hasConsumableSku;
                                break;
                            }
                            String sku = (String) consumableIterator.next();
                            if (this.knownSkus.contains(sku)) {
                                hasConsumableSku = true;
                            } else if (hasConsumableSku) {
                                purchase.a().toString();
                                break;
                            }
                        }
                        b_2 billingClientImpl = this.billingClient;
                        if (!isConsumable) {
                            // A non-consumable purchase is acknowledged only when its JSON says it
                            // is not already acknowledged. A missing acknowledged field is treated
                            // as true, so no request is sent.
                            if (!purchaseJson.optBoolean("acknowledged", true)) {
                                // Reads the token field and falls back to purchaseToken when token
                                // is absent. The same lookup is used for consumption below.
                                String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                j_2 acknowledgeParams = new j_2(1);
                                acknowledgeParams.r = purchaseToken;
                                billingClientImpl.a(acknowledgeParams, new PurchaseResponseListener(this, purchase));
                            }
                        } else if (!this.consumingPurchases.contains(purchase)) {
                            this.consumingPurchases.add(purchase);
                            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            C1.k_2 consumeParams = new C1.k_2(2);
                            consumeParams.r = purchaseToken;
                            billingClientImpl.b(consumeParams, new PurchaseResponseListener(this, purchase));
                        }
                    }
                }
            }
        }
        // Resets only the ids the caller asks for. Ids found on any listed purchase are kept out
        // of the reset.
        if (skusToUpdate == null) {
            return;
        }
        Iterator updateIterator = skusToUpdate.iterator();
        while (updateIterator.hasNext()) {
            String sku = (String) updateIterator.next();
            if (!purchasedSkus.contains(sku)) {
                SkuState skuState = SkuState.SKU_STATE_UNPURCHASED;
                MutableLiveData skuLiveData = (MutableLiveData) skuLiveDatas.get(sku);
                if (skuLiveData != null) {
                    skuLiveData.postValue(skuState);
                }
            }
        }
    }

    /**
     * Sends one details request per product type, with types "inapp" and "subs" and a copy of that
     * type's id list. An empty list sends no request, and the results arrive in d.
     */
    public final void querySkuDetails() {
        b_2 billingClientImpl = this.billingClient;
        List inAppSkus = this.inAppSkus;
        if (inAppSkus != null && !inAppSkus.isEmpty()) {
            ArrayList skuList = new ArrayList(inAppSkus);
            V3.b_2 skuDetailsParams = new V3.b_2(8, false);
            skuDetailsParams.r = "inapp";
            skuDetailsParams.s = skuList;
            billingClientImpl.f(skuDetailsParams, this);
        }
        List subscriptionSkus = this.subscriptionSkus;
        if (subscriptionSkus != null && !subscriptionSkus.isEmpty()) {
            ArrayList skuList = new ArrayList(subscriptionSkus);
            V3.b_2 skuDetailsParams = new V3.b_2(8, false);
            skuDetailsParams.r = "subs";
            skuDetailsParams.s = skuList;
            billingClientImpl.f(skuDetailsParams, this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        Object value = this.connected.getValue();
        // No value yet (null) triggers the query the same way
        // false does.
        Boolean bool = (Boolean) value;
        // Queries both purchase types only once setup has succeeded, and only when connected is
        // not true.
        if (this.started && (bool == null || !bool.booleanValue())) {
            PurchaseQueryCallback purchaseQueryCallback = new PurchaseQueryCallback(this, 0);
            b_2 billingClientImpl = this.billingClient;
            billingClientImpl.e("inapp", purchaseQueryCallback);
            billingClientImpl.e("subs", new PurchaseQueryCallback(this, 1));
        }
    }

    /**
     * Posts a state for each of the purchase's ids that has a LiveData. The stored value 4 maps to
     * 2 and posts PENDING; any other value maps to 1 and posts PURCHASED_AND_ACKNOWLEDGED, or
     * PURCHASED when acknowledged is explicitly false.
     */
    public final void applyPurchaseState(Purchase purchase) {
        Iterator it = purchase.a().iterator();
        while (it.hasNext()) {
            String sku = (String) it.next();
            MutableLiveData skuLiveData = (MutableLiveData) this.skuLiveDatas.get(sku);
            if (skuLiveData != null) {
                JSONObject purchaseJson = purchase.c;
                int purchaseState = purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2;
                if (purchaseState != 0) {
                    if (purchaseState != 1) {
                        if (purchaseState != 2) {
                            purchaseJson.optInt("purchaseState", 1);
                        } else {
                            skuLiveData.postValue(SkuState.SKU_STATE_PENDING);
                        }
                    } else if (purchaseJson.optBoolean("acknowledged", true)) {
                        skuLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    } else {
                        skuLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                    }
                } else {
                    skuLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    @Override
    public final void onBillingSetupFinished(e_2 billingResult) {
        // Connected: fetch the details and, through resume, the purchases. Otherwise retry.
        if (billingResult.a != 0) {
            onBillingServiceDisconnected();
            return;
        }
        // A successful setup resets the backoff, so the next disconnect retries after one second
        // again.
        this.reconnectDelayMillis = 1000L;
        this.started = true;
        querySkuDetails();
        resume();
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Reconnects after a delay that doubles on each failure, up to 15 minutes.
        this.started = false;
        // The handler uses the main looper, so the reconnect runs on the main thread after the
        // current delay. The delay is doubled after scheduling, so attempts wait 1 s, 2 s, 4 s and
        // so on. After 512 s the next doubled value, 1024 s, is capped.
        mainHandler.postDelayed(() -> this.billingClient.g(this), this.reconnectDelayMillis);
        this.reconnectDelayMillis = Math.min(this.reconnectDelayMillis * 2, 900000L);
    }
}
