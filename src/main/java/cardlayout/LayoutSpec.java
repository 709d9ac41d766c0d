/*
 * Holds the fixed inputs of a hand layout and builds a LayoutAlgorithm for a given list of cards;
 * all sizing and placing happen in LayoutAlgorithm's constructor and getBounds.
 */
package cardlayout;

import app.cards.geometry.CardSize;

import cards.Card;
import cards.Seat;

import java.util.List;

/**
 * How a hand is laid out in its area: the seat it faces, the area, the card's width to height
 * ratio, and spacings as fractions of a card (maxSpacing: the widest step between cards, in card
 * widths; rowSpacing: the offset of a second row, in card heights; cardSpacing: the step below
 * which a second row is worth taking, in card widths, where rowSpacing allows two rows).
 */
public final class LayoutSpec {
    public final Seat seat;
    public final CardSize area;
    public final float cardAspectRatio;
    public final float cardSpacing;
    public final float maxSpacing;
    public final float rowSpacing;

    public LayoutSpec(Seat seat, CardSize area, float cardAspectRatio, float cardSpacing, float maxSpacing, float rowSpacing) {
        this.seat = seat;
        this.area = area;
        this.cardAspectRatio = cardAspectRatio;
        this.cardSpacing = cardSpacing;
        this.maxSpacing = maxSpacing;
        this.rowSpacing = rowSpacing;
    }

    /**
     * Each call builds a new layout and recomputes the sizes, so one spec can serve any number of
     * hands or card counts.
     */
    public LayoutAlgorithm createLayout(List<Card> cards) {
        return new LayoutAlgorithm(this, cards);
    }
}
