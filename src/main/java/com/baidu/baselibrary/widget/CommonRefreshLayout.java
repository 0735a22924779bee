/*
 * Adds nothing to SmartRefreshLayout: both constructors pass straight through, so layouts can name
 * this class while all the behaviour stays the library's.
 */
package com.baidu.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh / load-more container for lists.
 */
public class CommonRefreshLayout extends SmartRefreshLayout {

    public CommonRefreshLayout(Context context) {
        super(context);
    }

    public CommonRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
