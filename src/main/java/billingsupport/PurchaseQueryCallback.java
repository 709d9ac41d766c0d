/*
 * Receives the answer to a purchases query and hands the purchases to
 * BillingDataSource.processPurchases together with the product list that kind selects; a failed
 * answer is only logged.
 */
package billingsupport;

import android.util.Log;

import com.briteren.android.cards.billing.BillingDataSource;

import java.util.List;

import T0.c_2;
import T0.e_2;

/** Answer to a purchases query: kind 0 for the in-app products, 1 for the subscriptions. */
public final class PurchaseQueryCallback implements c_2 {
    public final BillingDataSource billingDataSource;
    public final int kind;

    public PurchaseQueryCallback(BillingDataSource billingDataSource, int kind) {
        this.billingDataSource = billingDataSource;
        this.kind = kind;
    }

    @Override
    public final void onQueryPurchasesResponse(e_2 billingResult, List purchases) {
        // A result whose a is not 0 is logged with its b and ends the call before processPurchases
        // is reached.
        if (billingResult.a != 0) {
            Log.e("BillingDataSource", "Problem getting purchases: " + billingResult.b);
            return;
        }
        // Any kind other than 0, not just 1, selects subscriptionSkus.
        billingDataSource.processPurchases(purchases, kind == 0 ? billingDataSource.inAppSkus : billingDataSource.subscriptionSkus);
    }
}
