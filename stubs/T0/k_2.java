package T0;

import android.content.Context;

/** Stand-in for Play billing's client with billing overrides testing on (obfuscated k_2); behaves as b_2. */
public class k_2 extends b_2 {
    public k_2(B3.f_2 pendingPurchasesParams, Context context, c_2 purchasesListener) {
        super(pendingPurchasesParams, context, purchasesListener);
    }

    public k_2(B3.f_2 pendingPurchasesParams, Context context) {
        super(pendingPurchasesParams, context);
    }
}
