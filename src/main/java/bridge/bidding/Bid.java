/*
 * Represents one bid, either parsed from a short code or built from a level and a kind, and
 * toString writes it back in that code form. Equality and hashing compare kind, level and strain.
 */
package bridge.bidding;

import cards.BidChoice;
import cards.BidLevel;
import cards.TrumpSuit;

public final class Bid implements BidChoice {
	/**
	 * The shared pass bid has level -1 and no strain.
	 */
	public static final Bid PASS = new Bid("P");

	public final int level;
	public final BidKind kind;
	public final TrumpSuit strain;

	public Bid(final int level, final BidKind kind) {
		this.level = level;
		this.kind = kind;

		// Only NOTRUMP gets a strain. A PASS kind reaches the default and throws, so a pass can
		// only come from the string constructor.
		switch (kind) {
		case NOTRUMP:
			strain = TrumpSuit.NOTRUMP;
			break;
		case HIGH:
		case LOW:
		case LEVEL:
			strain = null;
			break;
		default: throw new IllegalStateException();
		}
	}

	public Bid(String bid) {
		if (bid.equals("P")) {
			this.level = -1;
			this.strain = null;
			this.kind = BidKind.PASS;
		}
		else {
			// Only the first character is read as the level, so levels are single digits. For
			// example, "3H" gives level 3 and reads its second character as a high or low
			// direction. Any string of three or more characters takes characters two and three as
			// the strain.
			this.level = Integer.parseInt(bid.substring(0, 1));

			if (bid.length() == 1) {
				this.strain = null;
				this.kind = BidKind.LEVEL;
			}
			else if (bid.length() == 2) {
				BidLevel direction = BidLevel.fromString(bid.substring(1, 2));
				this.strain = null;
				this.kind = direction.isHigh() ? BidKind.HIGH : BidKind.LOW;
			}
			else {
				this.strain = TrumpSuit.fromString(bid.substring(1, 3));
				this.kind = BidKind.NOTRUMP;
			}
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kind == null) ? 0 : kind.hashCode());
		result = prime * result + level;
		result = prime * result + ((strain == null) ? 0 : strain.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Bid other = (Bid) obj;
		if (kind != other.kind)
			return false;
		if (level != other.level)
			return false;
		if (strain != other.strain)
			return false;
		return true;
	}

	@Override
	public String toString() {
		switch (kind) {
		case NOTRUMP: return level + "NT";
		case PASS: return "P";
		case LOW: return level + "L";
		case HIGH: return level + "H";
		case LEVEL: return Integer.toString(level);
		default: throw new IllegalStateException();
		}
	}

}
