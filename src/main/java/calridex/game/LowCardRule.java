/*
 * Two options choosing how low cards rank against high cards.
 */
package calridex.game;

public enum LowCardRule {
    HIGH_AND_LOW_EQUIVALENT,
    LOW_BEATS_HIGH
}
