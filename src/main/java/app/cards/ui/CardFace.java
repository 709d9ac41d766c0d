/*
 * Names every image a card view can show, each paired with a short code string that toString
 * returns in place of the constant name. The 52 standard faces run clubs, diamonds, hearts, then
 * spades, each from two up to ace. Two jokers follow, then three images that are not cards and
 * whose codes do not follow the rank-then-suit pattern.
 */
package app.cards.ui;

/**
 * The image of a card: 52 faces, two jokers, and the arrow, back and empty place. CardDrawables
 * draws each; CardFaceMaps and CardDrawables.faceByCard map Cards to them.
 */
public enum CardFace {
    /**
     * Ordinals follow declaration order, so twoOfClubs is 0, aceOfClubs 12 and twoOfDiamonds 13;
     * reordering constants changes every ordinal after the move.
     */
    twoOfClubs("2C"), threeOfClubs("3C"), fourOfClubs("4C"), fiveOfClubs("5C"), sixOfClubs("6C"), sevenOfClubs("7C"), eightOfClubs("8C"),
    nineOfClubs("9C"), tenOfClubs("TC"), jackOfClubs("JC"), queenOfClubs("QC"), kingOfClubs("KC"), aceOfClubs("AC"),
    twoOfDiamonds("2D"), threeOfDiamonds("3D"), fourOfDiamonds("4D"), fiveOfDiamonds("5D"), sixOfDiamonds("6D"), sevenOfDiamonds("7D"), eightOfDiamonds("8D"),
    nineOfDiamonds("9D"), tenOfDiamonds("TD"), jackOfDiamonds("JD"), queenOfDiamonds("QD"), kingOfDiamonds("KD"), aceOfDiamonds("AD"),
    twoOfHearts("2H"), threeOfHearts("3H"), fourOfHearts("4H"), fiveOfHearts("5H"), sixOfHearts("6H"), sevenOfHearts("7H"), eightOfHearts("8H"),
    nineOfHearts("9H"), tenOfHearts("TH"), jackOfHearts("JH"), queenOfHearts("QH"), kingOfHearts("KH"), aceOfHearts("AH"),
    twoOfSpades("2S"), threeOfSpades("3S"), fourOfSpades("4S"), fiveOfSpades("5S"), sixOfSpades("6S"), sevenOfSpades("7S"), eightOfSpades("8S"),
    nineOfSpades("9S"), tenOfSpades("TS"), jackOfSpades("JS"), queenOfSpades("QS"), kingOfSpades("KS"), aceOfSpades("AS"),
    redJoker("RJ"), blackJoker("BJ"),
    arrow("arrow"), cardBack("back"), transparent("none");

    /** Rank then suit letter (J for a joker, a leading R for the red one), as CardPainter reads it. */
    public final String code;

    CardFace(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // String concatenation and logging therefore show the code, so aceOfSpades prints as AS.
        return code;
    }
}
