package com.tencent.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.RoundTextViewHelper;

/**
 * A TextView whose rounded, stroked background comes from its rv_* attributes
 * (RoundTextViewHelper); setBackgroundColor recolours that shape instead of replacing it.
 */
public class RoundTextView extends AppCompatTextView {
    private RoundTextViewHelper helper;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RoundTextViewHelper(this, context, attrs);
        helper.updateBackground();
    }

    public RoundTextViewHelper getHelper() {
        return helper;
    }

    @Override
    public void setBackgroundColor(int color) {
        if (helper == null) {
            super.setBackgroundColor(color);
        } else {
            helper.setBackgroundColor(color);
        }
    }
}
