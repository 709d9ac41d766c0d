package B3;

/** Stand-in for Play billing's PendingPurchasesParams (obfuscated f_2; kind 9: one-time products enabled). */
public class f_2 {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }
}
