package com.briteren.android.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import res.Styleables;

public class IconLabelView extends FrameLayout {

    public ImageView icon;
    public TextView label;

    public IconLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.icon_label, this);

        // With null attrs, icon and label stay null, so setText, setImageDrawable and
        // onSizeChanged need this view inflated from XML.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ICON_LABEL_VIEW, 0, 0);
            String text = null;
            Drawable drawable = null;

            try {
                // Index 1 is read as the text and 0 as the drawable; these must match the
                // attribute order in Styleables.ICON_LABEL_VIEW.
                text = a.getString(1);
                drawable = a.getDrawable(0);
            } finally {
                a.recycle();
            }

            // set the View fields
            icon = findViewById(R.id.icon);
            label = findViewById(R.id.label);
            setText(text);
            setImageDrawable(drawable);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Text size tracks width, e.g. a 100px wide view gets 19.9px text.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (w * 0.199));
        // Posted so the line count is taken after layout with the new text size; getLayout() is
        // null before that.
        label.post(() -> {
            // Check number of lines of text
            int numLines = label.getLayout().getLineCount();

            // Hide label if there are more than three lines; INVISIBLE keeps it measured, so a
            // later resize finds its layout and can show it again.
            label.setVisibility(numLines > 3 ? INVISIBLE : VISIBLE);

            // Change top padding to align text vertically
            int topPadding;
            if (numLines == 3) {
                topPadding = 0;
            } else {
                // Centers the text, e.g. height 120 with 2 lines of 30px gives (120 - 60) / 2 =
                // 30px top padding.
                topPadding = (getHeight() - (numLines * label.getLineHeight())) / 2;
            }
            label.setPadding(0, topPadding, 0, 0);
        });
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }
}
