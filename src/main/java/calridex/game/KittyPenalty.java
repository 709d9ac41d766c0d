/*
 * The kitty penalty setting, written as "np" or "1p" in option codes.
 */
package calridex.game;

public enum KittyPenalty {
    NO_POINTS,

    ONE_POINT
}
