/*
 * A TextView that hands its rounded background to RoundTextViewHelper, which is built in the
 * three-argument constructor from the view's attributes. Colour changes go to the helper.
 * onMeasure squares the view when the helper asks for equal sides, and onLayout, after each change
 * of bounds, either sets a corner radius of half the height or has the helper rebuild the
 * background.
 */
package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.RoundTextViewHelper;

/**
 * A TextView whose rounded, stroked background comes from its rv_* attributes (see
 * RoundTextViewHelper); it can be square (rv_isWidthHeightEqual) or fully rounded at the ends
 * (rv_isRadiusHalfHeight).
 */
public class RoundTextView extends TextView {
    private final RoundTextViewHelper helper;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RoundTextViewHelper(this, context, attrs);
    }

    /**
     * Sets the rounded background's colour (not a plain colour background).
     */
    @Override
    public void setBackgroundColor(int color) {
        // While TextView's constructor is still running, the helper field has not been assigned
        // yet, so a call made from there falls back to a plain background.
        if (helper == null) {
            super.setBackgroundColor(color);
        } else {
            helper.setBackgroundColor(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (helper.isWidthHeightEqual() && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            // The larger side wins: a measured 120 by 48 becomes 120 by 120.
            int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!changed) {
            return;
        }
        if (helper.isRadiusHalfHeight()) {
            float density = getResources().getDisplayMetrics().density;
            // Half the height in pixels, converted to dp: a view 96 px tall at density 3.0 gets
            // 16.
            helper.setCornerRadius((int) (getHeight() / 2f / density));
        } else {
            helper.updateBackground();
        }
    }
}
