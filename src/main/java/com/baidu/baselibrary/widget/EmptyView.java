/*
 * Builds its two children in code, with the picture first and the text below it after a 12dp gap,
 * both centred in a vertical column. showState is the only way content gets in: it sets both
 * children and makes the view visible. Hiding the view again is up to the caller, since the class
 * has no method for it.
 */
package com.baidu.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baselibrary.util.ScreenUtils;

/**
 * The empty / error state of a page: a picture above a line of text, centred. Tapping it is the
 * page's retry.
 */
public class EmptyView extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = ScreenUtils.dp2px(context, 12);
        addView(textView, textParams);
    }

    /**
     * Shows the view with the given text and picture.
     */
    public void showState(int textRes, int drawableRes) {
        // Both arguments are resource ids, not text or images, and the text id must exist because
        // setText with an unknown id throws Resources.NotFoundException.
        textView.setText(textRes);
        imageView.setImageResource(drawableRes);
        setVisibility(View.VISIBLE);
    }
}
