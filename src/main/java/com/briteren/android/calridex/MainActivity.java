package com.briteren.android.calridex;

import C.d;

import W2.w_2;

import app.calridex.ui.GameOptionsActivity;
import app.calridex.ui.OptionsState;
import app.calridex.ui.ScreenState;
import app.calridex.ui.SpinnerState;

import calridex.game.GameType;

public class MainActivity extends GameOptionsActivity {
    public static final w_2 KITTY_LABELS;

    static {
        // The three custom game types share one label.
        d map = new d(4);
        map.h(GameType.STANDARD_SIX_KITTY, 2131952287);
        map.h(GameType.STANDARD_FIVE_KITTY, 2131952284);
        map.h(GameType.STANDARD_FOUR_KITTY, 2131952285);
        map.h(GameType.STANDARD_NO_KITTY, 2131952286);
        map.h(GameType.FIFTY_TWO, 2131952283);
        map.h(GameType.CUSTOM, 2131951837);
        map.h(GameType.CUSTOM_1, 2131951837);
        map.h(GameType.CUSTOM_2, 2131951837);
        KITTY_LABELS = map.b();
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
