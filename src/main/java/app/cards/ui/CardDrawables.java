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

public final class CardDrawables {
    /**
     * Shared by every LARGE_FONT drawing: each call overwrites cardName, width and height and
     * resets the paint before drawing.
     */
    public static final CardPainter painter = new CardPainter();

    /**
     * Created on the first call; later calls return the same object.
     */
    public static CardDrawables getInstance() {
        if (instance == null) {
            instance = new CardDrawables();
        }
        return instance;
    }

    static {
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(4);

        // Maps each Card to its CardFace: the 52 suited cards plus arrow, cardBack and
        // transparent. No joker is added here.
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
        builder.put(Card.arrow, CardFace.arrow);
        builder.put(Card.cardBack, CardFace.cardBack);
        builder.put(Card.transparent, CardFace.transparent);

        faceByCard = builder.build();

        // Drawable resource ids of the default deck
        builder = ImmutableMap.builderWithExpectedSize(4);
        // Each deck map holds the 52 faces plus both jokers. Transparent, cardBack and arrow get
        // no entry because createDrawable handles them before any deck lookup.
        builder.put(CardFace.twoOfClubs, 2131230888); builder.put(CardFace.threeOfClubs, 2131230932);
        builder.put(CardFace.fourOfClubs, 2131230976); builder.put(CardFace.fiveOfClubs, 2131231020);
        builder.put(CardFace.sixOfClubs, 2131231064); builder.put(CardFace.sevenOfClubs, 2131231088);
        builder.put(CardFace.eightOfClubs, 2131231092); builder.put(CardFace.nineOfClubs, 2131231096);
        builder.put(CardFace.tenOfClubs, 2131231100); builder.put(CardFace.jackOfClubs, 2131230889);
        builder.put(CardFace.queenOfClubs, 2131230893); builder.put(CardFace.kingOfClubs, 2131230897);
        builder.put(CardFace.aceOfClubs, 2131230884); builder.put(CardFace.twoOfDiamonds, 2131230905);
        builder.put(CardFace.threeOfDiamonds, 2131230909); builder.put(CardFace.fourOfDiamonds, 2131230913);
        builder.put(CardFace.fiveOfDiamonds, 2131230917); builder.put(CardFace.sixOfDiamonds, 2131230921);
        builder.put(CardFace.sevenOfDiamonds, 2131230925); builder.put(CardFace.eightOfDiamonds, 2131230933);
        builder.put(CardFace.nineOfDiamonds, 2131230937); builder.put(CardFace.tenOfDiamonds, 2131230941);
        builder.put(CardFace.jackOfDiamonds, 2131230945); builder.put(CardFace.queenOfDiamonds, 2131230949);
        builder.put(CardFace.kingOfDiamonds, 2131230953); builder.put(CardFace.aceOfDiamonds, 2131230901);
        builder.put(CardFace.twoOfHearts, 2131230961); builder.put(CardFace.threeOfHearts, 2131230965);
        builder.put(CardFace.fourOfHearts, 2131230969); builder.put(CardFace.fiveOfHearts, 2131230977);
        builder.put(CardFace.sixOfHearts, 2131230981); builder.put(CardFace.sevenOfHearts, 2131230985);
        builder.put(CardFace.eightOfHearts, 2131230989); builder.put(CardFace.nineOfHearts, 2131230993);
        builder.put(CardFace.tenOfHearts, 2131230997); builder.put(CardFace.jackOfHearts, 2131231001);
        builder.put(CardFace.queenOfHearts, 2131231005); builder.put(CardFace.kingOfHearts, 2131231009);
        builder.put(CardFace.aceOfHearts, 2131230957); builder.put(CardFace.twoOfSpades, 2131231021);
        builder.put(CardFace.threeOfSpades, 2131231025); builder.put(CardFace.fourOfSpades, 2131231029);
        builder.put(CardFace.fiveOfSpades, 2131231033); builder.put(CardFace.sixOfSpades, 2131231037);
        builder.put(CardFace.sevenOfSpades, 2131231041); builder.put(CardFace.eightOfSpades, 2131231045);
        builder.put(CardFace.nineOfSpades, 2131231049); builder.put(CardFace.tenOfSpades, 2131231053);
        builder.put(CardFace.jackOfSpades, 2131231057); builder.put(CardFace.queenOfSpades, 2131231065);
        builder.put(CardFace.kingOfSpades, 2131231069); builder.put(CardFace.aceOfSpades, 2131231013);
        builder.put(CardFace.redJoker, 2131231077); builder.put(CardFace.blackJoker, 2131231073);

        defaultDeckIds = builder.build();

        // Drawable resource ids of the large graphic deck
        builder = ImmutableMap.builderWithExpectedSize(4);
        builder.put(CardFace.twoOfClubs, 2131231108); builder.put(CardFace.threeOfClubs, 2131231152);
        builder.put(CardFace.fourOfClubs, 2131231196); builder.put(CardFace.fiveOfClubs, 2131231240);
        builder.put(CardFace.sixOfClubs, 2131231284); builder.put(CardFace.sevenOfClubs, 2131231304);
        builder.put(CardFace.eightOfClubs, 2131231308); builder.put(CardFace.nineOfClubs, 2131231312);
        builder.put(CardFace.tenOfClubs, 2131231316); builder.put(CardFace.jackOfClubs, 2131231109);
        builder.put(CardFace.queenOfClubs, 2131231113); builder.put(CardFace.kingOfClubs, 2131231117);
        builder.put(CardFace.aceOfClubs, 2131231104); builder.put(CardFace.twoOfDiamonds, 2131231125);
        builder.put(CardFace.threeOfDiamonds, 2131231129); builder.put(CardFace.fourOfDiamonds, 2131231133);
        builder.put(CardFace.fiveOfDiamonds, 2131231137); builder.put(CardFace.sixOfDiamonds, 2131231141);
        builder.put(CardFace.sevenOfDiamonds, 2131231145); builder.put(CardFace.eightOfDiamonds, 2131231153);
        builder.put(CardFace.nineOfDiamonds, 2131231157); builder.put(CardFace.tenOfDiamonds, 2131231161);
        builder.put(CardFace.jackOfDiamonds, 2131231165); builder.put(CardFace.queenOfDiamonds, 2131231169);
        builder.put(CardFace.kingOfDiamonds, 2131231173); builder.put(CardFace.aceOfDiamonds, 2131231121);
        builder.put(CardFace.twoOfHearts, 2131231181); builder.put(CardFace.threeOfHearts, 2131231185);
        builder.put(CardFace.fourOfHearts, 2131231189); builder.put(CardFace.fiveOfHearts, 2131231197);
        builder.put(CardFace.sixOfHearts, 2131231201); builder.put(CardFace.sevenOfHearts, 2131231205);
        builder.put(CardFace.eightOfHearts, 2131231209); builder.put(CardFace.nineOfHearts, 2131231213);
        builder.put(CardFace.tenOfHearts, 2131231217); builder.put(CardFace.jackOfHearts, 2131231221);
        builder.put(CardFace.queenOfHearts, 2131231225); builder.put(CardFace.kingOfHearts, 2131231229);
        builder.put(CardFace.aceOfHearts, 2131231177); builder.put(CardFace.twoOfSpades, 2131231241);
        builder.put(CardFace.threeOfSpades, 2131231245); builder.put(CardFace.fourOfSpades, 2131231249);
        builder.put(CardFace.fiveOfSpades, 2131231253); builder.put(CardFace.sixOfSpades, 2131231257);
        builder.put(CardFace.sevenOfSpades, 2131231261); builder.put(CardFace.eightOfSpades, 2131231265);
        builder.put(CardFace.nineOfSpades, 2131231269); builder.put(CardFace.tenOfSpades, 2131231273);
        builder.put(CardFace.jackOfSpades, 2131231277); builder.put(CardFace.queenOfSpades, 2131231285);
        builder.put(CardFace.kingOfSpades, 2131231289); builder.put(CardFace.aceOfSpades, 2131231233);
        // Unlike the classic and four color decks, the large graphic deck has joker ids of its
        // own.
        builder.put(CardFace.redJoker, 2131231297); builder.put(CardFace.blackJoker, 2131231293);

        largeGraphicIds = builder.build();

        // Drawable resource ids of the classic deck
        builder = ImmutableMap.builderWithExpectedSize(4);
        builder.put(CardFace.twoOfClubs, 2131231321); builder.put(CardFace.threeOfClubs, 2131231332);
        builder.put(CardFace.fourOfClubs, 2131231343); builder.put(CardFace.fiveOfClubs, 2131231354);
        builder.put(CardFace.sixOfClubs, 2131231365); builder.put(CardFace.sevenOfClubs, 2131231368);
        builder.put(CardFace.eightOfClubs, 2131231369); builder.put(CardFace.nineOfClubs, 2131231370);
        builder.put(CardFace.tenOfClubs, 2131231371); builder.put(CardFace.jackOfClubs, 2131231322);
        builder.put(CardFace.queenOfClubs, 2131231323); builder.put(CardFace.kingOfClubs, 2131231324);
        builder.put(CardFace.aceOfClubs, 2131231320); builder.put(CardFace.twoOfDiamonds, 2131231326);
        builder.put(CardFace.threeOfDiamonds, 2131231327); builder.put(CardFace.fourOfDiamonds, 2131231328);
        builder.put(CardFace.fiveOfDiamonds, 2131231329); builder.put(CardFace.sixOfDiamonds, 2131231330);
        builder.put(CardFace.sevenOfDiamonds, 2131231331); builder.put(CardFace.eightOfDiamonds, 2131231333);
        builder.put(CardFace.nineOfDiamonds, 2131231334); builder.put(CardFace.tenOfDiamonds, 2131231335);
        builder.put(CardFace.jackOfDiamonds, 2131231336); builder.put(CardFace.queenOfDiamonds, 2131231337);
        builder.put(CardFace.kingOfDiamonds, 2131231338); builder.put(CardFace.aceOfDiamonds, 2131231325);
        builder.put(CardFace.twoOfHearts, 2131231340); builder.put(CardFace.threeOfHearts, 2131231341);
        builder.put(CardFace.fourOfHearts, 2131231342); builder.put(CardFace.fiveOfHearts, 2131231344);
        builder.put(CardFace.sixOfHearts, 2131231345); builder.put(CardFace.sevenOfHearts, 2131231346);
        builder.put(CardFace.eightOfHearts, 2131231347); builder.put(CardFace.nineOfHearts, 2131231348);
        builder.put(CardFace.tenOfHearts, 2131231349); builder.put(CardFace.jackOfHearts, 2131231350);
        builder.put(CardFace.queenOfHearts, 2131231351); builder.put(CardFace.kingOfHearts, 2131231352);
        builder.put(CardFace.aceOfHearts, 2131231339); builder.put(CardFace.twoOfSpades, 2131231355);
        builder.put(CardFace.threeOfSpades, 2131231356); builder.put(CardFace.fourOfSpades, 2131231357);
        builder.put(CardFace.fiveOfSpades, 2131231358); builder.put(CardFace.sixOfSpades, 2131231359);
        builder.put(CardFace.sevenOfSpades, 2131231360); builder.put(CardFace.eightOfSpades, 2131231361);
        builder.put(CardFace.nineOfSpades, 2131231362); builder.put(CardFace.tenOfSpades, 2131231363);
        builder.put(CardFace.jackOfSpades, 2131231364); builder.put(CardFace.queenOfSpades, 2131231366);
        builder.put(CardFace.kingOfSpades, 2131231367); builder.put(CardFace.aceOfSpades, 2131231353);
        // The classic deck reuses the default deck's joker ids.
        builder.put(CardFace.redJoker, 2131231077); builder.put(CardFace.blackJoker, 2131231073);

        classicIds = builder.build();

        // Drawable resource ids of the four color deck
        builder = ImmutableMap.builderWithExpectedSize(4);
        builder.put(CardFace.twoOfClubs, 2131231373); builder.put(CardFace.threeOfClubs, 2131231384);
        builder.put(CardFace.fourOfClubs, 2131231395); builder.put(CardFace.fiveOfClubs, 2131231406);
        builder.put(CardFace.sixOfClubs, 2131231417); builder.put(CardFace.sevenOfClubs, 2131231420);
        builder.put(CardFace.eightOfClubs, 2131231421); builder.put(CardFace.nineOfClubs, 2131231422);
        builder.put(CardFace.tenOfClubs, 2131231423); builder.put(CardFace.jackOfClubs, 2131231374);
        builder.put(CardFace.queenOfClubs, 2131231375); builder.put(CardFace.kingOfClubs, 2131231376);
        builder.put(CardFace.aceOfClubs, 2131231372); builder.put(CardFace.twoOfDiamonds, 2131231378);
        builder.put(CardFace.threeOfDiamonds, 2131231379); builder.put(CardFace.fourOfDiamonds, 2131231380);
        builder.put(CardFace.fiveOfDiamonds, 2131231381); builder.put(CardFace.sixOfDiamonds, 2131231382);
        builder.put(CardFace.sevenOfDiamonds, 2131231383); builder.put(CardFace.eightOfDiamonds, 2131231385);
        builder.put(CardFace.nineOfDiamonds, 2131231386); builder.put(CardFace.tenOfDiamonds, 2131231387);
        builder.put(CardFace.jackOfDiamonds, 2131231388); builder.put(CardFace.queenOfDiamonds, 2131231389);
        builder.put(CardFace.kingOfDiamonds, 2131231390); builder.put(CardFace.aceOfDiamonds, 2131231377);
        builder.put(CardFace.twoOfHearts, 2131231392); builder.put(CardFace.threeOfHearts, 2131231393);
        builder.put(CardFace.fourOfHearts, 2131231394); builder.put(CardFace.fiveOfHearts, 2131231396);
        builder.put(CardFace.sixOfHearts, 2131231397); builder.put(CardFace.sevenOfHearts, 2131231398);
        builder.put(CardFace.eightOfHearts, 2131231399); builder.put(CardFace.nineOfHearts, 2131231400);
        builder.put(CardFace.tenOfHearts, 2131231401); builder.put(CardFace.jackOfHearts, 2131231402);
        builder.put(CardFace.queenOfHearts, 2131231403); builder.put(CardFace.kingOfHearts, 2131231404);
        builder.put(CardFace.aceOfHearts, 2131231391); builder.put(CardFace.twoOfSpades, 2131231407);
        builder.put(CardFace.threeOfSpades, 2131231408); builder.put(CardFace.fourOfSpades, 2131231409);
        builder.put(CardFace.fiveOfSpades, 2131231410); builder.put(CardFace.sixOfSpades, 2131231411);
        builder.put(CardFace.sevenOfSpades, 2131231412); builder.put(CardFace.eightOfSpades, 2131231413);
        builder.put(CardFace.nineOfSpades, 2131231414); builder.put(CardFace.tenOfSpades, 2131231415);
        builder.put(CardFace.jackOfSpades, 2131231416); builder.put(CardFace.queenOfSpades, 2131231418);
        builder.put(CardFace.kingOfSpades, 2131231419); builder.put(CardFace.aceOfSpades, 2131231405);
        // Same joker ids as the default and classic decks.
        builder.put(CardFace.redJoker, 2131231077); builder.put(CardFace.blackJoker, 2131231073);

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
        // A null face throws NullPointerException at the switch below. A null cardBackColor throws
        // only when face is cardBack, and a null deckStyle only for regular faces.
        Drawable drawable = null;

        //Check for the special card faces first, then go by deck style for regular cards
        switch (face) {
            case transparent:
                // The transparent face uses the same resource in every deck style.
                drawable = loadDrawable(context, R.drawable.card_transparent);
                break;
            case cardBack:
                // Any color without its own case falls back to the default back.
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
            // The arrow is read from a theme attribute of the passed context, so it follows that
            // context's theme. TypedArray.getDrawable returns null when the theme does not define
            // the attribute, and this method then returns null.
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
                // Every face that reaches this switch must be a key of all four id maps. That
                // means any face except transparent, cardBack and arrow, which are handled above
                // and appear in none of them.
                switch (deckStyle) {
                    case LARGE_FONT:
                        // Portrait bitmap: the shorter side is the width
                        Bitmap bitmap = Bitmap.createBitmap(Math.min(width, height), Math.max(width, height), Bitmap.Config.ARGB_8888);
                        Canvas imgCanvas = new Canvas(bitmap);
                        painter.cardCode = face.toString();
                        painter.width = imgCanvas.getWidth();
                        painter.height = imgCanvas.getHeight();
                        Paint paint = painter.paint;
                        // The painter and its paint are shared by every call, so reset clears the
                        // STROKE style, stroke width and color left by the previous card. Without
                        // it, the white fill below would be drawn as an outline only.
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
                        // Corner radius and edge width both scale with the bitmap width; at width
                        // 200 the radius is 12 px and the edge 3 px. The stroke straddles the card
                        // outline, so half of it falls outside the bitmap.
                        float cornerRadius = painter.width * 0.06f;
                        imgCanvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, paint);

                        // Semi-transparent black edge
                        float edgeWidth = painter.width * 0.015f;
                        // The stroke style is set only after the white fill, so the fill stays
                        // solid and only the outline gets the edge.
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(edgeWidth);
                        // Black at alpha 0x80, about 50 percent opacity.
                        paint.setColor(0x80000000);
                        imgCanvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, paint);

                        // Jokers show all four suit symbols
                        if (painter.getSuit().equals("J")) {
                            // Joker colors come from the application object, not the context
                            // argument, so CalriDexApplication.instance must be set before a joker
                            // is drawn in LARGE_FONT style.
                            Context appContext = CalriDexApplication.instance.getApplicationContext();
                            int redColor = appContext.getResources().getColor(R.color.card_red);
                            int blackColor = appContext.getResources().getColor(R.color.card_black);

                            painter.drawText(imgCanvas, CardPainter.suitSymbol("C"), 0.36f, 0.555f, 0.28f, blackColor);
                            painter.drawText(imgCanvas, CardPainter.suitSymbol("D"), 0.605f, 0.555f, 0.28f, redColor);
                            painter.drawText(imgCanvas, CardPainter.suitSymbol("H"), 0.36f, 0.83500004f, 0.28f, redColor);
                            painter.drawText(imgCanvas, CardPainter.suitSymbol("S"), 0.62f, 0.83500004f, 0.28f, blackColor);
                        } else {
                            // Main suit
                            String symbol = CardPainter.suitSymbol(painter.getSuit());
                            // The painter's suit scale times 0.44; a suit scale of 1.0 gives 0.44.
                            float suitSize = painter.getSuitScale() * 0.44f;

                            float labelScale = 0.45f;
                            float rightOffset = 0.7f;

                            // Per-suit tweaks of the base label scale: clubs get 0.459, diamonds
                            // 0.4275 and hearts 0.477. Spades have no case and keep 0.45.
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
                            // The right offset becomes 0.693 for clubs and 0.665 for diamonds;
                            // hearts and spades keep 0.7.
                            switch (painter.getSuit()) {
                                case "C":
                                    rightOffset *= 0.99f;
                                    break;
                                case "D":
                                    rightOffset *= 0.95f;
                                    break;
                            }
                            painter.drawSuit(imgCanvas, symbol, labelScale, rightOffset, suitSize);
                        }

                        // Rank & color number, drawn again upside down
                        painter.drawCard(imgCanvas);
                        // The first drawCard must come before this rotate. Turning the canvas 180
                        // degrees about its center, (100, 150) for a 200 x 300 bitmap, puts the
                        // second copy in the opposite corner. The rotation is never undone, so
                        // anything drawn after it would also be upside down.
                        imgCanvas.rotate(-180.0f, painter.width / 2.0f, painter.height / 2.0f);
                        painter.drawCard(imgCanvas);

                        // Wrapping the bitmap with the context's resources gives it that resource
                        // set's display density.
                        drawable = new BitmapDrawable(context.getResources(), bitmap);
                        break;
                    case LARGE_GRAPHIC:
                        drawable = loadDrawable(context, (int) largeGraphicIds.get(face));
                        break;
                    case CLASSIC:
                        drawable = loadDrawable(context, (int) classicIds.get(face));
                        break;
                    case FOUR_COLOR:
                        drawable = loadDrawable(context, (int) fourColorIds.get(face));
                        break;
                    // Any deck style without its own case uses the default deck's ids.
                    default:
                        drawable = loadDrawable(context, (int) defaultDeckIds.get(face));
                }
                break;
        }

        // Only the arrow path can leave this null. Every other branch assigns a loaded or painted
        // drawable.
        return drawable;
    }

    //Loads a drawable from the app resources
    public static Drawable loadDrawable(Context context, int resourceId) {
        // Resources.getDrawable throws Resources.NotFoundException when the id names no drawable.
        return context.getResources().getDrawable(resourceId);
    }

    public static final ImmutableMap faceByCard;
    public static final ImmutableMap defaultDeckIds;
    public static final ImmutableMap largeGraphicIds;
    public static final ImmutableMap classicIds;
    public static final ImmutableMap fourColorIds;

}
