/*
 * Debounced handler for two rate-prompt buttons. Mode 0 logs MayBeLater and stores the current
 * time as the last prompt date. Any other mode logs DoNotShowAgain and sets the never-again flag.
 * Both branches then dismiss the dialog.
 */
package app.calridex.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import alert.DialogHandle;
import app.cards.ui.DebouncedClickListener;
import tracking.FirebasePlayHandler;

/**
 * Handles the "MayBeLater" and "DoNotShowAgain" choices of the rate prompt
 * and dismisses the dialog.
 */
public final class RatePromptAction extends DebouncedClickListener {

    public final DialogHandle dialog;
    public final SharedPreferences.Editor editor;

    public final int mode;

    public RatePromptAction(FragmentActivity activity, SharedPreferences.Editor editor, DialogHandle dialog, int mode) {
        this.mode = mode;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                FirebasePlayHandler.logEvent("MayBeLater");
                SharedPreferences.Editor editor = this.editor;
                // This is the same last-prompt-date key that FeedbackEmailSpan writes, while the
                // other branch writes the same flag as the rate choice in ActionClickListener.
                editor.putLong("PREF_RATE_US_LAST_PROMPT_DATE", System.currentTimeMillis());
                editor.apply();
                dialog.dismiss();
                break;
            default:
                FirebasePlayHandler.logEvent("DoNotShowAgain");
                this.editor.putBoolean("PREF_RATE_US_DONT_SHOW_AGAIN", true).apply();
                dialog.dismiss();
                break;
        }
    }
}
