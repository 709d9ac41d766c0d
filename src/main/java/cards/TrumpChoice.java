package cards;

/** The declarer's choice of trump and rank order. */
public interface TrumpChoice {
}
