package T0;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play billing's listener interfaces (obfuscated c_2), in one: purchases updated (c), SKU details
 * (d), connection setup, purchases query, acknowledge and consume results. Implementers take what they need.
 */
public interface c_2 {
    default void c(e_2 billingResult, List purchases) {
    }

    default void d(e_2 billingResult, ArrayList skuDetailsList) {
    }

    default void onBillingSetupFinished(e_2 billingResult) {
    }

    default void onBillingServiceDisconnected() {
    }

    default void onQueryPurchasesResponse(e_2 billingResult, List purchases) {
    }

    default void onAcknowledgePurchaseResponse(e_2 billingResult) {
    }

    default void onConsumeResponse(e_2 billingResult, String purchaseToken) {
    }
}
