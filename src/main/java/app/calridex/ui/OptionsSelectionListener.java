/*
 * Reacts to the game type spinner of the options screen. The selected position indexes
 * state.values, the type names currently listed, and a name that differs from the stored variation
 * becomes rules handed to settings.setGame before the host redraws its options.
 */
package app.calridex.ui;

import android.view.View;
import android.widget.AdapterView;

import com.briteren.android.calridex.CalriDexApplication;

import app.cards.PreferenceSettings;
import calridex.game.GameOptions;
import calridex.game.GameType;
import custom.CustomOption;

/**
 * Game type spinner: a new choice stores that type with its rules (a preset's own, or those saved
 * with the custom type) and refreshes the screen, so the kitty label and the custom options link
 * follow it. Choosing the stored type again changes nothing.
 */
public final class OptionsSelectionListener implements AdapterView.OnItemSelectedListener {

    public final OptionsState state;
    public final GameOptionsActivity host;

    public OptionsSelectionListener(OptionsState state, GameOptionsActivity host) {
        this.state = state;
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PreferenceSettings settings = CalriDexApplication.settings;
        String value = state.values.get(position);
        // Spinners also report their initial selection; when it equals the stored variation this
        // early return keeps saved rules from being replaced.
        if (value.equals(settings.getGameVariation().toString())) {
            return;
        }
        // valueOf throws for a name that is not a GameType constant, so state.values must hold
        // only such names, custom entries included.
        GameType type = GameType.valueOf(value);
        GameOptions rules = new GameOptions(type);
        // Every saved custom option is checked, and when several share the type, the last one in
        // the map's iteration order wins.
        for (CustomOption option : SettingsStore.loadCustomOptions().entries.values()) {
            if (option.definition.gameType == type) {
                rules = option.definition;
            }
        }
        settings.setGame(rules);
        host.refreshOptionsUi();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
