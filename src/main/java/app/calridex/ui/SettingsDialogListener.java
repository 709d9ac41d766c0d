package app.calridex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.briteren.android.calridex.StatisticsActivity;
import com.briteren.android.calridex.db.StatisticsDatabase;
import com.briteren.android.cards.DevelopmentSettingsActivity;
import com.briteren.android.cards.PlayActivity;
import ui.background.BackgroundTypeDialog;

import ui.preferences.ColorPickerDialog;

/**
 * Dialog button handler shared by several screens.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final int mode;

    public SettingsDialogListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // target's type depends on mode: SecretTapListener, StatisticsActivity,
        // SignInBaseActivity, IdAlertDialog, PlayActivity, ColorPickerDialog, then
        // ChoicePreferenceDialog for any other mode.
        switch (this.mode) {
            case 0:
                LongClickListener listener = (LongClickListener) this.target;
                Context context = listener.outer;
                context.getClass();
                Intent intent = new Intent(context, DevelopmentSettingsActivity.class);
                context.startActivity(intent);
                return;
            case 1:
                int limit = StatisticsActivity.DEFAULT_COUNT;
                StatisticsActivity activity = (StatisticsActivity)this.target;
                activity.getClass();
                StatisticsDatabase database = StatisticsDatabase.getInstance();
                // Statistics are cleared before they are reloaded, so the screen shows the emptied
                // data.
                database.clearStatistics();
                activity.loadStatistics();
                return;
            case 2:
                SignInBaseActivity outer = (SignInBaseActivity)this.target;
                outer.startSignInIntent();
                dialogInterface.dismiss();
                return;
            case 3:
                IdAlertDialog outerDialog = (IdAlertDialog)this.target;
                Runnable listenerField = (Runnable)outerDialog.id;
                // With no pending action the click does nothing.
                if (listenerField != null) {
                    listenerField.run();
                    return;
                }
                return;
            case 4:
                int classCount = PlayActivity.initialIndex;
                PlayActivity activity2 = (PlayActivity)this.target;
                // The game fragment is marked inactive before the restart, while the old activity
                // still exists.
                activity2.gameFragment.gameActive = false;
                Intent restartIntent = new Intent(activity2, activity2.getClass());
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity2.startActivity(restartIntent);
                activity2.finish();
                return;
            case 5:
                ColorPickerDialog outer2 = (ColorPickerDialog)this.target;
                // The tapped index is stored, and -1 (DialogInterface.BUTTON_POSITIVE) is set
                // before dismissing, so the dismiss handling treats the tap as a confirm.
                outer2.pendingIndex = i;
                outer2.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
                dialogInterface.dismiss();
                return;
            default:
                BackgroundTypeDialog outer3 = (BackgroundTypeDialog)this.target;
                outer3.clickedEntryIndex = i;
                outer3.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
                dialogInterface.dismiss();
                return;
        }
    }
}
