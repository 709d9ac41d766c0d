package K1;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' GoogleSignInResult: q the status, r the account (null unless signed in). */
public class c_2 {
    public final Status q;
    public final GoogleSignInAccount r;

    public c_2(GoogleSignInAccount account, Status status) {
        this.r = account;
        this.q = status;
    }
}
