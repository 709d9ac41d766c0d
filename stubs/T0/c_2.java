package T0;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play billing's listener interfaces (obfuscated c_2), in one: purchases updated (c), SKU details
 * (d), connection setup, purchases query, acknowledge and consume results. Implementers take what they need.
 */
public interface c_2 {
    default void c(BillingResult billingResult, List purchases) {
    }

    default void d(BillingResult billingResult, ArrayList skuDetailsList) {
    }

    default void onBillingSetupFinished(BillingResult billingResult) {
    }

    default void onBillingServiceDisconnected() {
    }

    default void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
    }

    default void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    default void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    }
}
