package app.calridex.ui;

/**
 * A label paired with two integer values.
 */
public final class NamedIntRange {
    /**
     * Nothing ties startIndex to endIndex; either order is accepted.
     */
    public final int startIndex;
    public final int endIndex;
    public final String label;

    public NamedIntRange(String label, int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.label = label;
    }
}
