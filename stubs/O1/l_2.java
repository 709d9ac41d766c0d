package O1;

/** Stand-in for Play services' TaskApiCall.Builder: e the remote call, d the method key; a() builds it. */
public class l_2 {
    public Object e;
    public int d;

    public static l_2 b() {
        return new l_2();
    }

    /**
     * Returns the builder itself, where Play services builds a separate TaskApiCall.
     */
    public l_2 a() {
        return this;
    }
}
