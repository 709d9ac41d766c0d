/*
 * Draws a card's corner markings onto a Canvas from a card code. drawCard splits cardCode into
 * rank and suit and sends each glyph through drawCardLetter, which picks red or black from the
 * suit. drawTextthen turns fractional positions and sizes into pixels using width, centres the
 * glyph and draws it with one reused Paint. cardCode and width must be set before any draw call.
 * The two typefaces are static and load lazily, so every painter shares them.
 */
package app.cards.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import com.briteren.android.calridex.CalriDexApplication;
import com.briteren.android.calridex.R;

/**
 * Provides centralized logic for drawing card objects.
 *
 */
public final class CardPainter {
    /**
     * Typefaces are loaded from assets on first draw and then shared by every renderer.
     */
    public static Typeface suitTypeface;
    public static Typeface alphanumericTypeface;
    public final Paint paint;

    /**
     * The only size drawText reads; every position and text size is multiplied by it.
     */
    public float width;
    public float height;
    public float offset;
    /**
     * Rank followed by a one-letter suit; suit "J" means joker, and a leading "R" makes a joker
     * red.
     */
    public String cardCode;

    public CardPainter() {
        paint = new Paint();
    }

   /**
    * Any code other than S, C or D, including H, gets the heart symbol.
    */
   public static String suitSymbol(String cardSuit) {
        switch (cardSuit) {
            case "S": return "\u2660";
            case "C": return "\u2663";
            case "D": return "\u2666";
            default: return "\u2665";
        }
    }

    /**
     * The colour comes from the suit of cardCode, not from s, so a letter of "Joker" takes the
     * joker's colour.
     */
    public final void drawCardLetter(Canvas canvas, String s, float x, float y, float textScale) {
        CalriDexApplication app = CalriDexApplication.instance;
        Context ctx = app.getApplicationContext();
        // Both colours are read from the application resources on every call.
        int colorRed = ContextCompat.getColor(ctx, R.color.card_red);
        int colorBlack = ContextCompat.getColor(ctx, R.color.card_black);

        String cardSuit = getSuit();
        int color;
        switch (cardSuit) {
            case "S":
            case "C":
                color = colorBlack;
                break;

            case "D":
            case "H":
                color = colorRed;
                break;
            // Red joker when the first character is "R", else black; unknown suits fall to red.
            case "J":
                if (cardCode.substring(0, 1).equals("R")) {
                    color = colorRed;
                }
                else {
                    color = colorBlack;
                }
                break;
                default: color = colorRed;
                break;
            }

            drawText(canvas, s, x, y, textScale, color);
    }

    public final void drawText(Canvas canvas, String s, float x, float y, float textScale, int color) {
        // The Paint is shared across calls, so it is reset first; otherwise a previous glyph's
        // typeface, size or colour would carry over.
        paint.reset();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Typeface tf;
        CalriDexApplication app = CalriDexApplication.instance;
        // Letters and digits use the alphanumeric font, anything else the suit font; an empty
        // string throws.
        if (Character.isLetterOrDigit(s.charAt(0))) {
            if (alphanumericTypeface == null) {
                alphanumericTypeface = Typeface.createFromAsset(app.getAssets(), "fonts/alphanumeric.ttf");
            }
            tf = alphanumericTypeface;
        } else {
            if (suitTypeface == null) {
                suitTypeface = Typeface.createFromAsset(app.getAssets(), "fonts/suits.otf");
            }
            tf = suitTypeface;
        }
        paint.setTypeface(tf);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        // position
        paint.setTextAlign(Paint.Align.LEFT);
        // Positions and sizes are fractions of the card and the width turns them into pixels; with
        // width 200, x 0.155 becomes 31 px.
        textScale *= width;
        paint.setTextSize(textScale);
        // Bounds are measured after the text size is set, so the centring below works in pixels.
        final Rect bounds = new Rect();
        paint.getTextBounds(s, 0, s.length(), bounds);
        x *= width;
        // Centers the glyph on x; the half width is integer division.
        x -= bounds.width() / 2;
        // y is scaled by width as well, not height, so vertical fractions are fractions of the
        // card's width; with width 200, y 0.2 becomes 40 px before centring.
        y *= width;
        // Net shift is plus half the height, so the text box is centered on y rather than sitting
        // on it as a baseline.
        y -= bounds.height() / 2;
        y += bounds.height();
        paint.setTextSize(textScale);

        canvas.drawText(s, x, y, paint);
    }


    /**
     * For a code such as "QH" this draws the rank at the top left and the suit symbol below it;
     * for a suit of J it draws the word instead.
     */
    public final void drawCard(Canvas canvas) {

        // "Joker" is stacked one letter per line at y 0.17, 0.35, up to 0.89.
        if (getSuit().equals("J")) {
            final String JOKER = "Joker";
            for (int i = 0; i < JOKER.length(); ++i) {
                drawCardLetter(canvas, JOKER.substring(i, i + 1),
                        0.12f, i * 0.18f + 0.17f, 0.25f);
            }
        }
        else {
            // Everything before the last character is the rank: "10H" gives "10" and "TC" gives
            // "T".
            String rank = cardCode.substring(0, cardCode.length() - 1);
            String symbol = suitSymbol(getSuit());

            // A two-character rank or "T" is drawn as a ten, as "1" and "0" placed side by side.
            if (rank.length() > 1 || rank.equals("T")) {
                final String ten = "10";
                rank = ten.substring(1, 2);
                drawCardLetter(canvas, "1", 0.045f, 0.2f, 0.45f);
                drawCardLetter(canvas, rank, 0.225f, 0.2f, 0.45f);
            } else {
                // The Q is drawn slightly higher than other ranks.
                drawCardLetter(canvas, rank, 0.155f, rank.equals("Q") ? 0.17f : 0.2f, 0.45f);
            }

            // Diamonds get 0.3 and other suits 0.275.
            float suitScale = 0.25f * getSuitScale();
            // Only diamonds differ, at 0.8; every other suit, known or not, gets 1.
            float scalar;
            switch (getSuit()) {
                case "S": scalar = 1f;
                    break;
                case "C": scalar = 1f;
                    break;
                case "D": scalar = .8f;
                    break;
                case "H": scalar = 1f;
                    break;
                default: scalar = 1f;
                    break;
            }

            // Diamonds shift left, to x 0.124 instead of 0.155.
            drawCardLetter(canvas, symbol, scalar * 0.155f, 0.52f, suitScale);
        }
    }

    /**
     * The big suit symbol in the middle of a LARGE_FONT card, in the suit's colour.
     */
    public final void drawSuit(Canvas canvas, String symbol, float x, float y, float size) {
        drawCardLetter(canvas, symbol, x, y, size);
    }

    /**
     * Diamonds get 1.2 and every other suit 1.1; drawCard multiplies this by 0.25 for the suit
     * glyph size.
     */
    public final float getSuitScale() {
        String cardSuit = getSuit();
        switch (cardSuit) {
            case "S": return 1.1f;
            case "C": return 1.1f;
            case "D": return 1.2f;
            case "H": return 1.1f;
            default: return 1.1f;
        }
    }

    /**
     * Requires a non-empty cardCode.
     */
    public final String getSuit() {
        // The last character is the suit, so "QS" gives "S" and "RJ" gives "J".
        return cardCode.substring( cardCode.length() - 1);
    }
}
