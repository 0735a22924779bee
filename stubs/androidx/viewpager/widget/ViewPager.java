// Stand-in for AndroidX ViewPager (androidx.viewpager): ViewPager.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of its adapter at a time, side by side with its neighbours (kept within the
 * offscreen limit); the current page changes by setCurrentItem or by a horizontal swipe.
 */
public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    private static final int MIN_FLING_DISTANCE_DIP = 25;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(@NonNull View page, float position);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter);
    }

    static class ItemInfo {
        Object object;
        int position;
        float widthFactor;
        float offset;
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private int mOffscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;
    private int mPageMargin;
    private PageTransformer mPageTransformer;
    private final List<OnPageChangeListener> mOnPageChangeListeners = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private List<OnAdapterChangeListener> mAdapterChangeListeners;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mFirstLayout = true;
    private boolean mInLayout;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    };

    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private final int mFlingDistance;
    private VelocityTracker mVelocityTracker;
    private float mInitialMotionX, mInitialMotionY, mLastMotionX;
    private boolean mIsBeingDragged;
    private boolean mIsUnableToDrag;
    private final Runnable mEndSettle = () -> setScrollState(SCROLL_STATE_IDLE);

    public ViewPager(@NonNull Context context) {
        this(context, null);
    }

    public ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setFocusable(true);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = (int) (400 * context.getResources().getDisplayMetrics().density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_FLING_DISTANCE_DIP * context.getResources().getDisplayMetrics().density);
    }

    // ---- adapter ----

    public void setAdapter(@Nullable PagerAdapter adapter) {
        PagerAdapter old = mAdapter;
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(null);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeNonDecorViews();
            mCurItem = 0;
            super.scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.setViewPagerObserver(mObserver);
            mFirstLayout = true;
            populate();
        }
        if (mAdapterChangeListeners != null) {
            for (OnAdapterChangeListener l : new ArrayList<>(mAdapterChangeListeners)) l.onAdapterChanged(this, old, adapter);
        }
        requestLayout();
    }

    private void removeNonDecorViews() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.isDecor) removeViewAt(i);
        }
    }

    @Nullable
    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnAdapterChangeListener(@NonNull OnAdapterChangeListener listener) {
        if (mAdapterChangeListeners == null) mAdapterChangeListeners = new ArrayList<>();
        mAdapterChangeListeners.add(listener);
    }

    public void removeOnAdapterChangeListener(@NonNull OnAdapterChangeListener listener) {
        if (mAdapterChangeListeners != null) mAdapterChangeListeners.remove(listener);
    }

    // ---- listeners ----

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        mOnPageChangeListeners.remove(listener);
    }

    public void clearOnPageChangeListeners() {
        mOnPageChangeListeners.clear();
    }

    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        if (mOnPageChangeListener != null) mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        for (OnPageChangeListener l : new ArrayList<>(mOnPageChangeListeners)) l.onPageScrolled(position, offset, offsetPixels);
    }

    private void dispatchOnPageSelected(int position) {
        if (mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(position);
        for (OnPageChangeListener l : new ArrayList<>(mOnPageChangeListeners)) l.onPageSelected(position);
    }

    private void setScrollState(int newState) {
        if (mScrollState == newState) return;
        mScrollState = newState;
        if (mOnPageChangeListener != null) mOnPageChangeListener.onPageScrollStateChanged(newState);
        for (OnPageChangeListener l : new ArrayList<>(mOnPageChangeListeners)) l.onPageScrollStateChanged(newState);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, @Nullable PageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer, View.LAYER_TYPE_HARDWARE);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, @Nullable PageTransformer transformer, int pageLayerType) {
        // Both reverseDrawingOrder and pageLayerType are ignored and only the transformer is kept;
        // the library also sets the child drawing order and the pages' layer type while a
        // transformer is set.
        mPageTransformer = transformer;
        if (!mFirstLayout) applyPageTransformer();
    }

    // ---- current item ----

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, !mFirstLayout);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        if (!always && mCurItem == item && !mItems.isEmpty()) return;
        if (item < 0) item = 0;
        else if (item >= mAdapter.getCount()) item = mAdapter.getCount() - 1;
        boolean dispatchSelected = mCurItem != item;
        mCurItem = item;
        populate();
        if (mFirstLayout) {
            if (dispatchSelected) dispatchOnPageSelected(item);
            requestLayout();
            return;
        }
        // A smooth scroll jumps at once through scrollTo, and the SETTLING state ends on the next
        // posted message; the library animates the move over time with a Scroller.
        if (smoothScroll) setScrollState(SCROLL_STATE_SETTLING);
        scrollToItem(item);
        if (dispatchSelected) dispatchOnPageSelected(item);
        if (smoothScroll) {
            removeCallbacks(mEndSettle);
            post(mEndSettle);
        }
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < DEFAULT_OFFSCREEN_PAGES) limit = DEFAULT_OFFSCREEN_PAGES;
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate();
        }
    }

    public void setPageMargin(int marginPixels) {
        mPageMargin = marginPixels;
        requestLayout();
    }

    public int getPageMargin() {
        return mPageMargin;
    }

    // ---- pages ----

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }

    private ItemInfo infoForChild(View child) {
        if (mAdapter == null) return null;
        for (ItemInfo ii : mItems) if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        return null;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private float offsetOf(int position) {
        float marginOffset = getClientWidth() > 0 ? (float) mPageMargin / getClientWidth() : 0;
        float offset = 0;
        for (int i = 0; i < position; i++) offset += mAdapter.getPageWidth(i) + marginOffset;
        return offset;
    }

    void populate() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        int startPos = Math.max(0, mCurItem - mOffscreenPageLimit);
        int endPos = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < startPos || ii.position > endPos) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = startPos; pos <= endPos; pos++) {
            if (infoForPosition(pos) != null) continue;
            ItemInfo ii = new ItemInfo();
            ii.position = pos;
            ii.object = mAdapter.instantiateItem(this, pos);
            int index = 0;
            while (index < mItems.size() && mItems.get(index).position < pos) index++;
            mItems.add(index, ii);
        }
        for (ItemInfo ii : mItems) {
            ii.widthFactor = mAdapter.getPageWidth(ii.position);
            ii.offset = offsetOf(ii.position);
        }
        ItemInfo current = infoForPosition(mCurItem);
        if (current != null) mAdapter.setPrimaryItem(this, mCurItem, current.object);
        mAdapter.finishUpdate(this);
        if (!mInLayout) requestLayout();
    }

    void dataSetChanged() {
        int count = mAdapter.getCount();
        boolean needPopulate = false;
        int newCurrItem = mCurItem;
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) continue;
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (mCurItem == ii.position) newCurrItem = Math.max(0, Math.min(mCurItem, count - 1));
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == mCurItem) newCurrItem = newPos;
                ii.position = newPos;
                needPopulate = true;
            }
        }
        mAdapter.finishUpdate(this);
        mItems.sort((a, b) -> a.position - b.position);
        if (count > 0 && newCurrItem >= count) newCurrItem = count - 1;
        boolean changed = newCurrItem != mCurItem;
        // mCurItem moves directly here, with no onPageSelected call even when the current page
        // changes; the library goes through setCurrentItemInternal at this point, which tells
        // listeners of the new selection.
        mCurItem = Math.max(0, newCurrItem);
        populate();
        if (needPopulate || changed) {
            requestLayout();
        }
        if (!mFirstLayout) scrollToItem(mCurItem);
    }

    private void scrollToItem(int item) {
        int width = getClientWidth();
        int destX = (int) (width * offsetOf(item));
        super.scrollTo(destX, 0);
        // A single onPageScrolled call with zero offset reports the jump, whereas the library
        // reports each frame of the settle animation.
        dispatchOnPageScrolled(item, 0, 0);
        applyPageTransformer();
    }

    private void applyPageTransformer() {
        if (mPageTransformer == null) return;
        int width = getClientWidth();
        if (width <= 0) return;
        int scrollX = getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.isDecor) continue;
            float position = (float) (child.getLeft() - scrollX - getPaddingLeft()) / width;
            mPageTransformer.transformPage(child, position);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        mInLayout = true;
        populate();
        mInLayout = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            ItemInfo ii = lp.isDecor ? null : infoForChild(child);
            float factor = ii != null ? ii.widthFactor : 1f;
            // Decor views get the full client size and take no space from the pages; the library
            // measures decor views by their gravity and gives the pages what is left.
            child.measure(MeasureSpec.makeMeasureSpec((int) (childWidth * factor), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getClientWidth();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            ItemInfo ii = lp.isDecor ? null : infoForChild(child);
            // A decor view is laid out over the whole client area at the scroll position and its
            // gravity is ignored; the library pins it to the edge its gravity names.
            int left = paddingLeft + (ii != null ? (int) (width * ii.offset) : getScrollX());
            lp.position = ii != null ? ii.position : -1;
            child.layout(left, paddingTop, left + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
        }
        if (mFirstLayout) {
            mFirstLayout = false;
            scrollToItem(mCurItem);
        } else {
            if (!mIsBeingDragged) super.scrollTo((int) (width * offsetOf(mCurItem)), 0);
            applyPageTransformer();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        int width = getClientWidth();
        int scrollX = getScrollX();
        if (direction < 0) return scrollX > 0;
        return scrollX < (int) (width * offsetOf(mAdapter.getCount() - 1));
    }

    // ---- swiping ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (mIsBeingDragged) return true;
            if (mIsUnableToDrag) return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mIsUnableToDrag = false;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float xDiff = Math.abs(x - mInitialMotionX);
                float yDiff = Math.abs(ev.getY() - mInitialMotionY);
                // No check is made whether a child view can itself scroll horizontally; the
                // library leaves such a drag to the child instead of starting a page drag.
                if (xDiff > mTouchSlop && xDiff * 0.5f > yDiff) {
                    startDrag(x);
                } else if (yDiff > mTouchSlop) {
                    mIsUnableToDrag = true;
                }
                break;
            }
            default:
                break;
        }
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        return mIsBeingDragged;
    }

    private void startDrag(float x) {
        mIsBeingDragged = true;
        mLastMotionX = x;
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                if (!mIsBeingDragged && Math.abs(x - mInitialMotionX) > mTouchSlop) startDrag(x);
                if (mIsBeingDragged) {
                    float deltaX = mLastMotionX - x;
                    mLastMotionX = x;
                    int width = getClientWidth();
                    float maxX = width * offsetOf(mAdapter.getCount() - 1);
                    // A scroll past the first or last page is clamped and draws no edge glow,
                    // unlike the library, which draws overscroll edge effects.
                    int scrollX = (int) Math.max(0, Math.min(maxX, getScrollX() + deltaX));
                    super.scrollTo(scrollX, 0);
                    if (width > 0) {
                        int position = (int) (scrollX / (float) width);
                        float offset = scrollX / (float) width - position;
                        dispatchOnPageScrolled(position, offset, (int) (offset * width));
                    }
                    applyPageTransformer();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    int width = getClientWidth();
                    float pageOffset = width > 0 ? getScrollX() / (float) width : 0;
                    int currentPage = (int) pageOffset;
                    float fraction = pageOffset - currentPage;
                    int totalDelta = (int) (ev.getX() - mInitialMotionX);
                    int target;
                    if (Math.abs(totalDelta) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
                        target = velocity > 0 ? currentPage : currentPage + 1;
                    } else {
                        // A slow release settles on the nearer page by plain rounding at half a
                        // page; the library uses a 0.4 or 0.6 threshold depending on whether the
                        // drag went forward or back from the current item.
                        target = (int) (currentPage + fraction + 0.5f);
                    }
                    resetTouch();
                    setScrollState(SCROLL_STATE_SETTLING);
                    setCurrentItemInternal(target, true, true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    resetTouch();
                    setCurrentItemInternal(mCurItem, true, true);
                }
                break;
            // Secondary pointer down and up actions land here and are ignored, so the first finger
            // alone drives the drag; the library passes the drag to another finger when the active
            // one lifts.
            default:
                break;
        }
        return true;
    }

    private void resetTouch() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // ---- children ----

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) params = generateLayoutParams(params);
        super.addView(child, index, params);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Layout params of a page (or of a decor view). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean isDecor;
        public int gravity;
        float widthFactor = 0.f;
        int position;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            // The layout_gravity attribute is not read, so gravity stays 0 for inflated views; the
            // library reads it from the attributes.
            super(context, attrs);
        }
    }
}
