/*
 * The mode chooses the branch. Mode 0 builds the custom-options dialog, wires its controls and
 * shows it. Mode 1 looks for a saved game under gameJson and either asks before starting a game or
 * starts one at once. Any other mode starts a game with false as the first argument. In mode 0, a
 * single ConsentController is shared by every listener created there, and its host field holds the
 * inflated dialog view, so each listener can find the radio buttons, name fields and OK button by
 * ID.
 */
package app.calridex.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.cards.DispatchClickListener;
import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;
import options.OptionList;

/**
 * Button handler of the game options screen: opens the dialog for naming the
 * custom game types, starts a game after asking about a saved one, or starts
 * a game directly.
 */
public final class GameDialogClickListener implements View.OnClickListener {

    public final int mode;
    public final GameOptionsActivity host;

    public GameDialogClickListener(GameOptionsActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                GameOptionsActivity activity = this.host;
                // A new controller is created on each click, so every dialog shown gets its own
                // state.
                ConsentController state = new ConsentController();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.custom_options_dialog, null);
                // host must be set before the findViewById calls below, because each lookup goes
                // through it.
                state.host = dialogView;
                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                // With both cancel paths off, the back key and outside touches leave the dialog
                // open; only the cancel and OK buttons wired below can close it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Clearing the dim and the transparent background leave only the inflated layout
                // visible.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                OptionList customOptions = SettingsStore.loadCustomOptions();

                // Entries 1 and 2 of the stored options label the two name fields, so the list
                // must hold at least three entries or get throws.
                for (int i = 0; i < 2; ++i) {
                    EditText editText = ((View) state.host).findViewById(ConsentController.nameFieldIds[i]);
                    editText.setText(customOptions.entries.get(i + 1).label);
                }

                for (int i = 0; i < 2; ++i) {
                    RadioButton radioButton = ((View) state.host).findViewById(ConsentController.radioIds[i]);
                    // Mode 0 of OptionClickListener selects index i in the shared controller.
                    radioButton.setOnClickListener(new OptionClickListener(i, 0, state));
                }

                for (int i = 0; i < 2; ++i) {
                    EditText editText = ((View) state.host).findViewById(ConsentController.nameFieldIds[i]);
                    editText.setOnFocusChangeListener(new FieldFocusListener(state, i));
                    // Each watcher checks only the field being edited, so OK is enabled or
                    // disabled by the most recent edit alone.
                    editText.addTextChangedListener(new NonEmptyTextWatcher(state));
                }

                // Option 0 is selected before the dialog is shown, so the first slot is the
                // starting choice.
                state.selectOption(0);

                View.OnClickListener cancelListener = new DispatchClickListener(dialog, 2);
                ((View) state.host).findViewById(R.id.custom_cancel).setOnClickListener(cancelListener);

                View.OnClickListener okListener = new CustomGameApplyAction(state, activity, dialog);
                ((View) state.host).findViewById(R.id.custom_ok).setOnClickListener(okListener);

                dialog.show();
                break;
            case 1:
                activity = this.host;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CalriDexApplication.instance.getApplicationContext());
                String savedGame = preferences.getString("gameJson", null);
                // Only the presence of the gameJson string is checked; its content is not read
                // here.
                if (savedGame != null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle(R.string.save_game_title);
                    alertDialogBuilder.setMessage(R.string.save_game_message);
                    alertDialogBuilder.setCancelable(false);
                    // Yes starts a new game with no deal sequence, and No uses
                    // DialogDismissListener mode 0, which adds nothing beyond the button closing
                    // the dialog.
                    android.content.DialogInterface.OnClickListener yesListener = new DialogActionListener(activity, 0);
                    alertDialogBuilder.setPositiveButton(R.string.yes, yesListener);
                    android.content.DialogInterface.OnClickListener noListener = new DialogDismissListener(0);
                    alertDialogBuilder.setNegativeButton(R.string.no, noListener);
                    Dialog resumeDialog = alertDialogBuilder.create();

                    resumeDialog.setCancelable(false);
                    resumeDialog.show();
                } else {
                    // With no saved game there is nothing to ask, so the same start as the Yes
                    // button runs directly.
                    activity.startGame(true, null);
                }
                break;
            default:
                activity = this.host;
                activity.startGame(false, null);
                break;
        }
    }
}
