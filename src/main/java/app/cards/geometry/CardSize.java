/*
 * Holds an immutable width and height pair, printed as text such as "80x120".
 */
package app.cards.geometry;

/**
 * Width and height in pixels of a card, or of the area a hand is laid out in.
 */
public final class CardSize {
    public final int width;
    public final int height;

    public CardSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
