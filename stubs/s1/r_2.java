package s1;

import com.google.android.gms.internal.ads.d8;

/** Stand-in for the ads SDK's client settings holder (obfuscated r_2); c reads flag values. */
public class r_2 {
    public static final r_2 d = new r_2();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(d8 flag) {
            return flag.q();
        }
    }
}
