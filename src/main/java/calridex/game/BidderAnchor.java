/*
 * The bidder anchor option in GameOptions, coded as "d" or "ft" in option strings.
 */
package calridex.game;

public enum BidderAnchor {
    DECLARER,

    FIRST_TRICK
}
