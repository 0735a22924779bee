/*
 * A horizontal scroll container that reports each scroll-position change to one optional listener,
 * after the framework's own scroll handling has run. The listener is kept in a single field that
 * each setter call replaces, and passing null stops the forwarding.
 */
package com.meta.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Without a registered listener the scroll change is handled only by the superclass.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    private OnScrollChangedListener scrollViewListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Receives the view that scrolled along with its new and previous scroll offsets.
     */
    public interface OnScrollChangedListener {
        void onScrollChanged2(ObservableScrollView who, int l, int t, int oldl, int oldt);
    }
}
