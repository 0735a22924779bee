/*
 * Builds three children in code inside a RelativeLayout: the back icon pinned to the start edge, a
 * bold single-line title centred on the bar, and an action text pinned to the end edge and hidden
 * at first. Both clicks go through the one OnToolbarClickListener. Without a listener, the back
 * button falls back to the hosting activity's back handling and the action does nothing. The
 * setters for the action return this, so calls can be chained.
 */
package com.baidu.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baselibrary.util.ScreenUtils;

/**
 * A page's title bar: a back button on the left, the title in the middle and an optional text
 * action on the right. Without a listener the back button closes the page's activity.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;
    /**
     * Shared by both buttons; null means the default back behaviour and an inert action.
     */
    private OnToolbarClickListener listener;

    public interface OnToolbarClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 16dp horizontal padding widens the touch area of both side buttons.
        int padding = ScreenUtils.dp2px(context, 16);

        leftView = new ImageView(context);
        leftView.setImageResource(android.R.drawable.ic_media_previous);
        leftView.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftView, leftParams);
        leftView.setOnClickListener(v -> onLeftClick());

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than on the space between the side views, so the title
        // stays in the middle whatever the width of the action text.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setVisibility(GONE);
        rightView.setClickable(false);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightView, rightParams);
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    /**
     * A listener that is set takes over completely. Otherwise the context chain is unwrapped until
     * an Activity is found, for example through a ContextThemeWrapper around the activity, and its
     * onBackPressed runs. With no activity in the chain, the tap does nothing.
     */
    private void onLeftClick() {
        if (listener != null) {
            listener.onLeftClick();
            return;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TitleBar setRightText(String text) {
        rightView.setText(text);
        return this;
    }

    public TitleBar setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBar setRightTextColor(int color) {
        rightView.setTextColor(color);
        return this;
    }

    /**
     * Sets enabled together with clickable, so a disabled action neither reacts to taps nor shows
     * as enabled.
     */
    public TitleBar setRightClickable(boolean clickable) {
        rightView.setClickable(clickable);
        rightView.setEnabled(clickable);
        return this;
    }

    public TitleBar setOnToolbarClickListener(OnToolbarClickListener listener) {
        this.listener = listener;
        return this;
    }
}
