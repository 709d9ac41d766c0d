/*
 * Continuation for a consent info request. The task runs on both paths, so the caller's next step
 * never depends on the update succeeding; on failure the stored adConsentType keeps its earlier
 * value and the error is ignored.
 */
package app.calridex.compat;

import app.calridex.ui.ConsentController;

import consent.ConsentListener;

import com.google.android.ump.FormError;

/** Kind 3: after a consent info update, saves the consent type (on success) and runs the task. */
public final class ConsentUpdateListener implements ConsentListener {
    public final ConsentController consent;
    public final int kind;
    public final Runnable task;

    public ConsentUpdateListener(ConsentController consent, int kind, Runnable task) {
        this.consent = consent;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Saved before the task runs, so the task already sees the new type.
        consent.saveAdConsentType();
        task.run();
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        task.run();
    }
}
