package params;

/** Stand-in for Play billing's BillingFlowParams.SubscriptionUpdateParams (a merged class; kind 8: empty). */
public class ParamsHolder {
    public final int kind;

    public ParamsHolder(int kind) {
        this.kind = kind;
    }
}
