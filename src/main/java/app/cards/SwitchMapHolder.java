/*
 * Holds two ordinal-to-case tables. In the GamePhase table only kittyExchangeJokers is set, to 1.
 * The BiddingMode table sets STANDARD to 1 and LEVEL_ONLY to 2. Unlisted constants stay 0, and a
 * caught NoSuchFieldError skips any constant that is absent at run time.
 */
package app.cards;

import calridex.game.BiddingMode;

import gamestate.GamePhase;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$gamestate$GamePhase = new int[GamePhase.values().length];
    public static final int[] $SwitchMap$calridex$game$BiddingMode;

    static {
        try {
            $SwitchMap$gamestate$GamePhase[GamePhase.kittyExchangeJokers.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // The final field is assigned inside the static block, after the GamePhase table has been
        // filled.
        $SwitchMap$calridex$game$BiddingMode = new int[BiddingMode.values().length];
        try {
            $SwitchMap$calridex$game$BiddingMode[BiddingMode.STANDARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$calridex$game$BiddingMode[BiddingMode.LEVEL_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
