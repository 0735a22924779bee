/*
 * Pager adapter that cycles a fixed set of prebuilt ImageViews without end. Each page position
 * wraps onto an index into beans, and the view stored under that index in the shared map is shown.
 * The map therefore needs a view for every index from 0 to beans.size() - 1.
 */
package com.star.saganovel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.baidu.baselibrary.util.CollectionUtils2;
import com.github.landerix.model.BookStore;

import java.util.List;
import java.util.Map;

public class Inspiration extends PagerAdapter {
    private List<BookStore.DataBean> beans;
    private Map<Integer, ImageView> imageViews;

    public Inspiration(List<BookStore.DataBean> beans, Map<Integer, ImageView> imageViews) {
        this.beans = beans;
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // Reports an effectively unbounded count so swiping never reaches an end; positions are
        // wrapped in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        int p = 0;
        if (!CollectionUtils2.isEmpty(beans)) {
            // Wraps the position, e.g. 5 beans and position 12 give 12 % 5 = 2; with an empty or
            // null list p stays 0.
            p = position % beans.size();
        }
        container.addView(imageViews.get(p));
        return imageViews.get(p);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 28% of the pager's width, so about three and a half pages show at once.
        return 0.28f;
    }
}
