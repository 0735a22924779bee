/*
 * Only upward scrolling is overridden; every other direction falls through to the parent web
 * view's answer.
 */
package com.meta.ui.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view of WebFragment inside its pull-to-refresh layout: it lets the layout take a pull
 * only while the page is scrolled to its top.
 */
public class NestedScrollingWebView extends AdvancedWebView {

    public NestedScrollingWebView(Context context) {
        super(context);
    }

    public NestedScrollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A negative direction asks about scrolling up. That is possible only while getScrollY()
        // is above 0, so at scrollY 0 this returns false and the enclosing layout may start its
        // pull.
        return direction < 0 ? getScrollY() > 0 : super.canScrollVertically(direction);
    }
}
