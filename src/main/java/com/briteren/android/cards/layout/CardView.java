/*
 * Shows a playing card image that is rotated by a direction index and scaled to fill the view
 * through an image matrix. A coloured oval with a text label is drawn over a corner, and the card
 * is tinted by a display state. The drawable depends on the view size and is rebuilt when the
 * card, direction or size changes, because updateDrawable does nothing while the width is zero.
 * onSizeChanged must run before a non-empty label is drawn, since it creates the oval bounds and
 * sizes the label paints.
 */
package com.briteren.android.cards.layout;

import app.cards.CardFaceMaps;

import app.cards.ui.CardDrawables;
import app.cards.ui.CardFace;
import app.cards.ui.CardDisplayState;
import app.cards.ui.HighlightColor;

import app.calridex.ui.CardBackColor;
import app.calridex.ui.CardDeckStyle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briteren.android.calridex.CalriDexApplication;

import com.briteren.android.calridex.R;

import cards.Card;

import app.cards.util.LayoutUtils;

import androidx.appcompat.widget.AppCompatImageView;

public class CardView extends AppCompatImageView {
    /**
     * Indexed by direction, so direction must be 0 to 3. The default of 2 draws the card
     * unrotated.
     */
    public static final float[] ROTATIONS = {180.0f, -90.0f, 0.0f, 90.0f};
    public RectF bounds;
    public boolean cardSelectable;
    public boolean cardSelected;
    public int direction;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint textPaint;
    public final String text;
    public final HighlightColor color = HighlightColor.YELLOW;
    public Card card = Card.twoOfClubs;
    public CardDisplayState state = null;

    public CardView(Context context) {
        super(context);
        this.text = "";
        this.direction = 2;
        initAttributes(null);
    }

    public CardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.text = "";
        this.direction = 2;
        initAttributes(attributeSet);
    }

    /**
     * Animates the tint from the current multiply colour to targetColor. With no filter, it starts
     * from -1, the same value NORMAL_ANIMATE targets. The current filter must be null or a
     * LightingColorFilter, which setState guarantees.
     */
    public final void animateColorFilter(int targetColor) {
        LightingColorFilter lightingColorFilter = (LightingColorFilter) getColorFilter();
        int colorMultiply = lightingColorFilter == null ? -1 : lightingColorFilter.getColorMultiply();
        ValueAnimator animator = ValueAnimator.ofArgb(colorMultiply, targetColor);
        animator.setDuration(CalriDexApplication.settings.computeDelay(200, 50));
        animator.addUpdateListener(animation -> setColorFilter(new LightingColorFilter((Integer) animation.getAnimatedValue(), 0)));
        animator.start();
    }

    public final void initAttributes(AttributeSet attributeSet) {
        setSoundEffectsEnabled(false);
        setScaleType(ImageView.ScaleType.MATRIX);
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.CardView);
            String directionName = attributes.getString(R.styleable.CardView_direction);
            // A direction name that is absent gives 2. A name that is present must be a key of
            // LayoutUtils.directions, because its value is unboxed into an int.
            this.direction = directionName == null ? 2 : LayoutUtils.directions.get(directionName);
            String cardName = attributes.getString(R.styleable.CardView_card);
            if (cardName != null) {
                this.card = Card.get(cardName);
            }
            // Recycled after both reads; the TypedArray must not be used after this point.
            attributes.recycle();
        }
        // Runs before the paints are created. That order is fine because updateDrawable uses no
        // paint, and it returns early while the view has no width yet.
        updateCard(this.card, this.direction);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(-16775883);
        this.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(32.0f);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The highlight colour picks the oval fill. Only the outlined variant also sets a stroke
        // colour, which onDraw uses only for that variant.
        switch (this.color) {
            case YELLOW:
                this.fillPaint.setColor(-13312);
                return;
            case GREEN:
                this.fillPaint.setColor(-16714364);
                return;
            case YELLOW_WITH_OUTLINE:
                this.fillPaint.setColor(-13312);
                this.strokePaint.setColor(-16768513);
                return;
            case PURPLE:
                this.fillPaint.setColor(-32018);
                return;
            default:
                return;
        }
    }

    public final void updateCard(Card card, int direction) {
        this.card = card;
        this.direction = direction;
        updateDrawable();
    }

    /**
     * Edit mode uses a default deck style and back with a size of 0 by 0 so the layout preview
     * works without settings. At runtime, the deck style, back and view size come from the app
     * settings.
     */
    public final void updateDrawable() {
        if (getWidth() != 0) {
            Drawable drawable;
            if (isInEditMode()) {
                CardDrawables.getInstance();
                CardFace cardFace = (CardFace) CardDrawables.faceByCard.get(this.card);
                drawable = CardDrawables.createDrawable(getContext(), CardDeckStyle.DEFAULT, CardBackColor.BLUE, cardFace, 0, 0);
            } else {
                CardDrawables.getInstance();
                Context context = getContext();
                int width = getWidth();
                int height = getHeight();
                CardDeckStyle deckStyle = CalriDexApplication.settings.getDeckFrontType();
                CardFace cardFace = (CardFace) CardFaceMaps.defaultFaces.get(this.card);
                drawable = CardDrawables.createDrawable(context, deckStyle, CalriDexApplication.settings.getDeckBackType(), cardFace, width, height);
            }
            setImageDrawable(drawable);
        }
    }

    public Card getCard() {
        return this.card;
    }

    public int getDirection() {
        return this.direction;
    }

    public CardDisplayState getState() {
        return this.state;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            Matrix matrix = new Matrix();
            // The matrix first centres the drawable on the origin so the rotation turns it about
            // its own centre.
            float rotation = ROTATIONS[this.direction];
            if (height > width) {
                float viewWidth = width;
                float viewHeight = height;
                matrix.postTranslate((-intrinsicWidth) / 2.0f, (-intrinsicHeight) / 2.0f);
                matrix.postRotate(rotation);
                matrix.postScale(viewWidth / intrinsicWidth, viewHeight / intrinsicHeight);
                matrix.postTranslate(viewWidth / 2.0f, viewHeight / 2.0f);
            } else {
                // In a landscape view, the card's extents swap after rotation. For a 200 by 300
                // drawable rotated 90 degrees in a 600 by 400 view, it is shifted by (150, 100),
                // then scaled by 600/300 and 400/200, so both factors are 2.
                float rotatedWidth = intrinsicHeight;
                float rotatedHeight = intrinsicWidth;
                matrix.postTranslate((-intrinsicWidth) / 2.0f, (-intrinsicHeight) / 2.0f);
                matrix.postRotate(rotation);
                matrix.postTranslate(rotatedWidth / 2.0f, rotatedHeight / 2.0f);
                matrix.postScale(width / rotatedWidth, height / rotatedHeight);
            }
            setImageMatrix(matrix);
        }
        super.onDraw(canvas);
        if (text.isEmpty()) {
            return;
        }
        canvas.drawOval(this.bounds, this.fillPaint);
        if (this.color == HighlightColor.YELLOW_WITH_OUTLINE) {
            canvas.drawOval(this.bounds, this.strokePaint);
        }
        // Subtracting half of descent plus ascent centres the text vertically in the oval, because
        // ascent is negative.
        canvas.drawText(text, this.bounds.centerX(), this.bounds.centerY() - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f), this.textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Needs layout params to be set. MATCH_PARENT and WRAP_CONTENT are negative, so for those
        // the measure spec size wins.
        setMeasuredDimension(Math.max(widthSize, layoutParams.width), Math.max(heightSize, layoutParams.height));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        float top;
        float left;
        // This is the first call with a real size, so the drawable built here matches the new
        // dimensions.
        updateDrawable();
        // Margin and oval size scale with width plus height. For w = 200 and h = 300, margin is 15
        // and size is 40. Direction 1 puts the oval at left 60, top 245; direction 3 at left 100,
        // top 15; any other direction at left 15, top 60.
        float margin = (h + w) * 0.03f;
        float size = 0.08f * (h + w);
        // The label oval is placed by the card's direction.
        if (direction != 1) {
            if (direction != 3) {
                top = 4.0f * margin;
                left = margin;
            } else {
                top = margin;
                left = (w - (4.0f * margin)) - size;
            }
        } else {
            left = 4.0f * margin;
            top = (h - margin) - size;
        }
        // For that 40-pixel oval, the text size is 26 and the stroke width is 4.
        this.textPaint.setTextSize(0.65f * size);
        this.strokePaint.setStrokeWidth(0.1f * size);
        this.bounds = new RectF(left, top, size + left, size + top);
    }

    public void setCard(Card card) {
        updateCard(card, this.direction);
    }

    public void setCardSelectable(boolean selectable) {
        this.cardSelectable = selectable;
    }

    public void setCardSelected(boolean selected) {
        this.cardSelected = selected;
    }

    public void setDirection(int direction) {
        updateCard(this.card, direction);
    }

    public void setState(CardDisplayState cardDisplayState) {
        // Setting the current state again does nothing. The state must not be null, because the
        // switch would throw on it.
        if (cardDisplayState != this.state) {
            this.state = cardDisplayState;
            switch (cardDisplayState) {
                case DIM:
                    setColorFilter(new LightingColorFilter(-3355444, 0));
                    return;
                case EXTRA_DIM:
                    setColorFilter(new LightingColorFilter(-10066330, 0));
                    return;
                case HOVER:
                    setColorFilter(new LightingColorFilter(-160, 0));
                    return;
                case DIM_ANIMATE:
                    // The animated variants record the state they settle in. A later DIM call
                    // after DIM_ANIMATE is therefore ignored even while the animation is still
                    // running.
                    this.state = CardDisplayState.DIM;
                    animateColorFilter(-3355444);
                    return;
                case NORMAL_ANIMATE:
                    this.state = CardDisplayState.NORMAL;
                    animateColorFilter(-1);
                    return;
                default:
                    // NORMAL and any other state without its own case remove the tint.
                    clearColorFilter();
                    return;
            }
        }
    }
}
