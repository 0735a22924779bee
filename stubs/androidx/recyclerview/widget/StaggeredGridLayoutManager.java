// Stand-in for AndroidX RecyclerView (androidx.recyclerview): StaggeredGridLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts each item into the span (lane) that ends first; full-span items take a whole line.
 * Each layout measures the items in order to place them, then attaches those in view.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int GAP_HANDLING_NONE = 0;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    private int mSpanCount;
    private int mOrientation;
    private int mGapStrategy = GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;
    private final List<Rect> mItemRects = new ArrayList<>();
    private int mContentSize;
    private int mScrollOffset;
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    private int mPendingScrollOffset;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mOrientation = orientation;
        setSpanCount(spanCount);
    }

    /**
     * Unlike AndroidX, which reads orientation, span count and reverse layout from the XML
     * attributes, this stub ignores them all and always gives one vertical span.
     */
    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(1, VERTICAL);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation.");
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Unlike AndroidX, which rejects values other than the two constants and requests a new
     * layout, this stub stores any value. Its layout never reads it, so items are never moved
     * between spans to close gaps.
     */
    public void setGapStrategy(int gapStrategy) {
        mGapStrategy = gapStrategy;
    }

    public int getGapStrategy() {
        return mGapStrategy;
    }

    public void invalidateSpanAssignments() {
        requestLayout();
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // AndroidX returns true only when the gap strategy is not GAP_HANDLING_NONE; this stub
        // always returns true.
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == HORIZONTAL
                ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    // ---- geometry: "main" runs along the scroll direction, "cross" across the spans ----

    private boolean vertical() {
        return mOrientation == VERTICAL;
    }

    private int viewport() {
        int mode = vertical() ? getHeightMode() : getWidthMode();
        if (mode == View.MeasureSpec.UNSPECIFIED) return Integer.MAX_VALUE / 2;
        return vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int crossTotal() {
        return vertical() ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void measureItem(View view, LayoutParams lp, int crossSize) {
        Rect insets = new Rect();
        calculateItemDecorationsForChild(view, insets);
        int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
        int verticalInsets = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        int widthSpec;
        int heightSpec;
        if (vertical()) {
            widthSpec = getChildMeasureSpec(crossSize, View.MeasureSpec.EXACTLY, horizontal, lp.width, false);
            heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), verticalInsets, lp.height, true);
        } else {
            heightSpec = getChildMeasureSpec(crossSize, View.MeasureSpec.EXACTLY, verticalInsets, lp.height, false);
            widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), horizontal, lp.width, true);
        }
        view.measure(widthSpec, heightSpec);
    }

    private int mainSize(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return vertical() ? getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int crossSize(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return vertical() ? getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    private void place(View view, Rect r) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (vertical()) {
            layoutDecoratedWithMargins(view, left + r.left, top + r.top - mScrollOffset, left + r.right, top + r.bottom - mScrollOffset);
        } else {
            layoutDecoratedWithMargins(view, left + r.top - mScrollOffset, top + r.left, left + r.bottom - mScrollOffset, top + r.right);
        }
    }

    private boolean inView(Rect r) {
        return r.bottom > mScrollOffset && r.top < mScrollOffset + viewport();
    }

    // ---- layout ----

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        mItemRects.clear();
        int count = state.getItemCount();
        int[] borders = GridLayoutManager.calculateItemBorders(mSpanCount, Math.max(0, crossTotal()));
        int[] laneEnds = new int[mSpanCount];
        List<View> measured = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Unlike AndroidX, which binds only the items it fills into the visible area, this
            // stub gets and measures a view for every adapter position on each layout, then
            // recycles those out of view.
            View view = recycler.getViewForPosition(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            Rect r = new Rect();
            if (lp.mFullSpan) {
                measureItem(view, lp, borders[mSpanCount]);
                int start = 0;
                for (int end : laneEnds) start = Math.max(start, end);
                r.set(0, start, borders[mSpanCount], start + mainSize(view));
                for (int s = 0; s < mSpanCount; s++) laneEnds[s] = r.bottom;
                lp.mSpanIndex = 0;
            } else {
                int lane = 0;
                // Lanes are chosen afresh on every layout, with the lowest index winning ties;
                // AndroidX instead remembers each item's span across layouts and scrolls.
                for (int s = 1; s < mSpanCount; s++) if (laneEnds[s] < laneEnds[lane]) lane = s;
                measureItem(view, lp, borders[lane + 1] - borders[lane]);
                // the item keeps its own size across, from the start of its lane
                r.set(borders[lane], laneEnds[lane], borders[lane] + Math.min(crossSize(view), borders[lane + 1] - borders[lane]),
                        laneEnds[lane] + mainSize(view));
                laneEnds[lane] = r.bottom;
                lp.mSpanIndex = lane;
            }
            mItemRects.add(r);
            measured.add(view);
        }
        mContentSize = 0;
        for (int end : laneEnds) mContentSize = Math.max(mContentSize, end);
        if (mPendingScrollPosition != RecyclerView.NO_POSITION && mPendingScrollPosition < count) {
            mScrollOffset = mItemRects.get(mPendingScrollPosition).top - mPendingScrollOffset;
        }
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentSize - Math.min(viewport(), mContentSize)));
        for (int i = 0; i < count; i++) {
            View view = measured.get(i);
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
        return vertical() ? scrollBy(dy, recycler) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return vertical() ? 0 : scrollBy(dx, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int max = Math.max(0, mContentSize - viewport());
        int target = Math.max(0, Math.min(mScrollOffset + delta, max));
        int consumed = target - mScrollOffset;
        if (consumed == 0) return 0;
        mScrollOffset = target;
        if (vertical()) offsetChildrenVertical(-consumed);
        else offsetChildrenHorizontal(-consumed);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int pos = getPosition(child);
            if (pos >= mItemRects.size() || !inView(mItemRects.get(pos))) removeAndRecycleView(child, recycler);
        }
        for (int pos = 0; pos < mItemRects.size(); pos++) {
            if (inView(mItemRects.get(pos)) && findViewByPosition(pos) == null) {
                View view = recycler.getViewForPosition(pos);
                addView(view);
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                Rect r = mItemRects.get(pos);
                measureItem(view, lp, r.width());
                place(view, r);
            }
        }
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mPendingScrollPosition = position;
        mPendingScrollOffset = offset;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Unlike AndroidX, this class does not implement ScrollVectorProvider, so the scroller
        // cannot ask it for a direction toward the target.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return findVisible(into, true);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return findVisible(into, false);
    }

    private int[] findVisible(int[] into, boolean first) {
        // AndroidX throws IllegalArgumentException when the given array is shorter than the span
        // count; this stub accepts it and skips lanes past its end.
        if (into == null) into = new int[mSpanCount];
        for (int s = 0; s < into.length; s++) into[s] = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int pos = getPosition(child);
            int lane = ((LayoutParams) child.getLayoutParams()).mSpanIndex;
            if (lane < 0 || lane >= into.length) continue;
            if (into[lane] == RecyclerView.NO_POSITION || (first ? pos < into[lane] : pos > into[lane])) into[lane] = pos;
        }
        return into;
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return Math.min(viewport(), mContentSize);
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return mContentSize;
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        return Math.min(viewport(), mContentSize);
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        return mContentSize;
    }

    /** Layout params of a staggered item: its span, or the whole line. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        boolean mFullSpan;
        int mSpanIndex = INVALID_SPAN_ID;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            mFullSpan = fullSpan;
        }

        public boolean isFullSpan() {
            return mFullSpan;
        }

        public final int getSpanIndex() {
            return mSpanIndex;
        }
    }
}
