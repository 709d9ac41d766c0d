/*
 * Checks a boolean flag in the default shared preferences, and only when it is unset builds an
 * AlertDialog whose single OK button just closes it.
 */
package alerts;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

/** A notice shown once: the key is kept in the preferences after the first showing. */
public final class AlertHelper {
    private AlertHelper() {
    }

    public static void show(Activity activity, String key, int titleId, int messageId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        if (prefs.getBoolean(key, false)) {
            return;
        }
        // The flag is written with apply() before the dialog is shown, so the notice counts as
        // seen even if the user never presses OK.
        prefs.edit().putBoolean(key, true).apply();
        new AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
    }
}
