/*
 * Maps bid levels to and from one-letter codes for reading and writing strings.
 */
package cards;

/** Which end of the ranks wins: high ("H") or low ("L"). */
public enum BidLevel {
    HIGH("H"),
    LOW("L");

    private final String code;

    BidLevel(String code) {
        this.code = code;
    }

    /**
     * Codes match exactly and case-sensitively; any other string, including null, throws
     * IllegalStateException.
     */
    public static BidLevel fromString(String code) {
        for (BidLevel b : values()) {
            if (b.code.equals(code)) {
                return b;
            }
        }
        throw new IllegalStateException(code);
    }

    public boolean isHigh() {
        return this == HIGH;
    }

    @Override
    public String toString() {
        return code;
    }
}
