package calridex.game;

/**
 * Option codes "1" or "2"; separate from the bidding PointMultiplier ("1x", "2x").
 */
public enum PointMultiplier2 {
    // The points for the bid are 1x.
    ONE_TIMES_POINTS,

    // The points for the bid are 2x.
    TWO_TIMES_POINTS
}
