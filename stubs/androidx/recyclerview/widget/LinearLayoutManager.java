// Stand-in for AndroidX RecyclerView (androidx.recyclerview): LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lays items out in a vertical or horizontal list, one line after another from the anchor item,
 * and scrolls by adding lines at one edge and recycling those that leave the other.
 * Subclasses may put several items on one line (GridLayoutManager).
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    int mOrientation = VERTICAL;
    private boolean mReverseLayout;
    private boolean mStackFromEnd;
    int mPendingScrollPosition = RecyclerView.NO_POSITION;
    int mPendingScrollPositionOffset = INVALID_OFFSET;
    private int mInitialPrefetchItemCount = 2;
    private boolean mRecycleChildrenOnDetach;
    private boolean mSmoothScrollbarEnabled = true;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        setReverseLayout(reverseLayout);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The attribute set and style arguments are ignored here, so the list is always vertical
        // and not reversed. LinearLayoutManager reads android:orientation, reverseLayout and
        // stackFromEnd from these attributes.
        this(context, VERTICAL, false);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation == mOrientation) return;
        mOrientation = orientation;
        requestLayout();
    }

    /** Kept for callers; the items are laid out from the start edge. */
    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    /** Kept for callers; the items are laid out from the start edge. */
    public void setStackFromEnd(boolean stackFromEnd) {
        mStackFromEnd = stackFromEnd;
    }

    public boolean getStackFromEnd() {
        return mStackFromEnd;
    }

    public void setInitialPrefetchItemCount(int itemCount) {
        // Stored only in this stub, because nothing here prefetches items. LinearLayoutManager
        // uses this count when a nested RecyclerView is prefetched.
        mInitialPrefetchItemCount = itemCount;
    }

    public int getInitialPrefetchItemCount() {
        return mInitialPrefetchItemCount;
    }

    public void setRecycleChildrenOnDetach(boolean recycleChildrenOnDetach) {
        mRecycleChildrenOnDetach = recycleChildrenOnDetach;
    }

    public boolean getRecycleChildrenOnDetach() {
        return mRecycleChildrenOnDetach;
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
        // Stored only: the scroll bar methods below always use the pixel estimate.
        // LinearLayoutManager bases offset, extent and range on item counts instead when this flag
        // is false.
        mSmoothScrollbarEnabled = enabled;
    }

    public boolean isSmoothScrollbarEnabled() {
        return mSmoothScrollbarEnabled;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (mRecycleChildrenOnDetach) {
            removeAndRecycleAllViews(recycler);
            recycler.clear();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    // ---- geometry along the scroll axis ----

    int startAfterPadding() {
        return mOrientation == VERTICAL ? getPaddingTop() : getPaddingLeft();
    }

    int endAfterPadding() {
        return mOrientation == VERTICAL ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
    }

    boolean isInfinite() {
        int mode = mOrientation == VERTICAL ? getHeightMode() : getWidthMode();
        return mode == View.MeasureSpec.UNSPECIFIED;
    }

    int limitEnd() {
        return isInfinite() ? Integer.MAX_VALUE / 2 : endAfterPadding();
    }

    int decoratedStart(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedTop(v) - lp.topMargin : getDecoratedLeft(v) - lp.leftMargin;
    }

    int decoratedEnd(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedBottom(v) + lp.bottomMargin : getDecoratedRight(v) + lp.rightMargin;
    }

    int decoratedMeasurement(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
    }

    int decoratedMeasurementInOther(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return mOrientation == VERTICAL ? getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    private void offsetChildren(int amount) {
        if (mOrientation == VERTICAL) offsetChildrenVertical(amount);
        else offsetChildrenHorizontal(amount);
    }

    // ---- lines: a line holds one item here; GridLayoutManager puts a row of spans on it ----

    int lineStartOf(int position) {
        return position;
    }

    int lineEndOf(int lineStart) {
        return lineStart + 1;
    }

    void prepareLines(RecyclerView.State state) {
    }

    /** Lays out the line starting at lineStart next to coordinate, after it (forward) or before it; returns its size. */
    int layoutLine(RecyclerView.Recycler recycler, RecyclerView.State state, int lineStart, int coordinate, boolean forward) {
        View view = recycler.getViewForPosition(lineStart);
        if (forward) addView(view);
        else addView(view, 0);
        measureChildWithMargins(view, 0, 0);
        int size = decoratedMeasurement(view);
        int start = forward ? coordinate : coordinate - size;
        if (mOrientation == VERTICAL) {
            int left = getPaddingLeft();
            layoutDecoratedWithMargins(view, left, start, left + decoratedMeasurementInOther(view), start + size);
        } else {
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, start, top, start + size, top + decoratedMeasurementInOther(view));
        }
        return size;
    }

    // ---- layout ----

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            removeAndRecycleAllViews(recycler);
            mPendingScrollPosition = RecyclerView.NO_POSITION;
            return;
        }
        prepareLines(state);
        int anchorPos = 0;
        int anchorCoord = startAfterPadding();
        boolean anchorAtEnd = false;
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            anchorPos = Math.max(0, Math.min(mPendingScrollPosition, itemCount - 1));
            if (mPendingScrollPositionOffset != INVALID_OFFSET) {
                anchorCoord = startAfterPadding() + mPendingScrollPositionOffset;
            } else {
                View current = findViewByPosition(anchorPos);
                // An item whose start is inside the viewport but whose end runs past the end edge
                // matches none of these branches, so it is aligned to the start edge.
                // LinearLayoutManager aligns such an item to the end edge instead.
                if (current != null && decoratedStart(current) >= startAfterPadding()
                        && decoratedEnd(current) <= endAfterPadding()) {
                    anchorCoord = decoratedStart(current);
                } else if (current != null && decoratedStart(current) < startAfterPadding()) {
                    anchorCoord = startAfterPadding();
                } else if (getChildCount() > 0 && anchorPos > lastChildPosition()) {
                    anchorCoord = endAfterPadding();
                    anchorAtEnd = !isInfinite();
                }
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
                if (holder != null && !holder.isRemoved() && holder.getLayoutPosition() >= 0
                        && holder.getLayoutPosition() < itemCount) {
                    anchorPos = holder.getLayoutPosition();
                    anchorCoord = decoratedStart(child);
                    break;
                }
            }
        }
        anchorPos = lineStartOf(anchorPos);
        detachAndScrapAttachedViews(recycler);

        int lineEnd = lineEndOf(anchorPos);
        int top;
        int bottom;
        if (anchorAtEnd) {
            bottom = anchorCoord;
            top = bottom - layoutLine(recycler, state, anchorPos, bottom, false);
        } else {
            top = anchorCoord;
            bottom = top + layoutLine(recycler, state, anchorPos, top, true);
        }
        bottom = fillForward(recycler, state, lineEnd, bottom);
        top = fillBackward(recycler, state, anchorPos, top);

        if (!isInfinite() && getChildCount() > 0) {
            int lastPos = lastChildPosition();
            int lastEnd = decoratedEnd(getChildAt(getChildCount() - 1));
            if (lastPos == itemCount - 1 && lastEnd < endAfterPadding()) {
                int firstPos = firstChildPosition();
                int firstStart = decoratedStart(getChildAt(0));
                if (firstPos > 0 || firstStart < startAfterPadding()) {
                    int shift = endAfterPadding() - lastEnd;
                    offsetChildren(shift);
                    top = fillBackward(recycler, state, firstPos, firstStart + shift);
                }
            }
            int firstPos = firstChildPosition();
            int firstStart = decoratedStart(getChildAt(0));
            if (firstPos == 0 && firstStart > startAfterPadding()) {
                offsetChildren(startAfterPadding() - firstStart);
                View last = getChildAt(getChildCount() - 1);
                fillForward(recycler, state, lineEndOf(lineStartOf(getPosition(last))), decoratedEnd(last));
            }
            recycleOutside(recycler);
        }
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        mPendingScrollPositionOffset = INVALID_OFFSET;
    }

    private int fillForward(RecyclerView.Recycler recycler, RecyclerView.State state, int position, int coordinate) {
        int limit = limitEnd();
        int itemCount = state.getItemCount();
        while (position < itemCount && coordinate < limit) {
            coordinate += layoutLine(recycler, state, position, coordinate, true);
            position = lineEndOf(position);
        }
        return coordinate;
    }

    private int fillBackward(RecyclerView.Recycler recycler, RecyclerView.State state, int position, int coordinate) {
        int limit = startAfterPadding();
        while (position > 0 && coordinate > limit) {
            int previous = lineStartOf(position - 1);
            coordinate -= layoutLine(recycler, state, previous, coordinate, false);
            position = previous;
        }
        return coordinate;
    }

    private void recycleOutside(RecyclerView.Recycler recycler) {
        int start = startAfterPadding();
        int end = endAfterPadding();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (decoratedEnd(child) <= start || decoratedStart(child) >= end) {
                if (getChildCount() > 1) removeAndRecycleView(child, recycler);
            }
        }
    }

    private int firstChildPosition() {
        return getPosition(getChildAt(0));
    }

    private int lastChildPosition() {
        return getPosition(getChildAt(getChildCount() - 1));
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        mPendingScrollPositionOffset = INVALID_OFFSET;
    }

    // ---- scrolling ----

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? 0 : scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? 0 : scrollBy(dy, recycler, state);
    }

    /** Scrolls in steps of at most one viewport, so that views leaving the viewport are reused on the way. */
    int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) return 0;
        prepareLines(state);
        int step = Math.max(1, endAfterPadding() - startAfterPadding());
        int consumed = 0;
        while (consumed != delta) {
            int part = delta > 0 ? Math.min(step, delta - consumed) : Math.max(-step, delta - consumed);
            int done = scrollStep(part, recycler, state);
            consumed += done;
            if (done != part) break;
        }
        return consumed;
    }

    private int scrollStep(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int consumed;
        if (delta > 0) {
            View last = getChildAt(getChildCount() - 1);
            int lastEnd = decoratedEnd(last);
            int lastPos = getPosition(last);
            while (lastEnd - delta < endAfterPadding() && lastPos < itemCount - 1) {
                int next = lineEndOf(lineStartOf(lastPos));
                lastEnd += layoutLine(recycler, state, next, lastEnd, true);
                lastPos = getPosition(getChildAt(getChildCount() - 1));
            }
            int available = lastPos >= itemCount - 1 ? Math.max(0, lastEnd - endAfterPadding()) : delta;
            consumed = Math.min(delta, available);
        } else {
            View first = getChildAt(0);
            int firstStart = decoratedStart(first);
            int firstPos = getPosition(first);
            while (firstStart - delta > startAfterPadding() && firstPos > 0) {
                int previous = lineStartOf(firstPos - 1);
                firstStart -= layoutLine(recycler, state, previous, firstStart, false);
                firstPos = previous;
            }
            int available = firstPos == 0 ? Math.max(0, startAfterPadding() - firstStart) : -delta;
            consumed = -Math.min(-delta, available);
        }
        offsetChildren(-consumed);
        recycleOutside(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        mPendingScrollPositionOffset = INVALID_OFFSET;
        requestLayout();
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mPendingScrollPosition = position;
        mPendingScrollPositionOffset = offset;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) return null;
        // The direction ignores reverse layout. LinearLayoutManager flips the sign when its layout
        // is reversed.
        int direction = targetPosition < getPosition(getChildAt(0)) ? -1 : 1;
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    // ---- finding visible items ----

    public int findFirstVisibleItemPosition() {
        View child = findOneVisibleChild(0, getChildCount(), false);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        View child = findOneVisibleChild(0, getChildCount(), true);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    public int findLastVisibleItemPosition() {
        View child = findOneVisibleChild(getChildCount() - 1, -1, false);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    public int findLastCompletelyVisibleItemPosition() {
        View child = findOneVisibleChild(getChildCount() - 1, -1, true);
        return child == null ? RecyclerView.NO_POSITION : getPosition(child);
    }

    View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible) {
        int start = startAfterPadding();
        int end = endAfterPadding();
        int step = toIndex > fromIndex ? 1 : -1;
        for (int i = fromIndex; i != toIndex; i += step) {
            View child = getChildAt(i);
            int childStart = decoratedStart(child);
            int childEnd = decoratedEnd(child);
            boolean visible = completelyVisible ? childStart >= start && childEnd <= end
                    : childStart < end && childEnd > start;
            if (visible) return child;
        }
        return null;
    }

    @Nullable
    @Override
    public View findViewByPosition(int position) {
        return super.findViewByPosition(position);
    }

    // ---- scroll bars ----

    private int computeScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0 || state.getItemCount() == 0) return 0;
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        int laidOut = Math.abs(decoratedEnd(last) - decoratedStart(first));
        int itemRange = Math.abs(getPosition(last) - getPosition(first)) + 1;
        float avg = (float) laidOut / itemRange;
        return Math.round(getPosition(first) * avg + (startAfterPadding() - decoratedStart(first)));
    }

    private int computeScrollExtent(RecyclerView.State state) {
        if (getChildCount() == 0 || state.getItemCount() == 0) return 0;
        int laidOut = decoratedEnd(getChildAt(getChildCount() - 1)) - decoratedStart(getChildAt(0));
        return Math.min(endAfterPadding() - startAfterPadding(), laidOut);
    }

    private int computeScrollRange(RecyclerView.State state) {
        if (getChildCount() == 0 || state.getItemCount() == 0) return 0;
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        int laidOut = decoratedEnd(last) - decoratedStart(first);
        int itemRange = Math.abs(getPosition(last) - getPosition(first)) + 1;
        return (int) ((float) laidOut / itemRange * state.getItemCount());
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        return computeScrollOffset(state);
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        return computeScrollOffset(state);
    }

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        return computeScrollExtent(state);
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return computeScrollExtent(state);
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        return computeScrollRange(state);
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return computeScrollRange(state);
    }

    @Deprecated
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Always 0 in this stub. LinearLayoutManager returns the full viewport size while a smooth
        // scroll has a target position.
        return 0;
    }

    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // Nothing in this stub calls this, so overriding it has no effect. LinearLayoutManager's
        // layout pass calls it to lay out extra space beyond the start and end edges.
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }
}
