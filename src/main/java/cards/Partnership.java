package cards;

/** The two sides: seats 0 and 2, seats 1 and 3. */
public enum Partnership {
    NORTH_SOUTH,
    EAST_WEST
}
