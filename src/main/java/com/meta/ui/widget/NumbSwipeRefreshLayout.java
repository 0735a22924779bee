/*
 * Adds no behaviour to SwipeRefreshLayout. Its two constructors let it be created in code or
 * inflated from XML, and enabling goes through the inherited setEnabled.
 */
package com.meta.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh layout around the web page; it refreshes only while enabled, and the page
 * switches it off where pulling would fight the page's own scrolling.
 */
public class NumbSwipeRefreshLayout extends SwipeRefreshLayout {

    public NumbSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NumbSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
