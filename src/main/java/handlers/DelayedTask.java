/*
 * run reaches the progress bar through progress.delegate, which must be a GameOptionsActivity or
 * the cast throws. It writes the two helper fields before touching the view, and because it
 * changes a view it has to run on the main thread.
 */
package handlers;

import android.view.View;

import app.billing.BillingHelper;
import app.calridex.ui.GameOptionsActivity;

import com.briteren.android.calridex.R;

/**
 * The options screen's delayed progress step (kind 7): once the sign-in has taken 200 ms, it marks
 * the progress as showing, forgets itself as pending and shows the progress bar. BillingHelper's
 * showContent undoes it.
 */
public final class DelayedTask implements Runnable {

    public final BillingHelper progress;
    public final int kind;

    public DelayedTask(BillingHelper progress, int kind) {
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        progress.secondaryValue = null;
        progress.enabled = true;
        ((GameOptionsActivity) progress.delegate).findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }
}
