package app.calridex.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The 2.5 second window is measured from construction, not from the first press. Once it has
 * passed, no dialog is ever shown.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final GameOptionsActivity activity;
    public final long startTime;
    public int tapCount;

    public LongClickListener(GameOptionsActivity activity) {
        this.activity = activity;
        startTime = System.currentTimeMillis();
        tapCount = 0;
    }

    @Override
    public final boolean onLongClick(View v) {
        ++tapCount;
        // after two or more long presses within 2.5 seconds of this listener's creation,
        // give the user a warning about experimental features and ask if they want to continue
        long duration = System.currentTimeMillis() - startTime;
        // Every press from the second one inside the window opens another dialog.
        if (duration < 2500L && tapCount >= 2) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Experimental features");
            builder.setMessage("Continue?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new SettingsDialogListener(this, 0));
            DialogDismissListener dismissListener = new DialogDismissListener(2);
            builder.setNegativeButton("No", dismissListener);
            builder.create().show();
        }
        // Returning true consumes the long press, so no normal click is delivered after it.
        return true;
    }

}
