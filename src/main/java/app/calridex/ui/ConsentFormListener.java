/*
 * Registered by ConsentController.requestConsent as the listener of the form load. It passes
 * itself to form.show, so the same object receives the dismissal; the error argument is ignored,
 * so a dismissal with an error still saves the status and continues.
 */
package app.calridex.ui;

import android.app.Activity;

import consent.ConsentListener;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** Kind 0: shows the loaded consent form; once it is closed, saves the consent type and runs the runnable. */
public final class ConsentFormListener implements ConsentListener {
    public final ConsentController controller;
    public final Activity activity;
    public final Runnable runnable;
    public final int kind;

    public ConsentFormListener(ConsentController controller, Activity activity, Runnable runnable, int kind) {
        this.controller = controller;
        this.activity = activity;
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        form.show(activity, this);
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        // Saved before runnable, so whatever runs next reads the updated adConsentType.
        controller.saveAdConsentType();
        runnable.run();
    }
}
