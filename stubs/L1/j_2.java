package L1;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Play services' sign-in helper: a is its logger, and a(context, options) the
 * sign-in intent, addressed to this app with the options' scopes.
 */
public class j_2 {
    public static final Logger a = new Logger();

    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("scopes", options.r.size());
        return intent;
    }

    public static final class Logger {
        public void d(String message, Object... args) {
            android.util.Log.d("GoogleSignInCommon", String.format(message, args));
        }
    }
}
