/*
 * Converts seats between indexes, one-letter codes and enum values; the index is the ordinal, 0 to
 * 3 in play order.
 */
package cards;

/** Seats in play order; N and S are one side, E and W the other (ordinal % 2). */
public enum Seat {
    NORTH("N"),
    EAST("E"),
    SOUTH("S"),
    WEST("W");

    private final String code;

    Seat(String code) {
        this.code = code;
    }

    public static Seat get(int index) {
        // Indexes outside 0 to 3 throw ArrayIndexOutOfBoundsException; values() returns a fresh
        // array copy on every call.
        return values()[index];
    }

    /**
     * Codes are exact and upper-case; any other string, including null, throws
     * IllegalArgumentException.
     */
    public static Seat fromString(String code) {
        for (Seat s : values()) {
            if (s.code.equals(code)) {
                return s;
            }
        }
        throw new IllegalArgumentException(code);
    }

    @Override
    public String toString() {
        return code;
    }
}
