/*
 * Holds an immutable pixel point; subtract gives the offset between two points, so (5,7) less
 * (2,3) gives (3,4).
 */
package app.cards.geometry;

/**
 * A point in pixels.
 */
public final class Point2D {
    public final int x;
    public final int y;

    public Point2D(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** This point less the other, as an offset. */
    public Point2D subtract(Point2D other) {
        return new Point2D(x - other.x, y - other.y);
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
