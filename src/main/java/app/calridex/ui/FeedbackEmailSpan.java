/*
 * Clickable text for the feedback link. On click it logs an Email event and saves the current time
 * as the last rate-prompt date. It then opens the link text taken from a string resource and
 * dismisses the dialog.
 */
package app.calridex.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import alert.DialogHandle;
import logging.AppLog;
import tracking.FirebasePlayHandler;

/**
 * Opens the feedback e-mail link, records the prompt date and dismisses
 * the dialog.
 */
public final class FeedbackEmailSpan extends ClickableSpan {

    public final FragmentActivity activity;
    public final SharedPreferences.Editor editor;
    public final DialogHandle dialog;

    public FeedbackEmailSpan(FragmentActivity activity, SharedPreferences.Editor editor, DialogHandle dialog) {
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = this.activity;
        FirebasePlayHandler.logEvent("Email");
        SharedPreferences.Editor editor = this.editor;
        // This writes only the prompt time, the same key the maybe-later choice in
        // RatePromptAction writes, and leaves the never-again flag unset.
        editor.putLong("PREF_RATE_US_LAST_PROMPT_DATE", System.currentTimeMillis());
        editor.apply();
        String emailUri = activity.getString(2131952193);
        // If no app can handle the link, the failure is logged, and the dialog is still dismissed
        // below.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(emailUri));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            AppLog.error("Failed to launch feedback email uri");
        }
        dialog.dismiss();
    }
}
