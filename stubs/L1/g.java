package L1;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.internal.BasePendingResult;

/** Stand-in for Play services' silent sign-in call; its client's queue answers it. */
public class g extends BasePendingResult {
    public final O1.t_2 client;
    public final Context context;
    public final GoogleSignInOptions options;

    public g(O1.t_2 client, Context context, GoogleSignInOptions options) {
        this.client = client;
        this.context = context;
        this.options = options;
    }
}
