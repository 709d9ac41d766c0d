package app.calridex.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.briteren.android.calridex.R;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Tracks actions that are pending or have completed. Its event-record roles (kinds 1 and 2) are
 * in unbuilt/.
 */
public final class ProgressTracker {

    /**
     * kind 0 uses pending and completed as HashSet<Long> with an activity owner.
     */
    public final int kind;
    public Serializable pending;
    public Cloneable completed;
    public long timestamp;
    public Object owner;

    public ProgressTracker(SignInBaseActivity activity) {
        kind = 0;
        this.pending = new HashSet<Long>();
        this.completed = new HashSet<Long>();
        this.timestamp = 0;
        this.owner = activity;
    }

    /**
     * Valid only for kind 0. The bar shows while completed holds any id.
     */
    public void updateVisibility() {
        int i;
        if (((HashSet) this.completed).size() > 0) {
            i = 1;
        } else {
            i = 0;
        }
        SignInBaseActivity activity = (SignInBaseActivity) this.owner;
        // A finishing activity's views are left untouched.
        if (!activity.isFinishing()) {
            ProgressBar progressBar = activity.findViewById(R.id.thinking_progress);
            int visibility;
            if (i == 0) {
                // INVISIBLE keeps the bar's space in the layout.
                visibility = View.INVISIBLE;
            } else {
                visibility = View.VISIBLE;
            }
            progressBar.setVisibility(visibility);
        }
    }
}
