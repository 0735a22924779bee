// Stand-in for AndroidX ViewPager2 (androidx.viewpager2): ViewPager2.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a RecyclerView adapter, each filling the pager, in an inner RecyclerView that snaps to
 * whole pages; the current page changes by setCurrentItem or by a swipe.
 */
public final class ViewPager2 extends ViewGroup {

    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    /** Told when the current page changes or the pages scroll. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(@NonNull View page, float position);
    }

    private final List<OnPageChangeCallback> mCallbacks = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private int mCurrentItem;
    private boolean mSelectionDispatched;
    private boolean mUserInputEnabled = true;
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private PageTransformer mPageTransformer;
    private int mScrollState = SCROLL_STATE_IDLE;

    public ViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                return mUserInputEnabled && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return mUserInputEnabled && super.onTouchEvent(e);
            }
        };
        mRecyclerView.setId(View.generateViewId());
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Once scrolling stops, this snaps at once with scrollBy to the nearest page; the
                // library settles with an animated snap, and a fling can carry it on to the next
                // page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) snapToPage();
                dispatchScrollState(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                dispatchScrolled();
            }
        });
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        mCurrentItem = 0;
        mSelectionDispatched = false;
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation);
    }

    public int getOrientation() {
        return mLayoutManager.getOrientation();
    }

    public void setUserInputEnabled(boolean enabled) {
        mUserInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return mUserInputEnabled;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        mOffscreenPageLimit = limit;
        // Only sizes the view cache; the library instead lays out that many extra pages on each
        // side of the current one.
        mRecyclerView.setItemViewCacheSize(Math.max(2, limit * 2));
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void setPageTransformer(@Nullable PageTransformer transformer) {
        mPageTransformer = transformer;
        dispatchScrolled();
    }

    public int getScrollState() {
        return mScrollState;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == mCurrentItem && mSelectionDispatched) return;
        mCurrentItem = item;
        if (smoothScroll) dispatchScrollState(SCROLL_STATE_SETTLING);
        // Jumps straight to the page even when smoothScroll is true; the library animates the
        // scroll instead.
        mLayoutManager.scrollToPositionWithOffset(item, 0);
        dispatchSelected(item);
        if (smoothScroll) post(() -> dispatchScrollState(SCROLL_STATE_IDLE));
    }

    public void registerOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    private void dispatchSelected(int position) {
        mSelectionDispatched = true;
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) callback.onPageSelected(position);
    }

    private void dispatchScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) callback.onPageScrollStateChanged(state);
    }

    private int pageSize() {
        return getOrientation() == ORIENTATION_HORIZONTAL
                ? mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()
                : mRecyclerView.getHeight() - mRecyclerView.getPaddingTop() - mRecyclerView.getPaddingBottom();
    }

    private int pageStart(View child) {
        return getOrientation() == ORIENTATION_HORIZONTAL
                ? child.getLeft() - mRecyclerView.getPaddingLeft() : child.getTop() - mRecyclerView.getPaddingTop();
    }

    private void dispatchScrolled() {
        if (mRecyclerView.getChildCount() == 0) return;
        int size = pageSize();
        if (size <= 0) return;
        View first = mRecyclerView.getChildAt(0);
        int position = mRecyclerView.getChildLayoutPosition(first);
        int offsetPx = -pageStart(first);
        if (mPageTransformer != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View page = mRecyclerView.getChildAt(i);
                mPageTransformer.transformPage(page, pageStart(page) / (float) size);
            }
        }
        for (OnPageChangeCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPageScrolled(position, offsetPx / (float) size, offsetPx);
        }
        if (!mSelectionDispatched && getAdapter() != null && getAdapter().getItemCount() > 0) {
            dispatchSelected(mCurrentItem);
        }
    }

    /** When scrolling stops between pages, goes to the nearer one and makes it current. */
    private void snapToPage() {
        if (mRecyclerView.getChildCount() == 0) return;
        int size = pageSize();
        if (size <= 0) return;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int distance = Math.abs(pageStart(child));
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        if (nearest == null) return;
        int distance = pageStart(nearest);
        if (distance != 0) {
            if (getOrientation() == ORIENTATION_HORIZONTAL) mRecyclerView.scrollBy(distance, 0);
            else mRecyclerView.scrollBy(0, distance);
        }
        int position = mRecyclerView.getChildLayoutPosition(nearest);
        if (position != RecyclerView.NO_POSITION && position != mCurrentItem) {
            mCurrentItem = position;
            dispatchSelected(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mRecyclerView, widthMeasureSpec, heightMeasureSpec);
        int width = mRecyclerView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
        int height = mRecyclerView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mRecyclerView.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
    }
}
