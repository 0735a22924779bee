// Stand-in for youth Banner's Banner: shows one page of its adapter at a time and moves on to the next
// every few seconds while started, with an indicator over the bottom edge.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.Indicator;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner<T, BA extends BannerAdapter> extends FrameLayout {
    private static final long LOOP_TIME = 3000;

    // One page view is rebound for each item, so there is no swiping and no slide animation. The
    // library's Banner pages through a ViewPager2 that the user can swipe.
    private final FrameLayout mPageContainer;
    private BA mAdapter;
    private RecyclerView.ViewHolder mHolder;
    private Indicator mIndicator;
    private int mCurrentItem;
    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (count > 1) {
                setCurrentItem((mCurrentItem + 1) % count);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPageContainer = new FrameLayout(context);
        addView(mPageContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAdapter(BA adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        mHolder = null;
        mPageContainer.removeAllViews();
        showCurrentItem();
        return this;
    }

    public BA getAdapter() {
        return mAdapter;
    }

    /** Starts the rotation when the owner starts, and stops it when it stops or ends. */
    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner o) {
                start();
            }

            @Override
            public void onStop(@NonNull LifecycleOwner o) {
                stop();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner o) {
                stop();
            }
        });
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        if (mIndicator != null) {
            removeView(mIndicator.getIndicatorView());
        }
        mIndicator = indicator;
        addView(indicator.getIndicatorView(), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        indicator.onPageChanged(getRealCount(), mCurrentItem);
        return this;
    }

    public Banner start() {
        stop();
        postDelayed(mLoopTask, LOOP_TIME);
        return this;
    }

    public Banner stop() {
        removeCallbacks(mLoopTask);
        return this;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public Banner setCurrentItem(int position) {
        mCurrentItem = position;
        showCurrentItem();
        return this;
    }

    private int getRealCount() {
        return mAdapter == null ? 0 : mAdapter.getRealCount();
    }

    private void showCurrentItem() {
        int count = getRealCount();
        if (count == 0) {
            mPageContainer.removeAllViews();
            mHolder = null;
        } else {
            if (mHolder == null) {
                // One holder is made here, with the view type of the item shown first, and it is
                // rebound for every later page. The library creates holders per view type.
                mHolder = mAdapter.onCreateViewHolder(mPageContainer, mAdapter.getItemViewType(mCurrentItem));
                mPageContainer.addView(mHolder.itemView);
            }
            mAdapter.onBindViewHolder(mHolder, mCurrentItem);
        }
        if (mIndicator != null) {
            mIndicator.onPageChanged(count, mCurrentItem);
        }
    }
}
