/*
 * Builds five Card-to-CardFace lookup tables once, in a static initializer, and exposes them as
 * public static fields, plus a reassignable default that starts on the standard table. Each table
 * is filled row by row through its own ImmutableMap.Builder and frozen by build before the next
 * builder starts. Rows always go in the same order: clubs, diamonds, hearts and spades, then the
 * two joker cards and the three marker cards. Nothing is computed at run time, because every
 * mirrored rank is written out as a literal row. Since the fields use the raw ImmutableMap type,
 * get returns Object and callers must cast the result.
 */
package app.cards;

import app.cards.ui.CardFace;
import cards.Card;
import com.google.common.collect.ImmutableMap;

/**
 * Holds five fixed lookup tables from Card to CardFace, plus one switchable default. The class is
 * abstract and has only static members, so it is used through its fields and never instantiated.
 * Each table has exactly the same set of keys except that the two alternate tables have no
 * Card.twoOfSpades row. Only the rows for the standard ranks two through ace differ between
 * tables.
 */
public abstract class CardFaceMaps {
    /**
     * Maps every standard card to its own face. The extra rows at the end of each suit and the
     * joker and marker rows are shared with every other table.
     */
    public static final ImmutableMap standardFaces;
    /**
     * Holds the table built from flippedBuilder. Ranks two through king of each suit are paired
     * end to end, while the ace and all remaining rows keep their standardFaces faces. It is
     * assigned exactly once, in the static block, like the other final tables.
     */
    public static final ImmutableMap flippedFaces;
    /**
     * Holds the table built from invertedBuilder, where the ace joins the mirrored range. For any
     * key from two to king, the face here is one rank above the face flippedFaces gives. For
     * example, fiveOfClubs gives tenOfClubs there and jackOfClubs here.
     */
    public static final ImmutableMap invertedFaces;
    /**
     * Holds the table built from alternateFlippedBuilder. Its clubs, diamonds and hearts rows
     * equal those of flippedFaces, while spades three through king use a different pairing. It is
     * a separate map built by a separate builder, not a view of flippedFaces.
     */
    public static final ImmutableMap alternateFlippedFaces;
    /**
     * Each Card key is put only once per table, so how ImmutableMap.Builder handles a repeated key never
     * comes into play. Several keys share a face, so no table can be read backwards from face to
     * Card.
     */
    public static final ImmutableMap alternateInvertedFaces;
    /**
     * This is the only field that is not final; it starts out as the same object as standardFaces.
     * Code can point it at any of the other tables, and reads see whatever was assigned last.
     * Reassigning it never changes the five final tables.
     */
    public static ImmutableMap defaultFaces;
    static {
        // All tables are built once, when CardFaceMaps is first initialized. If ImmutableMap.Builder throws
        // here, class initialization fails and no field of CardFaceMaps can be used. Every builder
        // receives the same constructor argument.
        ImmutableMap.Builder faceBuilder = ImmutableMap.builderWithExpectedSize(4);
        // ImmutableMap iterates in the order keys were first put, so iterating this table yields
        // the clubs rows first and the transparent row last. Moving a row changes that order but
        // no lookup.
        faceBuilder.put(Card.twoOfClubs, CardFace.twoOfClubs);
        faceBuilder.put(Card.threeOfClubs, CardFace.threeOfClubs);
        faceBuilder.put(Card.fourOfClubs, CardFace.fourOfClubs);
        faceBuilder.put(Card.fiveOfClubs, CardFace.fiveOfClubs);
        faceBuilder.put(Card.sixOfClubs, CardFace.sixOfClubs);
        faceBuilder.put(Card.sevenOfClubs, CardFace.sevenOfClubs);
        faceBuilder.put(Card.eightOfClubs, CardFace.eightOfClubs);
        faceBuilder.put(Card.nineOfClubs, CardFace.nineOfClubs);
        faceBuilder.put(Card.tenOfClubs, CardFace.tenOfClubs);
        faceBuilder.put(Card.jackOfClubs, CardFace.jackOfClubs);
        faceBuilder.put(Card.queenOfClubs, CardFace.queenOfClubs);
        faceBuilder.put(Card.kingOfClubs, CardFace.kingOfClubs);
        // In standardFaces every rank row from two to ace maps to the face of the same name, so
        // the table is the identity on the 52 standard cards.
        faceBuilder.put(Card.aceOfClubs, CardFace.aceOfClubs);
        // The thirteen, fourteen and fifteen cards of each suit fold onto twoOfSpades, redJoker
        // and blackJoker. These rows are identical in all five tables, so editing one set of them
        // means editing it in every table.
        faceBuilder.put(Card.thirteenOfClubs, CardFace.twoOfSpades);
        faceBuilder.put(Card.fourteenOfClubs, CardFace.redJoker);
        faceBuilder.put(Card.fifteenOfClubs, CardFace.blackJoker);
        // Each suit block has the same 16 rows in the same order: thirteen ranks from two to ace,
        // then thirteen, fourteen and fifteen. Adding or removing a row in one table means doing
        // the same in the others to keep the key sets as described above.
        faceBuilder.put(Card.twoOfDiamonds, CardFace.twoOfDiamonds);
        faceBuilder.put(Card.threeOfDiamonds, CardFace.threeOfDiamonds);
        faceBuilder.put(Card.fourOfDiamonds, CardFace.fourOfDiamonds);
        faceBuilder.put(Card.fiveOfDiamonds, CardFace.fiveOfDiamonds);
        faceBuilder.put(Card.sixOfDiamonds, CardFace.sixOfDiamonds);
        faceBuilder.put(Card.sevenOfDiamonds, CardFace.sevenOfDiamonds);
        faceBuilder.put(Card.eightOfDiamonds, CardFace.eightOfDiamonds);
        faceBuilder.put(Card.nineOfDiamonds, CardFace.nineOfDiamonds);
        faceBuilder.put(Card.tenOfDiamonds, CardFace.tenOfDiamonds);
        faceBuilder.put(Card.jackOfDiamonds, CardFace.jackOfDiamonds);
        faceBuilder.put(Card.queenOfDiamonds, CardFace.queenOfDiamonds);
        faceBuilder.put(Card.kingOfDiamonds, CardFace.kingOfDiamonds);
        faceBuilder.put(Card.aceOfDiamonds, CardFace.aceOfDiamonds);
        faceBuilder.put(Card.thirteenOfDiamonds, CardFace.twoOfSpades);
        faceBuilder.put(Card.fourteenOfDiamonds, CardFace.redJoker);
        faceBuilder.put(Card.fifteenOfDiamonds, CardFace.blackJoker);
        faceBuilder.put(Card.twoOfHearts, CardFace.twoOfHearts);
        faceBuilder.put(Card.threeOfHearts, CardFace.threeOfHearts);
        faceBuilder.put(Card.fourOfHearts, CardFace.fourOfHearts);
        faceBuilder.put(Card.fiveOfHearts, CardFace.fiveOfHearts);
        faceBuilder.put(Card.sixOfHearts, CardFace.sixOfHearts);
        faceBuilder.put(Card.sevenOfHearts, CardFace.sevenOfHearts);
        faceBuilder.put(Card.eightOfHearts, CardFace.eightOfHearts);
        faceBuilder.put(Card.nineOfHearts, CardFace.nineOfHearts);
        faceBuilder.put(Card.tenOfHearts, CardFace.tenOfHearts);
        faceBuilder.put(Card.jackOfHearts, CardFace.jackOfHearts);
        faceBuilder.put(Card.queenOfHearts, CardFace.queenOfHearts);
        faceBuilder.put(Card.kingOfHearts, CardFace.kingOfHearts);
        faceBuilder.put(Card.aceOfHearts, CardFace.aceOfHearts);
        faceBuilder.put(Card.thirteenOfHearts, CardFace.twoOfSpades);
        faceBuilder.put(Card.fourteenOfHearts, CardFace.redJoker);
        faceBuilder.put(Card.fifteenOfHearts, CardFace.blackJoker);
        // Here twoOfSpades maps to itself, so in standardFaces the twoOfSpades face is reached
        // from five keys: this one and the four thirteen rows. flippedFaces and invertedFaces also
        // put this key, but the two alternate tables never do.
        faceBuilder.put(Card.twoOfSpades, CardFace.twoOfSpades);
        faceBuilder.put(Card.threeOfSpades, CardFace.threeOfSpades);
        faceBuilder.put(Card.fourOfSpades, CardFace.fourOfSpades);
        faceBuilder.put(Card.fiveOfSpades, CardFace.fiveOfSpades);
        faceBuilder.put(Card.sixOfSpades, CardFace.sixOfSpades);
        faceBuilder.put(Card.sevenOfSpades, CardFace.sevenOfSpades);
        faceBuilder.put(Card.eightOfSpades, CardFace.eightOfSpades);
        faceBuilder.put(Card.nineOfSpades, CardFace.nineOfSpades);
        faceBuilder.put(Card.tenOfSpades, CardFace.tenOfSpades);
        faceBuilder.put(Card.jackOfSpades, CardFace.jackOfSpades);
        faceBuilder.put(Card.queenOfSpades, CardFace.queenOfSpades);
        faceBuilder.put(Card.kingOfSpades, CardFace.kingOfSpades);
        faceBuilder.put(Card.aceOfSpades, CardFace.aceOfSpades);
        faceBuilder.put(Card.thirteenOfSpades, CardFace.twoOfSpades);
        faceBuilder.put(Card.fourteenOfSpades, CardFace.redJoker);
        // After this row the builder holds 64 entries, four suits of 16 rows each.
        faceBuilder.put(Card.fifteenOfSpades, CardFace.blackJoker);
        // The joker cards reuse the same two joker faces as the fourteen and fifteen rows. For
        // example, redJoker is reached from five different keys in every table.
        faceBuilder.put(Card.twoOfJokers, CardFace.redJoker);
        // threeOfJokers takes the black joker face, so blackJoker, like redJoker, is reached from
        // five keys: the four fifteen rows and this one.
        faceBuilder.put(Card.threeOfJokers, CardFace.blackJoker);
        // The arrow, cardBack and transparent rows map to themselves in every table, whatever the
        // orientation.
        faceBuilder.put(Card.arrow, CardFace.arrow);
        // These marker rows are put last and are identical in every table, so looking one up gives
        // the same face whichever table defaultFaces points at.
        faceBuilder.put(Card.cardBack, CardFace.cardBack);
        faceBuilder.put(Card.transparent, CardFace.transparent);
        // build freezes 69 entries: 64 suit rows, two joker rows and three marker rows.
        // faceBuilder is not used after this, and every later table gets a builder of its own, so
        // no rows carry over from one table to the next.
        standardFaces = faceBuilder.build();
        // Flipped table: within each suit, ranks two through king are mirrored so that the two
        // ranks always add up to 15, counting jack, queen and king as 11, 12 and 13. For example,
        // five maps to ten and seven maps to eight. The ace stays the ace.
        ImmutableMap.Builder flippedBuilder = ImmutableMap.builderWithExpectedSize(4);
        // twoOfClubs gets kingOfClubs because 2 plus 13 is 15. The pairing works both ways, so the
        // key kingOfClubs gives the twoOfClubs face further down.
        flippedBuilder.put(Card.twoOfClubs, CardFace.kingOfClubs);
        flippedBuilder.put(Card.threeOfClubs, CardFace.queenOfClubs);
        flippedBuilder.put(Card.fourOfClubs, CardFace.jackOfClubs);
        flippedBuilder.put(Card.fiveOfClubs, CardFace.tenOfClubs);
        flippedBuilder.put(Card.sixOfClubs, CardFace.nineOfClubs);
        // Seven and eight are the middle pair of two to king. Since 15 is odd, no rank in that
        // range maps to itself in this table.
        flippedBuilder.put(Card.sevenOfClubs, CardFace.eightOfClubs);
        flippedBuilder.put(Card.eightOfClubs, CardFace.sevenOfClubs);
        flippedBuilder.put(Card.nineOfClubs, CardFace.sixOfClubs);
        flippedBuilder.put(Card.tenOfClubs, CardFace.fiveOfClubs);
        flippedBuilder.put(Card.jackOfClubs, CardFace.fourOfClubs);
        flippedBuilder.put(Card.queenOfClubs, CardFace.threeOfClubs);
        flippedBuilder.put(Card.kingOfClubs, CardFace.twoOfClubs);
        // The ace lies outside the mirrored range, so it maps to itself here and in
        // alternateFlippedFaces.
        flippedBuilder.put(Card.aceOfClubs, CardFace.aceOfClubs);
        // Only the twelve rows from two to king in each suit differ from standardFaces. These
        // thirteen, fourteen and fifteen rows, and every row after fifteenOfSpades, are copied
        // unchanged.
        flippedBuilder.put(Card.thirteenOfClubs, CardFace.twoOfSpades);
        flippedBuilder.put(Card.fourteenOfClubs, CardFace.redJoker);
        flippedBuilder.put(Card.fifteenOfClubs, CardFace.blackJoker);
        // Diamonds, hearts and spades repeat the clubs pairing suit for suit, so every mirrored
        // row keeps the suit of its key.
        flippedBuilder.put(Card.twoOfDiamonds, CardFace.kingOfDiamonds);
        flippedBuilder.put(Card.threeOfDiamonds, CardFace.queenOfDiamonds);
        flippedBuilder.put(Card.fourOfDiamonds, CardFace.jackOfDiamonds);
        flippedBuilder.put(Card.fiveOfDiamonds, CardFace.tenOfDiamonds);
        flippedBuilder.put(Card.sixOfDiamonds, CardFace.nineOfDiamonds);
        flippedBuilder.put(Card.sevenOfDiamonds, CardFace.eightOfDiamonds);
        flippedBuilder.put(Card.eightOfDiamonds, CardFace.sevenOfDiamonds);
        flippedBuilder.put(Card.nineOfDiamonds, CardFace.sixOfDiamonds);
        flippedBuilder.put(Card.tenOfDiamonds, CardFace.fiveOfDiamonds);
        flippedBuilder.put(Card.jackOfDiamonds, CardFace.fourOfDiamonds);
        flippedBuilder.put(Card.queenOfDiamonds, CardFace.threeOfDiamonds);
        flippedBuilder.put(Card.kingOfDiamonds, CardFace.twoOfDiamonds);
        flippedBuilder.put(Card.aceOfDiamonds, CardFace.aceOfDiamonds);
        flippedBuilder.put(Card.thirteenOfDiamonds, CardFace.twoOfSpades);
        flippedBuilder.put(Card.fourteenOfDiamonds, CardFace.redJoker);
        flippedBuilder.put(Card.fifteenOfDiamonds, CardFace.blackJoker);
        flippedBuilder.put(Card.twoOfHearts, CardFace.kingOfHearts);
        flippedBuilder.put(Card.threeOfHearts, CardFace.queenOfHearts);
        flippedBuilder.put(Card.fourOfHearts, CardFace.jackOfHearts);
        flippedBuilder.put(Card.fiveOfHearts, CardFace.tenOfHearts);
        flippedBuilder.put(Card.sixOfHearts, CardFace.nineOfHearts);
        flippedBuilder.put(Card.sevenOfHearts, CardFace.eightOfHearts);
        flippedBuilder.put(Card.eightOfHearts, CardFace.sevenOfHearts);
        flippedBuilder.put(Card.nineOfHearts, CardFace.sixOfHearts);
        flippedBuilder.put(Card.tenOfHearts, CardFace.fiveOfHearts);
        flippedBuilder.put(Card.jackOfHearts, CardFace.fourOfHearts);
        flippedBuilder.put(Card.queenOfHearts, CardFace.threeOfHearts);
        flippedBuilder.put(Card.kingOfHearts, CardFace.twoOfHearts);
        flippedBuilder.put(Card.aceOfHearts, CardFace.aceOfHearts);
        flippedBuilder.put(Card.thirteenOfHearts, CardFace.twoOfSpades);
        flippedBuilder.put(Card.fourteenOfHearts, CardFace.redJoker);
        flippedBuilder.put(Card.fifteenOfHearts, CardFace.blackJoker);
        // twoOfSpades maps to kingOfSpades here while kingOfSpades maps to twoOfSpades below, so
        // the pair still swaps even though twoOfSpades is also the face of the thirteen rows.
        flippedBuilder.put(Card.twoOfSpades, CardFace.kingOfSpades);
        flippedBuilder.put(Card.threeOfSpades, CardFace.queenOfSpades);
        flippedBuilder.put(Card.fourOfSpades, CardFace.jackOfSpades);
        flippedBuilder.put(Card.fiveOfSpades, CardFace.tenOfSpades);
        flippedBuilder.put(Card.sixOfSpades, CardFace.nineOfSpades);
        flippedBuilder.put(Card.sevenOfSpades, CardFace.eightOfSpades);
        flippedBuilder.put(Card.eightOfSpades, CardFace.sevenOfSpades);
        flippedBuilder.put(Card.nineOfSpades, CardFace.sixOfSpades);
        flippedBuilder.put(Card.tenOfSpades, CardFace.fiveOfSpades);
        flippedBuilder.put(Card.jackOfSpades, CardFace.fourOfSpades);
        flippedBuilder.put(Card.queenOfSpades, CardFace.threeOfSpades);
        // Here kingOfSpades also lands on twoOfSpades. That face is therefore reached both from
        // this row and from the four thirteen rows.
        flippedBuilder.put(Card.kingOfSpades, CardFace.twoOfSpades);
        // aceOfSpades stays on itself like the other aces, so the flipped spade block has the same
        // shape as the clubs block.
        flippedBuilder.put(Card.aceOfSpades, CardFace.aceOfSpades);
        flippedBuilder.put(Card.thirteenOfSpades, CardFace.twoOfSpades);
        flippedBuilder.put(Card.fourteenOfSpades, CardFace.redJoker);
        flippedBuilder.put(Card.fifteenOfSpades, CardFace.blackJoker);
        flippedBuilder.put(Card.twoOfJokers, CardFace.redJoker);
        flippedBuilder.put(Card.threeOfJokers, CardFace.blackJoker);
        flippedBuilder.put(Card.arrow, CardFace.arrow);
        flippedBuilder.put(Card.cardBack, CardFace.cardBack);
        flippedBuilder.put(Card.transparent, CardFace.transparent);
        // After build, flippedFaces has the same 69 keys as standardFaces, and 48 of them, twelve
        // per suit, map to a different face.
        flippedFaces = flippedBuilder.build();
        // Inverted table: within each suit, ranks two through ace are mirrored so that the two
        // ranks add up to 16, counting the ace as 14. For example, two maps to ace, five maps to
        // jack and ace maps to two.
        ImmutableMap.Builder invertedBuilder = ImmutableMap.builderWithExpectedSize(4);
        // twoOfClubs gets aceOfClubs because 2 plus 14 is 16. Unlike flippedFaces, the ace takes
        // part here, so two and ace swap.
        invertedBuilder.put(Card.twoOfClubs, CardFace.aceOfClubs);
        invertedBuilder.put(Card.threeOfClubs, CardFace.kingOfClubs);
        invertedBuilder.put(Card.fourOfClubs, CardFace.queenOfClubs);
        invertedBuilder.put(Card.fiveOfClubs, CardFace.jackOfClubs);
        invertedBuilder.put(Card.sixOfClubs, CardFace.tenOfClubs);
        invertedBuilder.put(Card.sevenOfClubs, CardFace.nineOfClubs);
        // Eight is the midpoint of 2 to 14 (16 minus 8 is 8), so it is the one rank that maps to
        // itself in this table.
        invertedBuilder.put(Card.eightOfClubs, CardFace.eightOfClubs);
        // From nine upward the rows repeat the lower half in reverse. Nine takes seven because 16
        // minus 9 is 7, and jack takes five because 16 minus 11 is 5.
        invertedBuilder.put(Card.nineOfClubs, CardFace.sevenOfClubs);
        invertedBuilder.put(Card.tenOfClubs, CardFace.sixOfClubs);
        invertedBuilder.put(Card.jackOfClubs, CardFace.fiveOfClubs);
        invertedBuilder.put(Card.queenOfClubs, CardFace.fourOfClubs);
        invertedBuilder.put(Card.kingOfClubs, CardFace.threeOfClubs);
        // aceOfClubs gets twoOfClubs, 16 minus 14. On this row invertedFaces and flippedFaces
        // differ most: flippedFaces keeps the ace on itself, while here it lands on the lowest
        // rank.
        invertedBuilder.put(Card.aceOfClubs, CardFace.twoOfClubs);
        invertedBuilder.put(Card.thirteenOfClubs, CardFace.twoOfSpades);
        invertedBuilder.put(Card.fourteenOfClubs, CardFace.redJoker);
        invertedBuilder.put(Card.fifteenOfClubs, CardFace.blackJoker);
        // Diamonds and hearts repeat the clubs pattern. In this table twelve rows per suit differ
        // from standardFaces, because eight stays on itself.
        invertedBuilder.put(Card.twoOfDiamonds, CardFace.aceOfDiamonds);
        invertedBuilder.put(Card.threeOfDiamonds, CardFace.kingOfDiamonds);
        invertedBuilder.put(Card.fourOfDiamonds, CardFace.queenOfDiamonds);
        invertedBuilder.put(Card.fiveOfDiamonds, CardFace.jackOfDiamonds);
        invertedBuilder.put(Card.sixOfDiamonds, CardFace.tenOfDiamonds);
        invertedBuilder.put(Card.sevenOfDiamonds, CardFace.nineOfDiamonds);
        invertedBuilder.put(Card.eightOfDiamonds, CardFace.eightOfDiamonds);
        invertedBuilder.put(Card.nineOfDiamonds, CardFace.sevenOfDiamonds);
        invertedBuilder.put(Card.tenOfDiamonds, CardFace.sixOfDiamonds);
        invertedBuilder.put(Card.jackOfDiamonds, CardFace.fiveOfDiamonds);
        invertedBuilder.put(Card.queenOfDiamonds, CardFace.fourOfDiamonds);
        invertedBuilder.put(Card.kingOfDiamonds, CardFace.threeOfDiamonds);
        invertedBuilder.put(Card.aceOfDiamonds, CardFace.twoOfDiamonds);
        invertedBuilder.put(Card.thirteenOfDiamonds, CardFace.twoOfSpades);
        invertedBuilder.put(Card.fourteenOfDiamonds, CardFace.redJoker);
        invertedBuilder.put(Card.fifteenOfDiamonds, CardFace.blackJoker);
        invertedBuilder.put(Card.twoOfHearts, CardFace.aceOfHearts);
        invertedBuilder.put(Card.threeOfHearts, CardFace.kingOfHearts);
        invertedBuilder.put(Card.fourOfHearts, CardFace.queenOfHearts);
        invertedBuilder.put(Card.fiveOfHearts, CardFace.jackOfHearts);
        invertedBuilder.put(Card.sixOfHearts, CardFace.tenOfHearts);
        invertedBuilder.put(Card.sevenOfHearts, CardFace.nineOfHearts);
        invertedBuilder.put(Card.eightOfHearts, CardFace.eightOfHearts);
        invertedBuilder.put(Card.nineOfHearts, CardFace.sevenOfHearts);
        invertedBuilder.put(Card.tenOfHearts, CardFace.sixOfHearts);
        invertedBuilder.put(Card.jackOfHearts, CardFace.fiveOfHearts);
        invertedBuilder.put(Card.queenOfHearts, CardFace.fourOfHearts);
        invertedBuilder.put(Card.kingOfHearts, CardFace.threeOfHearts);
        invertedBuilder.put(Card.aceOfHearts, CardFace.twoOfHearts);
        invertedBuilder.put(Card.thirteenOfHearts, CardFace.twoOfSpades);
        invertedBuilder.put(Card.fourteenOfHearts, CardFace.redJoker);
        invertedBuilder.put(Card.fifteenOfHearts, CardFace.blackJoker);
        // twoOfSpades gets aceOfSpades, matching the other suits. The spade block of invertedFaces
        // has the same shape as the clubs block.
        invertedBuilder.put(Card.twoOfSpades, CardFace.aceOfSpades);
        invertedBuilder.put(Card.threeOfSpades, CardFace.kingOfSpades);
        invertedBuilder.put(Card.fourOfSpades, CardFace.queenOfSpades);
        invertedBuilder.put(Card.fiveOfSpades, CardFace.jackOfSpades);
        invertedBuilder.put(Card.sixOfSpades, CardFace.tenOfSpades);
        invertedBuilder.put(Card.sevenOfSpades, CardFace.nineOfSpades);
        invertedBuilder.put(Card.eightOfSpades, CardFace.eightOfSpades);
        invertedBuilder.put(Card.nineOfSpades, CardFace.sevenOfSpades);
        invertedBuilder.put(Card.tenOfSpades, CardFace.sixOfSpades);
        invertedBuilder.put(Card.jackOfSpades, CardFace.fiveOfSpades);
        invertedBuilder.put(Card.queenOfSpades, CardFace.fourOfSpades);
        invertedBuilder.put(Card.kingOfSpades, CardFace.threeOfSpades);
        // aceOfSpades lands on twoOfSpades here, as kingOfSpades does in flippedFaces.
        invertedBuilder.put(Card.aceOfSpades, CardFace.twoOfSpades);
        // With aceOfSpades above and the four thirteen rows, the twoOfSpades face is reached from
        // five keys in invertedFaces, the same count as in standardFaces and flippedFaces.
        invertedBuilder.put(Card.thirteenOfSpades, CardFace.twoOfSpades);
        invertedBuilder.put(Card.fourteenOfSpades, CardFace.redJoker);
        invertedBuilder.put(Card.fifteenOfSpades, CardFace.blackJoker);
        invertedBuilder.put(Card.twoOfJokers, CardFace.redJoker);
        invertedBuilder.put(Card.threeOfJokers, CardFace.blackJoker);
        invertedBuilder.put(Card.arrow, CardFace.arrow);
        invertedBuilder.put(Card.cardBack, CardFace.cardBack);
        invertedBuilder.put(Card.transparent, CardFace.transparent);
        // invertedFaces ends with the same 69 keys as standardFaces and flippedFaces, and 48 of
        // them map to a different face than in standardFaces.
        invertedFaces = invertedBuilder.build();
        // The clubs, diamonds and hearts rows match flippedFaces exactly. Only the spade rows
        // differ, so a change to a non-spade row of flippedFaces has to be repeated here to keep
        // the two tables aligned.
        ImmutableMap.Builder alternateFlippedBuilder = ImmutableMap.builderWithExpectedSize(4);
        // For the first 48 rows, through fifteenOfHearts, the row order matches flippedBuilder, so
        // both tables iterate those keys in the same sequence.
        alternateFlippedBuilder.put(Card.twoOfClubs, CardFace.kingOfClubs);
        alternateFlippedBuilder.put(Card.threeOfClubs, CardFace.queenOfClubs);
        alternateFlippedBuilder.put(Card.fourOfClubs, CardFace.jackOfClubs);
        alternateFlippedBuilder.put(Card.fiveOfClubs, CardFace.tenOfClubs);
        alternateFlippedBuilder.put(Card.sixOfClubs, CardFace.nineOfClubs);
        alternateFlippedBuilder.put(Card.sevenOfClubs, CardFace.eightOfClubs);
        alternateFlippedBuilder.put(Card.eightOfClubs, CardFace.sevenOfClubs);
        alternateFlippedBuilder.put(Card.nineOfClubs, CardFace.sixOfClubs);
        alternateFlippedBuilder.put(Card.tenOfClubs, CardFace.fiveOfClubs);
        alternateFlippedBuilder.put(Card.jackOfClubs, CardFace.fourOfClubs);
        alternateFlippedBuilder.put(Card.queenOfClubs, CardFace.threeOfClubs);
        alternateFlippedBuilder.put(Card.kingOfClubs, CardFace.twoOfClubs);
        alternateFlippedBuilder.put(Card.aceOfClubs, CardFace.aceOfClubs);
        alternateFlippedBuilder.put(Card.thirteenOfClubs, CardFace.twoOfSpades);
        alternateFlippedBuilder.put(Card.fourteenOfClubs, CardFace.redJoker);
        alternateFlippedBuilder.put(Card.fifteenOfClubs, CardFace.blackJoker);
        alternateFlippedBuilder.put(Card.twoOfDiamonds, CardFace.kingOfDiamonds);
        alternateFlippedBuilder.put(Card.threeOfDiamonds, CardFace.queenOfDiamonds);
        alternateFlippedBuilder.put(Card.fourOfDiamonds, CardFace.jackOfDiamonds);
        alternateFlippedBuilder.put(Card.fiveOfDiamonds, CardFace.tenOfDiamonds);
        alternateFlippedBuilder.put(Card.sixOfDiamonds, CardFace.nineOfDiamonds);
        alternateFlippedBuilder.put(Card.sevenOfDiamonds, CardFace.eightOfDiamonds);
        alternateFlippedBuilder.put(Card.eightOfDiamonds, CardFace.sevenOfDiamonds);
        alternateFlippedBuilder.put(Card.nineOfDiamonds, CardFace.sixOfDiamonds);
        alternateFlippedBuilder.put(Card.tenOfDiamonds, CardFace.fiveOfDiamonds);
        alternateFlippedBuilder.put(Card.jackOfDiamonds, CardFace.fourOfDiamonds);
        alternateFlippedBuilder.put(Card.queenOfDiamonds, CardFace.threeOfDiamonds);
        alternateFlippedBuilder.put(Card.kingOfDiamonds, CardFace.twoOfDiamonds);
        alternateFlippedBuilder.put(Card.aceOfDiamonds, CardFace.aceOfDiamonds);
        alternateFlippedBuilder.put(Card.thirteenOfDiamonds, CardFace.twoOfSpades);
        alternateFlippedBuilder.put(Card.fourteenOfDiamonds, CardFace.redJoker);
        alternateFlippedBuilder.put(Card.fifteenOfDiamonds, CardFace.blackJoker);
        alternateFlippedBuilder.put(Card.twoOfHearts, CardFace.kingOfHearts);
        alternateFlippedBuilder.put(Card.threeOfHearts, CardFace.queenOfHearts);
        alternateFlippedBuilder.put(Card.fourOfHearts, CardFace.jackOfHearts);
        alternateFlippedBuilder.put(Card.fiveOfHearts, CardFace.tenOfHearts);
        alternateFlippedBuilder.put(Card.sixOfHearts, CardFace.nineOfHearts);
        alternateFlippedBuilder.put(Card.sevenOfHearts, CardFace.eightOfHearts);
        alternateFlippedBuilder.put(Card.eightOfHearts, CardFace.sevenOfHearts);
        alternateFlippedBuilder.put(Card.nineOfHearts, CardFace.sixOfHearts);
        alternateFlippedBuilder.put(Card.tenOfHearts, CardFace.fiveOfHearts);
        alternateFlippedBuilder.put(Card.jackOfHearts, CardFace.fourOfHearts);
        alternateFlippedBuilder.put(Card.queenOfHearts, CardFace.threeOfHearts);
        alternateFlippedBuilder.put(Card.kingOfHearts, CardFace.twoOfHearts);
        alternateFlippedBuilder.put(Card.aceOfHearts, CardFace.aceOfHearts);
        alternateFlippedBuilder.put(Card.thirteenOfHearts, CardFace.twoOfSpades);
        alternateFlippedBuilder.put(Card.fourteenOfHearts, CardFace.redJoker);
        alternateFlippedBuilder.put(Card.fifteenOfHearts, CardFace.blackJoker);
        // The spade rows here start at three, so spades three through king are mirrored with a sum
        // of 16. For example, three maps to king, five maps to jack and eight maps to itself,
        // while the ace still maps to itself. Because no spade maps to two, the twoOfSpades face
        // is reached only from the thirteen rows in this table.
        alternateFlippedBuilder.put(Card.threeOfSpades, CardFace.kingOfSpades);
        // fourOfSpades gets queenOfSpades because 4 plus 12 is 16. Each spade from three to king
        // maps one rank higher than in flippedFaces, where fourOfSpades gets jackOfSpades.
        alternateFlippedBuilder.put(Card.fourOfSpades, CardFace.queenOfSpades);
        alternateFlippedBuilder.put(Card.fiveOfSpades, CardFace.jackOfSpades);
        alternateFlippedBuilder.put(Card.sixOfSpades, CardFace.tenOfSpades);
        alternateFlippedBuilder.put(Card.sevenOfSpades, CardFace.nineOfSpades);
        // In flippedFaces eightOfSpades gets sevenOfSpades instead. The spade rows are the only
        // places where the two flipped tables differ.
        alternateFlippedBuilder.put(Card.eightOfSpades, CardFace.eightOfSpades);
        alternateFlippedBuilder.put(Card.nineOfSpades, CardFace.sevenOfSpades);
        alternateFlippedBuilder.put(Card.tenOfSpades, CardFace.sixOfSpades);
        alternateFlippedBuilder.put(Card.jackOfSpades, CardFace.fiveOfSpades);
        alternateFlippedBuilder.put(Card.queenOfSpades, CardFace.fourOfSpades);
        // kingOfSpades gets threeOfSpades, which closes the pair with threeOfSpades above. In
        // flippedFaces the same key gets twoOfSpades.
        alternateFlippedBuilder.put(Card.kingOfSpades, CardFace.threeOfSpades);
        alternateFlippedBuilder.put(Card.aceOfSpades, CardFace.aceOfSpades);
        // The thirteen, fourteen and fifteen spade rows and everything after them match
        // flippedFaces.
        alternateFlippedBuilder.put(Card.thirteenOfSpades, CardFace.twoOfSpades);
        alternateFlippedBuilder.put(Card.fourteenOfSpades, CardFace.redJoker);
        alternateFlippedBuilder.put(Card.fifteenOfSpades, CardFace.blackJoker);
        alternateFlippedBuilder.put(Card.twoOfJokers, CardFace.redJoker);
        alternateFlippedBuilder.put(Card.threeOfJokers, CardFace.blackJoker);
        alternateFlippedBuilder.put(Card.arrow, CardFace.arrow);
        alternateFlippedBuilder.put(Card.cardBack, CardFace.cardBack);
        alternateFlippedBuilder.put(Card.transparent, CardFace.transparent);
        // alternateFlippedFaces holds 68 entries. Card.twoOfSpades is never put, so get with that
        // key returns null, and so does defaultFaces.get once defaultFaces points here.
        alternateFlippedFaces = alternateFlippedBuilder.build();
        // The clubs, diamonds and hearts rows match invertedFaces exactly. Only the spade rows
        // differ.
        ImmutableMap.Builder alternateInvertedBuilder = ImmutableMap.builderWithExpectedSize(4);
        // alternateInvertedBuilder uses the same key order as invertedBuilder without the
        // twoOfSpades row, so after build this table also holds 68 entries.
        alternateInvertedBuilder.put(Card.twoOfClubs, CardFace.aceOfClubs);
        alternateInvertedBuilder.put(Card.threeOfClubs, CardFace.kingOfClubs);
        alternateInvertedBuilder.put(Card.fourOfClubs, CardFace.queenOfClubs);
        alternateInvertedBuilder.put(Card.fiveOfClubs, CardFace.jackOfClubs);
        alternateInvertedBuilder.put(Card.sixOfClubs, CardFace.tenOfClubs);
        alternateInvertedBuilder.put(Card.sevenOfClubs, CardFace.nineOfClubs);
        alternateInvertedBuilder.put(Card.eightOfClubs, CardFace.eightOfClubs);
        alternateInvertedBuilder.put(Card.nineOfClubs, CardFace.sevenOfClubs);
        alternateInvertedBuilder.put(Card.tenOfClubs, CardFace.sixOfClubs);
        alternateInvertedBuilder.put(Card.jackOfClubs, CardFace.fiveOfClubs);
        alternateInvertedBuilder.put(Card.queenOfClubs, CardFace.fourOfClubs);
        alternateInvertedBuilder.put(Card.kingOfClubs, CardFace.threeOfClubs);
        alternateInvertedBuilder.put(Card.aceOfClubs, CardFace.twoOfClubs);
        alternateInvertedBuilder.put(Card.thirteenOfClubs, CardFace.twoOfSpades);
        alternateInvertedBuilder.put(Card.fourteenOfClubs, CardFace.redJoker);
        alternateInvertedBuilder.put(Card.fifteenOfClubs, CardFace.blackJoker);
        alternateInvertedBuilder.put(Card.twoOfDiamonds, CardFace.aceOfDiamonds);
        alternateInvertedBuilder.put(Card.threeOfDiamonds, CardFace.kingOfDiamonds);
        alternateInvertedBuilder.put(Card.fourOfDiamonds, CardFace.queenOfDiamonds);
        alternateInvertedBuilder.put(Card.fiveOfDiamonds, CardFace.jackOfDiamonds);
        alternateInvertedBuilder.put(Card.sixOfDiamonds, CardFace.tenOfDiamonds);
        alternateInvertedBuilder.put(Card.sevenOfDiamonds, CardFace.nineOfDiamonds);
        alternateInvertedBuilder.put(Card.eightOfDiamonds, CardFace.eightOfDiamonds);
        alternateInvertedBuilder.put(Card.nineOfDiamonds, CardFace.sevenOfDiamonds);
        alternateInvertedBuilder.put(Card.tenOfDiamonds, CardFace.sixOfDiamonds);
        alternateInvertedBuilder.put(Card.jackOfDiamonds, CardFace.fiveOfDiamonds);
        alternateInvertedBuilder.put(Card.queenOfDiamonds, CardFace.fourOfDiamonds);
        alternateInvertedBuilder.put(Card.kingOfDiamonds, CardFace.threeOfDiamonds);
        alternateInvertedBuilder.put(Card.aceOfDiamonds, CardFace.twoOfDiamonds);
        alternateInvertedBuilder.put(Card.thirteenOfDiamonds, CardFace.twoOfSpades);
        alternateInvertedBuilder.put(Card.fourteenOfDiamonds, CardFace.redJoker);
        alternateInvertedBuilder.put(Card.fifteenOfDiamonds, CardFace.blackJoker);
        alternateInvertedBuilder.put(Card.twoOfHearts, CardFace.aceOfHearts);
        alternateInvertedBuilder.put(Card.threeOfHearts, CardFace.kingOfHearts);
        alternateInvertedBuilder.put(Card.fourOfHearts, CardFace.queenOfHearts);
        alternateInvertedBuilder.put(Card.fiveOfHearts, CardFace.jackOfHearts);
        alternateInvertedBuilder.put(Card.sixOfHearts, CardFace.tenOfHearts);
        alternateInvertedBuilder.put(Card.sevenOfHearts, CardFace.nineOfHearts);
        alternateInvertedBuilder.put(Card.eightOfHearts, CardFace.eightOfHearts);
        alternateInvertedBuilder.put(Card.nineOfHearts, CardFace.sevenOfHearts);
        alternateInvertedBuilder.put(Card.tenOfHearts, CardFace.sixOfHearts);
        alternateInvertedBuilder.put(Card.jackOfHearts, CardFace.fiveOfHearts);
        alternateInvertedBuilder.put(Card.queenOfHearts, CardFace.fourOfHearts);
        alternateInvertedBuilder.put(Card.kingOfHearts, CardFace.threeOfHearts);
        alternateInvertedBuilder.put(Card.aceOfHearts, CardFace.twoOfHearts);
        alternateInvertedBuilder.put(Card.thirteenOfHearts, CardFace.twoOfSpades);
        alternateInvertedBuilder.put(Card.fourteenOfHearts, CardFace.redJoker);
        alternateInvertedBuilder.put(Card.fifteenOfHearts, CardFace.blackJoker);
        // Spades three through ace are mirrored with a sum of 17, counting the ace as 14. For
        // example, three maps to ace, eight maps to nine and ace maps to three. Because 17 is odd,
        // no spade maps to itself in this table, and the twoOfSpades face is again reached only
        // from the thirteen rows.
        alternateInvertedBuilder.put(Card.threeOfSpades, CardFace.aceOfSpades);
        // fourOfSpades gets kingOfSpades because 4 plus 13 is 17. Each spade from three to king
        // maps one rank higher than in alternateFlippedFaces, where the sum is 16.
        alternateInvertedBuilder.put(Card.fourOfSpades, CardFace.kingOfSpades);
        alternateInvertedBuilder.put(Card.fiveOfSpades, CardFace.queenOfSpades);
        alternateInvertedBuilder.put(Card.sixOfSpades, CardFace.jackOfSpades);
        alternateInvertedBuilder.put(Card.sevenOfSpades, CardFace.tenOfSpades);
        // Eight and nine are the middle pair of three to ace and swap with each other, while
        // invertedFaces keeps eightOfSpades on itself.
        alternateInvertedBuilder.put(Card.eightOfSpades, CardFace.nineOfSpades);
        alternateInvertedBuilder.put(Card.nineOfSpades, CardFace.eightOfSpades);
        alternateInvertedBuilder.put(Card.tenOfSpades, CardFace.sevenOfSpades);
        alternateInvertedBuilder.put(Card.jackOfSpades, CardFace.sixOfSpades);
        alternateInvertedBuilder.put(Card.queenOfSpades, CardFace.fiveOfSpades);
        alternateInvertedBuilder.put(Card.kingOfSpades, CardFace.fourOfSpades);
        // aceOfSpades gets threeOfSpades, 17 minus 14. In invertedFaces the same key gets
        // twoOfSpades.
        alternateInvertedBuilder.put(Card.aceOfSpades, CardFace.threeOfSpades);
        // These closing rows match invertedFaces and every other table.
        alternateInvertedBuilder.put(Card.thirteenOfSpades, CardFace.twoOfSpades);
        alternateInvertedBuilder.put(Card.fourteenOfSpades, CardFace.redJoker);
        alternateInvertedBuilder.put(Card.fifteenOfSpades, CardFace.blackJoker);
        alternateInvertedBuilder.put(Card.twoOfJokers, CardFace.redJoker);
        alternateInvertedBuilder.put(Card.threeOfJokers, CardFace.blackJoker);
        alternateInvertedBuilder.put(Card.arrow, CardFace.arrow);
        alternateInvertedBuilder.put(Card.cardBack, CardFace.cardBack);
        alternateInvertedBuilder.put(Card.transparent, CardFace.transparent);
        // After this build all five final tables exist, and defaultFaces is the only field still
        // unassigned.
        alternateInvertedFaces = alternateInvertedBuilder.build();
        // This assignment has to come after standardFaces is assigned. Reading a blank final by its
        // simple name before it is definitely assigned does not compile. It copies the reference,
        // not the table.
        defaultFaces = standardFaces;
    }
}
