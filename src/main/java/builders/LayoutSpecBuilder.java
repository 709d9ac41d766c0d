/*
 * Holds optional layout values in boxed fields, so null tells an unset value apart from zero; all
 * fields are public and set directly.
 */
package builders;

import app.cards.geometry.CardSize;

import cardlayout.RowMode;

import cards.Seat;

/**
 * The values of a LayoutSpec being put together; a value not set stays null.
 */
public final class LayoutSpecBuilder {
    public RowMode rowMode;
    public Float maxSpacing;
    public Float rowSpacing;
    public Seat seat;
    public CardSize cardSize;
    public Float cardAspectRatio;
    public Float cardSpacing;
}
