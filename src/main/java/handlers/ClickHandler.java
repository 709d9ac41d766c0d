/*
 * A click whose target is a PlayerLevelsDialogFragment goes to that dialog's updateVisibility. Any
 * other target must be a ChoiceAdapter owned by a ColorPickerDialog, or the casts throw. For a
 * theme row, kind is stored as pendingIndex before the positive click is sent, and the dialog is
 * dismissed after it.
 */
package handlers;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import ui.preferences.ChoiceAdapter;
import ui.preferences.ColorPickerDialog;
import ui.preferences.PlayerLevelsDialogFragment;

/**
 * Clicks in the settings dialogs: kind 13 is the "same level for all" box of the computer levels
 * dialog; on a colour theme row's radio button the number is the row, which is picked as a tap on
 * the row would (SettingsDialogListener mode 5).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.target instanceof PlayerLevelsDialogFragment) {
            ((PlayerLevelsDialogFragment) this.target).updateVisibility(((CheckBox) view).isChecked());
            return;
        }
        ColorPickerDialog dialog = (ColorPickerDialog) ((ChoiceAdapter) this.target).owner;
        dialog.pendingIndex = this.kind;
        dialog.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        dialog.getDialog().dismiss();
    }
}
