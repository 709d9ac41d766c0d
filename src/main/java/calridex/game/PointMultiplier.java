/*
 * Three options naming a point multiplier, one tied to optional bidding.
 */
package calridex.game;

public enum PointMultiplier {
    ONE_TIMES_POINTS,
    TWO_TIMES_POINTS,
    BIDDING_NOT_REQUIRED_TWO_TIMES_POINTS
}
