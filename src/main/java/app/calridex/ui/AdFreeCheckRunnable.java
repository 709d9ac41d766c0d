/*
 * Handles a sign-in follow-up for an activity according to mode. Mode 0 only tells the activity
 * that its sign-in state changed. Any other mode does the same when the stored ad choice is
 * REMOVE_ADS. Otherwise it starts a consent-information update that reports back through two
 * listeners. Both listeners share the consent controller and a task wrapping the activity.
 */
package app.calridex.ui;

import com.briteren.android.calridex.CalriDexApplication;

import app.calridex.compat.ConsentUpdateListener;
import app.options.OptionDeserializer;
import app.task.MultiTaskRunnable;

import com.google.android.ump.ConsentInformation;


public final class AdFreeCheckRunnable implements Runnable {
    public final int mode;
    public final SignInBaseActivity activity;

    public AdFreeCheckRunnable(SignInBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.activity.onSignInStateChanged();
                return;
            default:
                // Users who chose REMOVE_ADS skip the consent request entirely and go straight to
                // the state-change callback.
                if (CalriDexApplication.settings.getAdChoice() == AdChoice.REMOVE_ADS) {
                    activity.onSignInStateChanged();
                    return;
                }
                ConsentController consent = CalriDexApplication.instance.consentController;
                MultiTaskRunnable task = new MultiTaskRunnable(activity, 2, consent);
                OptionDeserializer params = new OptionDeserializer(11);
                ConsentInformation info = (ConsentInformation) ((l2.H_2) l2.b_2.c(activity).w).a_5();
                // host is set before the request starts, so both listeners see the same info.
                consent.host = info;
                // Both listeners are built the same way, with mode 3 and the same task, so success
                // and failure continue through one shared path.
                ConsentUpdateListener successListener = new ConsentUpdateListener(consent, 3, task);
                ConsentUpdateListener failureListener = new ConsentUpdateListener(consent, 3, task);
                // The flag is written while holding the lock on info.d, so any other code
                // synchronizing on that object sees the update.
                synchronized (info.d) {
                    info.e = true;
                }
                l2.b_2 consentInfo = info.b;
                ((l2.t_2) consentInfo.s).execute(new P0.o_2(consentInfo, activity, params, successListener, failureListener, 4, false));
                return;
        }
    }
}
