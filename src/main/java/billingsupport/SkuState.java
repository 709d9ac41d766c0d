/*
 * Product states that PurchaseResponseListener posts through each product's LiveData.
 */
package billingsupport;

/** The state of one product in BillingDataSource. */
public enum SkuState {
    SKU_STATE_UNPURCHASED,
    SKU_STATE_PENDING,
    SKU_STATE_PURCHASED,
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
}
