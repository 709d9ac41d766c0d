/*
 * Holds a trump suit paired with an optional rank order, built either directly or from a short
 * option code. Either field may be null: a bare suit code such as "S" leaves the order null, and
 * "HI" or "LO" leave the suit null. toString rebuilds a code from whichever fields are set.
 * Equality and hashing compare both fields.
 */
package bridge.bidding;

import cards.TrumpChoice;
import cards.TrumpSuit;

import java.util.Objects;

public final class SuitPreference implements TrumpChoice {
	public final TrumpSuit suit;
	public final RankOrder rankOrder;

	public SuitPreference(final TrumpSuit suit, final RankOrder rankOrder) {
		this.suit = suit;
		this.rankOrder = rankOrder;
	}

	public SuitPreference(String suitOption) {
		TrumpSuit tempSuit = null;
		RankOrder tempDirection = null;

		// Codes are case-sensitive, and any unlisted code throws IllegalStateException. A null
		// string throws NullPointerException from the switch itself.
		switch (suitOption) {
		case "S":
			tempSuit = TrumpSuit.SPADES;
			break;
		case "H":
			tempSuit = TrumpSuit.HEARTS;
			break;
		case "D":
			tempSuit = TrumpSuit.DIAMONDS;
			break;
		case "C":
			tempSuit = TrumpSuit.CLUBS;
			break;
		case "SH":
			tempSuit = TrumpSuit.SPADES;
			tempDirection = RankOrder.HIGH;
			break;
		case "SL":
			tempSuit = TrumpSuit.SPADES;
			tempDirection = RankOrder.LOW;
			break;
		case "HH":
			tempSuit = TrumpSuit.HEARTS;
			tempDirection = RankOrder.HIGH;
			break;
		case "HL":
			tempSuit = TrumpSuit.HEARTS;
			tempDirection = RankOrder.LOW;
			break;
		case "DH":
			tempSuit = TrumpSuit.DIAMONDS;
			tempDirection = RankOrder.HIGH;
			break;
		case "DL":
			tempSuit = TrumpSuit.DIAMONDS;
			tempDirection = RankOrder.LOW;
			break;
		case "CH":
			tempSuit = TrumpSuit.CLUBS;
			tempDirection = RankOrder.HIGH;
			break;
		case "CL":
			tempSuit = TrumpSuit.CLUBS;
			tempDirection = RankOrder.LOW;
			break;
		case "LO":
			tempDirection = RankOrder.LOW;
			break;
		case "HI":
			tempDirection = RankOrder.HIGH;
			break;
		// The LAB codes pair a suit with LOW_ACES_BAD; no code sets LOW_ACES_BAD without a suit.
		case "SLAB":
			tempSuit = TrumpSuit.SPADES;
			tempDirection = RankOrder.LOW_ACES_BAD;
			break;
		case "HLAB":
			tempSuit = TrumpSuit.HEARTS;
			tempDirection = RankOrder.LOW_ACES_BAD;
			break;
		case "DLAB":
			tempSuit = TrumpSuit.DIAMONDS;
			tempDirection = RankOrder.LOW_ACES_BAD;
			break;
		case "CLAB":
			tempSuit = TrumpSuit.CLUBS;
			tempDirection = RankOrder.LOW_ACES_BAD;
			break;
		case "NTH":
			tempSuit = TrumpSuit.NOTRUMP;
			tempDirection = RankOrder.HIGH;
			break;
		case "NTL":
			tempSuit = TrumpSuit.NOTRUMP;
			tempDirection = RankOrder.LOW;
			break;
		case "NTLAB":
			tempSuit = TrumpSuit.NOTRUMP;
			tempDirection = RankOrder.LOW_ACES_BAD;
			break;
		default:
			throw new IllegalStateException();

		}

		this.suit = tempSuit;
		this.rankOrder = tempDirection;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof SuitPreference)) {
			return false;
		}

		SuitPreference that = (SuitPreference) other;

		return rankOrder == that.rankOrder && suit == that.suit;
	}

	@Override
	public int hashCode() {
		return Objects.hash(rankOrder, suit);
	}

	@Override
	public String toString() {
		// Without a rank order, only the suit's own string is returned.
		if (rankOrder == null) {
			return suit.toString();
		}

		String direction = null;

		// A suitless preference prints "HI" for HIGH and "LO" for any other order, matching the
		// parse codes. For example, a null suit with LOW gives "LO".
		if (suit == null) {
			direction = rankOrder == RankOrder.HIGH ? "HI" : "LO";
		}
		else {
			// With a suit, the order's code is appended after the suit's string, so LOW_ACES_BAD
			// adds "LAB".
			direction = rankOrder.toString();
		}

		String suitCode = suit == null ? "" : suit.toString();

		return suitCode + direction;
	}
}
