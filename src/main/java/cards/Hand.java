/*
 * Holds one CardGroup per seat and converts the whole set to and from text, with each group's
 * cards separated by spaces and the groups joined by '/'.
 */
package cards;

import java.io.Serializable;
import java.util.ArrayList;

/** The hands of all seats, one CardGroup per seat. */
public final class Hand implements Serializable {
    public ArrayList<CardGroup> hands;

    /**
     * Leaves hands null; getHand and toString need it set before use.
     */
    public Hand() {
    }

    public Hand(int count) {
        hands = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            hands.add(new CardGroup());
        }
    }

    /** Parses the groups toString writes, separated by '/'. */
    public Hand(String str) {
        hands = new ArrayList<>();
        // The -1 limit keeps trailing empty groups, so "AS//" gives three groups, the last two
        // empty, which matches what toString writes for empty hands.
        for (String group : str.split("/", -1)) {
            hands.add(new CardGroup(group));
        }
    }

    public CardGroup getHand(int seat) {
        return hands.get(seat);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hands.size(); i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(hands.get(i));
        }
        return sb.toString();
    }
}
