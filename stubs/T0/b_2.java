package T0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play billing's BillingClient (obfuscated b_2), no network. Answers unpaid: the purchase flow
 * ends as cancelled by the user, and a query finds only purchases that a test set with setPurchase.
 * Results come on the main thread, as the real client gives them.
 */
public class b_2 {
    static final List<Purchase> purchases = new ArrayList<>();
    static final List<b_2> clients = new ArrayList<>();
    static final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final c_2 purchasesListener;
    boolean connected;
    public final List<Object> launchedFlows = new ArrayList<>();

    /**
     * The pending-purchases params are ignored; Play billing's builder refuses to build a client
     * without pending purchases enabled.
     */
    public b_2(B3.f_2 pendingPurchasesParams, Context context, c_2 purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
        synchronized (clients) {
            clients.add(this);
        }
    }

    public b_2(B3.f_2 pendingPurchasesParams, Context context) {
        this(pendingPurchasesParams, context, null);
    }

    /** For tests: a purchase the store now holds, told to each client as an update. */
    public static void setPurchase(Purchase purchase) {
        synchronized (purchases) {
            purchases.add(purchase);
        }
        List<b_2> all;
        synchronized (clients) {
            all = new ArrayList<>(clients);
        }
        for (b_2 client : all) {
            if (client.purchasesListener != null) {
                List<Purchase> list = new ArrayList<>();
                list.add(purchase);
                main.post(() -> client.purchasesListener.c(new e_2(0, ""), list));
            }
        }
    }

    /** For tests: a new store, holding no purchase and telling no earlier client. */
    public static void clearPurchases() {
        synchronized (purchases) {
            purchases.clear();
        }
        synchronized (clients) {
            clients.clear();
        }
    }

    /** startConnection */
    public void g(c_2 listener) {
        // Always succeeds, and connected is never cleared, where Play billing binds to the Play
        // Store service and may fail or disconnect.
        connected = true;
        main.post(() -> listener.onBillingSetupFinished(new e_2(0, "")));
    }

    /** querySkuDetailsAsync: details for each asked product, of the asked type, in this app's package. */
    public void f(V3.b_2 params, c_2 listener) {
        if (!connected) {
            main.post(() -> listener.d(new e_2(-1, "Service disconnected."), null));
            return;
        }
        ArrayList<SkuDetails> list = new ArrayList<>();
        try {
            for (Object sku : params.s) {
                // Details come from the request alone, with the product ID as title and no price,
                // where Play billing fetches them from Google Play and leaves out unknown
                // products.
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.r);
                json.put("packageName", context.getPackageName());
                json.put("title", sku);
                list.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        main.post(() -> listener.d(new e_2(0, ""), list));
    }

    /** queryPurchasesAsync: the purchases set by a test whose products are of this type ("inapp" when unset). */
    public void e(String type, c_2 listener) {
        List<Purchase> list = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (type.equals(purchase.c.optString("type", "inapp"))) {
                    list.add(purchase);
                }
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(new e_2(connected ? 0 : -1, ""), list));
    }

    /** acknowledgePurchase: marks the held purchase with this token acknowledged. */
    public void a(C1.j_2 params, c_2 listener) {
        // Unlike Play billing, acknowledge and consume answer here without checking connected.
        int code = 8;
        synchronized (purchases) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                if (params.r.equals(purchase.c.optString("purchaseToken"))) {
                    try {
                        purchase.c.put("acknowledged", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    code = 0;
                }
            }
        }
        int result = code;
        main.post(() -> listener.onAcknowledgePurchaseResponse(new e_2(result, "")));
    }

    /** consumeAsync: removes the held purchase with this token. */
    public void b(C1.k_2 params, c_2 listener) {
        boolean removed;
        synchronized (purchases) {
            removed = purchases.removeIf(p -> params.r.equals(p.c.optString("purchaseToken")));
        }
        main.post(() -> listener.onConsumeResponse(new e_2(removed ? 0 : 8, ""), params.r));
    }

    /** launchBillingFlow: the sheet opens and the user leaves it without paying. */
    public e_2 d(Activity activity, Object flowParams) {
        if (!connected) {
            return new e_2(-1, "Service disconnected.");
        }
        launchedFlows.add(flowParams);
        if (purchasesListener != null) {
            main.post(() -> purchasesListener.c(new e_2(1, "User canceled."), null));
        }
        return new e_2(0, "");
    }
}
