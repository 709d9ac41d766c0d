package V3;

import java.util.List;

/** Stand-in for Play billing's SkuDetailsParams (obfuscated b_2): r = product type, s = product ids. */
public class b_2 {
    public final int kind;
    public String r;
    public List s;

    public b_2(int kind, boolean flag) {
        this.kind = kind;
    }
}
