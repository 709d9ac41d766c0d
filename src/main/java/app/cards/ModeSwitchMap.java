/*
 * Maps BiddingMode ordinals to case numbers, 1 for STANDARD and 2 for LEVEL_ONLY, while other
 * constants keep 0. A constant absent at run time raises a NoSuchFieldError, which is caught.
 */
package app.cards;

import calridex.game.BiddingMode;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$calridex$game$BiddingMode = new int[BiddingMode.values().length];

    static {
        try {
            $SwitchMap$calridex$game$BiddingMode[BiddingMode.STANDARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$calridex$game$BiddingMode[BiddingMode.LEVEL_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
