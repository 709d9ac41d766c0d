/*
 * Names three rank orders, each with a short code that fromString parses and toString prints back.
 * Both low orders win in the BidLevel.LOW direction and HIGH wins in BidLevel.HIGH.
 */
package bridge.bidding;

import cards.BidLevel;

public enum RankOrder {
	HIGH, LOW, LOW_ACES_BAD;

	static public RankOrder fromString(String code) {
		switch (code) {
		case "L":
			return LOW;
		case "H":
			return HIGH;
		case "LAB":
			return LOW_ACES_BAD;
		default:
			throw new IllegalStateException();
		}
	}

	@Override
	public String toString() {
		switch (this) {
		case LOW:
			return "L";
		case LOW_ACES_BAD:
			return "LAB";
		case HIGH:
			return "H";
		default:
			throw new IllegalStateException();
		}
	}

	public BidLevel getWinningRankDirection() {
		switch (this) {
		case LOW:
		case LOW_ACES_BAD:
			return BidLevel.LOW;
		case HIGH:
			return BidLevel.HIGH;
		default:
			throw new IllegalStateException();
		}
	}
}
