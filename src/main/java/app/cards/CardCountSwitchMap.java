/*
 * Maps CountOption ordinals to case numbers: FOUR to 1, ZERO to 2, FIVE to 3 and SIX to 4, while
 * other constants keep 0. Each store sits in its own try block, so a constant absent at run time
 * throws a NoSuchFieldError that is caught and leaves only that slot unset.
 */
package app.cards;

import calridex.game.CountOption;

public abstract class CardCountSwitchMap {
    public static final int[] $SwitchMap$calridex$game$CountOption = new int[CountOption.values().length];

    static {
        try {
            $SwitchMap$calridex$game$CountOption[CountOption.FOUR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$calridex$game$CountOption[CountOption.ZERO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$calridex$game$CountOption[CountOption.FIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$calridex$game$CountOption[CountOption.SIX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
