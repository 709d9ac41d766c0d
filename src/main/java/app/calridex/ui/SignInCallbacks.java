/*
 * Adapts Google Play Services task callbacks to a sign-in activity. The mode selects the branch
 * inside each callback. onSuccess launches the Intent it receives. onFailure shows a sign-in
 * error. onComplete either signs the user in or signs them out, depending on mode and on whether
 * the task succeeded.
 */
package app.calridex.ui;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.briteren.android.calridex.R;

import logging.AppLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class SignInCallbacks implements OnSuccessListener, OnFailureListener, OnCompleteListener {
    public final int mode;
    public final SignInBaseActivity activity;

    public SignInCallbacks(SignInBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        Intent intent = (Intent) obj;
        // In every mode, the result is cast to Intent and started with request code 9002, so the
        // activity's onActivityResult must match that code to pick up the outcome.
        switch (mode) {
            case 0:
                this.activity.startActivityForResult(intent, 9002);
                return;
            default:
                this.activity.startActivityForResult(intent, 9002);
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // Every mode reports the same way, passing the exception together with the localized
        // signInFailed text.
        switch (mode) {
            case 1:
                this.activity.showSignInError(exc, this.activity.getString(R.string.signInFailed));
                return;
            default:
                this.activity.showSignInError(exc, this.activity.getString(R.string.signInFailed));
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Mode 2 handles a sign-out task, while every other mode handles a silent sign-in.
        switch (mode) {
            case 2:
                // Mode 2 signs out whatever task.isSuccessful() returns.
                task.isSuccessful();
                activity.onSignedOut();
                return;
            default:
                // When task.isSuccessful() is true, task.getResult() is cast and passed on as the signed-in account.
                // Otherwise the user is treated as signed out.
                if (task.isSuccessful()) {
                    AppLogger.log("signInSilently success");
                    activity.onSignedIn((GoogleSignInAccount) task.getResult());
                } else {
                    AppLogger.log("signInSilently failure");
                    activity.onSignedOut();
                }
                return;
        }
    }
}
