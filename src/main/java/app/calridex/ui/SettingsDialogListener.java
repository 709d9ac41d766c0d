/*
 * The mode picks both the type that target is cast to and the action. Mode 0 opens development
 * settings, 1 clears stored statistics and reloads them, and 2 starts sign-in. Mode 3 runs an
 * optional Runnable kept on an IdAlertDialog, and 4 restarts a PlayActivity. Mode 5 and any other
 * mode pass the clicked list index to a color picker or a background dialog as a positive-button
 * click.
 */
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
        switch (this.mode) {
            case 0:
                LongClickListener listener = (LongClickListener) this.target;
                Context context = listener.activity;
                Intent intent = new Intent(context, DevelopmentSettingsActivity.class);
                context.startActivity(intent);
                return;
            case 1:
                StatisticsActivity activity = (StatisticsActivity)this.target;
                StatisticsDatabase database = StatisticsDatabase.getInstance();
                database.clearStatistics();
                activity.loadStatistics();
                return;
            case 2:
                SignInBaseActivity signInActivity = (SignInBaseActivity)this.target;
                signInActivity.startSignInIntent();
                dialogInterface.dismiss();
                return;
            case 3:
                IdAlertDialog alert = (IdAlertDialog)this.target;
                Runnable action = (Runnable)alert.id;
                // With no Runnable stored, the click does nothing.
                if (action != null) {
                    action.run();
                    return;
                }
                return;
            case 4:
                PlayActivity playActivity = (PlayActivity)this.target;
                // The game is marked inactive, then the same activity class is started with
                // NEW_TASK and CLEAR_TOP, and the current instance is finished.
                playActivity.gameFragment.gameActive = false;
                Intent restartIntent = new Intent(playActivity, playActivity.getClass());
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                playActivity.startActivity(restartIntent);
                playActivity.finish();
                return;
            case 5:
                ColorPickerDialog colorPicker = (ColorPickerDialog)this.target;
                // In a list dialog the second argument is the tapped item's position, so tapping
                // item 2 sets pendingIndex to 2, and the replayed BUTTON_POSITIVE call then
                // applies that choice at once.
                colorPicker.pendingIndex = i;
                colorPicker.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
                dialogInterface.dismiss();
                return;
            default:
                BackgroundTypeDialog backgroundDialog = (BackgroundTypeDialog)this.target;
                // This follows mode 5: the tapped row index is stored before the positive-button
                // call runs.
                backgroundDialog.clickedEntryIndex = i;
                backgroundDialog.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
                dialogInterface.dismiss();
                return;
        }
    }
}
