/*
 * Adapts a Runnable to ConsentListener: onFailure runs it whatever kind holds and passes nothing
 * from the FormError on.
 */
package callbacks;

import consent.ConsentListener;

import com.google.android.ump.FormError;

/** Kind 4: when the consent form cannot be loaded, goes on with the runnable. */
public final class RunnableCallback implements ConsentListener {
    public final Runnable runnable;
    public final int kind;

    public RunnableCallback(Runnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void onFailure(FormError error) {
        runnable.run();
    }
}
