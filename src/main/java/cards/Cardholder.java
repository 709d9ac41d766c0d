package cards;

/** Cards played to one trick. */
public interface Cardholder {
    /** Seat that wins the trick, null while nobody has played. */
    Integer getWinnerIndex();
}
