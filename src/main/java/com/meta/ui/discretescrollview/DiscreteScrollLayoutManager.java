/*
 * Layout manager that keeps one current position and a pixel offset from that item's centred
 * place. Every layout and every scroll rebuilds the children: fill measures the current item to
 * learn the item size, places items around the centre in steps of that size and skips those beyond
 * the extra space. scrollBy clamps the move to the list's ends, adds it to the offset and moves
 * the current position once the offset passes half an item. Adapter changes and scrollToPosition
 * reset the offset to zero.
 */
package com.meta.ui.discretescrollview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays its items out in one row (or column) with the current item centred; every item takes the
 * size of the first one measured. A scroll moves the items by the given pixels, and the item
 * nearest the centre becomes the current one.
 */
public class DiscreteScrollLayoutManager extends RecyclerView.LayoutManager {

    /**
     * An adapter that says where the list starts.
     */
    public interface InitialPositionProvider {
        int getInitialPosition();
    }

    /**
     * Chooses the axis: sizes and the extent are taken along it, and only that axis scrolls.
     */
    private final DSVOrientation.OrientationHelper orientationHelper;
    /**
     * NO_POSITION until the first layout with items, which clamps it into range.
     */
    private int currentPosition = RecyclerView.NO_POSITION;
    /** Pixels the list has moved from the current item's centred place, towards later items. */
    private int scrolled;
    /**
     * Item size along the axis, measured from the current item at every fill; while it is zero,
     * scrollBy does not move.
     */
    private int childSize;
    /**
     * Items kept beyond each edge; with the default 2 and 100 px items, that is 200 px of extra
     * room.
     */
    private int offscreenItems = 2;
    /**
     * Start position taken from the adapter; the next layout applies it and then clears it.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;

    public DiscreteScrollLayoutManager(DSVOrientation orientation) {
        this.orientationHelper = orientation.createHelper();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(@Nullable RecyclerView.Adapter oldAdapter, @Nullable RecyclerView.Adapter newAdapter) {
        // An adapter that does not implement InitialPositionProvider starts at 0.
        pendingPosition = newAdapter instanceof InitialPositionProvider
                ? ((InitialPositionProvider) newAdapter).getInitialPosition() : 0;
        currentPosition = RecyclerView.NO_POSITION;
        scrolled = 0;
        // The old children are removed; the next layout fills from pendingPosition.
        removeAllViews();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        // An empty list recycles all children and leaves no current item.
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            currentPosition = RecyclerView.NO_POSITION;
            return;
        }
        // A pending start position takes over once, replacing the current position and offset.
        if (pendingPosition != RecyclerView.NO_POSITION) {
            currentPosition = pendingPosition;
            pendingPosition = RecyclerView.NO_POSITION;
            scrolled = 0;
        }
        if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= count) {
            // Clamps into 0 to count-1: NO_POSITION (-1) becomes 0, and 12 in a list of 10 becomes
            // 9.
            currentPosition = Math.max(0, Math.min(currentPosition, count - 1));
            scrolled = 0;
        }
        // Every layout detaches all children and fills again; nothing from the last pass is kept
        // in place.
        detachAndScrapAttachedViews(recycler);
        fill(recycler, count);
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        // The current item is measured alone to find childSize and then recycled; the loop below
        // lays it out again.
        View first = recycler.getViewForPosition(currentPosition);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        childSize = orientationHelper.selectAxisValue(getDecoratedMeasuredWidth(first), getDecoratedMeasuredHeight(first));
        removeAndRecycleView(first, recycler);
        // An item with no size along the axis leaves the list empty, and scrollBy then refuses to
        // move.
        if (childSize <= 0) {
            return;
        }
        int extent = orientationHelper.selectAxisValue(getWidth(), getHeight());
        // Centre of the current item: the middle of the view moved back by scrolled, so an extent
        // of 1000 with scrolled 30 gives 470.
        int center = extent / 2 - scrolled;
        // Items to try on each side are half the extent in items, plus the off-screen count, plus
        // one: 1000 px with 200 px items and 2 off-screen gives 2 + 2 + 1 = 5.
        int reach = extent / 2 / childSize + offscreenItems + 1;
        for (int pos = Math.max(0, currentPosition - reach); pos <= Math.min(count - 1, currentPosition + reach); pos++) {
            // Neighbours are one childSize apart, so with the current centre at 470 and 200 px
            // items, the next position is centred at 670.
            int itemCenter = center + (pos - currentPosition) * childSize;
            // Skips items lying wholly beyond the extra space on either side; with 200 px items
            // and 2 off-screen, that means more than 400 px past an edge.
            if (itemCenter + childSize / 2 < -getExtraLayoutSpace() || itemCenter - childSize / 2 > extent + getExtraLayoutSpace()) {
                continue;
            }
            View view = recycler.getViewForPosition(pos);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            if (orientationHelper.isHorizontal()) {
                // Centred across the axis: the cross extent minus the child's size, halved.
                int top = (getHeight() - h) / 2;
                layoutDecoratedWithMargins(view, itemCenter - w / 2, top, itemCenter - w / 2 + w, top + h);
            } else {
                int left = (getWidth() - w) / 2;
                layoutDecoratedWithMargins(view, left, itemCenter - h / 2, left + w, itemCenter - h / 2 + h);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientationHelper.isHorizontal();
    }

    @Override
    public boolean canScrollVertically() {
        return orientationHelper.isVertical();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    /**
     * Moves by at most the distance to the first or last item's centred place.
     */
    private int scrollBy(int amount, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        // With no children, no item size or no movement, nothing is consumed.
        if (getChildCount() == 0 || childSize <= 0 || amount == 0) {
            return 0;
        }
        Direction direction = Direction.fromDelta(amount);
        // Absolute offset along the axis, the current index times the item size plus the partial
        // offset: position 3 with 200 px items and scrolled 50 gives 650.
        int position = currentPosition * childSize + scrolled;
        // The offset when the last item is centred; 10 items of 200 px give 1800.
        int max = (count - 1) * childSize;
        // Clamps the move to the ends: at 1700 of 1800, a move of +300 becomes +100, and at 150, a
        // move of -300 becomes -150.
        int allowed = direction == Direction.END ? Math.min(amount, max - position) : Math.max(amount, -position);
        scrolled += allowed;
        // Rounds to the nearest item: scrolled 120 with 200 px items gives 1 and leaves scrolled
        // at -80. Because Math.round rounds halves up, +100 moves to the next item while -100
        // stays.
        int moved = Math.round((float) scrolled / childSize);
        if (moved != 0) {
            currentPosition += moved;
            scrolled -= moved * childSize;
        }
        detachAndScrapAttachedViews(recycler);
        fill(recycler, count);
        // Returns the clamped amount, so RecyclerView learns how much of the request was used.
        return allowed;
    }

    @Override
    public void scrollToPosition(int position) {
        // For the same position, nothing happens and the partial offset is kept.
        if (currentPosition == position) {
            return;
        }
        // The position is not checked here; a value at or past the end is clamped to the last item
        // by the next layout.
        currentPosition = position;
        scrolled = 0;
        requestLayout();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOffscreenItems(int offscreenItems) {
        this.offscreenItems = offscreenItems;
        requestLayout();
    }

    /**
     * Room laid out beyond each edge, for the items kept off screen.
     */
    public int getExtraLayoutSpace() {
        // Zero until fill has measured an item.
        return childSize * offscreenItems;
    }

    public View findFirstVisibleChild() {
        // fill adds children in increasing position order, so child 0 is the lowest position laid
        // out.
        return getChildAt(0);
    }

    public View findLastVisibleChild() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * True when more items lie beyond the laid-out ones within the extra space.
     */
    public boolean hasHiddenItems() {
        // The helper's check runs only when there are children.
        return getChildCount() > 0 && orientationHelper.hasHiddenItems(this);
    }
}
