// Stand-in for AndroidX RecyclerView (androidx.recyclerview): RecyclerView and its nested API.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A view that shows a window of an adapter's items: its LayoutManager places the item views, the
 * Recycler creates, binds and reuses them, and adapter notifications move or rebind them.
 * There are no item animations: changes show at the next layout.
 */
public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    Adapter mAdapter;
    LayoutManager mLayout;
    private final RecyclerViewDataObserver mObserver = new RecyclerViewDataObserver();
    final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private OnScrollListener mScrollListener;
    private final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    private OnItemTouchListener mInterceptingOnItemTouchListener;
    private OnFlingListener mOnFlingListener;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private boolean mHasFixedSize;
    private int mScrollState = SCROLL_STATE_IDLE;
    boolean mInLayout;
    private int mInterceptRequestLayoutDepth;
    private boolean mLayoutRequestEaten;
    boolean mDataSetChanged;
    private int mLastFirstPosition = NO_POSITION;
    private int mLastChildCount = -1;
    private final Rect mTempRect = new Rect();

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private int mInitialTouchX, mInitialTouchY, mLastTouchX, mLastTouchY;

    private final Runnable mSettleRunnable = () -> setScrollState(SCROLL_STATE_IDLE);

    public RecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // XML attributes are not read here. The library's constructor reads attributes such as
        // app:layoutManager and creates that layout manager from them.
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        setWillNotDraw(getOverScrollMode() == View.OVER_SCROLL_NEVER);
        setClipToPadding(true);
        setFocusableInTouchMode(true);
    }

    // ---- adapter and layout manager ----

    public void setAdapter(@Nullable Adapter adapter) {
        setAdapterInternal(adapter);
        requestLayout();
    }

    public void swapAdapter(@Nullable Adapter adapter, boolean removeAndRecycleExistingViews) {
        // The flag is ignored, so the views are always removed and the pool is cleared as in
        // setAdapter. When the flag is false, the library keeps the existing views for the new
        // adapter to rebind.
        setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    private void setAdapterInternal(Adapter adapter) {
        Adapter old = mAdapter;
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
            old.onDetachedFromRecyclerView(this);
        }
        if (mLayout != null) {
            mLayout.removeAndRecycleAllViews(mRecycler);
            mRecycler.clear();
        }
        // The pool is cleared even when setRecycledViewPool shares it with other RecyclerViews.
        // The library clears a pool on adapter change only when no other RecyclerView is attached
        // to it.
        mRecycler.getRecycledViewPool().clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        if (mLayout != null) mLayout.onAdapterChanged(old, mAdapter);
        mDataSetChanged = true;
        mState.mStructureChanged = true;
    }

    @Nullable
    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout == mLayout) return;
        stopScroll();
        if (mLayout != null) {
            mLayout.removeAndRecycleAllViews(mRecycler);
            mRecycler.clear();
            if (isAttachedToWindow()) mLayout.dispatchDetachedFromWindow(this, mRecycler);
            mLayout.setRecyclerView(null);
        } else {
            mRecycler.clear();
        }
        removeAllViews();
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView: " + layout.mRecyclerView);
            }
            layout.setRecyclerView(this);
            if (isAttachedToWindow()) layout.dispatchAttachedToWindow(this);
        }
        requestLayout();
    }

    @Nullable
    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Stored only, because nothing in this stub reads it. The library uses it to handle item
        // range updates without a full requestLayout.
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public void setItemViewCacheSize(int size) {
        mRecycler.setViewCacheSize(size);
    }

    @NonNull
    public RecycledViewPool getRecycledViewPool() {
        return mRecycler.getRecycledViewPool();
    }

    public void setRecycledViewPool(@Nullable RecycledViewPool pool) {
        mRecycler.setRecycledViewPool(pool);
    }

    @Nullable
    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setItemAnimator(@Nullable ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public boolean isAnimating() {
        return false;
    }

    public boolean isComputingLayout() {
        return mInLayout;
    }

    // ---- decorations and listeners ----

    public void addItemDecoration(@NonNull ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(@NonNull ItemDecoration decor, int index) {
        if (mItemDecorations.isEmpty()) setWillNotDraw(false);
        if (index < 0) mItemDecorations.add(decor);
        else mItemDecorations.add(index, decor);
        markItemDecorInsetsDirty();
        requestLayout();
    }

    public void removeItemDecoration(@NonNull ItemDecoration decor) {
        mItemDecorations.remove(decor);
        markItemDecorInsetsDirty();
        requestLayout();
    }

    public void removeItemDecorationAt(int index) {
        removeItemDecoration(getItemDecorationAt(index));
    }

    @NonNull
    public ItemDecoration getItemDecorationAt(int index) {
        return mItemDecorations.get(index);
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public void invalidateItemDecorations() {
        markItemDecorInsetsDirty();
        requestLayout();
    }

    private void markItemDecorInsetsDirty() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
            if (lp instanceof LayoutParams) ((LayoutParams) lp).mInsetsDirty = true;
        }
    }

    public void addOnScrollListener(@NonNull OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(@NonNull OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    @Deprecated
    public void setOnScrollListener(@Nullable OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void addOnItemTouchListener(@NonNull OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(@NonNull OnItemTouchListener listener) {
        mOnItemTouchListeners.remove(listener);
        if (mInterceptingOnItemTouchListener == listener) mInterceptingOnItemTouchListener = null;
    }

    public void setOnFlingListener(@Nullable OnFlingListener onFlingListener) {
        mOnFlingListener = onFlingListener;
    }

    @Nullable
    public OnFlingListener getOnFlingListener() {
        return mOnFlingListener;
    }

    // ---- children and positions ----

    static ViewHolder getChildViewHolderInt(View child) {
        if (child == null) return null;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).mViewHolder : null;
    }

    public ViewHolder getChildViewHolder(@NonNull View child) {
        ViewParent parent = child.getParent();
        if (parent != null && parent != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return getChildViewHolderInt(child);
    }

    @Nullable
    public View findContainingItemView(@NonNull View view) {
        ViewParent parent = view.getParent();
        while (parent != null && parent != this && parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == this ? view : null;
    }

    @Nullable
    public ViewHolder findContainingViewHolder(@NonNull View view) {
        View itemView = findContainingItemView(view);
        return itemView == null ? null : getChildViewHolder(itemView);
    }

    public int getChildAdapterPosition(@NonNull View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getAbsoluteAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(@NonNull View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public long getChildItemId(@NonNull View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getItemId() : NO_ID;
    }

    @Nullable
    public ViewHolder findViewHolderForLayoutPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.mPosition == position) return holder;
        }
        return null;
    }

    @Nullable
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.getAbsoluteAdapterPosition() == position) return holder;
        }
        return null;
    }

    @Nullable
    public ViewHolder findViewHolderForItemId(long id) {
        if (mAdapter == null || !mAdapter.hasStableIds()) return null;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.getItemId() == id) return holder;
        }
        return null;
    }

    @Nullable
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.mInsetsDirty) return lp.mDecorInsets;
        Rect insets = lp.mDecorInsets;
        insets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : mItemDecorations) {
            mTempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(mTempRect, child, this, mState);
            insets.left += mTempRect.left;
            insets.top += mTempRect.top;
            insets.right += mTempRect.right;
            insets.bottom += mTempRect.bottom;
        }
        lp.mInsetsDirty = false;
        return insets;
    }

    public void getDecoratedBoundsWithMargins(@NonNull View view, @NonNull Rect outBounds) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        outBounds.set(view.getLeft() - insets.left - lp.leftMargin, view.getTop() - insets.top - lp.topMargin,
                view.getRight() + insets.right + lp.rightMargin, view.getBottom() + insets.bottom + lp.bottomMargin);
    }

    // ---- scrolling ----

    public int getScrollState() {
        return mScrollState;
    }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        if (mLayout != null) mLayout.onScrollStateChanged(state);
        onScrollStateChanged(state);
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(this, state);
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) mScrollListeners.get(i).onScrollStateChanged(this, state);
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        if (mScrollListener != null) mScrollListener.onScrolled(this, dx, dy);
        for (int i = mScrollListeners.size() - 1; i >= 0; i--) mScrollListeners.get(i).onScrolled(this, dx, dy);
    }

    public void scrollToPosition(int position) {
        if (mLayout == null) return;
        // Unlike the library, this does not call stopScroll first, so a SETTLING scroll state
        // stays until its posted idle runnable runs.
        mLayout.scrollToPosition(position);
        awakenScrollBars();
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout == null) return;
        mLayout.smoothScrollToPosition(this, mState, position);
    }

    @Override
    public void scrollTo(int x, int y) {
        // RecyclerView does not support scrolling to an absolute position; use scrollToPosition.
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) return;
        scrollByInternal(mLayout.canScrollHorizontally() ? x : 0, mLayout.canScrollVertically() ? y : 0);
    }

    public void smoothScrollBy(int dx, int dy) {
        if (mLayout == null || (dx == 0 && dy == 0)) return;
        setScrollState(SCROLL_STATE_SETTLING);
        // The whole distance is scrolled at once, and the state only goes back to idle on the next
        // posted frame. The library animates the scroll over time.
        scrollByInternal(mLayout.canScrollHorizontally() ? dx : 0, mLayout.canScrollVertically() ? dy : 0);
        settleLater();
    }

    void settleLater() {
        removeCallbacks(mSettleRunnable);
        post(mSettleRunnable);
    }

    public void stopScroll() {
        removeCallbacks(mSettleRunnable);
        if (mScrollState == SCROLL_STATE_SETTLING) setScrollState(SCROLL_STATE_IDLE);
    }

    public boolean fling(int velocityX, int velocityY) {
        if (mLayout == null) return false;
        if (!mLayout.canScrollHorizontally() || Math.abs(velocityX) < mMinFlingVelocity) velocityX = 0;
        if (!mLayout.canScrollVertically() || Math.abs(velocityY) < mMinFlingVelocity) velocityY = 0;
        if (velocityX == 0 && velocityY == 0) return false;
        // With no listener, or one that returns false, nothing moves and false is returned. The
        // library then starts its own fling animation, returns true and enters SETTLING.
        return mOnFlingListener != null && mOnFlingListener.onFling(velocityX, velocityY);
    }

    public int getMinFlingVelocity() {
        return mMinFlingVelocity;
    }

    public int getMaxFlingVelocity() {
        return mMaxFlingVelocity;
    }

    boolean scrollByInternal(int x, int y) {
        if (mAdapter == null || mLayout == null) return false;
        int consumedX = 0;
        int consumedY = 0;
        startInterceptRequestLayout();
        try {
            if (x != 0) consumedX = mLayout.scrollHorizontallyBy(x, mRecycler, mState);
            if (y != 0) consumedY = mLayout.scrollVerticallyBy(y, mRecycler, mState);
            mRecycler.recycleLeftoverScrap();
        } finally {
            stopInterceptRequestLayout();
        }
        if (consumedX != 0 || consumedY != 0) {
            dispatchOnScrolled(consumedX, consumedY);
            awakenScrollBars();
            invalidate();
        }
        return consumedX != 0 || consumedY != 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeHorizontalScrollOffset(mState) : 0;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeHorizontalScrollExtent(mState) : 0;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.computeHorizontalScrollRange(mState) : 0;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeVerticalScrollOffset(mState) : 0;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeVerticalScrollExtent(mState) : 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.computeVerticalScrollRange(mState) : 0;
    }

    // ---- touch ----

    private boolean dispatchToOnItemTouchListeners(MotionEvent e) {
        if (mInterceptingOnItemTouchListener != null) {
            mInterceptingOnItemTouchListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) mInterceptingOnItemTouchListener = null;
            return true;
        }
        // Listeners are asked to intercept only on ACTION_DOWN here. The library asks them on
        // later events too, so a listener that starts intercepting on a move takes over there but
        // not in this stub.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
                if (listener.onInterceptTouchEvent(this, e)) {
                    mInterceptingOnItemTouchListener = listener;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (dispatchToOnItemTouchListeners(e)) return true;
        if (mLayout == null) return false;
        boolean canH = mLayout.canScrollHorizontally();
        boolean canV = mLayout.canScrollVertically();
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    removeCallbacks(mSettleRunnable);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    int x = (int) (e.getX() + 0.5f);
                    int y = (int) (e.getY() + 0.5f);
                    boolean start = (canH && Math.abs(x - mInitialTouchX) > mTouchSlop)
                            || (canV && Math.abs(y - mInitialTouchY) > mTouchSlop);
                    if (start) {
                        mLastTouchX = x;
                        mLastTouchY = y;
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.clear();
                if (mScrollState == SCROLL_STATE_DRAGGING) setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dispatchToOnItemTouchListeners(e)) return true;
        if (mLayout == null) return false;
        boolean canH = mLayout.canScrollHorizontally();
        boolean canV = mLayout.canScrollVertically();
        if (!canH && !canV) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Coordinates come from the first pointer only, and ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP are not handled. The library follows one active pointer id and
                // switches to another pointer when that finger lifts.
                int x = (int) (e.getX() + 0.5f);
                int y = (int) (e.getY() + 0.5f);
                // Until dragging starts, mLastTouchX and mLastTouchY still hold the ACTION_DOWN
                // point. The first scroll therefore includes the whole slop distance, for example
                // 20 px when the slop is 8. The library subtracts the slop from that first step.
                int dx = mLastTouchX - x;
                int dy = mLastTouchY - y;
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    boolean start = (canH && Math.abs(x - mInitialTouchX) > mTouchSlop)
                            || (canV && Math.abs(y - mInitialTouchY) > mTouchSlop);
                    if (start) {
                        ViewParent parent = getParent();
                        if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    mLastTouchX = x;
                    mLastTouchY = y;
                    // The scroll is not offered to nested-scrolling parents. The library first
                    // passes it through dispatchNestedPreScroll and then passes the leftover
                    // through dispatchNestedScroll.
                    scrollByInternal(canH ? dx : 0, canV ? dy : 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float vx = canH ? -mVelocityTracker.getXVelocity() : 0;
                float vy = canV ? -mVelocityTracker.getYVelocity() : 0;
                mVelocityTracker.clear();
                if (!((vx != 0 || vy != 0) && fling((int) vx, (int) vy))) setScrollState(SCROLL_STATE_IDLE);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.clear();
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    // ---- measure and layout ----

    void startInterceptRequestLayout() {
        mInterceptRequestLayoutDepth++;
    }

    void stopInterceptRequestLayout() {
        if (mInterceptRequestLayoutDepth > 0) mInterceptRequestLayoutDepth--;
        if (mInterceptRequestLayoutDepth == 0) mLayoutRequestEaten = false;
    }

    @Override
    public void requestLayout() {
        if (mInterceptRequestLayoutDepth > 0 || mInLayout) {
            mLayoutRequestEaten = true;
            return;
        }
        super.requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(LayoutManager.chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                    LayoutManager.chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()));
            return;
        }
        if (!mLayout.isAutoMeasureEnabled()) {
            mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
            return;
        }
        mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
        boolean exact = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
        if (exact || mAdapter == null) return;
        mLayout.setMeasureSpecs(widthSpec, heightSpec);
        mState.mIsMeasuring = true;
        dispatchLayoutChildren();
        mLayout.setMeasuredDimensionFromChildren(widthSpec, heightSpec);
        mState.mIsMeasuring = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null || mAdapter == null) return;
        mLayout.setExactMeasureSpecsFrom(this);
        dispatchLayoutChildren();
        int first = getChildCount() > 0 ? getChildLayoutPosition(getChildAt(0)) : NO_POSITION;
        if (first != mLastFirstPosition || getChildCount() != mLastChildCount) {
            mLastFirstPosition = first;
            mLastChildCount = getChildCount();
            dispatchOnScrolled(0, 0);
        }
    }

    private void dispatchLayoutChildren() {
        mInLayout = true;
        startInterceptRequestLayout();
        try {
            mState.mItemCount = mAdapter.getItemCount();
            if (mDataSetChanged) mRecycler.markKnownViewsInvalid();
            // After this pass the layout manager's onLayoutCompleted is never called. The library
            // calls it at the end of every layout.
            mLayout.onLayoutChildren(mRecycler, mState);
            mRecycler.recycleLeftoverScrap();
            mDataSetChanged = false;
            mState.mStructureChanged = false;
        } finally {
            stopInterceptRequestLayout();
            mInLayout = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLayout != null) mLayout.dispatchAttachedToWindow(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
        if (mLayout != null) mLayout.dispatchDetachedFromWindow(this, mRecycler);
    }

    @Override
    public void draw(Canvas c) {
        // No overscroll edge effects are drawn in this stub, unlike the library, which draws glows
        // when a drag or fling hits an end.
        super.draw(c);
        for (ItemDecoration decoration : mItemDecorations) decoration.onDrawOver(c, this, mState);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : mItemDecorations) decoration.onDraw(c, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (mLayout == null || mLayout.checkLayoutParams((LayoutParams) p));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (mLayout == null) throw new IllegalStateException("RecyclerView has no LayoutManager");
        return mLayout.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (mLayout == null) return new LayoutParams(getContext(), attrs);
        return mLayout.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (mLayout == null) return new LayoutParams(p);
        return mLayout.generateLayoutParams(p);
    }

    // ---- direct child management for the LayoutManager ----

    void addViewInternal(View child, int index, boolean fromScrap) {
        ViewHolder holder = getChildViewHolderInt(child);
        if (fromScrap) {
            attachViewToParent(child, index, child.getLayoutParams());
            if (holder != null) holder.mTmpDetached = false;
        } else if (child.getParent() == this) {
            int current = indexOfChild(child);
            if (index == -1) index = getChildCount();
            if (current != index) {
                detachViewFromParent(current);
                attachViewToParent(child, Math.min(index, getChildCount()), child.getLayoutParams());
            }
        } else {
            addView(child, index);
            dispatchChildAttached(child);
        }
    }

    void removeViewInternal(View child) {
        dispatchChildDetached(child);
        removeView(child);
    }

    void detachViewInternal(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        if (holder != null) holder.mTmpDetached = true;
        detachViewFromParent(child);
    }

    void removeDetachedViewInternal(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        if (holder != null) holder.mTmpDetached = false;
        dispatchChildDetached(child);
        removeDetachedView(child, false);
    }

    @SuppressWarnings("unchecked")
    private void dispatchChildAttached(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        onChildAttachedToWindow(child);
        if (mAdapter != null && holder != null) mAdapter.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    private void dispatchChildDetached(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        onChildDetachedFromWindow(child);
        if (mAdapter != null && holder != null) mAdapter.onViewDetachedFromWindow(holder);
    }

    public void onChildAttachedToWindow(@NonNull View child) {
    }

    public void onChildDetachedFromWindow(@NonNull View child) {
    }

    // ---- adapter changes ----

    private class RecyclerViewDataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            mDataSetChanged = true;
            mState.mStructureChanged = true;
            mRecycler.markKnownViewsInvalid();
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            for (ViewHolder holder : mRecycler.allKnownHolders(RecyclerView.this)) {
                if (holder.mPosition >= positionStart && holder.mPosition < positionStart + itemCount) {
                    holder.mNeedsUpdate = true;
                    holder.addPayload(payload);
                }
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (ViewHolder holder : mRecycler.allKnownHolders(RecyclerView.this)) {
                if (holder.mPosition >= positionStart) holder.mPosition += itemCount;
            }
            mState.mStructureChanged = true;
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (ViewHolder holder : mRecycler.allKnownHolders(RecyclerView.this)) {
                if (holder.mPosition >= positionStart + itemCount) {
                    holder.mPosition -= itemCount;
                } else if (holder.mPosition >= positionStart) {
                    holder.mRemoved = true;
                }
            }
            mRecycler.dropRemovedCachedViews();
            mState.mStructureChanged = true;
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (ViewHolder holder : mRecycler.allKnownHolders(RecyclerView.this)) {
                int pos = holder.mPosition;
                if (pos == fromPosition) {
                    holder.mPosition = toPosition;
                } else if (fromPosition < toPosition && pos > fromPosition && pos <= toPosition) {
                    holder.mPosition--;
                } else if (fromPosition > toPosition && pos >= toPosition && pos < fromPosition) {
                    holder.mPosition++;
                }
            }
            mState.mStructureChanged = true;
            requestLayout();
        }
    }

    // =====================================================================================
    // Nested API
    // =====================================================================================

    /** Supplies the items' views: creates a ViewHolder per view type and binds it to a position. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private final AdapterDataObservable mObservable = new AdapterDataObservable();
        private boolean mHasStableIds;

        @NonNull
        public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(@NonNull VH holder, int position);

        public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            if (hasObservers()) throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        @NonNull
        public final VH createViewHolder(@NonNull ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created. Ensure that you are not passing 'true' to the attachToRoot parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(@NonNull VH holder, int position) {
            holder.mPosition = position;
            if (hasStableIds()) holder.mItemId = getItemId(position);
            holder.mBindingAdapter = this;
            List<Object> payloads = holder.getUnmodifiedPayloads();
            onBindViewHolder(holder, position, payloads);
            holder.clearPayload();
            holder.mBound = true;
            holder.mNeedsUpdate = false;
            holder.mInvalid = false;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof LayoutParams) ((LayoutParams) lp).mInsetsDirty = true;
        }

        public void onViewRecycled(@NonNull VH holder) {
        }

        public boolean onFailedToRecycleView(@NonNull VH holder) {
            // Nothing in this stub calls this. The library calls it when a holder it is recycling
            // has transient state, and keeps the view out of the pool when it returns false.
            return false;
        }

        public void onViewAttachedToWindow(@NonNull VH holder) {
        }

        public void onViewDetachedFromWindow(@NonNull VH holder) {
        }

        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return mObservable.hasObservers();
        }

        public void registerAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterAdapterDataObserver(@NonNull AdapterDataObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            mObservable.notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, @Nullable Object payload) {
            mObservable.notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            mObservable.notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            mObservable.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            mObservable.notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            mObservable.notifyItemMoved(fromPosition, toPosition);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            mObservable.notifyItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            mObservable.notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            mObservable.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    static class AdapterDataObservable extends android.database.Observable<AdapterDataObserver> {
        boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onChanged();
        }

        void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
        }

        void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }

        void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }

        void notifyItemMoved(int fromPosition, int toPosition) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    /** Told of an adapter's changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /** One item view and what the RecyclerView knows about it. */
    public abstract static class ViewHolder {
        @NonNull
        public final View itemView;
        int mPosition = NO_POSITION;
        long mItemId = NO_ID;
        int mItemViewType = INVALID_TYPE;
        boolean mBound;
        boolean mNeedsUpdate;
        boolean mInvalid;
        boolean mRemoved;
        boolean mScrap;
        boolean mTmpDetached;
        int mIsRecyclableCount;
        List<Object> mPayloads;
        boolean mFullUpdate;
        Adapter<? extends ViewHolder> mBindingAdapter;
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            if (mBindingAdapter == null || mOwnerRecyclerView == null) return NO_POSITION;
            // This is the same as the absolute position here. With a ConcatAdapter, the library
            // gives the position within the binding adapter.
            return getAbsoluteAdapterPosition();
        }

        public final int getAbsoluteAdapterPosition() {
            if (mOwnerRecyclerView == null || mInvalid || mRemoved) return NO_POSITION;
            return mPosition;
        }

        @Nullable
        public final Adapter<? extends ViewHolder> getBindingAdapter() {
            return mBindingAdapter;
        }

        public final int getOldPosition() {
            return NO_POSITION;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mIsRecyclableCount = recyclable ? mIsRecyclableCount - 1 : mIsRecyclableCount + 1;
            if (mIsRecyclableCount < 0) mIsRecyclableCount = 0;
        }

        public final boolean isRecyclable() {
            return mIsRecyclableCount == 0;
        }

        boolean isRemoved() {
            return mRemoved;
        }

        void addPayload(Object payload) {
            if (payload == null) {
                mFullUpdate = true;
                mPayloads = null;
            } else if (!mFullUpdate) {
                if (mPayloads == null) mPayloads = new ArrayList<>();
                mPayloads.add(payload);
            }
        }

        List<Object> getUnmodifiedPayloads() {
            if (mFullUpdate || mPayloads == null || mPayloads.isEmpty()) return Collections.emptyList();
            return Collections.unmodifiableList(new ArrayList<>(mPayloads));
        }

        void clearPayload() {
            mPayloads = null;
            mFullUpdate = false;
        }

        void resetInternal() {
            mPosition = NO_POSITION;
            mItemId = NO_ID;
            mBound = false;
            mNeedsUpdate = false;
            mInvalid = false;
            mRemoved = false;
            mScrap = false;
            mTmpDetached = false;
            clearPayload();
            mBindingAdapter = null;
        }

        @NonNull
        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition
                    + " id=" + mItemId + ", type=" + mItemViewType + "}";
        }
    }

    /** Layout params of an item view: its holder and the insets its decorations ask for. */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();
        boolean mInsetsDirty = true;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((MarginLayoutParams) source);
        }

        public boolean viewNeedsUpdate() {
            return mViewHolder != null && mViewHolder.mNeedsUpdate;
        }

        public boolean isViewInvalid() {
            return mViewHolder != null && mViewHolder.mInvalid;
        }

        public boolean isItemRemoved() {
            return mViewHolder != null && mViewHolder.mRemoved;
        }

        public boolean isItemChanged() {
            return viewNeedsUpdate();
        }

        @Deprecated
        public int getViewPosition() {
            return mViewHolder.getPosition();
        }

        public int getViewLayoutPosition() {
            return mViewHolder.getLayoutPosition();
        }

        @Deprecated
        public int getViewAdapterPosition() {
            return mViewHolder.getBindingAdapterPosition();
        }

        public int getAbsoluteAdapterPosition() {
            return mViewHolder.getAbsoluteAdapterPosition();
        }

        public int getBindingAdapterPosition() {
            return mViewHolder.getBindingAdapterPosition();
        }
    }

    /** What a layout pass knows: the item count and whether this is a measuring pass. */
    public static class State {
        int mItemCount;
        int mTargetPosition = NO_POSITION;
        boolean mIsMeasuring;
        boolean mStructureChanged;
        private SparseArray<Object> mData;

        public int getItemCount() {
            return mItemCount;
        }

        public boolean isPreLayout() {
            return false;
        }

        public boolean willRunPredictiveAnimations() {
            return false;
        }

        public boolean willRunSimpleAnimations() {
            return false;
        }

        public boolean isMeasuring() {
            return mIsMeasuring;
        }

        public boolean didStructureChange() {
            return mStructureChanged;
        }

        public boolean hasTargetScrollPosition() {
            return mTargetPosition != NO_POSITION;
        }

        public int getTargetScrollPosition() {
            return mTargetPosition;
        }

        public int getRemainingScrollHorizontal() {
            return 0;
        }

        public int getRemainingScrollVertical() {
            return 0;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(int resourceId) {
            return mData == null ? null : (T) mData.get(resourceId);
        }

        public void put(int resourceId, Object data) {
            if (mData == null) mData = new SparseArray<>();
            mData.put(resourceId, data);
        }

        public void remove(int resourceId) {
            if (mData != null) mData.remove(resourceId);
        }

        @NonNull
        @Override
        public String toString() {
            return "State{mItemCount=" + mItemCount + ", mIsMeasuring=" + mIsMeasuring + "}";
        }
    }

    /** Keeps unused holders by view type for reuse. */
    public static class RecycledViewPool {
        private static final int DEFAULT_MAX_SCRAP = 5;
        private final SparseArray<ArrayList<ViewHolder>> mScrap = new SparseArray<>();
        private final SparseArray<Integer> mMax = new SparseArray<>();

        public void clear() {
            mScrap.clear();
        }

        public void setMaxRecycledViews(int viewType, int max) {
            mMax.put(viewType, max);
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            while (list != null && list.size() > max) list.remove(list.size() - 1);
        }

        public int getRecycledViewCount(int viewType) {
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            return list == null ? 0 : list.size();
        }

        @Nullable
        public ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            if (list == null || list.isEmpty()) return null;
            return list.remove(list.size() - 1);
        }

        public void putRecycledView(ViewHolder scrap) {
            int viewType = scrap.getItemViewType();
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            if (list == null) {
                list = new ArrayList<>();
                mScrap.put(viewType, list);
            }
            if (list.size() >= mMax.get(viewType, DEFAULT_MAX_SCRAP) || list.contains(scrap)) return;
            scrap.resetInternal();
            list.add(scrap);
        }
    }

    /** Hands item views to the LayoutManager: reused from scrap, cache or pool, else created, and bound. */
    public final class Recycler {
        final ArrayList<ViewHolder> mAttachedScrap = new ArrayList<>();
        final ArrayList<ViewHolder> mCachedViews = new ArrayList<>();
        private int mViewCacheMax = 2;
        private RecycledViewPool mRecyclerPool;

        public void clear() {
            mAttachedScrap.clear();
            recycleAndClearCachedViews();
        }

        public void setViewCacheSize(int viewCount) {
            mViewCacheMax = viewCount;
            while (mCachedViews.size() > mViewCacheMax) recycleCachedViewAt(0);
        }

        @NonNull
        public List<ViewHolder> getScrapList() {
            return Collections.unmodifiableList(mAttachedScrap);
        }

        public int convertPreLayoutPositionToPostLayout(int position) {
            return position;
        }

        @NonNull
        public View getViewForPosition(int position) {
            return tryGetViewHolderForPosition(position).itemView;
        }

        @SuppressWarnings("unchecked")
        ViewHolder tryGetViewHolderForPosition(int position) {
            if (mAdapter == null) throw new IllegalStateException("RecyclerView has no adapter");
            if (position < 0 || position >= mState.getItemCount()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position + "(" + position
                        + "). Item count:" + mState.getItemCount() + RecyclerView.this);
            }
            int type = mAdapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < mAttachedScrap.size(); i++) {
                ViewHolder h = mAttachedScrap.get(i);
                // Scrap and cache are matched by position only, and invalid holders are skipped
                // even when the adapter has stable IDs. After notifyDataSetChanged, the library
                // finds scrapped holders by item ID and rebinds them in place. Here they go to the
                // pool instead.
                if (h.mPosition == position && !h.mInvalid && !h.mRemoved && h.mItemViewType == type) {
                    holder = mAttachedScrap.remove(i);
                    break;
                }
            }
            if (holder == null) {
                for (int i = 0; i < mCachedViews.size(); i++) {
                    ViewHolder h = mCachedViews.get(i);
                    if (h.mPosition == position && !h.mInvalid && !h.mRemoved && h.mItemViewType == type) {
                        holder = mCachedViews.remove(i);
                        break;
                    }
                }
            }
            if (holder == null) holder = getRecycledViewPool().getRecycledView(type);
            if (holder == null) holder = mAdapter.createViewHolder(RecyclerView.this, type);
            holder.mOwnerRecyclerView = RecyclerView.this;
            if (!holder.mBound || holder.mNeedsUpdate || holder.mInvalid) {
                mAdapter.bindViewHolder(holder, position);
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            LayoutParams rvLp;
            if (lp == null) {
                rvLp = (LayoutParams) generateDefaultLayoutParams();
                holder.itemView.setLayoutParams(rvLp);
            } else if (!checkLayoutParams(lp)) {
                rvLp = (LayoutParams) generateLayoutParams(lp);
                holder.itemView.setLayoutParams(rvLp);
            } else {
                rvLp = (LayoutParams) lp;
            }
            rvLp.mViewHolder = holder;
            return holder;
        }

        public void recycleView(@NonNull View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            if (holder == null) return;
            if (holder.mTmpDetached) removeDetachedViewInternal(view);
            else if (view.getParent() == RecyclerView.this) removeViewInternal(view);
            mAttachedScrap.remove(holder);
            holder.mScrap = false;
            recycleViewHolderInternal(holder);
        }

        void recycleViewHolderInternal(ViewHolder holder) {
            if (!holder.isRecyclable()) return;
            boolean cacheable = mViewCacheMax > 0 && holder.mBound && !holder.mInvalid && !holder.mRemoved
                    && !holder.mNeedsUpdate;
            if (cacheable) {
                if (mCachedViews.size() >= mViewCacheMax && !mCachedViews.isEmpty()) recycleCachedViewAt(0);
                mCachedViews.add(holder);
            } else {
                addViewHolderToRecycledViewPool(holder);
            }
        }

        @SuppressWarnings("unchecked")
        void addViewHolderToRecycledViewPool(ViewHolder holder) {
            if (mAdapter != null && holder.mBound) mAdapter.onViewRecycled(holder);
            holder.mOwnerRecyclerView = null;
            getRecycledViewPool().putRecycledView(holder);
        }

        private void recycleCachedViewAt(int index) {
            addViewHolderToRecycledViewPool(mCachedViews.remove(index));
        }

        void recycleAndClearCachedViews() {
            for (int i = mCachedViews.size() - 1; i >= 0; i--) recycleCachedViewAt(i);
        }

        void scrapView(View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            holder.mScrap = true;
            mAttachedScrap.add(holder);
        }

        void unscrapView(ViewHolder holder) {
            mAttachedScrap.remove(holder);
            holder.mScrap = false;
        }

        void recycleLeftoverScrap() {
            for (int i = mAttachedScrap.size() - 1; i >= 0; i--) {
                ViewHolder holder = mAttachedScrap.remove(i);
                holder.mScrap = false;
                if (holder.mTmpDetached) removeDetachedViewInternal(holder.itemView);
                recycleViewHolderInternal(holder);
            }
        }

        void markKnownViewsInvalid() {
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(getChildAt(i));
                if (holder != null) {
                    holder.mInvalid = true;
                    holder.mNeedsUpdate = true;
                }
            }
            for (ViewHolder holder : mAttachedScrap) {
                holder.mInvalid = true;
                holder.mNeedsUpdate = true;
            }
            for (ViewHolder holder : mCachedViews) {
                holder.mInvalid = true;
                holder.mNeedsUpdate = true;
            }
            recycleAndClearCachedViews();
        }

        void dropRemovedCachedViews() {
            for (int i = mCachedViews.size() - 1; i >= 0; i--) {
                if (mCachedViews.get(i).mRemoved) recycleCachedViewAt(i);
            }
        }

        List<ViewHolder> allKnownHolders(RecyclerView rv) {
            ArrayList<ViewHolder> all = new ArrayList<>();
            for (int i = 0; i < rv.getChildCount(); i++) {
                ViewHolder holder = getChildViewHolderInt(rv.getChildAt(i));
                if (holder != null) all.add(holder);
            }
            for (ViewHolder holder : mAttachedScrap) if (!all.contains(holder)) all.add(holder);
            all.addAll(mCachedViews);
            return all;
        }

        RecycledViewPool getRecycledViewPool() {
            if (mRecyclerPool == null) mRecyclerPool = new RecycledViewPool();
            return mRecyclerPool;
        }

        void setRecycledViewPool(RecycledViewPool pool) {
            mRecyclerPool = pool;
        }
    }

    /** Adds offsets and drawing around item views. */
    public abstract static class ItemDecoration {
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            onDraw(c, parent);
        }

        @Deprecated
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent) {
        }

        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            onDrawOver(c, parent);
        }

        @Deprecated
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent) {
        }

        @Deprecated
        public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }

        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            getItemOffsets(outRect, ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), parent);
        }
    }

    /** Told when the list scrolls or its scroll state changes. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Sees touch events before the RecyclerView scrolls with them. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e);

        void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e);

        /**
         * Never called in this stub. The library forwards each requestDisallowInterceptTouchEvent
         * on the RecyclerView to every listener.
         */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class SimpleOnItemTouchListener implements OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /** Handles a fling instead of the RecyclerView. */
    public abstract static class OnFlingListener {
        public abstract boolean onFling(int velocityX, int velocityY);
    }

    /** Item animations; this RecyclerView shows changes at once and runs none. */
    public abstract static class ItemAnimator {
        private long mAddDuration = 120;
        private long mRemoveDuration = 120;
        private long mMoveDuration = 250;
        private long mChangeDuration = 250;

        public boolean isRunning() {
            return false;
        }

        public void endAnimations() {
        }

        public void runPendingAnimations() {
        }

        public long getAddDuration() {
            return mAddDuration;
        }

        public void setAddDuration(long addDuration) {
            mAddDuration = addDuration;
        }

        public long getRemoveDuration() {
            return mRemoveDuration;
        }

        public void setRemoveDuration(long removeDuration) {
            mRemoveDuration = removeDuration;
        }

        public long getMoveDuration() {
            return mMoveDuration;
        }

        public void setMoveDuration(long moveDuration) {
            mMoveDuration = moveDuration;
        }

        public long getChangeDuration() {
            return mChangeDuration;
        }

        public void setChangeDuration(long changeDuration) {
            mChangeDuration = changeDuration;
        }
    }

    /** Scrolls to a target position; here it goes there at once. */
    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;
        private RecyclerView mRecyclerView;
        private LayoutManager mLayoutManager;
        private boolean mRunning;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }

        @Nullable
        public LayoutManager getLayoutManager() {
            return mLayoutManager;
        }

        public boolean isRunning() {
            return mRunning;
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View findViewByPosition(int position) {
            return mLayoutManager == null ? null : mLayoutManager.findViewByPosition(position);
        }

        protected void onStart() {
        }

        protected void onStop() {
        }

        void start(RecyclerView recyclerView, LayoutManager layoutManager) {
            mRecyclerView = recyclerView;
            mLayoutManager = layoutManager;
            if (mTargetPosition == NO_POSITION) throw new IllegalArgumentException("Invalid target position");
            mRunning = true;
            onStart();
            recyclerView.setScrollState(SCROLL_STATE_SETTLING);
            layoutManager.scrollToPosition(mTargetPosition);
            recyclerView.settleLater();
            // The scroller is already stopped when start returns, and onStop runs before the
            // scroll state goes idle. In the library, isRunning stays true until the target is
            // reached.
            mRunning = false;
            onStop();
        }

        /** Gives the direction to the target position, for layout managers that can tell it. */
        public interface ScrollVectorProvider {
            @Nullable
            android.graphics.PointF computeScrollVectorForPosition(int targetPosition);
        }
    }

    // =====================================================================================
    // LayoutManager
    // =====================================================================================

    /** Places the item views of a RecyclerView. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        private int mWidth, mHeight, mWidthMode, mHeightMode;
        private boolean mAutoMeasure = false;
        private boolean mIsAttachedToWindow;
        private boolean mItemPrefetchEnabled = true;

        void setRecyclerView(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            if (recyclerView == null) {
                mWidth = mHeight = 0;
                mWidthMode = mHeightMode = MeasureSpec.EXACTLY;
            } else {
                mWidth = recyclerView.getWidth();
                mHeight = recyclerView.getHeight();
                mWidthMode = mHeightMode = MeasureSpec.EXACTLY;
            }
        }

        void setMeasureSpecs(int wSpec, int hSpec) {
            mWidth = MeasureSpec.getSize(wSpec);
            mWidthMode = MeasureSpec.getMode(wSpec);
            if (mWidthMode == MeasureSpec.UNSPECIFIED) mWidth = 0;
            mHeight = MeasureSpec.getSize(hSpec);
            mHeightMode = MeasureSpec.getMode(hSpec);
            if (mHeightMode == MeasureSpec.UNSPECIFIED) mHeight = 0;
        }

        void setExactMeasureSpecsFrom(RecyclerView recyclerView) {
            setMeasureSpecs(MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), MeasureSpec.EXACTLY));
        }

        void setMeasuredDimensionFromChildren(int widthSpec, int heightSpec) {
            int count = getChildCount();
            if (count == 0) {
                mRecyclerView.setMeasuredDimension(chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                        chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
                return;
            }
            int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
            Rect bounds = new Rect();
            for (int i = 0; i < count; i++) {
                mRecyclerView.getDecoratedBoundsWithMargins(getChildAt(i), bounds);
                minX = Math.min(minX, bounds.left);
                maxX = Math.max(maxX, bounds.right);
                minY = Math.min(minY, bounds.top);
                maxY = Math.max(maxY, bounds.bottom);
            }
            bounds.set(minX, minY, maxX, maxY);
            setMeasuredDimension(bounds, widthSpec, heightSpec);
        }

        public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
            int usedWidth = childrenBounds.width() + getPaddingLeft() + getPaddingRight();
            int usedHeight = childrenBounds.height() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(chooseSize(wSpec, usedWidth, getMinimumWidth()), chooseSize(hSpec, usedHeight, getMinimumHeight()));
        }

        public void setMeasuredDimension(int widthSize, int heightSize) {
            mRecyclerView.setMeasuredDimension(widthSize, heightSize);
        }

        public static int chooseSize(int spec, int desired, int min) {
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            switch (mode) {
                case MeasureSpec.EXACTLY:
                    return size;
                case MeasureSpec.AT_MOST:
                    return Math.min(size, Math.max(desired, min));
                default:
                    return Math.max(desired, min);
            }
        }

        public void onMeasure(@NonNull Recycler recycler, @NonNull State state, int widthSpec, int heightSpec) {
            mRecyclerView.setMeasuredDimension(
                    chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                    chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
        }

        public boolean isAutoMeasureEnabled() {
            return mAutoMeasure;
        }

        @Deprecated
        public void setAutoMeasureEnabled(boolean enabled) {
            mAutoMeasure = enabled;
        }

        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        public final void setItemPrefetchEnabled(boolean enabled) {
            mItemPrefetchEnabled = enabled;
        }

        public final boolean isItemPrefetchEnabled() {
            return mItemPrefetchEnabled;
        }

        void dispatchAttachedToWindow(RecyclerView view) {
            mIsAttachedToWindow = true;
            onAttachedToWindow(view);
        }

        void dispatchDetachedFromWindow(RecyclerView view, Recycler recycler) {
            mIsAttachedToWindow = false;
            onDetachedFromWindow(view, recycler);
        }

        public boolean isAttachedToWindow() {
            return mIsAttachedToWindow;
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        @Deprecated
        public void onDetachedFromWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
            onDetachedFromWindow(view);
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        public boolean isLayoutRTL() {
            return mRecyclerView != null && mRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }

        public int getLayoutDirection() {
            return mRecyclerView == null ? View.LAYOUT_DIRECTION_LTR : mRecyclerView.getLayoutDirection();
        }

        public boolean getClipToPadding() {
            return mRecyclerView != null && mRecyclerView.getClipToPadding();
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public void onLayoutCompleted(State state) {
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) return new LayoutParams((LayoutParams) lp);
            if (lp instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) lp);
            return new LayoutParams(lp);
        }

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public void scrollToPosition(int position) {
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            smoothScroller.start(mRecyclerView, this);
        }

        public boolean isSmoothScrolling() {
            // Always false here, because a smooth scroll ends inside start. The library returns
            // true while a smooth scroller is running.
            return false;
        }

        public void onScrollStateChanged(int state) {
        }

        public void onAdapterChanged(@Nullable Adapter oldAdapter, @Nullable Adapter newAdapter) {
        }

        /**
         * Nothing in this stub calls this. The library calls it during the layout that follows
         * notifyDataSetChanged.
         */
        public void onItemsChanged(@NonNull RecyclerView recyclerView) {
        }

        @Nullable
        public Parcelable onSaveInstanceState() {
            return null;
        }

        public void onRestoreInstanceState(Parcelable state) {
        }

        /**
         * Empty in this stub. The library throws IllegalStateException with the message when
         * called while the RecyclerView is computing a layout or scrolling.
         */
        public void assertNotInLayoutOrScroll(String message) {
        }

        // ---- children ----

        public void addView(View child) {
            addView(child, -1);
        }

        public void addView(View child, int index) {
            ViewHolder holder = getChildViewHolderInt(child);
            boolean fromScrap = holder != null && (holder.mScrap || holder.mTmpDetached);
            if (holder != null && holder.mScrap) mRecyclerView.mRecycler.unscrapView(holder);
            if (index == -1) index = mRecyclerView.getChildCount();
            mRecyclerView.addViewInternal(child, index, fromScrap && holder.mTmpDetached);
        }

        public void addDisappearingView(View child) {
            addView(child);
        }

        public void addDisappearingView(View child, int index) {
            addView(child, index);
        }

        public void removeView(View child) {
            mRecyclerView.removeViewInternal(child);
        }

        public void removeViewAt(int index) {
            View child = getChildAt(index);
            if (child != null) mRecyclerView.removeViewInternal(child);
        }

        public void removeAllViews() {
            for (int i = getChildCount() - 1; i >= 0; i--) removeViewAt(i);
        }

        public void detachView(@NonNull View child) {
            mRecyclerView.detachViewInternal(child);
        }

        public void detachViewAt(int index) {
            detachView(getChildAt(index));
        }

        public void attachView(@NonNull View child, int index) {
            mRecyclerView.addViewInternal(child, index, true);
        }

        public void attachView(@NonNull View child) {
            attachView(child, mRecyclerView.getChildCount());
        }

        public void removeDetachedView(@NonNull View child) {
            mRecyclerView.removeDetachedViewInternal(child);
        }

        public void moveView(int fromIndex, int toIndex) {
            View view = getChildAt(fromIndex);
            if (view == null) throw new IllegalArgumentException("Cannot move a child from non-existing index:" + fromIndex);
            detachViewAt(fromIndex);
            attachView(view, toIndex);
        }

        public void detachAndScrapView(@NonNull View child, @NonNull Recycler recycler) {
            scrapOrRecycleView(recycler, child);
        }

        public void detachAndScrapViewAt(int index, @NonNull Recycler recycler) {
            scrapOrRecycleView(recycler, getChildAt(index));
        }

        public void detachAndScrapAttachedViews(@NonNull Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) scrapOrRecycleView(recycler, getChildAt(i));
        }

        private void scrapOrRecycleView(Recycler recycler, View view) {
            ViewHolder holder = getChildViewHolderInt(view);
            if (holder == null) return;
            if (holder.mInvalid && !holder.mRemoved && !mRecyclerView.mAdapter.hasStableIds()) {
                mRecyclerView.removeViewInternal(view);
                recycler.recycleViewHolderInternal(holder);
            } else {
                mRecyclerView.detachViewInternal(view);
                recycler.scrapView(view);
            }
        }

        public void removeAndRecycleView(@NonNull View child, @NonNull Recycler recycler) {
            removeView(child);
            ViewHolder holder = getChildViewHolderInt(child);
            if (holder != null) recycler.recycleViewHolderInternal(holder);
        }

        public void removeAndRecycleViewAt(int index, @NonNull Recycler recycler) {
            removeAndRecycleView(getChildAt(index), recycler);
        }

        public void removeAndRecycleAllViews(@NonNull Recycler recycler) {
            for (int i = getChildCount() - 1; i >= 0; i--) removeAndRecycleViewAt(i, recycler);
        }

        public void removeAndRecycleScrapInt(Recycler recycler) {
            recycler.recycleLeftoverScrap();
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        @Nullable
        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            Adapter a = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return a != null ? a.getItemCount() : 0;
        }

        public int getPosition(@NonNull View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public int getItemViewType(@NonNull View view) {
            return getChildViewHolderInt(view).getItemViewType();
        }

        @Nullable
        public View findViewByPosition(int position) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ViewHolder vh = getChildViewHolderInt(child);
                if (vh != null && vh.getLayoutPosition() == position && !vh.mRemoved) return child;
            }
            return null;
        }

        @Nullable
        public View getFocusedChild() {
            if (mRecyclerView == null) return null;
            View focused = mRecyclerView.getFocusedChild();
            return focused == null || indexOfChild(focused) < 0 ? null : focused;
        }

        private int indexOfChild(View child) {
            return mRecyclerView.indexOfChild(child);
        }

        public void offsetChildrenHorizontal(int dx) {
            if (mRecyclerView == null) return;
            for (int i = mRecyclerView.getChildCount() - 1; i >= 0; i--) mRecyclerView.getChildAt(i).offsetLeftAndRight(dx);
        }

        public void offsetChildrenVertical(int dy) {
            if (mRecyclerView == null) return;
            for (int i = mRecyclerView.getChildCount() - 1; i >= 0; i--) mRecyclerView.getChildAt(i).offsetTopAndBottom(dy);
        }

        // ---- sizes ----

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public int getWidthMode() {
            return mWidthMode;
        }

        public int getHeightMode() {
            return mHeightMode;
        }

        public int getPaddingLeft() {
            return mRecyclerView != null ? mRecyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingTop() {
            return mRecyclerView != null ? mRecyclerView.getPaddingTop() : 0;
        }

        public int getPaddingRight() {
            return mRecyclerView != null ? mRecyclerView.getPaddingRight() : 0;
        }

        public int getPaddingBottom() {
            return mRecyclerView != null ? mRecyclerView.getPaddingBottom() : 0;
        }

        public int getPaddingStart() {
            return mRecyclerView != null ? mRecyclerView.getPaddingStart() : 0;
        }

        public int getPaddingEnd() {
            return mRecyclerView != null ? mRecyclerView.getPaddingEnd() : 0;
        }

        public int getMinimumWidth() {
            return mRecyclerView != null ? mRecyclerView.getMinimumWidth() : 0;
        }

        public int getMinimumHeight() {
            return mRecyclerView != null ? mRecyclerView.getMinimumHeight() : 0;
        }

        public boolean isFocused() {
            return mRecyclerView != null && mRecyclerView.isFocused();
        }

        public boolean hasFocus() {
            return mRecyclerView != null && mRecyclerView.hasFocus();
        }

        // ---- measuring and placing children ----

        public void measureChild(@NonNull View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right;
            heightUsed += insets.top + insets.bottom;
            int widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(), getPaddingLeft() + getPaddingRight() + widthUsed,
                    lp.width, canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + heightUsed,
                    lp.height, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right;
            heightUsed += insets.top + insets.bottom;
            int widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width,
                    canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height,
                    canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension,
                                              boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            int resultSize = 0;
            int resultMode = 0;
            if (canScroll) {
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    if (parentMode == MeasureSpec.AT_MOST || parentMode == MeasureSpec.EXACTLY) {
                        resultSize = size;
                        resultMode = parentMode;
                    } else {
                        resultSize = 0;
                        resultMode = MeasureSpec.UNSPECIFIED;
                    }
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    resultSize = 0;
                    resultMode = MeasureSpec.UNSPECIFIED;
                }
            } else {
                if (childDimension >= 0) {
                    resultSize = childDimension;
                    resultMode = MeasureSpec.EXACTLY;
                } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                    resultSize = size;
                    resultMode = parentMode;
                } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    resultSize = size;
                    resultMode = parentMode == MeasureSpec.AT_MOST || parentMode == MeasureSpec.EXACTLY
                            ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED;
                }
            }
            return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
        }

        public void layoutDecorated(@NonNull View child, int left, int top, int right, int bottom) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            child.layout(left + insets.left, top + insets.top, right - insets.right, bottom - insets.bottom);
        }

        public void layoutDecoratedWithMargins(@NonNull View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            child.layout(left + insets.left + lp.leftMargin, top + insets.top + lp.topMargin,
                    right - insets.right - lp.rightMargin, bottom - insets.bottom - lp.bottomMargin);
        }

        public int getDecoratedMeasuredWidth(@NonNull View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(@NonNull View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public int getDecoratedLeft(@NonNull View child) {
            return child.getLeft() - getLeftDecorationWidth(child);
        }

        public int getDecoratedTop(@NonNull View child) {
            return child.getTop() - getTopDecorationHeight(child);
        }

        public int getDecoratedRight(@NonNull View child) {
            return child.getRight() + getRightDecorationWidth(child);
        }

        public int getDecoratedBottom(@NonNull View child) {
            return child.getBottom() + getBottomDecorationHeight(child);
        }

        public void getDecoratedBoundsWithMargins(@NonNull View view, @NonNull Rect outBounds) {
            mRecyclerView.getDecoratedBoundsWithMargins(view, outBounds);
        }

        public int getTopDecorationHeight(@NonNull View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets.top;
        }

        public int getBottomDecorationHeight(@NonNull View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets.bottom;
        }

        public int getLeftDecorationWidth(@NonNull View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets.left;
        }

        public int getRightDecorationWidth(@NonNull View child) {
            return ((LayoutParams) child.getLayoutParams()).mDecorInsets.right;
        }

        public void calculateItemDecorationsForChild(@NonNull View child, @NonNull Rect outRect) {
            if (mRecyclerView == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            outRect.set(mRecyclerView.getItemDecorInsetsForChild(child));
        }

        // ---- scroll bars ----

        public int computeHorizontalScrollExtent(@NonNull State state) {
            return 0;
        }

        public int computeHorizontalScrollOffset(@NonNull State state) {
            return 0;
        }

        public int computeHorizontalScrollRange(@NonNull State state) {
            return 0;
        }

        public int computeVerticalScrollExtent(@NonNull State state) {
            return 0;
        }

        public int computeVerticalScrollOffset(@NonNull State state) {
            return 0;
        }

        public int computeVerticalScrollRange(@NonNull State state) {
            return 0;
        }
    }
}
