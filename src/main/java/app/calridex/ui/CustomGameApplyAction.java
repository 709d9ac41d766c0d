/*
 * Reads the two radio buttons and name fields of the custom game dialog through the ID tables in
 * ConsentController, using the dialog view held in state.host. The first checked button, at index
 * i, maps to custom slot i + 1. The game type at that slot replaces the current one, and the
 * option is saved with the typed name. The type's text is stored as the game variation before the
 * host screen refreshes and the dialog closes.
 */
package app.calridex.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import app.cards.PreferenceSettings;
import app.cards.ui.DebouncedClickListener;
import calridex.game.GameOptions;
import com.briteren.android.calridex.CalriDexApplication;
import custom.CustomOption;
import calridex.game.GameType;

/**
 * Applies the checked custom game type, saves its name and refreshes the
 * options screen.
 */
public final class CustomGameApplyAction extends DebouncedClickListener {

    public final AlertDialog dialog;
    public final GameOptionsActivity host;
    public final ConsentController state;

    public CustomGameApplyAction(ConsentController state, GameOptionsActivity host, AlertDialog dialog) {
        this.state = state;
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick(View view) {
        // Only the first checked button is used; the loop returns as soon as it finds one.
        for (int i = 0; i < 2; ++i) {
            RadioButton radioButton = ((View) state.host).findViewById(ConsentController.radioIds[i]);
            if (radioButton.isChecked()) {
                EditText editText = ((View) state.host).findViewById(ConsentController.nameFieldIds[i]);
                String name = editText.getText().toString();
                // Slot 0 is never chosen here: index 0 maps to slot 1 and index 1 to slot 2, the
                // same entries that label the name fields when the dialog opens.
                int position = 1 + i;
                PreferenceSettings settings = CalriDexApplication.settings;
                GameOptions currentOptions = settings.getGame();
                GameType customType = (GameType) currentOptions.gameType.getCustomGameTypes().get(position);
                // Changes the game held by CalriDexApplication.settings before it is saved under the custom slot.
                currentOptions.gameType = customType;
                CustomOption updatedOption = new CustomOption(position, name, currentOptions, true);
                SettingsStore.saveCustomOption(updatedOption);
                SharedPreferences.Editor editor = settings.prefs.edit();
                String gameTypeDesc = customType.toString();
                // The preference holds the type's toString text, not its slot number.
                editor.putString("gameVariation", gameTypeDesc).apply();
                this.host.refreshOptionsUi();
                dialog.dismiss();
                return;
            }
        }
        // Reached only when neither radio button is checked.
        throw new IllegalStateException();
    }
}
