package L1;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.auth.api.signin.internal.Storage;

/**
 * Stand-in for Play services' sign-in helper: a is its logger, and a(context, options) the
 * sign-in intent, addressed to this app with the options' scopes. signIn plays the sign-in screen's
 * part, without network: it signs the local player in with the options last asked for, keeps the
 * account in the sign-in storage (until sign-out) and gives the screen's result.
 */
public class j_2 {
    public static final Logger a = new Logger();
    static GoogleSignInOptions requested;

    public static Intent signIn(Context context, String playerName) {
        // A sign-in stays valid for an hour.
        GoogleSignInAccount account = new GoogleSignInAccount("local:" + playerName, playerName, System.currentTimeMillis() / 1000L + 3600);
        Storage storage = Storage.getInstance(context);
        synchronized (storage) {
            storage.s = account;
            storage.t = requested;
        }
        Intent result = new Intent();
        result.putExtra("googleSignInAccount", account);
        result.putExtra("googleSignInStatus", Status.u);
        return result;
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("scopes", options.r.size());
        // Unlike Play services, building the intent also records these options, which signIn later
        // saves with the account.
        requested = options;
        return intent;
    }

    public static final class Logger {
        public void d(String message, Object... args) {
            android.util.Log.d("GoogleSignInCommon", String.format(message, args));
        }
    }
}
