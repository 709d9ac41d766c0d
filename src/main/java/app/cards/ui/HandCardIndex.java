/*
 * Records where a card sits during animateCardMoves: the layout index, the card's index in that
 * layout's old hand, and that hand's card count at capture time, for sorting and animation.
 */
package app.cards.ui;

public final class HandCardIndex {
    public final int handIndex;

    public final int cardIndex;

    public final int numCardsInHand;

    public HandCardIndex(int handIndex, int cardIndex, int numCardsInHand) {
        this.handIndex = handIndex;
        this.cardIndex = cardIndex;
        this.numCardsInHand = numCardsInHand;
    }

    @Override
    public final String toString() {
        return "HandIndexCardIndex{cardIndex=" + this.cardIndex + ", handIndex=" + this.handIndex + ", numCardsInHand=" + this.numCardsInHand + "}";
    }
}
