/*
 * The constructor fills in two zeros, so indexes 0 and 1 exist from the start, and the ArrayList
 * keeps the object serialisable.
 */
package game;

import java.io.Serializable;
import java.util.ArrayList;

/** The game's points so far, by side (seats 0 and 2, seats 1 and 3). */
public final class ScoreTotals implements Serializable {
    public final ArrayList<Integer> totals = new ArrayList<>();

    public ScoreTotals() {
        totals.add(0);
        totals.add(0);
    }
}
