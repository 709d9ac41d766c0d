/*
 * Turns a card face into an Android Drawable, either by loading a packaged drawable resource or,
 * for the large font deck style, by painting a card into a new bitmap. A static initializer fills
 * five immutable maps once, when the class loads. One maps Card constants to CardFace constants,
 * and four map CardFace to drawable resource ids, one per deck style. createDrawable first serves
 * the transparent, card back and arrow faces, which never consult a deck map, then either picks a
 * map by deck style or draws with the shared painter. The large font path rewrites that one
 * CardPainter on every call, so its fields and paint only describe the drawing in progress.
 */
package app.cards.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.calridex.ui.CardBackColor;
import app.calridex.ui.CardDeckStyle;
import cards.Card;
import com.google.common.collect.ImmutableMap;
import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

/**
 * Every member declared here is static, so createDrawable and the maps can be used without an
 * instance; getInstance still hands out one shared object to callers that ask for it.
 */
public final class CardDrawables {
    /**
     * Shared by every LARGE_FONT drawing: each call overwrites cardCode, width and height and
     * resets the paint before drawing.
     */
    public static final CardPainter painter = new CardPainter();

    /**
     * Creates the object on the first call, while instance is still null, and returns the stored
     * object on each later call. Because instance is a public non-final field, any code that
     * assigns it changes what later calls return.
     */
    public static CardDrawables getInstance() {
        if (instance == null) {
            instance = new CardDrawables();
        }
        return instance;
    }

    static {
        // The expected size of 4 is only a starting capacity hint; the builder grows to hold all
        // 55 entries. ImmutableMap.Builder rejects duplicate keys in build(), so listing a card
        // twice makes build() throw IllegalArgumentException, which aborts class initialization.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(4);

        // Each of the 52 suited cards maps to the CardFace constant of the same name. They are
        // listed clubs, diamonds, hearts, spades, from two up to ace within a suit, and
        // ImmutableMap keeps this insertion order when iterated.
        builder.put(Card.twoOfClubs, CardFace.twoOfClubs);
        builder.put(Card.threeOfClubs, CardFace.threeOfClubs);
        builder.put(Card.fourOfClubs, CardFace.fourOfClubs);
        builder.put(Card.fiveOfClubs, CardFace.fiveOfClubs);
        builder.put(Card.sixOfClubs, CardFace.sixOfClubs);
        builder.put(Card.sevenOfClubs, CardFace.sevenOfClubs);
        builder.put(Card.eightOfClubs, CardFace.eightOfClubs);
        builder.put(Card.nineOfClubs, CardFace.nineOfClubs);
        builder.put(Card.tenOfClubs, CardFace.tenOfClubs);
        builder.put(Card.jackOfClubs, CardFace.jackOfClubs);
        builder.put(Card.queenOfClubs, CardFace.queenOfClubs);
        builder.put(Card.kingOfClubs, CardFace.kingOfClubs);
        builder.put(Card.aceOfClubs, CardFace.aceOfClubs);
        builder.put(Card.twoOfDiamonds, CardFace.twoOfDiamonds);
        builder.put(Card.threeOfDiamonds, CardFace.threeOfDiamonds);
        builder.put(Card.fourOfDiamonds, CardFace.fourOfDiamonds);
        builder.put(Card.fiveOfDiamonds, CardFace.fiveOfDiamonds);
        builder.put(Card.sixOfDiamonds, CardFace.sixOfDiamonds);
        builder.put(Card.sevenOfDiamonds, CardFace.sevenOfDiamonds);
        builder.put(Card.eightOfDiamonds, CardFace.eightOfDiamonds);
        builder.put(Card.nineOfDiamonds, CardFace.nineOfDiamonds);
        builder.put(Card.tenOfDiamonds, CardFace.tenOfDiamonds);
        builder.put(Card.jackOfDiamonds, CardFace.jackOfDiamonds);
        builder.put(Card.queenOfDiamonds, CardFace.queenOfDiamonds);
        builder.put(Card.kingOfDiamonds, CardFace.kingOfDiamonds);
        builder.put(Card.aceOfDiamonds, CardFace.aceOfDiamonds);
        builder.put(Card.twoOfHearts, CardFace.twoOfHearts);
        builder.put(Card.threeOfHearts, CardFace.threeOfHearts);
        builder.put(Card.fourOfHearts, CardFace.fourOfHearts);
        builder.put(Card.fiveOfHearts, CardFace.fiveOfHearts);
        builder.put(Card.sixOfHearts, CardFace.sixOfHearts);
        builder.put(Card.sevenOfHearts, CardFace.sevenOfHearts);
        builder.put(Card.eightOfHearts, CardFace.eightOfHearts);
        builder.put(Card.nineOfHearts, CardFace.nineOfHearts);
        builder.put(Card.tenOfHearts, CardFace.tenOfHearts);
        builder.put(Card.jackOfHearts, CardFace.jackOfHearts);
        builder.put(Card.queenOfHearts, CardFace.queenOfHearts);
        builder.put(Card.kingOfHearts, CardFace.kingOfHearts);
        builder.put(Card.aceOfHearts, CardFace.aceOfHearts);
        builder.put(Card.twoOfSpades, CardFace.twoOfSpades);
        builder.put(Card.threeOfSpades, CardFace.threeOfSpades);
        builder.put(Card.fourOfSpades, CardFace.fourOfSpades);
        builder.put(Card.fiveOfSpades, CardFace.fiveOfSpades);
        builder.put(Card.sixOfSpades, CardFace.sixOfSpades);
        builder.put(Card.sevenOfSpades, CardFace.sevenOfSpades);
        builder.put(Card.eightOfSpades, CardFace.eightOfSpades);
        builder.put(Card.nineOfSpades, CardFace.nineOfSpades);
        builder.put(Card.tenOfSpades, CardFace.tenOfSpades);
        builder.put(Card.jackOfSpades, CardFace.jackOfSpades);
        builder.put(Card.queenOfSpades, CardFace.queenOfSpades);
        builder.put(Card.kingOfSpades, CardFace.kingOfSpades);
        builder.put(Card.aceOfSpades, CardFace.aceOfSpades);
        // The three non-playing faces are included here and the jokers are not. The deck tables
        // below are the other way round, with jokers present and these three absent, because
        // createDrawable serves these three before any deck lookup.
        builder.put(Card.arrow, CardFace.arrow);
        builder.put(Card.cardBack, CardFace.cardBack);
        builder.put(Card.transparent, CardFace.transparent);

        // The builder variable is reused for each table. build() copies the entries added so far,
        // and the next statement replaces the builder with a fresh one, so no entry carries over
        // into the next table.
        faceByCard = builder.build();

        // Drawable resource ids of the default deck
        builder = ImmutableMap.builderWithExpectedSize(4);
        // Each deck table holds 54 entries: the 52 suited faces plus the red and black joker. A
        // suited face missing from a table is only noticed when createDrawable looks it up; the
        // null result then fails with a NullPointerException when it is unboxed to int.
        builder.put(CardFace.twoOfClubs, R.drawable.card_default_two_of_clubs); builder.put(CardFace.threeOfClubs, R.drawable.card_default_three_of_clubs);
        builder.put(CardFace.fourOfClubs, R.drawable.card_default_four_of_clubs); builder.put(CardFace.fiveOfClubs, R.drawable.card_default_five_of_clubs);
        builder.put(CardFace.sixOfClubs, R.drawable.card_default_six_of_clubs); builder.put(CardFace.sevenOfClubs, R.drawable.card_default_seven_of_clubs);
        builder.put(CardFace.eightOfClubs, R.drawable.card_default_eight_of_clubs); builder.put(CardFace.nineOfClubs, R.drawable.card_default_nine_of_clubs);
        builder.put(CardFace.tenOfClubs, R.drawable.card_default_ten_of_clubs); builder.put(CardFace.jackOfClubs, R.drawable.card_default_jack_of_clubs);
        builder.put(CardFace.queenOfClubs, R.drawable.card_default_queen_of_clubs); builder.put(CardFace.kingOfClubs, R.drawable.card_default_king_of_clubs);
        builder.put(CardFace.aceOfClubs, R.drawable.card_default_ace_of_clubs); builder.put(CardFace.twoOfDiamonds, R.drawable.card_default_two_of_diamonds);
        builder.put(CardFace.threeOfDiamonds, R.drawable.card_default_three_of_diamonds); builder.put(CardFace.fourOfDiamonds, R.drawable.card_default_four_of_diamonds);
        builder.put(CardFace.fiveOfDiamonds, R.drawable.card_default_five_of_diamonds); builder.put(CardFace.sixOfDiamonds, R.drawable.card_default_six_of_diamonds);
        builder.put(CardFace.sevenOfDiamonds, R.drawable.card_default_seven_of_diamonds); builder.put(CardFace.eightOfDiamonds, R.drawable.card_default_eight_of_diamonds);
        builder.put(CardFace.nineOfDiamonds, R.drawable.card_default_nine_of_diamonds); builder.put(CardFace.tenOfDiamonds, R.drawable.card_default_ten_of_diamonds);
        builder.put(CardFace.jackOfDiamonds, R.drawable.card_default_jack_of_diamonds); builder.put(CardFace.queenOfDiamonds, R.drawable.card_default_queen_of_diamonds);
        builder.put(CardFace.kingOfDiamonds, R.drawable.card_default_king_of_diamonds); builder.put(CardFace.aceOfDiamonds, R.drawable.card_default_ace_of_diamonds);
        builder.put(CardFace.twoOfHearts, R.drawable.card_default_two_of_hearts); builder.put(CardFace.threeOfHearts, R.drawable.card_default_three_of_hearts);
        builder.put(CardFace.fourOfHearts, R.drawable.card_default_four_of_hearts); builder.put(CardFace.fiveOfHearts, R.drawable.card_default_five_of_hearts);
        builder.put(CardFace.sixOfHearts, R.drawable.card_default_six_of_hearts); builder.put(CardFace.sevenOfHearts, R.drawable.card_default_seven_of_hearts);
        builder.put(CardFace.eightOfHearts, R.drawable.card_default_eight_of_hearts); builder.put(CardFace.nineOfHearts, R.drawable.card_default_nine_of_hearts);
        builder.put(CardFace.tenOfHearts, R.drawable.card_default_ten_of_hearts); builder.put(CardFace.jackOfHearts, R.drawable.card_default_jack_of_hearts);
        builder.put(CardFace.queenOfHearts, R.drawable.card_default_queen_of_hearts); builder.put(CardFace.kingOfHearts, R.drawable.card_default_king_of_hearts);
        builder.put(CardFace.aceOfHearts, R.drawable.card_default_ace_of_hearts); builder.put(CardFace.twoOfSpades, R.drawable.card_default_two_of_spades);
        builder.put(CardFace.threeOfSpades, R.drawable.card_default_three_of_spades); builder.put(CardFace.fourOfSpades, R.drawable.card_default_four_of_spades);
        builder.put(CardFace.fiveOfSpades, R.drawable.card_default_five_of_spades); builder.put(CardFace.sixOfSpades, R.drawable.card_default_six_of_spades);
        builder.put(CardFace.sevenOfSpades, R.drawable.card_default_seven_of_spades); builder.put(CardFace.eightOfSpades, R.drawable.card_default_eight_of_spades);
        builder.put(CardFace.nineOfSpades, R.drawable.card_default_nine_of_spades); builder.put(CardFace.tenOfSpades, R.drawable.card_default_ten_of_spades);
        builder.put(CardFace.jackOfSpades, R.drawable.card_default_jack_of_spades); builder.put(CardFace.queenOfSpades, R.drawable.card_default_queen_of_spades);
        builder.put(CardFace.kingOfSpades, R.drawable.card_default_king_of_spades); builder.put(CardFace.aceOfSpades, R.drawable.card_default_ace_of_spades);
        // The default deck supplies its own joker images, and the classic and four color tables
        // below reuse these same two resource ids.
        builder.put(CardFace.redJoker, R.drawable.card_default_red_joker); builder.put(CardFace.blackJoker, R.drawable.card_default_black_joker);

        // createDrawable reads this table for any deckStyle value that has no case of its own in
        // its style switch.
        defaultDeckIds = builder.build();

        // Drawable resource ids of the large graphic deck
        builder = ImmutableMap.builderWithExpectedSize(4);
        // Every large graphic entry, jokers included, points at a card_large_graphic resource.
        builder.put(CardFace.twoOfClubs, R.drawable.card_large_graphic_two_of_clubs); builder.put(CardFace.threeOfClubs, R.drawable.card_large_graphic_three_of_clubs);
        builder.put(CardFace.fourOfClubs, R.drawable.card_large_graphic_four_of_clubs); builder.put(CardFace.fiveOfClubs, R.drawable.card_large_graphic_five_of_clubs);
        builder.put(CardFace.sixOfClubs, R.drawable.card_large_graphic_six_of_clubs); builder.put(CardFace.sevenOfClubs, R.drawable.card_large_graphic_seven_of_clubs);
        builder.put(CardFace.eightOfClubs, R.drawable.card_large_graphic_eight_of_clubs); builder.put(CardFace.nineOfClubs, R.drawable.card_large_graphic_nine_of_clubs);
        builder.put(CardFace.tenOfClubs, R.drawable.card_large_graphic_ten_of_clubs); builder.put(CardFace.jackOfClubs, R.drawable.card_large_graphic_jack_of_clubs);
        builder.put(CardFace.queenOfClubs, R.drawable.card_large_graphic_queen_of_clubs); builder.put(CardFace.kingOfClubs, R.drawable.card_large_graphic_king_of_clubs);
        builder.put(CardFace.aceOfClubs, R.drawable.card_large_graphic_ace_of_clubs); builder.put(CardFace.twoOfDiamonds, R.drawable.card_large_graphic_two_of_diamonds);
        builder.put(CardFace.threeOfDiamonds, R.drawable.card_large_graphic_three_of_diamonds); builder.put(CardFace.fourOfDiamonds, R.drawable.card_large_graphic_four_of_diamonds);
        builder.put(CardFace.fiveOfDiamonds, R.drawable.card_large_graphic_five_of_diamonds); builder.put(CardFace.sixOfDiamonds, R.drawable.card_large_graphic_six_of_diamonds);
        builder.put(CardFace.sevenOfDiamonds, R.drawable.card_large_graphic_seven_of_diamonds); builder.put(CardFace.eightOfDiamonds, R.drawable.card_large_graphic_eight_of_diamonds);
        builder.put(CardFace.nineOfDiamonds, R.drawable.card_large_graphic_nine_of_diamonds); builder.put(CardFace.tenOfDiamonds, R.drawable.card_large_graphic_ten_of_diamonds);
        builder.put(CardFace.jackOfDiamonds, R.drawable.card_large_graphic_jack_of_diamonds); builder.put(CardFace.queenOfDiamonds, R.drawable.card_large_graphic_queen_of_diamonds);
        builder.put(CardFace.kingOfDiamonds, R.drawable.card_large_graphic_king_of_diamonds); builder.put(CardFace.aceOfDiamonds, R.drawable.card_large_graphic_ace_of_diamonds);
        builder.put(CardFace.twoOfHearts, R.drawable.card_large_graphic_two_of_hearts); builder.put(CardFace.threeOfHearts, R.drawable.card_large_graphic_three_of_hearts);
        builder.put(CardFace.fourOfHearts, R.drawable.card_large_graphic_four_of_hearts); builder.put(CardFace.fiveOfHearts, R.drawable.card_large_graphic_five_of_hearts);
        builder.put(CardFace.sixOfHearts, R.drawable.card_large_graphic_six_of_hearts); builder.put(CardFace.sevenOfHearts, R.drawable.card_large_graphic_seven_of_hearts);
        builder.put(CardFace.eightOfHearts, R.drawable.card_large_graphic_eight_of_hearts); builder.put(CardFace.nineOfHearts, R.drawable.card_large_graphic_nine_of_hearts);
        builder.put(CardFace.tenOfHearts, R.drawable.card_large_graphic_ten_of_hearts); builder.put(CardFace.jackOfHearts, R.drawable.card_large_graphic_jack_of_hearts);
        builder.put(CardFace.queenOfHearts, R.drawable.card_large_graphic_queen_of_hearts); builder.put(CardFace.kingOfHearts, R.drawable.card_large_graphic_king_of_hearts);
        builder.put(CardFace.aceOfHearts, R.drawable.card_large_graphic_ace_of_hearts); builder.put(CardFace.twoOfSpades, R.drawable.card_large_graphic_two_of_spades);
        builder.put(CardFace.threeOfSpades, R.drawable.card_large_graphic_three_of_spades); builder.put(CardFace.fourOfSpades, R.drawable.card_large_graphic_four_of_spades);
        builder.put(CardFace.fiveOfSpades, R.drawable.card_large_graphic_five_of_spades); builder.put(CardFace.sixOfSpades, R.drawable.card_large_graphic_six_of_spades);
        builder.put(CardFace.sevenOfSpades, R.drawable.card_large_graphic_seven_of_spades); builder.put(CardFace.eightOfSpades, R.drawable.card_large_graphic_eight_of_spades);
        builder.put(CardFace.nineOfSpades, R.drawable.card_large_graphic_nine_of_spades); builder.put(CardFace.tenOfSpades, R.drawable.card_large_graphic_ten_of_spades);
        builder.put(CardFace.jackOfSpades, R.drawable.card_large_graphic_jack_of_spades); builder.put(CardFace.queenOfSpades, R.drawable.card_large_graphic_queen_of_spades);
        builder.put(CardFace.kingOfSpades, R.drawable.card_large_graphic_king_of_spades); builder.put(CardFace.aceOfSpades, R.drawable.card_large_graphic_ace_of_spades);
        builder.put(CardFace.redJoker, R.drawable.card_large_graphic_red_joker); builder.put(CardFace.blackJoker, R.drawable.card_large_graphic_black_joker);

        // Selected by the LARGE_GRAPHIC case of createDrawable.
        largeGraphicIds = builder.build();

        // Drawable resource ids of the classic deck
        builder = ImmutableMap.builderWithExpectedSize(4);
        // Suited faces in the classic table point at card_classic resources.
        builder.put(CardFace.twoOfClubs, R.drawable.card_classic_two_of_clubs); builder.put(CardFace.threeOfClubs, R.drawable.card_classic_three_of_clubs);
        builder.put(CardFace.fourOfClubs, R.drawable.card_classic_four_of_clubs); builder.put(CardFace.fiveOfClubs, R.drawable.card_classic_five_of_clubs);
        builder.put(CardFace.sixOfClubs, R.drawable.card_classic_six_of_clubs); builder.put(CardFace.sevenOfClubs, R.drawable.card_classic_seven_of_clubs);
        builder.put(CardFace.eightOfClubs, R.drawable.card_classic_eight_of_clubs); builder.put(CardFace.nineOfClubs, R.drawable.card_classic_nine_of_clubs);
        builder.put(CardFace.tenOfClubs, R.drawable.card_classic_ten_of_clubs); builder.put(CardFace.jackOfClubs, R.drawable.card_classic_jack_of_clubs);
        builder.put(CardFace.queenOfClubs, R.drawable.card_classic_queen_of_clubs); builder.put(CardFace.kingOfClubs, R.drawable.card_classic_king_of_clubs);
        builder.put(CardFace.aceOfClubs, R.drawable.card_classic_ace_of_clubs); builder.put(CardFace.twoOfDiamonds, R.drawable.card_classic_two_of_diamonds);
        builder.put(CardFace.threeOfDiamonds, R.drawable.card_classic_three_of_diamonds); builder.put(CardFace.fourOfDiamonds, R.drawable.card_classic_four_of_diamonds);
        builder.put(CardFace.fiveOfDiamonds, R.drawable.card_classic_five_of_diamonds); builder.put(CardFace.sixOfDiamonds, R.drawable.card_classic_six_of_diamonds);
        builder.put(CardFace.sevenOfDiamonds, R.drawable.card_classic_seven_of_diamonds); builder.put(CardFace.eightOfDiamonds, R.drawable.card_classic_eight_of_diamonds);
        builder.put(CardFace.nineOfDiamonds, R.drawable.card_classic_nine_of_diamonds); builder.put(CardFace.tenOfDiamonds, R.drawable.card_classic_ten_of_diamonds);
        builder.put(CardFace.jackOfDiamonds, R.drawable.card_classic_jack_of_diamonds); builder.put(CardFace.queenOfDiamonds, R.drawable.card_classic_queen_of_diamonds);
        builder.put(CardFace.kingOfDiamonds, R.drawable.card_classic_king_of_diamonds); builder.put(CardFace.aceOfDiamonds, R.drawable.card_classic_ace_of_diamonds);
        builder.put(CardFace.twoOfHearts, R.drawable.card_classic_two_of_hearts); builder.put(CardFace.threeOfHearts, R.drawable.card_classic_three_of_hearts);
        builder.put(CardFace.fourOfHearts, R.drawable.card_classic_four_of_hearts); builder.put(CardFace.fiveOfHearts, R.drawable.card_classic_five_of_hearts);
        builder.put(CardFace.sixOfHearts, R.drawable.card_classic_six_of_hearts); builder.put(CardFace.sevenOfHearts, R.drawable.card_classic_seven_of_hearts);
        builder.put(CardFace.eightOfHearts, R.drawable.card_classic_eight_of_hearts); builder.put(CardFace.nineOfHearts, R.drawable.card_classic_nine_of_hearts);
        builder.put(CardFace.tenOfHearts, R.drawable.card_classic_ten_of_hearts); builder.put(CardFace.jackOfHearts, R.drawable.card_classic_jack_of_hearts);
        builder.put(CardFace.queenOfHearts, R.drawable.card_classic_queen_of_hearts); builder.put(CardFace.kingOfHearts, R.drawable.card_classic_king_of_hearts);
        builder.put(CardFace.aceOfHearts, R.drawable.card_classic_ace_of_hearts); builder.put(CardFace.twoOfSpades, R.drawable.card_classic_two_of_spades);
        builder.put(CardFace.threeOfSpades, R.drawable.card_classic_three_of_spades); builder.put(CardFace.fourOfSpades, R.drawable.card_classic_four_of_spades);
        builder.put(CardFace.fiveOfSpades, R.drawable.card_classic_five_of_spades); builder.put(CardFace.sixOfSpades, R.drawable.card_classic_six_of_spades);
        builder.put(CardFace.sevenOfSpades, R.drawable.card_classic_seven_of_spades); builder.put(CardFace.eightOfSpades, R.drawable.card_classic_eight_of_spades);
        builder.put(CardFace.nineOfSpades, R.drawable.card_classic_nine_of_spades); builder.put(CardFace.tenOfSpades, R.drawable.card_classic_ten_of_spades);
        builder.put(CardFace.jackOfSpades, R.drawable.card_classic_jack_of_spades); builder.put(CardFace.queenOfSpades, R.drawable.card_classic_queen_of_spades);
        builder.put(CardFace.kingOfSpades, R.drawable.card_classic_king_of_spades); builder.put(CardFace.aceOfSpades, R.drawable.card_classic_ace_of_spades);
        // Jokers point at the default deck images, so a joker looks the same in the classic and
        // default styles.
        builder.put(CardFace.redJoker, R.drawable.card_default_red_joker); builder.put(CardFace.blackJoker, R.drawable.card_default_black_joker);

        // Selected by the CLASSIC case of createDrawable.
        classicIds = builder.build();

        // Drawable resource ids of the four color deck
        builder = ImmutableMap.builderWithExpectedSize(4);
        // Suited faces in the four color table point at card_four_color resources.
        builder.put(CardFace.twoOfClubs, R.drawable.card_four_color_two_of_clubs); builder.put(CardFace.threeOfClubs, R.drawable.card_four_color_three_of_clubs);
        builder.put(CardFace.fourOfClubs, R.drawable.card_four_color_four_of_clubs); builder.put(CardFace.fiveOfClubs, R.drawable.card_four_color_five_of_clubs);
        builder.put(CardFace.sixOfClubs, R.drawable.card_four_color_six_of_clubs); builder.put(CardFace.sevenOfClubs, R.drawable.card_four_color_seven_of_clubs);
        builder.put(CardFace.eightOfClubs, R.drawable.card_four_color_eight_of_clubs); builder.put(CardFace.nineOfClubs, R.drawable.card_four_color_nine_of_clubs);
        builder.put(CardFace.tenOfClubs, R.drawable.card_four_color_ten_of_clubs); builder.put(CardFace.jackOfClubs, R.drawable.card_four_color_jack_of_clubs);
        builder.put(CardFace.queenOfClubs, R.drawable.card_four_color_queen_of_clubs); builder.put(CardFace.kingOfClubs, R.drawable.card_four_color_king_of_clubs);
        builder.put(CardFace.aceOfClubs, R.drawable.card_four_color_ace_of_clubs); builder.put(CardFace.twoOfDiamonds, R.drawable.card_four_color_two_of_diamonds);
        builder.put(CardFace.threeOfDiamonds, R.drawable.card_four_color_three_of_diamonds); builder.put(CardFace.fourOfDiamonds, R.drawable.card_four_color_four_of_diamonds);
        builder.put(CardFace.fiveOfDiamonds, R.drawable.card_four_color_five_of_diamonds); builder.put(CardFace.sixOfDiamonds, R.drawable.card_four_color_six_of_diamonds);
        builder.put(CardFace.sevenOfDiamonds, R.drawable.card_four_color_seven_of_diamonds); builder.put(CardFace.eightOfDiamonds, R.drawable.card_four_color_eight_of_diamonds);
        builder.put(CardFace.nineOfDiamonds, R.drawable.card_four_color_nine_of_diamonds); builder.put(CardFace.tenOfDiamonds, R.drawable.card_four_color_ten_of_diamonds);
        builder.put(CardFace.jackOfDiamonds, R.drawable.card_four_color_jack_of_diamonds); builder.put(CardFace.queenOfDiamonds, R.drawable.card_four_color_queen_of_diamonds);
        builder.put(CardFace.kingOfDiamonds, R.drawable.card_four_color_king_of_diamonds); builder.put(CardFace.aceOfDiamonds, R.drawable.card_four_color_ace_of_diamonds);
        builder.put(CardFace.twoOfHearts, R.drawable.card_four_color_two_of_hearts); builder.put(CardFace.threeOfHearts, R.drawable.card_four_color_three_of_hearts);
        builder.put(CardFace.fourOfHearts, R.drawable.card_four_color_four_of_hearts); builder.put(CardFace.fiveOfHearts, R.drawable.card_four_color_five_of_hearts);
        builder.put(CardFace.sixOfHearts, R.drawable.card_four_color_six_of_hearts); builder.put(CardFace.sevenOfHearts, R.drawable.card_four_color_seven_of_hearts);
        builder.put(CardFace.eightOfHearts, R.drawable.card_four_color_eight_of_hearts); builder.put(CardFace.nineOfHearts, R.drawable.card_four_color_nine_of_hearts);
        builder.put(CardFace.tenOfHearts, R.drawable.card_four_color_ten_of_hearts); builder.put(CardFace.jackOfHearts, R.drawable.card_four_color_jack_of_hearts);
        builder.put(CardFace.queenOfHearts, R.drawable.card_four_color_queen_of_hearts); builder.put(CardFace.kingOfHearts, R.drawable.card_four_color_king_of_hearts);
        builder.put(CardFace.aceOfHearts, R.drawable.card_four_color_ace_of_hearts); builder.put(CardFace.twoOfSpades, R.drawable.card_four_color_two_of_spades);
        builder.put(CardFace.threeOfSpades, R.drawable.card_four_color_three_of_spades); builder.put(CardFace.fourOfSpades, R.drawable.card_four_color_four_of_spades);
        builder.put(CardFace.fiveOfSpades, R.drawable.card_four_color_five_of_spades); builder.put(CardFace.sixOfSpades, R.drawable.card_four_color_six_of_spades);
        builder.put(CardFace.sevenOfSpades, R.drawable.card_four_color_seven_of_spades); builder.put(CardFace.eightOfSpades, R.drawable.card_four_color_eight_of_spades);
        builder.put(CardFace.nineOfSpades, R.drawable.card_four_color_nine_of_spades); builder.put(CardFace.tenOfSpades, R.drawable.card_four_color_ten_of_spades);
        builder.put(CardFace.jackOfSpades, R.drawable.card_four_color_jack_of_spades); builder.put(CardFace.queenOfSpades, R.drawable.card_four_color_queen_of_spades);
        builder.put(CardFace.kingOfSpades, R.drawable.card_four_color_king_of_spades); builder.put(CardFace.aceOfSpades, R.drawable.card_four_color_ace_of_spades);
        // As with the classic table, jokers reuse the default deck images.
        builder.put(CardFace.redJoker, R.drawable.card_default_red_joker); builder.put(CardFace.blackJoker, R.drawable.card_default_black_joker);

        // Selected by the FOUR_COLOR case of createDrawable.
        fourColorIds = builder.build();
    }

    //Lazily created shared instance.
    public static CardDrawables instance;

    /** Returns the Drawable for the specified card face.
     *
     * @param context       Context used to load the resources
     * @param deckStyle     The style of card graphics to use
     * @param cardBackColor The color of the card back, used when face is cardBack
     * @param face          The card to get graphics for
     * @param width         One side of the drawn image in the large font style
     * @param height        The other side of the drawn image in the large font style
     * @return              The drawable for the card face
     */
    public static Drawable createDrawable(Context context, CardDeckStyle deckStyle, CardBackColor cardBackColor, CardFace face, int width, int height) {
        // Every case of the switch below assigns drawable. It stays null only when the arrow
        // lookup finds no drawable in the theme.
        Drawable drawable = null;

        //Check for the special card faces first, then go by deck style for regular cards
        switch (face) {
            // A null face makes the enclosing switch throw NullPointerException before anything is
            // loaded. The transparent face ignores deckStyle, cardBackColor, width and height and
            // always loads the same resource.
            case transparent:
                drawable = loadDrawable(context, R.drawable.card_transparent);
                break;
            case cardBack:
                // Six colors have their own back image; any other CardBackColor value falls
                // through to the blue back. A null cardBackColor throws NullPointerException here,
                // but the color is read only for the cardBack face, so callers drawing other faces
                // may pass null.
                switch (cardBackColor) {
                    case PURPLE:
                        drawable = loadDrawable(context, R.drawable.card_back_purple);
                        break;
                    case RED:
                        drawable = loadDrawable(context, R.drawable.card_back_red);
                        break;
                    case BROWN:
                        drawable = loadDrawable(context, R.drawable.card_back_brown);
                        break;
                    case GREEN:
                        drawable = loadDrawable(context, R.drawable.card_back_green);
                        break;
                    case GRAY:
                        drawable = loadDrawable(context, R.drawable.card_back_gray);
                        break;
                    case TEAL:
                        drawable = loadDrawable(context, R.drawable.card_back_teal);
                        break;
                    default:
                        drawable = loadDrawable(context, R.drawable.card_back_blue);
                }
                break;
            // The arrow image comes from the cardArrow attribute of the context's theme, so the
            // same face can look different under different themes. TypedArray.getDrawable returns
            // null when the theme leaves that attribute unset. recycle must come after the read,
            // because the array must not be used once it is recycled.
            case arrow:
                //Extract the icon from the current theme
                int[] attrs = new int[]{R.attr.cardArrow};

                // Obtain the styled attributes.
                TypedArray a = context.obtainStyledAttributes(attrs);

                // Get the drawable associated with the icon set.
                drawable = a.getDrawable(0);

                // Recycle the typed array.
                a.recycle();
                break;
            default:
                // Every face other than the three handled above reaches this switch. deckStyle is
                // read only here, so callers drawing transparent, back or arrow faces may pass
                // null for it. A null deckStyle here throws NullPointerException.
                switch (deckStyle) {
                    // Only this case paints at the requested size, so width and height matter only
                    // here; every other branch loads a resource and ignores them.
                    case LARGE_FONT:
                        // Portrait bitmap: the shorter side is the width
                        Bitmap bitmap = Bitmap.createBitmap(Math.min(width, height), Math.max(width, height), Bitmap.Config.ARGB_8888);
                        // Example: width 300 and height 200 give a 200 by 300 bitmap, the same as
                        // width 200 and height 300, so argument order does not matter. Both must
                        // be positive, because Bitmap.createBitmap throws IllegalArgumentException
                        // for a zero or negative side.
                        Canvas imgCanvas = new Canvas(bitmap);
                        // cardCode, width and height are all set before any painter method is
                        // called below, so those calls see this face and this bitmap rather than
                        // the values left by the previous drawing. Because these fields are
                        // shared, two large font drawings must not run at the same time.
                        painter.cardCode = face.toString();
                        // The sizes come from the canvas, which means the portrait bitmap rather
                        // than the raw arguments. In the example above, painter.width is 200 and
                        // painter.height is 300.
                        painter.width = imgCanvas.getWidth();
                        painter.height = imgCanvas.getHeight();
                        Paint paint = painter.paint;
                        // Resetting returns the shared paint to its defaults, including the fill
                        // style and an opaque black color. The background and card body below are
                        // then filled, even if an earlier drawing left the paint in STROKE mode or
                        // with another color.
                        paint.reset();

                        // Transparent background
                        paint.setColor(Color.TRANSPARENT);
                        RectF background = new RectF();
                        background.set(0.0f, 0.0f, painter.width, painter.height);
                        imgCanvas.drawRect(background, paint);

                        // White card with rounded corners
                        paint.setColor(Color.WHITE);
                        RectF cardRect = new RectF();
                        cardRect.set(0.0f, 0.0f, painter.width, painter.height);
                        // The corner radius scales with the card's short side. A 200 pixel wide
                        // card gets 12 pixel corners, 6 percent of the width, whatever its height.
                        float cornerRadius = painter.width * 0.06f;
                        // This draws in the fill style restored by reset, so the whole rounded
                        // card becomes white and the area outside the corners is left untouched.
                        imgCanvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, paint);

                        // Semi-transparent black edge
                        float edgeWidth = painter.width * 0.015f;
                        // The outline reuses cardRect and cornerRadius, so it follows the same
                        // rounded shape. For a 200 pixel wide card the stroke is 3 pixels. Android
                        // centres a stroke on the shape's edge, so about 1.5 pixels fall outside
                        // the bitmap and only the inner half shows.
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(edgeWidth);
                        paint.setColor(0x80000000);
                        // The paint stays in STROKE mode with this width after this call, and both
                        // branches below draw with it as it is.
                        imgCanvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, paint);

                        // Jokers show all four suit symbols
                        if (painter.getSuit().equals("J")) {
                            // Joker colors come from the application object, not the context
                            // argument, so CalriDexApplication.instance must be set before a joker
                            // is drawn in LARGE_FONT style.
                            Context appContext = CalriDexApplication.instance.getApplicationContext();
                            // A joker is red and black at once, so both suit colors are resolved
                            // up front and passed to each drawText call, instead of using one
                            // color for the whole card.
                            int redColor = appContext.getResources().getColor(R.color.card_red);
                            int blackColor = appContext.getResources().getColor(R.color.card_black);

                            // Clubs and spades are drawn black, diamonds and hearts red. C and D
                            // share the third argument 0.555, H and S share 0.83500004, and C and
                            // H share the second argument 0.36, while D and S differ slightly at
                            // 0.605 and 0.62. All four symbols get the same fourth argument, 0.28.
                            painter.drawText(imgCanvas, CardPainter.suitSymbol("C"), 0.36f, 0.555f, 0.28f, blackColor);
                            painter.drawText(imgCanvas, CardPainter.suitSymbol("D"), 0.605f, 0.555f, 0.28f, redColor);
                            painter.drawText(imgCanvas, CardPainter.suitSymbol("H"), 0.36f, 0.83500004f, 0.28f, redColor);
                            painter.drawText(imgCanvas, CardPainter.suitSymbol("S"), 0.62f, 0.83500004f, 0.28f, blackColor);
                        } else {
                            // Main suit
                            String symbol = CardPainter.suitSymbol(painter.getSuit());
                            // suitSize is 44 percent of the scale the painter reports for this
                            // card. For example, a scale of 1.0 gives 0.44 and a scale of 0.5
                            // gives 0.22.
                            float suitSize = painter.getSuitScale() * 0.44f;

                            // Both values start from shared base values and are adjusted per suit
                            // below before drawSuit receives them.
                            float labelScale = 0.45f;
                            float rightOffset = 0.7f;

                            // Resulting labelScale: clubs 0.45 × 1.02 = 0.459, diamonds 0.45 ×
                            // 0.95 = 0.4275, hearts 0.45 × 1.06 = 0.477. Spades and any other suit
                            // code match no case and keep 0.45.
                            switch (painter.getSuit()) {
                                case "C":
                                    labelScale *= 1.02f;
                                    break;
                                case "D":
                                    labelScale *= 0.95f;
                                    break;
                                case "H":
                                    labelScale *= 1.06f;
                                    break;
                            }
                            // Resulting rightOffset: clubs 0.7 × 0.99 = 0.693, diamonds 0.7 × 0.95
                            // = 0.665; hearts, spades and any other code keep 0.7. The two
                            // switches are independent, so a suit can change one value and not the
                            // other, as hearts does.
                            switch (painter.getSuit()) {
                                case "C":
                                    rightOffset *= 0.99f;
                                    break;
                                case "D":
                                    rightOffset *= 0.95f;
                                    break;
                            }
                            // drawSuit is called once, with the canvas still upright and before
                            // the rotation below, while the rank drawing that follows is repeated.
                            painter.drawSuit(imgCanvas, symbol, labelScale, rightOffset, suitSize);
                        }

                        // Rank & color number, drawn again upside down
                        painter.drawCard(imgCanvas);
                        // A -180 degree rotation about the centre maps each point (x, y) to (width
                        // - x, height - y). The second drawCard call therefore puts the same
                        // content at the mirrored position, upside down. For a 200 by 300 card the
                        // pivot is (100, 150). The rotation stays on imgCanvas, so anything drawn
                        // after it would be rotated too.
                        imgCanvas.rotate(-180.0f, painter.width / 2.0f, painter.height / 2.0f);
                        painter.drawCard(imgCanvas);

                        // Passing the resources lets BitmapDrawable use the display density when
                        // it reports its size. Nothing draws into the bitmap after this point, so
                        // the drawable shows exactly the pixels painted above.
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                        break;
                    case LARGE_GRAPHIC:
                        // The map value is a boxed Integer read through a raw ImmutableMap, so the
                        // (int) cast unboxes it. A face with no entry yields null and throws
                        // NullPointerException here, before any resource is loaded.
                        drawable = loadDrawable(context, (int) largeGraphicIds.get(face));
                        break;
                    case CLASSIC:
                        // Joker faces resolve here to the default deck's joker drawables, because
                        // the classic table maps them there.
                        drawable = loadDrawable(context, (int) classicIds.get(face));
                        break;
                    case FOUR_COLOR:
                        // As with the classic style, jokers in this style come from the default
                        // deck's drawables.
                        drawable = loadDrawable(context, (int) fourColorIds.get(face));
                        break;
                    default:
                        // Any deckStyle value not matched above uses the default deck table; the
                        // same null-unboxing rule as in the other lookups applies.
                        drawable = loadDrawable(context, (int) defaultDeckIds.get(face));
                }
                break;
        }

        // Large font cards get a freshly created drawable. Other faces get whatever
        // Resources.getDrawable returns, and drawables loaded from the same resource can share
        // state, so a caller that changes one should call mutate on it first.
        return drawable;
    }

    //Loads a drawable from the app resources
    public static Drawable loadDrawable(Context context, int resourceId) {
        // Resources.getDrawable throws Resources.NotFoundException when resourceId does not name a
        // drawable, so a bad table entry fails here instead of returning null. This overload loads
        // without applying a theme.
        return context.getResources().getDrawable(resourceId);
    }

    /**
     * Key type Card, value type CardFace, 55 entries. The map is raw, so get returns Object and
     * callers must cast.
     */
    public static final ImmutableMap faceByCard;
    /**
     * CardFace to boxed drawable resource id, 54 entries. Like the other tables, it is assigned by
     * simple name in the static block above its declaration, which Java allows, and exactly once,
     * as final requires.
     */
    public static final ImmutableMap defaultDeckIds;
    /**
     * CardFace to boxed drawable resource id for the large graphic style, 54 entries.
     */
    public static final ImmutableMap largeGraphicIds;
    /**
     * CardFace to boxed drawable resource id for the classic style, 54 entries; both jokers point
     * into the default deck.
     */
    public static final ImmutableMap classicIds;
    /**
     * CardFace to boxed drawable resource id for the four color style, 54 entries; both jokers
     * point into the default deck.
     */
    public static final ImmutableMap fourColorIds;

}
