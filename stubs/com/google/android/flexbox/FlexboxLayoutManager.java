// Stand-in for Google FlexboxLayout (com.google.android.flexbox): FlexboxLayoutManager.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in rows that wrap: items go left to right while they fit the width, then a new
 * row starts below; justifyContent spreads each row's free space. The rows scroll vertically.
 * (The row directions are laid out; column directions are kept but laid out as rows.)
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection;
    private int mFlexWrap;
    private int mJustifyContent;
    private int mAlignItems;
    private final List<Rect> mItemRects = new ArrayList<>();
    private int mContentHeight;
    private int mScrollOffset;

    public FlexboxLayoutManager(Context context) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection) {
        this(context, flexDirection, FlexWrap.WRAP);
    }

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        setFlexDirection(flexDirection);
        setFlexWrap(flexWrap);
    }

    public FlexboxLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public int getFlexDirection() {
        return mFlexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection == flexDirection) return;
        mFlexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexWrap() {
        return mFlexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        // FlexWrap.WRAP_REVERSE is accepted here and laid out as WRAP, with lines stacked
        // downward, whereas the library's FlexboxLayoutManager throws
        // UnsupportedOperationException for it.
        if (mFlexWrap == flexWrap) return;
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public int getJustifyContent() {
        return mJustifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        if (mJustifyContent == justifyContent) return;
        mJustifyContent = justifyContent;
        requestLayout();
    }

    public int getAlignItems() {
        return mAlignItems;
    }

    public void setAlignItems(int alignItems) {
        // The value is only stored; the layout ignores it and always aligns items to the top of
        // their line, whereas the library defaults to STRETCH and applies the setting.
        mAlignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // The library returns its own FlexboxLayoutManager.LayoutParams here; with these plain
        // params, per-item flex grow, shrink, basis and alignSelf have no effect on the layout.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int viewport() {
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED) return Integer.MAX_VALUE / 2;
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int outerWidth(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    private boolean inView(Rect r) {
        return r.bottom > mScrollOffset && r.top < mScrollOffset + viewport();
    }

    private void place(View view, Rect r) {
        int left = getPaddingLeft();
        int top = getPaddingTop() - mScrollOffset;
        layoutDecoratedWithMargins(view, left + r.left, top + r.top, left + r.right, top + r.bottom);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        mItemRects.clear();
        int count = state.getItemCount();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> views = new ArrayList<>();
        List<Integer> lineStarts = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < count; i++) {
            // Unlike the library, every item is bound and measured on each layout pass, so lines
            // can be found; only the visible ones are kept as children.
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            int w = outerWidth(view);
            if (i == 0 || (mFlexWrap != FlexWrap.NOWRAP && lineWidth + w > available && lineWidth > 0)) {
                lineStarts.add(i);
                lineWidth = 0;
            }
            lineWidth += w;
            views.add(view);
            mItemRects.add(new Rect());
        }
        int top = 0;
        for (int line = 0; line < lineStarts.size(); line++) {
            int start = lineStarts.get(line);
            int end = line + 1 < lineStarts.size() ? lineStarts.get(line + 1) : count;
            int used = 0;
            int height = 0;
            for (int i = start; i < end; i++) {
                used += outerWidth(views.get(i));
                height = Math.max(height, outerHeight(views.get(i)));
            }
            int free = Math.max(0, available - used);
            int n = end - start;
            float x;
            float gap = 0;
            switch (mJustifyContent) {
                case JustifyContent.FLEX_END:
                    x = free;
                    break;
                case JustifyContent.CENTER:
                    x = free / 2f;
                    break;
                case JustifyContent.SPACE_BETWEEN:
                    x = 0;
                    gap = n > 1 ? free / (float) (n - 1) : 0;
                    break;
                case JustifyContent.SPACE_AROUND:
                    gap = free / (float) n;
                    x = gap / 2;
                    break;
                case JustifyContent.SPACE_EVENLY:
                    gap = free / (float) (n + 1);
                    x = gap;
                    break;
                default:
                    x = 0;
                    break;
            }
            for (int i = start; i < end; i++) {
                int w = outerWidth(views.get(i));
                int left = Math.round(x);
                if (mFlexDirection == FlexDirection.ROW_REVERSE) left = available - left - w;
                mItemRects.get(i).set(left, top, left + w, top + outerHeight(views.get(i)));
                x += w + gap;
            }
            top += height;
        }
        mContentHeight = top;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - Math.min(viewport(), mContentHeight)));
        for (int i = 0; i < count; i++) {
            View view = views.get(i);
            if (inView(mItemRects.get(i))) {
                addView(view);
                place(view, mItemRects.get(i));
            } else {
                recycler.recycleView(view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - viewport());
        int target = Math.max(0, Math.min(mScrollOffset + dy, max));
        int consumed = target - mScrollOffset;
        if (consumed == 0) return 0;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int pos = getPosition(child);
            if (pos >= mItemRects.size() || !inView(mItemRects.get(pos))) removeAndRecycleView(child, recycler);
        }
        for (int pos = 0; pos < mItemRects.size(); pos++) {
            if (inView(mItemRects.get(pos)) && findViewByPosition(pos) == null) {
                View view = recycler.getViewForPosition(pos);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                place(view, mItemRects.get(pos));
            }
        }
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < mItemRects.size()) mScrollOffset = mItemRects.get(position).top;
        requestLayout();
    }

    public int findFirstVisibleItemPosition() {
        for (int pos = 0; pos < mItemRects.size(); pos++) if (inView(mItemRects.get(pos))) return pos;
        return RecyclerView.NO_POSITION;
    }

    public int findLastVisibleItemPosition() {
        for (int pos = mItemRects.size() - 1; pos >= 0; pos--) if (inView(mItemRects.get(pos))) return pos;
        return RecyclerView.NO_POSITION;
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return Math.min(viewport(), mContentHeight);
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return mContentHeight;
    }
}
