/*
 * Compares by identity, so null and every other state, including a purchase not yet acknowledged,
 * give false.
 */
package app.billing;

import androidx.arch.core.util.Function;

import billingsupport.SkuState;

/** Maps a product's state to "ads removed": true only once the purchase is acknowledged. */
public final class PurchaseTransform implements Function<SkuState, Boolean> {
    @Override
    public final Boolean apply(SkuState state) {
        return state == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
    }
}
