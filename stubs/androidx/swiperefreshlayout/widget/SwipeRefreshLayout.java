// Stand-in for AndroidX SwipeRefreshLayout (androidx.swiperefreshlayout): SwipeRefreshLayout.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds one scrolling child; pulling down past a distance while the child is at its top starts a
 * refresh: the spinner shows and the listener is told. setRefreshing(false) hides the spinner.
 */
public class SwipeRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int TRIGGER_DISTANCE_DP = 64;
    private static final int SPINNER_SIZE_DP = 40;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private final ProgressBar mSpinner;
    private View mTarget;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final int mSpinnerSize;
    private float mInitialDownY;
    private boolean mIsBeingDragged;

    public SwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP * density);
        mSpinnerSize = (int) (SPINNER_SIZE_DP * density);
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(View.GONE);
        addView(mSpinner);
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // The spinner appears or vanishes at once, with no scale or slide animation; the library
        // animates its circle spinner in and out.
        mSpinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Only the first colour is used, as one fixed tint on the ProgressBar; the library cycles its
     * spinner through all the given colours.
     */
    public void setColorSchemeColors(@ColorInt int... colors) {
        if (colors != null && colors.length > 0) {
            mSpinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds == null || colorResIds.length == 0) return;
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) colors[i] = getContext().getColor(colorResIds[i]);
        setColorSchemeColors(colors);
    }

    public boolean canChildScrollUp() {
        ensureTarget();
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    private void ensureTarget() {
        if (mTarget != null && mTarget.getParent() == this) return;
        mTarget = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                mTarget = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        ensureTarget();
        if (mTarget != null) {
            mTarget.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        mSpinner.measure(MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        ensureTarget();
        if (mTarget != null) {
            mTarget.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + mTarget.getMeasuredWidth(),
                    getPaddingTop() + mTarget.getMeasuredHeight());
        }
        int spinnerLeft = (width - mSpinner.getMeasuredWidth()) / 2;
        int spinnerTop = getPaddingTop() + mSpinnerSize / 2;
        mSpinner.layout(spinnerLeft, spinnerTop, spinnerLeft + mSpinner.getMeasuredWidth(), spinnerTop + mSpinner.getMeasuredHeight());
        mSpinner.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mInitialDownY > mTouchSlop) mIsBeingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) return false;
        // Only one pointer is tracked, and pointer down and up actions fall to the default branch;
        // the library moves to another finger when the active one lifts.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing follows the finger here, since the spinner stays hidden during the pull;
                // the library slides and grows its spinner as the pull goes on.
                if (ev.getY() - mInitialDownY > mTouchSlop) mIsBeingDragged = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged && ev.getY() - mInitialDownY > mTriggerDistance) {
                    setRefreshing(true);
                    if (mListener != null) mListener.onRefresh();
                }
                mIsBeingDragged = false;
                return false;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                return false;
            default:
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (mTarget != null && mTarget.isNestedScrollingEnabled()) return;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
