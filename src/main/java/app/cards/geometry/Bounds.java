/*
 * Holds an immutable pixel rectangle whose width and height are computed once from its edges,
 * which are given directly or as a card size placed at a corner.
 */
package app.cards.geometry;

/**
 * A rectangle in pixels: left and top inclusive, right and bottom exclusive.
 */
public final class Bounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int width;
    public final int height;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.width = right - left;
        this.height = bottom - top;
    }

    /** A card-sized rectangle at (left, top). */
    public Bounds(int left, int top, CardSize size) {
        this(left, top, left + size.width, top + size.height);
    }

    public Point2D getCenter() {
        // Integer halves round down: left 10 with width 5 gives a center x of 12.
        return new Point2D(left + width / 2, top + height / 2);
    }

    /** The top left corner. */
    public Point2D getPosition() {
        return new Point2D(left, top);
    }

    @Override
    public String toString() {
        return "[" + left + "," + top + " - " + right + "," + bottom + "]";
    }
}
