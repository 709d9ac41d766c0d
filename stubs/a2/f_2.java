package a2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Stand-in for Play Games' GamesOptions: the signed-in account the games clients act for. */
public class f_2 implements N1.b_2 {
    public final GoogleSignInAccount account;

    public f_2(GoogleSignInAccount account) {
        this.account = account;
    }

    public static f_2 a(GoogleSignInAccount account) {
        return new f_2(account);
    }
}
