/*
 * Closes a tip dialog on a debounced click. It always records, under a key built from the tip key,
 * when the tip was shown. It also turns the tip off when the user ticked the don't-show-again box.
 * The checkbox is looked up in the dialog's own view, not in the clicked view.
 */
package app.calridex.ui;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import app.cards.ui.DebouncedClickListener;
import app.dialog.DialogHandle;

import com.briteren.android.calridex.R;

import java.util.Date;

public final class TipDismissListener extends DebouncedClickListener {
    public final View dialogView;
    public final FragmentActivity activity;
    public final String tipKey;
    public final DialogHandle dialog;

    public TipDismissListener(View view, FragmentActivity activity, String str, DialogHandle dialog) {
        this.dialogView = view;
        this.activity = activity;
        this.tipKey = str;
        this.dialog = dialog;
    }

    @Override
    public final void onDebouncedClick(View view) {
        CheckBox checkBox = (CheckBox) this.dialogView.findViewById(R.id.dontShowAgain);
        // The shown time is saved on every dismissal, ticked or not; with tip key "X" the key
        // becomes "TipDialogShownTimeX".
        PreferenceManager.getDefaultSharedPreferences(this.activity)
                .edit()
                .putLong("TipDialogShownTime" + this.tipKey, new Date().getTime())
                .commit();
        // Writing false under "TipDialog" plus the key disables the tip. An unticked box writes
        // nothing, so an earlier setting is kept.
        if (checkBox.isChecked()) {
            PreferenceManager.getDefaultSharedPreferences(this.activity)
                    .edit()
                    .putBoolean("TipDialog" + this.tipKey, false)
                    .commit();
        }
        // Dismissal comes after both synchronous commits, so the preferences are already saved
        // when the dialog closes.
        this.dialog.dismiss();
    }
}
