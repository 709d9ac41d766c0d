package com.briteren.android.calridex;

import com.google.common.collect.ImmutableMap;

import app.calridex.ui.GameOptionsActivity;
import app.calridex.ui.OptionsState;
import app.calridex.ui.ScreenState;
import app.calridex.ui.SpinnerState;

import calridex.game.GameType;

public class MainActivity extends GameOptionsActivity {
    public static final ImmutableMap<GameType, Integer> KITTY_LABELS;

    static {
        // The three custom game types share one label.
        ImmutableMap.Builder<GameType, Integer> map = ImmutableMap.builderWithExpectedSize(4);
        map.put(GameType.STANDARD_SIX_KITTY, 2131952287);
        map.put(GameType.STANDARD_FIVE_KITTY, 2131952284);
        map.put(GameType.STANDARD_FOUR_KITTY, 2131952285);
        map.put(GameType.STANDARD_NO_KITTY, 2131952286);
        map.put(GameType.FIFTY_TWO, 2131952283);
        map.put(GameType.CUSTOM, 2131951837);
        map.put(GameType.CUSTOM_1, 2131951837);
        map.put(GameType.CUSTOM_2, 2131951837);
        KITTY_LABELS = map.build();
    }

    public MainActivity() {
        super(createScreenState());
    }

    /**
     * Static because it runs as the super() argument, before this instance exists. getClass()
     * throws if Application.onCreate has not yet set appHelper.
     */
    private static ScreenState createScreenState() {
        SpinnerState spinnerState = new SpinnerState();
        CalriDexApplication.appHelper.getClass();
        OptionsState optionsState = new OptionsState();
        return new ScreenState(spinnerState, optionsState);
    }
}
