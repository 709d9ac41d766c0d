/*
 * IntRange is a progression read as a closed range from first to last. It is empty when first is
 * greater than last, and equals, hashCode and contains use only the two ends.
 */
package app.ranges;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal whatever their ends, and nonempty ranges must match
            // on first and last.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                IntRange intRange = (IntRange) other;
                if (this.first != intRange.first || this.last != intRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // A fixed hash for every empty range keeps hashCode consistent with equals, which
            // treats them as equal.
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    public final boolean contains(int value) {
        // This checks only the bounds and ignores step, so any value between first and last
        // matches.
        return this.first <= value && value <= this.last;
    }
}
