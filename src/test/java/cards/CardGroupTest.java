/*
 * Checks that card groups and hands parse from text and print back the same. Suit counts, the lead
 * card and per-suit lookups stay in step when cards are removed, and trump suits and seats
 * round-trip through their strings.
 */
package cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CardGroupTest {
    @Test
    public void parseAndPrint() {
        String s = "AS TH 2C 2J 3J XS";
        CardGroup group = new CardGroup(s);
        assertEquals(6, group.count);
        assertEquals(s, group.toString());
        assertSame(Card.aceOfSpades, group.getLeadCard());
        // The sixth card, XS, reads back as Card.thirteenOfSpades.
        assertSame(Card.thirteenOfSpades, group.toList().get(5));
        assertEquals(2, group.suitCounts.counts[Suit.SPADES.getIndex()]);
        assertSame(Card.thirteenOfSpades, group.getHighestOfSuit(Suit.SPADES));
        assertEquals("2J 3J", group.getCardsOfSuit(Suit.JOKERS).toString());
        group.removeAll(new CardGroup("TH AS"));
        assertEquals("2C 2J 3J XS", group.toString());
        assertEquals(1, group.suitCounts.counts[Suit.SPADES.getIndex()]);
        // Slashes separate the four players' hands, and an empty part gives an empty hand, as for
        // player 2.
        Hand hand = new Hand("AS KS/QH//2C");
        assertEquals("AS KS/QH//2C", hand.toString());
        assertEquals(0, hand.getHand(2).count);
        assertEquals(TrumpSuit.NOTRUMP, TrumpSuit.fromString(TrumpSuit.NOTRUMP.toString()));
        assertEquals(Seat.WEST, Seat.fromString(Seat.get(3).toString()));
    }
}
