/*
 * A serializable record of a hand in progress, held in public fields with no methods. Its lists
 * are raw-typed, so their element types are not checked.
 */
package calridex.game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import bridge.bidding.SeatCard;
import core.HandResult;

public final class SavedState implements Serializable {
    public ArrayList tricks;
    /** The seat that got the bid. */
    public Integer bidIndex;
    public boolean finished;
    public SeatCard ruleSet;
    public List players;
    public List scores;
    public HandResult handResult;
}
