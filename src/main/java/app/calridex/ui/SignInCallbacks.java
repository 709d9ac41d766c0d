package app.calridex.ui;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.briteren.android.calridex.R;

import logging.AppLogger;
import t2.c_2;
import t2.d;
import t2.e_2;
import t2.h;

/**
 * A single class serves three callback interfaces, and mode picks the branch.
 */
public final class SignInCallbacks implements e_2, d, c_2 {
    public final int mode;
    public final SignInBaseActivity activity;

    public SignInCallbacks(SignInBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void c(Object obj) {
        Intent intent = (Intent) obj;
        switch (mode) {
            case 0:
                // Both branches use request code 9002, and the result handler must check for that
                // same code.
                this.activity.startActivityForResult(intent, 9002);
                return;
            default:
                this.activity.startActivityForResult(intent, 9002);
                return;
        }
    }

    @Override
    public void g(Exception exc) {
        switch (mode) {
            case 1:
                // Every mode reports failure with the same signInFailed message.
                this.activity.showSignInError(exc, this.activity.getString(R.string.signInFailed));
                return;
            default:
                this.activity.showSignInError(exc, this.activity.getString(R.string.signInFailed));
                return;
        }
    }

    @Override
    public void u(h task) {
        switch (mode) {
            case 2:
                // Mode 2 signs out whatever task.g() returns.
                task.g();
                activity.onSignedOut();
                return;
            default:
                // When task.g() is true, task.e() is cast and passed on as the signed-in account.
                // Otherwise the user is treated as signed out.
                if (task.g()) {
                    AppLogger.log("signInSilently success");
                    activity.onSignedIn((GoogleSignInAccount) task.e());
                } else {
                    AppLogger.log("signInSilently failure");
                    activity.onSignedOut();
                }
                return;
        }
    }
}
