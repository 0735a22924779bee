/*
 * Lays out all adapter items as one horizontal row of equal-width cards and tracks scrolling as a
 * pixel offset, scrolled, from which focusPosition is rounded. Each layout or scroll scraps every
 * view and calls fill, which places card i at startX minus scrolled plus i times step, recycles
 * cards fully off-screen and scales cards far from the focus. itemWidth is learned from the first
 * measured card and then kept. When a scroll goes idle with autoSelect, scrolled snaps to the
 * focus card's multiple of step and a new layout applies it.
 */
package com.lanvalix.novelverse.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of equal cards that scrolls sideways and has one focused card: the one at the
 * start edge (offset px in), or the centred one when the builder asks to centre. With autoSelect
 * the row settles on the focused card when a scroll stops. Cards further than maxLayerCount
 * behind the focused one are scaled towards minScale.
 */
public class FocusLayoutManager extends RecyclerView.LayoutManager {

    private final int itemSpace;
    private final int layerPadding;
    private final int offset;
    private final boolean autoSelect;
    private final boolean centre;
    private final int maxLayerCount;
    private final float minScale;

    /**
     * Pixels scrolled past the first card, kept within 0 to maxScroll by scrollHorizontallyBy and
     * onLayoutChildren.
     */
    private int scrolled;
    /**
     * 0 until fill measures a card with positive width. After that it never changes, even if items
     * resize.
     */
    private int itemWidth;
    private int focusPosition;

    private FocusLayoutManager(Builder b) {
        itemSpace = b.itemSpace;
        layerPadding = b.layerPadding;
        offset = b.offset;
        autoSelect = b.autoSelect;
        centre = b.alignMode == 1;
        // At least 1, so the focused card (distance 0) is never scaled.
        maxLayerCount = Math.max(1, b.maxLayerCount);
        minScale = b.minScale;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // With no items the state is reset, so a later refill starts at the first card.
        if (getItemCount() == 0) {
            scrolled = 0;
            focusPosition = 0;
            return;
        }
        // Clamps after the adapter shrinks: focus 7 with 5 items becomes 4, and scrolled is cut to
        // the last card's offset.
        focusPosition = Math.min(focusPosition, getItemCount() - 1);
        scrolled = Math.min(scrolled, maxScroll());
        fill(recycler);
    }

    private int step() {
        // Distance between the starts of neighbouring cards. Before the first measure it is just
        // itemSpace.
        return itemWidth + itemSpace;
    }

    private int startX() {
        if (centre && itemWidth > 0) {
            // Centring needs the card width. For example, width 1080 and card 600 give 240, and
            // without itemWidth it falls back to the start-edge place.
            return (getWidth() - itemWidth) / 2;
        }
        // Start edge is left padding plus offset plus layerPadding, e.g. 16 + 20 + 10 = 46.
        return getPaddingLeft() + offset + layerPadding;
    }

    private int maxScroll() {
        // The scroll that brings the last card to the focus place. For example, 5 cards with step
        // 300 give 1200, and one or no cards give 0.
        return Math.max(0, (getItemCount() - 1) * step());
    }

    private void fill(RecyclerView.Recycler recycler) {
        int count = getItemCount();
        int x = startX() - scrolled;
        for (int i = 0; i < count; i++) {
            // Every position is bound and measured, even far off-screen, so each pass costs time
            // in proportion to the item count.
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // On the first card with a real width, that width is fixed and scrolled is recomputed
            // from focusPosition. x is then rebuilt for card i so this and later cards use the
            // real step.
            if (itemWidth == 0 && w > 0) {
                itemWidth = w;
                scrolled = focusPosition * step();
                x = startX() - scrolled + i * step();
            }
            // Cards wholly left of 0 or starting past the width go back to the recycler, and the
            // rest are laid out.
            if (x + w < 0 || x > getWidth()) {
                removeAndRecycleView(child, recycler);
            } else {
                // Centres the card vertically inside the padding. When the card is taller than
                // that space, the gap is clamped to 0 so it hangs from the top padding.
                int top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2);
                layoutDecorated(child, x, top, x + w, top + h);
                float scale = 1f;
                int distance = Math.abs(i - focusPosition);
                // Scaling starts at maxLayerCount cards from focus and only when minScale is
                // positive. With maxLayerCount 2 and minScale 0.7, distance 1 stays 1.0, distance
                // 2 gives 0.8, and distance 4 gives 0.6, raised to 0.7.
                if (distance >= maxLayerCount && minScale > 0f) {
                    scale = Math.max(minScale, 1f - 0.1f * distance);
                }
                // Scale is set on every laid-out card, including 1 for near ones, so a reused view
                // drops its old scale.
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            // Advances by this card's measured width, not itemWidth, so a card of another width
            // shifts the rest of the row.
            x += w + itemSpace;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || dx == 0) {
            return 0;
        }
        // Clamps the new offset to 0..maxScroll. For example, scrolled 1100, dx 300 and max 1200
        // give target 1200 and consumed 100, which tells RecyclerView the row hit its end.
        int target = Math.max(0, Math.min(maxScroll(), scrolled + dx));
        int consumed = target - scrolled;
        scrolled = target;
        if (step() > 0) {
            // Focus goes to the nearest card: scrolled 450 with step 300 gives round(1.5) = 2.
            focusPosition = Math.round(scrolled / (float) step());
        }
        // Every scroll step rebuilds the whole row through fill instead of offsetting the attached
        // views.
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Snaps only when idle, with autoSelect on and the row resting between cards. Setting
        // scrolled and requesting layout moves it in one jump, with no animation.
        if (state == RecyclerView.SCROLL_STATE_IDLE && autoSelect && step() > 0 && scrolled != focusPosition * step()) {
            scrolled = focusPosition * step();
            requestLayout();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to position through setFocusPosition, which ignores positions out of range.
        setFocusPosition(position);
    }

    /** The card that has the focus (0 for an empty row). */
    public int getFocusedPosition() {
        return focusPosition;
    }

    public int getFocusPosition() {
        // Returns the same value as getFocusedPosition.
        return focusPosition;
    }

    public void setFocusedPosition(int position) {
        setFocusPosition(position);
    }

    /** Brings the card at position to the focus place. */
    public void setFocusPosition(int position) {
        // Out-of-range positions are ignored. With no items, any non-negative position is kept,
        // and a later onLayoutChildren clamps it or resets it to 0.
        if (position < 0 || (getItemCount() > 0 && position >= getItemCount())) {
            return;
        }
        focusPosition = position;
        // Uses the current step, so before the first measure this is position times itemSpace.
        // fill recomputes it once itemWidth is known.
        scrolled = position * step();
        requestLayout();
    }

    public static class Builder {
        private int itemSpace;
        private int layerPadding;
        private int offset;
        /**
         * Defaults are auto-select on, start-edge alignment, maxLayerCount 1, and minScale 0,
         * which turns scaling off.
         */
        private boolean autoSelect = true;
        private int alignMode;
        private int maxLayerCount = 1;
        private float minScale;

        public Builder layerPadding(int padding) {
            layerPadding = padding;
            return this;
        }

        public Builder itemGap(int gap) {
            itemSpace = gap;
            return this;
        }

        public Builder setItemSpace(int gap) {
            // setItemSpace and setItemSpacing both just set the same gap as itemGap.
            return itemGap(gap);
        }

        public Builder setItemSpacing(int gap) {
            return itemGap(gap);
        }

        /** Only the horizontal row is laid out; the value is accepted for the callers' sake. */
        public Builder orientation(int orientation) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return orientation(orientation);
        }

        public Builder autoSelect(boolean auto) {
            autoSelect = auto;
            return this;
        }

        public Builder setAutoSelect(boolean auto) {
            return autoSelect(auto);
        }

        public Builder setAutoCenter(boolean auto) {
            // Sets the same flag as autoSelect. Alignment is set only by setAlignMode.
            return autoSelect(auto);
        }

        public Builder maxLayerCount(int count) {
            maxLayerCount = count;
            return this;
        }

        public Builder setMaxCount(int count) {
            // setMaxCount and setVisibleCount both set maxLayerCount, the distance from focus at
            // which scaling starts.
            return maxLayerCount(count);
        }

        public Builder setVisibleCount(int count) {
            return maxLayerCount(count);
        }

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setOffset(int px) {
            offset = px;
            return this;
        }

        /** 1 centres the focused card; 0 puts it at the start edge. */
        public Builder setAlignMode(int mode) {
            // Any value other than 1 gives start-edge alignment.
            alignMode = mode;
            return this;
        }

        public FocusLayoutManager build() {
            // The constructor raises a maxLayerCount below 1 to 1 and turns alignMode into the
            // centre flag.
            return new FocusLayoutManager(this);
        }
    }
}
