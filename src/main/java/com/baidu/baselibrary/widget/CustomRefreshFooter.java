/*
 * Serves as the footer SmartRefreshLayout shows under a list, built in code rather than inflated:
 * a spinner and a hidden text line side by side. The layout reports the end of data through
 * setNoMoreData, which swaps the spinner for the text. onStartAnimator shows the spinner again at
 * each load unless that flag is set.
 */
package com.baidu.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.util.ScreenUtils;
import com.jess.baselibrary.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The app's load-more footer: a small spinner while the next page loads, and a line saying that
 * everything is loaded once there is no more data.
 */
public class CustomRefreshFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar progressBar;
    private final TextView textView;
    /**
     * Remembered so that a later onStartAnimator does not bring the spinner back once the data has
     * ended.
     */
    private boolean noMoreData;

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12dp of vertical padding and the 20dp spinner size into pixels for the current
        // screen density.
        int padding = ScreenUtils.dp2px(context, 12);
        setPadding(0, padding, 0, padding);
        int size = ScreenUtils.dp2px(context, 20);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(R.string.base_no_more_data);
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        progressBar.setVisibility(noMoreData ? GONE : VISIBLE);
        textView.setVisibility(noMoreData ? VISIBLE : GONE);
        // The true result reports that this footer handles the no-more-data state itself.
        return true;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!noMoreData) {
            progressBar.setVisibility(VISIBLE);
        }
    }
}
