/*
 * Writes card lists as space-separated text from each element's toString.
 */
package cards;

import java.util.List;

/** Card lists as strings. */
public final class CardLists {
    private CardLists() {
    }

    /** Card codes separated by spaces; Card.cardListFromString reads them back. */
    public static String toCardString(List<?> cards) {
        StringBuilder sb = new StringBuilder();
        for (Object card : cards) {
            // A space goes before every element except the first; an empty list gives an empty
            // string.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(card);
        }
        return sb.toString();
    }
}
