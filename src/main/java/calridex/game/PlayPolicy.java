/*
 * A three-way play policy, coded by GameOptions as "n", "a" or "to".
 */
package calridex.game;

public enum PlayPolicy {
    NEVER,
    ALWAYS,
    TRUMP_ONLY
}
