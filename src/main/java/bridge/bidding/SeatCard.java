/*
 * Parses a whitespace-separated string of seat, number, rank order and trump suit into a value
 * object. toString prints the fields back in that same order, separated by single spaces. Equality
 * and hashing use all four fields, and getSide splits seats into two sides by ordinal parity.
 */
package bridge.bidding;

import cards.Seat;
import cards.TrumpSuit;

import com.google.common.base.CharMatcher;

import com.google.common.base.Splitter;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SeatCard implements Serializable {
	public Seat seat = null;
	public TrumpSuit suit = null;
	public final int number;
	public final RankOrder ranking;

	public SeatCard(String seatNumberRankSuit) {
		// Tokenize the input into its seat, number, ranking and suit fields.
		Splitter splitter = Splitter.on(CharMatcher.whitespace()).omitEmptyStrings().trimResults(CharMatcher.whitespace());
		// A null input throws NullPointerException here, before any splitting.
		Objects.requireNonNull(seatNumberRankSuit);
		Iterator<String> tokens = splitter.split(seatNumberRankSuit).iterator();

		ArrayList<String> tokenList = new ArrayList<>();
		while (tokens.hasNext()) {
			tokenList.add(tokens.next());
		}
		List<String> seatNumberRankSuitList = Collections.unmodifiableList(tokenList);

		// Any token count other than four throws IllegalStateException, including an empty or
		// all-whitespace input.
		if (seatNumberRankSuitList.size() != 4) {
			throw new IllegalStateException();
		}

		this.seat = Seat.fromString(seatNumberRankSuitList.get(0));
		// A non-numeric second token throws NumberFormatException. The third token is the rank
		// order and the fourth is the suit, although they are parsed out of order.
		this.number = Integer.valueOf(seatNumberRankSuitList.get(1));
		this.suit = TrumpSuit.fromString(seatNumberRankSuitList.get(3));
		this.ranking = RankOrder.fromString(seatNumberRankSuitList.get(2));
	}

	public int getSide() {
		// Even ordinals give side 0 and odd ones give side 1, so seats two apart in enum order
		// share a side.
		return seat.ordinal() % 2;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + number;
		result = prime * result + ((seat == null) ? 0 : seat.hashCode());
		result = prime * result + ((ranking == null) ? 0 : ranking.hashCode());
		result = prime * result + ((suit == null) ? 0 : suit.hashCode());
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
		SeatCard other = (SeatCard) obj;
		if (number != other.number)
			return false;
		if (seat != other.seat)
			return false;
		if (ranking != other.ranking)
			return false;
		if (suit != other.suit)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return seat + " " + number + " " + ranking + " " + suit;
	}
}
