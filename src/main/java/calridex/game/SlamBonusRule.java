/*
 * Three slam-bonus options, from none to a bonus above six tricks.
 */
package calridex.game;

public enum SlamBonusRule {
    NO,
    YES_FOR_MORE_THAN_SIX_TRICKS,
    YES_FOR_MORE_THAN_SIX_TRICKS_ONE_POINT_ALWAYS
}
