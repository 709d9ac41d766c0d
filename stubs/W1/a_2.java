package W1;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.io.InputStream;

/**
 * Stand-in for Play services' GoogleSignIn: s(activity, options) makes a sign-in client. It also
 * holds the app's own d(context, stream), which the build merged into this class: how many times
 * an image is taller than the screen (at least 1), read from the image's header only.
 */
public class a_2 {
    public static GoogleSignInClient s(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static int d(Context context, InputStream stream) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, bounds);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screen = Math.max(1, Math.max(metrics.widthPixels, metrics.heightPixels));
        return Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / screen);
    }
}
