package cards;

/** A bid made in the auction. */
public interface BidChoice extends java.io.Serializable {
}
