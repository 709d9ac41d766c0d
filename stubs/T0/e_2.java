package T0;

/** Stand-in for Play billing's BillingResult (obfuscated e_2): a = response code, b = debug message. */
public class e_2 {
    public final int a;
    public final String b;

    public e_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
