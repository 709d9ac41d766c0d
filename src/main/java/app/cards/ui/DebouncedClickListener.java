package app.cards.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Runs subclass onClick method only after specified quiet time since last click.
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;

    /**
     * Override to define onClick actions in subclasses.
     *
     * @param view view clicked on
     */
    public abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        long interval = now - lastClickTime;

        // Bypass onClick() if click quiet time hasn't passed.
        lastClickTime = now;
        if (interval <= 750L) {
            // Allow no clicks too quickly after another one.
            return;
        }
        onDebouncedClick(view);
    }

}
