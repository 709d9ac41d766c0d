/*
 * IntProgressionIterator steps from first toward last by step and yields ints, both unboxed and
 * boxed. It ends once it returns the value that equals last.
 */
package app.ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator<Integer> {
    public final int end;
    public boolean hasMore;
    public int nextValue;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        boolean nonEmpty = true;
        this.step = step;
        this.end = last;
        // Direction sets emptiness: with a positive step first must not be past last, and with a
        // negative step first must not be below it.
        if (step > 0 ? first > last : first < last) {
            nonEmpty = false;
        }
        this.hasMore = nonEmpty;
        this.nextValue = !nonEmpty ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    public final int nextInt() {
        int i = this.nextValue;
        // Example: for 1, 5, step 2 it returns 1, 3 and then 5; at 5 hasMore turns false. For an
        // empty iterator nextValue is last, so the first call throws.
        if (i == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.nextValue = this.step + i;
        }
        return i;
    }

    @Override
    public final Integer next() {
        return Integer.valueOf(nextInt());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
