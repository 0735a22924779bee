/*
 * Shows the ranking category tabs for a list of BookStore.DataBean items, each labelled with its
 * category name. The base adapter is used raw, so bindData receives each item as Object and casts
 * it before bindTab styles the tab from selectedIndex. That styling uses built rounded drawables
 * when StyleFlags.tintedTabs is set, and fixed drawables otherwise. A tap moves selectedIndex,
 * redraws the old and new tabs and passes the position to the optional OnTabSelectListener.
 * notifySelectionChanged runs after each bind, tap and listener change.
 */
package com.star.saganovel.shucheng;

import drawable.DrawableUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.baselibrary.base.RecyclerViewBaseAdapter;
import com.lanvalix.novelverse.databinding.ItemBookStoreRankingTabBinding;
import com.github.landerix.model.BookStore;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

import java.util.List;

import app.login.Placeholder;
import style.StyleFlags;

/**
 * Adapter for the ranking category tabs; selectedIndex marks the one highlighted tab and starts at
 * 0.
 */
public class RankingTabAdapter extends RecyclerViewBaseAdapter {
    private int selectedIndex;
    private OnTabSelectListener tabSelectListener;

    /**
     * Receives only the tapped position, not the item.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    @Override
    public void bindData(RecyclerViewBaseAdapter.MyViewHolder holder, int position, Object item) {
        // Items must be BookStore.DataBean, otherwise this cast throws ClassCastException.
        bindTab(holder, position, (BookStore.DataBean) item);
        // notifySelectionChanged has already run inside bindTab, so each bind through here invokes
        // it twice.
        notifySelectionChanged();
    }

    public void bindTab(MyViewHolder holder, int position, BookStore.DataBean item) {
        // The parent binding runs first so the tab specific styling below overrides it.
        super.bindData(holder, position, item); // 调用父类的 bindData 方法进行数据绑定

        ItemBookStoreRankingTabBinding binding = (ItemBookStoreRankingTabBinding) holder.getBinding();
        binding.tvCategory.setText(item.getCategory_name());

        // Tinted mode builds a rounded drawable of radius 30 from colour resources; the other mode
        // uses fixed drawable resources.
        if (StyleFlags.tintedTabs) {
            Drawable drawable = DrawableUtil.createRoundDrawable(holder.itemView.getContext(), 30, position == selectedIndex ? R.color.bookstore_ranking_top_tab_select_bg : R.color.bookstore_ranking_top_tab_bg);
            binding.tvCategory.setBackground(drawable);
            binding.tvCategory.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.bookstore_ranking_top_tab_select_text_color : R.color.pp_color_666666));
        } else {
            binding.tvCategory.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.white : R.color.pp_color_666666));
            binding.tvCategory.setBackgroundResource(position == selectedIndex ? R.drawable.bookstore_rank_tab_bg : R.drawable.f6_radius30_corner);
        }

        // The lambda captures this bind's position, so a recycled holder gets a fresh listener on
        // every bind.
        binding.tvCategory.setOnClickListener(v -> onTabClick(position, v));
        notifySelectionChanged();
    }

    /**
     * Example: with tab 0 highlighted, a tap on tab 2 stores 2, redraws rows 0 and 2, and calls
     * onTabSelected(2).
     */
    @SensorsDataInstrumented
    private void onTabClick(int position, View v) {
        // Both the old and the new tab are redrawn so the highlight moves without rebinding the
        // whole list.
        int old = selectedIndex;
        selectedIndex = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
        // The listener is optional; selection still changes when none is set.
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(position);
        }
        notifySelectionChanged();
        // Click tracking runs after the state change.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call creates a new Placeholder and keeps no reference to it; it is reached from bind,
     * tap and setOnTabSelectListener.
     */
    public void notifySelectionChanged() {
        new Placeholder();
    }

    /**
     * Replaces any earlier listener; only the most recent one is told of later taps.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
        notifySelectionChanged();
    }

    /**
     * The list is untyped, so nothing here stops items of another type from being passed in.
     */
    public RankingTabAdapter(int layoutId, Context context, List list) {

        super(layoutId, context, list);
    }
}
