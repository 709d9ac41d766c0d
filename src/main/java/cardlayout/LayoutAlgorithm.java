/*
 * Works out the card size, the row split and the step once in the constructor from a LayoutSpec,
 * then getBounds turns each card index into a rectangle. It works on two axes: along, the length
 * the cards spread over, and across, the depth of the area. For east and west these are the area's
 * height and width swapped, and the bounds are swapped back at the end.
 */
package cardlayout;

import app.cards.geometry.Bounds;
import app.cards.geometry.CardSize;

import cards.Card;
import cards.Seat;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of a hand's cards in the hand's area. Cards run left to right (top to bottom for the
 * east and west hands, whose cards lie sideways), centred; a selected card moves a fifth of its
 * height towards the table's middle, and the area keeps room for that. With two rows, the first
 * half of the cards is the back row and the rest the front row.
 */
public final class LayoutAlgorithm {
    /** Move of a selected card, in card heights. */
    public static final float LIFT = 0.2f;

    public final List<Card> cards;
    public final Seat seat;
    public final boolean sideways;
    /** Card height and width in pixels, upright. */
    public final int cardHeight;
    public final int cardWidth;
    public final int rows;
    public final int firstRowCount;
    /**
     * Distance in pixels between the starts of neighbouring cards, shared by both rows.
     */
    public final float step;
    public final int along;

    public final float rowSpacing;

    public LayoutAlgorithm(LayoutSpec spec, List<Card> cards) {
        // A copy, so later changes to the caller's list do not move cards in this layout.
        this.cards = new ArrayList<>(cards);
        this.seat = spec.seat;
        this.sideways = seat == Seat.EAST || seat == Seat.WEST;
        this.along = sideways ? spec.area.height : spec.area.width;
        int across = sideways ? spec.area.width : spec.area.height;
        this.rowSpacing = spec.rowSpacing;
        int n = this.cards.size();

        float height1 = cardHeight(across, along, spec, 1);
        // Example: area 1000 along by 240 across, ratio 0.7, maxSpacing 0.5, 20 cards: height1 =
        // min(240 / 1.2, 1000 / 0.7) = 200, so a card is 140 wide, and step1 = min(0.5 * 140, 860
        // / 19) ≈ 45.3, which is under 140 / 3 ≈ 46.7.
        float step1 = step(n, along, height1 * spec.cardAspectRatio, spec.maxSpacing);
        // The single-row modes pass a rowSpacing below cardSpacing; two rows are taken when one
        // row would show less than a third of each card.
        boolean twoRows = n > 1 && spec.rowSpacing > spec.cardSpacing && step1 < height1 * spec.cardAspectRatio / 3;
        this.rows = twoRows ? 2 : 1;
        // Continuing with a rowSpacing of 0.5 that is above cardSpacing: height = 240 / 1.7 ≈
        // 141.2, giving cardHeight 141, cardWidth 98, firstRowCount 10 and step = min(49, 902 / 9)
        // = 49.
        float height = twoRows ? cardHeight(across, along, spec, 2) : height1;
        // Clamped to at least 1 pixel, so a tiny or empty area still gives cards a size.
        this.cardHeight = Math.max(1, (int) height);
        this.cardWidth = Math.max(1, (int) (height * spec.cardAspectRatio));
        // An odd count puts the extra card in the back row: 7 cards give 4 and 3.
        this.firstRowCount = twoRows ? (n + 1) / 2 : n;
        // The step is recomputed from the rounded width and the back row, which is the longer row;
        // the front row reuses it.
        this.step = step(firstRowCount, along, cardWidth, spec.maxSpacing);
    }

    /**
     * The depth must hold the card, the selection lift and, for each extra row, rowSpacing card
     * heights; the result is then capped so that one card's width fits along the area.
     */
    static float cardHeight(int across, int along, LayoutSpec spec, int rows) {
        float height = across / (1 + LIFT + (rows - 1) * spec.rowSpacing);
        return Math.min(height, along / spec.cardAspectRatio);
    }

    /**
     * At most maxSpacing card widths, otherwise what fits the remaining length into count - 1
     * gaps; never negative when a card is wider than the area, and 0 for one card or none.
     */
    static float step(int count, int along, float width, float maxSpacing) {
        return count > 1 ? Math.max(0, Math.min(maxSpacing * width, (along - width) / (count - 1))) : 0;
    }

    public Card getCardAt(int i) {
        return cards.get(i);
    }

    /** The size of one card as shown: sideways for east and west. */
    public CardSize getCardSize() {
        return sideways ? new CardSize(cardHeight, cardWidth) : new CardSize(cardWidth, cardHeight);
    }

    public Bounds getBounds(int i, boolean selected) {
        int row = i < firstRowCount ? 0 : 1;
        int index = row == 0 ? i : i - firstRowCount;
        int count = row == 0 ? firstRowCount : cards.size() - firstRowCount;
        // Each row is centred on its own count, so a shorter front row starts further in; with
        // width 98 and step 49 on 1000, a 10-card row starts at (1000 - 539) / 2 = 230.5.
        float start = (along - (cardWidth + step * (count - 1))) / 2;
        int alongPos = (int) (start + index * step);
        // The front row is pushed rowSpacing card heights deeper than the back row.
        float rowOffset = row * rowSpacing * cardHeight;
        float lift = LIFT * cardHeight;
        // The south and east hands sit at the far side of their area and move back towards the
        // table; north and west move forward.
        boolean far = seat == Seat.SOUTH || seat == Seat.EAST;
        // Far seats start lift deep, so a selected card moving back by lift lands at 0; near seats
        // start at 0 and move forward by lift; both stay within the depth that cardHeight
        // reserved.
        int acrossPos = (int) (far ? lift + rowOffset - (selected ? lift : 0) : rowOffset + (selected ? lift : 0));
        // Sideways cards swap the axes: across becomes x and along becomes y, with height and
        // width swapped to match getCardSize.
        if (sideways) {
            return new Bounds(acrossPos, alongPos, acrossPos + cardHeight, alongPos + cardWidth);
        }
        return new Bounds(alongPos, acrossPos, alongPos + cardWidth, acrossPos + cardHeight);
    }
}
