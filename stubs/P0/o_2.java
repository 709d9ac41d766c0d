package P0;

import android.app.Activity;

import consent.ConsentComponent;
import consent.ConsentListener;

/**
 * Stand-in for the UMP consent SDK's consent info request (obfuscated o_2, kind 4): updates the app's
 * consent information locally and tells the success listener.
 */
public class o_2 implements Runnable {
    final l2.b_2 updater;
    final Activity activity;
    final Object params;
    final ConsentListener success;
    final ConsentListener failure;
    final int kind;

    public o_2(l2.b_2 updater, Activity activity, Object params, ConsentListener success, ConsentListener failure, int kind, boolean flag) {
        this.updater = updater;
        this.activity = activity;
        this.params = params;
        this.success = success;
        this.failure = failure;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Always succeeds locally; failure is never called, unlike the UMP SDK's network request.
        ConsentComponent.from(activity).info.update();
        success.onConsentInfoUpdateSuccess();
    }
}
