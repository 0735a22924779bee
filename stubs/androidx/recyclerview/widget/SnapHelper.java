// Stand-in for AndroidX RecyclerView (androidx.recyclerview): SnapHelper.
package androidx.recyclerview.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Snaps the RecyclerView to the view its subclass picks when scrolling stops or on a fling. */
public abstract class SnapHelper extends RecyclerView.OnFlingListener {

    RecyclerView mRecyclerView;
    private boolean mScrolled;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                mScrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) mScrolled = true;
        }
    };

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null || mRecyclerView.getAdapter() == null) return false;
        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        if (Math.abs(velocityY) <= minFlingVelocity && Math.abs(velocityX) <= minFlingVelocity) return false;
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) return false;
        // Unlike AndroidX, this stub skips two steps. AndroidX declines the fling unless the
        // layout manager is a ScrollVectorProvider, and builds its scroller through the
        // overridable createScroller. This stub always starts a plain LinearSmoothScroller, so the
        // fling is not finished with calculateDistanceToFinalSnap.
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(mRecyclerView.getContext());
        scroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(scroller);
        return true;
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (mRecyclerView == recyclerView) return;
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            if (mRecyclerView.getOnFlingListener() != null) throw new IllegalStateException("An instance of OnFlingListener already set.");
            mRecyclerView.addOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(this);
            snapToTargetExistingView();
        }
    }

    void snapToTargetExistingView() {
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) return;
        View snapView = findSnapView(layoutManager);
        if (snapView == null) return;
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
            mRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    @Nullable
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        // Always zero in this stub; AndroidX estimates the fling's end point with a Scroller.
        return new int[]{0, 0};
    }

    @Nullable
    public abstract int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView);

    @Nullable
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);
}
