/*
 * Opens the game options screen with fresh spinner and options state, and supplies a table that
 * maps each game type to its kitty label resource.
 */
package com.briteren.android.calridex;

import com.google.common.collect.ImmutableMap;

import app.calridex.ui.GameOptionsActivity;
import app.calridex.ui.OptionsState;
import app.calridex.ui.ScreenState;
import app.calridex.ui.SpinnerState;

import calridex.game.GameType;

public class MainActivity extends GameOptionsActivity {
    /**
     * The three custom game types share the kitty_custom label.
     */
    public static final ImmutableMap<GameType, Integer> KITTY_LABELS;

    static {
        // The 4 is only a size hint; the builder grows to hold all eight entries, and build throws
        // IllegalArgumentException if a GameType is put twice.
        ImmutableMap.Builder<GameType, Integer> map = ImmutableMap.builderWithExpectedSize(4);
        map.put(GameType.STANDARD_SIX_KITTY, R.string.kitty_six);
        map.put(GameType.STANDARD_FIVE_KITTY, R.string.kitty_five);
        map.put(GameType.STANDARD_FOUR_KITTY, R.string.kitty_four);
        map.put(GameType.STANDARD_NO_KITTY, R.string.kitty_none);
        map.put(GameType.FIFTY_TWO, R.string.kitty_fifty_two);
        map.put(GameType.CUSTOM, R.string.kitty_custom);
        map.put(GameType.CUSTOM_1, R.string.kitty_custom);
        map.put(GameType.CUSTOM_2, R.string.kitty_custom);
        KITTY_LABELS = map.build();
    }

    public MainActivity() {
        super(createScreenState());
    }

    /**
     * Static because it runs as the super() argument, before this instance exists. getClass()
     * throws if Application.onCreate has not yet set CalriDexApplication.settings.
     */
    private static ScreenState createScreenState() {
        SpinnerState spinnerState = new SpinnerState();
        CalriDexApplication.settings.getClass();
        OptionsState optionsState = new OptionsState();
        return new ScreenState(spinnerState, optionsState);
    }
}
