package O1;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Stand-in for Play services' GoogleApiClient of a sign-in client: b.b(0, request) runs a
 * queued request. The only request here is a silent sign-in, which needs a saved, still valid
 * account that the caller has already looked for; so it ends with SIGN_IN_REQUIRED (4).
 */
public class t_2 {
    public final Queue b = new Queue();

    public static final class Queue {
        public void b(int method, BasePendingResult request) {
            // Always fails at once with status 4, where Play services would attempt the sign-in.
            request.O(new GoogleSignInResult(null, new Status(4, "Sign in required", null, null)));
        }
    }
}
