// Stand-in for AndroidX RecyclerView (androidx.recyclerview): GridLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A LinearLayoutManager whose lines are rows (or columns) of spanCount spans. */
public class GridLayoutManager extends LinearLayoutManager {

    public static final int DEFAULT_SPAN_COUNT = -1;

    private int mSpanCount = DEFAULT_SPAN_COUNT;
    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();
    private int[] mLineStart = new int[0];
    private int[] mSpanIndex = new int[0];
    private int[] mBorders;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    /**
     * The span count is always 1 here; the library reads spanCount from the XML attributes given
     * in attrs.
     */
    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSpanCount(1);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount == mSpanCount) return;
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
        mSpanSizeLookup.invalidateSpanIndexCache();
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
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

    // ---- lines ----

    private int spanSizeOf(int position) {
        // Sizes outside 1 to mSpanCount are clamped here, so a size of 5 in a 3-span grid lays out
        // as 3; the library throws IllegalArgumentException for an item that needs more spans than
        // the grid has.
        return Math.max(1, Math.min(mSpanSizeLookup.getSpanSize(position), mSpanCount));
    }

    @Override
    void prepareLines(RecyclerView.State state) {
        int count = state.getItemCount();
        mLineStart = new int[count];
        mSpanIndex = new int[count];
        int span = 0;
        int lineStart = 0;
        for (int i = 0; i < count; i++) {
            int size = spanSizeOf(i);
            if (span + size > mSpanCount) {
                span = 0;
                lineStart = i;
            }
            mLineStart[i] = lineStart;
            mSpanIndex[i] = span;
            span += size;
        }
        int total = mOrientation == VERTICAL ? getWidth() - getPaddingRight() - getPaddingLeft()
                : getHeight() - getPaddingBottom() - getPaddingTop();
        mBorders = calculateItemBorders(mSpanCount, total);
    }

    static int[] calculateItemBorders(int spanCount, int totalSpace) {
        int[] borders = new int[spanCount + 1];
        borders[0] = 0;
        int sizePerSpan = totalSpace / spanCount;
        int remainder = totalSpace % spanCount;
        int consumed = 0;
        int additional = 0;
        for (int i = 1; i <= spanCount; i++) {
            int itemSize = sizePerSpan;
            additional += remainder;
            if (additional > 0 && (spanCount - additional) < remainder) {
                itemSize += 1;
                additional -= spanCount;
            }
            consumed += itemSize;
            borders[i] = consumed;
        }
        return borders;
    }

    @Override
    int lineStartOf(int position) {
        return position < mLineStart.length ? mLineStart[position] : position;
    }

    @Override
    int lineEndOf(int lineStart) {
        int i = lineStart + 1;
        while (i < mLineStart.length && mLineStart[i] == lineStart) i++;
        return i;
    }

    @Override
    int layoutLine(RecyclerView.Recycler recycler, RecyclerView.State state, int lineStart, int coordinate, boolean forward) {
        int end = lineEndOf(lineStart);
        View[] views = new View[end - lineStart];
        int size = 0;
        // Without an exact size across (wrap_content), a span is as wide as the widest item seen
        // so far, as the real manager guesses it; the items are then measured again in it.
        boolean crossExact = (mOrientation == VERTICAL ? getWidthMode() : getHeightMode()) == View.MeasureSpec.EXACTLY;
        int maxPerSpan = 0;
        for (int p = lineStart; p < end; p++) {
            View view = recycler.getViewForPosition(p);
            views[p - lineStart] = view;
            if (forward) addView(view);
            else addView(view, p - lineStart);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.mSpanIndex = mSpanIndex[p];
            lp.mSpanSize = spanSizeOf(p);
            measureInSpans(view, lp, -1, crossExact);
            size = Math.max(size, decoratedMeasurement(view));
            maxPerSpan = Math.max(maxPerSpan, (decoratedMeasurementInOther(view) + lp.mSpanSize - 1) / lp.mSpanSize);
        }
        if (!crossExact) {
            if (maxPerSpan * mSpanCount > mBorders[mSpanCount]) {
                mBorders = calculateItemBorders(mSpanCount, maxPerSpan * mSpanCount);
            }
            size = 0;
            for (View view : views) {
                measureInSpans(view, (LayoutParams) view.getLayoutParams(), -1, true);
                size = Math.max(size, decoratedMeasurement(view));
            }
        }
        int start = forward ? coordinate : coordinate - size;
        for (View view : views) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int main = mOrientation == VERTICAL ? lp.height : lp.width;
            // Only items whose main-axis size is match_parent are stretched to the line size here;
            // the library re-measures every item in the line whose size differs from the largest
            // to exactly that size.
            if (main == ViewGroup.LayoutParams.MATCH_PARENT && decoratedMeasurement(view) != size) measureInSpans(view, lp, size, true);
            // Spans always start at the left (or top) padding here; the library places them from
            // the right in a right-to-left vertical layout.
            int crossStart = (mOrientation == VERTICAL ? getPaddingLeft() : getPaddingTop()) + mBorders[lp.mSpanIndex];
            int crossEnd = crossStart + decoratedMeasurementInOther(view);
            int mainEnd = start + decoratedMeasurement(view);
            if (mOrientation == VERTICAL) layoutDecoratedWithMargins(view, crossStart, start, crossEnd, mainEnd);
            else layoutDecoratedWithMargins(view, start, crossStart, mainEnd, crossEnd);
        }
        return size;
    }

    /** Measures the item in its spans, or at its own size across when inSpans is false. */
    private void measureInSpans(View view, LayoutParams lp, int exactMain, boolean inSpans) {
        android.graphics.Rect insets = new android.graphics.Rect();
        calculateItemDecorationsForChild(view, insets);
        ((RecyclerView.LayoutParams) lp).mDecorInsets.set(insets);
        int crossSpace = mBorders[lp.mSpanIndex + lp.mSpanSize] - mBorders[lp.mSpanIndex];
        int verticalInsets = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        int horizontalInsets = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
        int widthSpec;
        int heightSpec;
        if (mOrientation == VERTICAL) {
            widthSpec = getChildMeasureSpec(crossSpace, inSpans ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED, horizontalInsets, lp.width, false);
            heightSpec = exactMain >= 0
                    ? View.MeasureSpec.makeMeasureSpec(Math.max(0, exactMain - verticalInsets), View.MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(getHeight(), getHeightMode(), verticalInsets, lp.height, true);
        } else {
            heightSpec = getChildMeasureSpec(crossSpace, inSpans ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED, verticalInsets, lp.height, false);
            widthSpec = exactMain >= 0
                    ? View.MeasureSpec.makeMeasureSpec(Math.max(0, exactMain - horizontalInsets), View.MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(getWidth(), getWidthMode(), horizontalInsets, lp.width, true);
        }
        view.measure(widthSpec, heightSpec);
    }

    /** Layout params of a grid item: its span and how many spans it covers. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int INVALID_SPAN_ID = -1;
        int mSpanIndex = INVALID_SPAN_ID;
        int mSpanSize = 0;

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

        public int getSpanIndex() {
            return mSpanIndex;
        }

        public int getSpanSize() {
            return mSpanSize;
        }
    }

    /** Tells how many spans each item takes. */
    public abstract static class SpanSizeLookup {
        private boolean mCacheSpanIndices;
        private boolean mCacheSpanGroupIndices;

        public abstract int getSpanSize(int position);

        /**
         * The flag is only stored: no span index is ever cached in this stub, and
         * invalidateSpanIndexCache does nothing, while the library keeps and clears such a cache
         * when it is enabled.
         */
        public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) {
            mCacheSpanIndices = cacheSpanIndices;
        }

        public void setSpanGroupIndexCacheEnabled(boolean cacheSpanGroupIndices) {
            mCacheSpanGroupIndices = cacheSpanGroupIndices;
        }

        public void invalidateSpanIndexCache() {
        }

        public void invalidateSpanGroupIndexCache() {
        }

        public boolean isSpanIndexCacheEnabled() {
            return mCacheSpanIndices;
        }

        public boolean isSpanGroupIndexCacheEnabled() {
            return mCacheSpanGroupIndices;
        }

        public int getSpanIndex(int position, int spanCount) {
            int span = 0;
            for (int i = 0; i <= position; i++) {
                int size = Math.min(getSpanSize(i), spanCount);
                if (span + size > spanCount) span = 0;
                if (i == position) return span;
                span += size;
            }
            return 0;
        }

        public int getSpanGroupIndex(int adapterPosition, int spanCount) {
            int span = 0;
            int group = 0;
            for (int i = 0; i <= adapterPosition; i++) {
                int size = Math.min(getSpanSize(i), spanCount);
                if (span + size > spanCount) {
                    span = 0;
                    group++;
                }
                span += size;
            }
            return group;
        }
    }

    /** Every item takes one span. */
    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return position % spanCount;
        }
    }
}
