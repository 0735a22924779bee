/*
 * Endless pager adapter for one book module. For a non-empty list it reports Integer.MAX_VALUE
 * pages and wraps each page position onto dataList with a modulo. destroyItem and instantiateItem
 * share the recycledViews queue, so a view that leaves the pager is rebound with new data instead
 * of being inflated again. Each instantiated view gets a click listener that opens the book and
 * reports the click, plus an exposure report when module and data are present.
 */
package com.star.saganovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.glide.ImageLoader;

import com.baidu.baselibrary.util.CollectionUtils2;
import com.github.landerix.model.BookStore;
import com.meta.ui.widget.BookTypeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;

import java.util.LinkedList;
import java.util.List;

public class Reflection1 extends PagerAdapter {
    private final List<BookStore.DataBean> dataList;
    /**
     * Views taken out of the pager and waiting to be rebound: destroyItem appends to it and
     * instantiateItem takes from the front.
     */
    private LinkedList<View> recycledViews = null;
    private BookStore.ModuleBean module;
    private String source;

    public Reflection1(Context context, BookStore.ModuleBean module, List<BookStore.DataBean> data, String source) {
        this.dataList = data;
        this.module = module;
        this.source = source;
        recycledViews = new LinkedList<>();
    }

    @SensorsDataInstrumented
    private void onBookClick(BookStore.DataBean data, int position, View v) {
        SustainJustifyQuotation.startReadingFromStore(v.getContext(), data);
        // Reading starts even without a module; only the click report needs it. The position
        // reported is the raw pager position, not the wrapped list index.
        if (null != module) {
            Educate.INSTANCE.trackBookClick(data.getCom_book_id(), Educate.INSTANCE.getDefaultTab(), module.getName(), String.valueOf(module.getModule_id()), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getCount() {
        // The real list length only matters through the modulo in instantiateItem; the huge count
        // just keeps swiping from reaching an end.
        return CollectionUtils2.isEmpty(dataList) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Caches the cover and type-badge views of one inflated item. It is stored as the view's tag
     * so a recycled view can be rebound without looking its children up again.
     */
    public static class PagerViewHolder {
        public ImageView cover;
        public BookTypeView typeView;

        public PagerViewHolder(View root) {
            cover = (ImageView) root.findViewById(R.id.iv_book_cover);
            typeView = (BookTypeView) root.findViewById(R.id.bookTypeView);
        }
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            View obj = (View) object;
            container.removeView(obj);
            // Queued for reuse by a later instantiateItem call.
            recycledViews.add(obj);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int p = 0;
        // A null or empty list leaves p at 0, but getCount is then 0, so no page is instantiated.
        if (!CollectionUtils2.isEmpty(dataList)) {
            p = position % dataList.size();
        }
        // e.g. 4 items and position 9 give p = 9 % 4 = 1, so the second item is shown.
        final BookStore.DataBean data = dataList.get(p);
        View view = null;
        PagerViewHolder viewHolder = null;
        if (recycledViews.size() == 0) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_zoom_out_viewpager, null);
            viewHolder = new PagerViewHolder(view);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            ImageLoader.loadImage(viewHolder.cover, data.getCover());
            viewHolder.typeView.bindStatus(data.getMarketing_type(), data.getDiscount(), 1);
            view.setTag(viewHolder);
        } else {
            // Reuses the oldest removed view; its holder comes from the tag set when that view was
            // first inflated.
            view = recycledViews.removeFirst();
            if (view != null) {
                viewHolder = (PagerViewHolder) view.getTag();
                ViewGroup parent = (ViewGroup) view.getParent();
                // addView below throws if the view still has a parent, so any leftover parent is
                // detached first.
                if (parent != null) {
                    parent.removeView(view);
                }
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_zoom_out_viewpager, null);
                viewHolder = new PagerViewHolder(view);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                view.setTag(viewHolder);
            }
            if (viewHolder != null) {
                ImageLoader.loadImage(viewHolder.cover, data.getCover());
                viewHolder.typeView.bindStatus(data.getMarketing_type(), data.getDiscount(), 1);
            }
        }
        // Set on every call so a reused view captures this page's data and position rather than
        // the ones it was last bound to.
        view.setOnClickListener(v -> onBookClick(data, position, v));
        // Exposure is reported with a 1-based position, e.g. position 0 reports 1.
        if (null != module && null != data) {
            Educate.trackExposure(view,

                    "discover_" + source, module.getName(), module.getModule_id() + "",
                    data.getCom_book_id(), position + 1);
        }
        container.addView(view);
        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 28% of the pager's width, so about three and a half pages are visible
        // together.
        return 0.28f;
    }
}
