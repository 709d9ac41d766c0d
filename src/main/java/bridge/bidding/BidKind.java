/*
 * Lists the five kinds of bid that Bid parses, stores and prints.
 */
package bridge.bidding;

public enum BidKind {
	NOTRUMP, LOW, HIGH, LEVEL, PASS;
}
