/*
 * Handles the answer to acknowledging or consuming one purchase, and on success posts a new
 * SkuState to the LiveData in BillingDataSource.skuLiveDatas of each entry that the purchase's a()
 * returns.
 */
package billingsupport;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.briteren.android.cards.billing.BillingDataSource;

import T0.c_2;
import T0.e_2;

/** Result of acknowledging or consuming a purchase: updates its products' state. */
public final class PurchaseResponseListener implements c_2 {
    public final BillingDataSource billingDataSource;
    public final Purchase purchase;

    public PurchaseResponseListener(BillingDataSource billingDataSource, Purchase purchase) {
        this.billingDataSource = billingDataSource;
        this.purchase = purchase;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(e_2 billingResult) {
        // Only an a of 0 posts a state; any other result posts nothing.
        if (billingResult.a == 0) {
            setSkuStates(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
        }
    }

    @Override
    public final void onConsumeResponse(e_2 billingResult, String purchaseToken) {
        // The purchase leaves consumingPurchases before the result is checked, so a failed consume
        // also takes it out of that collection.
        billingDataSource.consumingPurchases.remove(purchase);
        if (billingResult.a == 0) {
            setSkuStates(SkuState.SKU_STATE_UNPURCHASED);
        }
    }

    /**
     * postValue, not setValue, lets this run on any thread, with observers getting the value later
     * on the main thread; entries with no LiveData in skuLiveDatas are skipped.
     */
    final void setSkuStates(SkuState state) {
        for (Object sku : purchase.a()) {
            MutableLiveData skuLiveData = (MutableLiveData) billingDataSource.skuLiveDatas.get(sku);
            if (skuLiveData != null) {
                skuLiveData.postValue(state);
            }
        }
    }
}
