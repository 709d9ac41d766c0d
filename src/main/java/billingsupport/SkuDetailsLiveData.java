/*
 * Refreshes product details lazily: each time the LiveData gets an active observer, onActive
 * compares the skuDetailsTimestamp shared through BillingDataSource with the current elapsed time
 * and calls querySkuDetails when it is stale.
 */
package billingsupport;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.briteren.android.cards.billing.BillingDataSource;

/** A product's details; asks for them again when observed and the last answer is older than 4 hours. */
public final class SkuDetailsLiveData extends MutableLiveData {
    public final BillingDataSource billingDataSource;

    public SkuDetailsLiveData(BillingDataSource billingDataSource) {
        this.billingDataSource = billingDataSource;
    }

    @Override
    protected final void onActive() {
        if (SystemClock.elapsedRealtime() - billingDataSource.skuDetailsTimestamp > 14400000L) {
            // The timestamp is set before the query, so another SkuDetailsLiveData that becomes
            // active right afterwards sees it as fresh and does not query again.
            billingDataSource.skuDetailsTimestamp = SystemClock.elapsedRealtime();
            billingDataSource.querySkuDetails();
        }
    }
}
