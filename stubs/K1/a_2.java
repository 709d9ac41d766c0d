package K1;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Play services' GoogleSignInClient: x its api client, q its context, t its options.
 * f() is the sign-in implementation: 4 with Play services on the device, else 3 (none). e()
 * signs out: forgets the stored account. A turns a sign-in result into its account.
 */
public class a_2 extends N1.f_2 {
    public static final f_2 A = result -> ((c_2) result).r;

    public final O1.t_2 x = new O1.t_2();

    public a_2(Context context, GoogleSignInOptions options) {
        super(context, options);
    }

    public int f() {
        return M1.e_2.d.c(q, M1.f_2.a) == 0 ? 4 : 3;
    }

    public t2.p_2 e() {
        L1.k_2 storage = L1.k_2.x(q);
        synchronized (storage) {
            storage.s = null;
            storage.t = null;
        }
        t2.p_2 task = new t2.p_2();
        task.setResult(null);
        return task;
    }
}
