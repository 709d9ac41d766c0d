package C1;

/** Stand-in for Play billing's AcknowledgePurchaseParams (obfuscated j_2): r = purchase token. */
public class j_2 {
    public final int kind;
    /**
     * The token is a plain field with no check; Play billing's builder refuses to build without a
     * purchase token.
     */
    public String r;

    public j_2(int kind) {
        this.kind = kind;
    }
}
