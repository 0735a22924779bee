/*
 * Shows a row of text tabs, one per label in the list, and keeps one of them highlighted by
 * position. bindData styles each tab as selected or not from selectedIndex, choosing themed or
 * default colours. A tap moves selectedIndex, redraws the old and new tab and reports the choice
 * to the base adapter's onItemClickListener before the click is tracked.
 */
package com.star.saganovel.shucheng;

import drawable.DrawableUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.baselibrary.base.RecyclerViewBaseAdapter;
import com.lanvalix.novelverse.databinding.ItemBookStoreRankingTabBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.RankingActivity;

import java.util.List;

import config.ThemeConfig;

/**
 * Top ranking tab strip. Position 0 is reported to the listener as "all" rather than by its label.
 */
public class RankTitleAdapter extends RecyclerViewBaseAdapter<String> {
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    private int selectedIndex;

    public RankTitleAdapter(int itemLayoutResId, Context context, List<String> dataList) {
        super(itemLayoutResId, context, dataList);
    }

    @Override
    public void bindData(MyViewHolder holder, int position, String item) {
        super.bindData(holder, position, item);
        ItemBookStoreRankingTabBinding binding = (ItemBookStoreRankingTabBinding) holder.getBinding();
        binding.tvTab.setText(item);
        // The custom theme colors apply only outside RankingActivity. Otherwise the
        // default drawables are used, and these are also used whenever no custom theme is set.
        if (!(holder.itemView.getContext() instanceof RankingActivity) && ThemeConfig.isCustomTheme) {

            int unSelector = R.color.bookstore_ranking_top_tab_bg;
            int selector = R.color.bookstore_ranking_top_tab_select_bg;
            int selectText = R.color.bookstore_ranking_top_tab_select_text_color;
            // Builds a rounded background with radius 30, filled with the selected or the
            // unselected color.
            Drawable shape = DrawableUtil.createRoundedDrawable(holder.itemView.getContext(), 30,
                    position == selectedIndex ? selector : unSelector);
            binding.tvTab.setBackground(shape);
            // Text colour is read through the adapter's context, while the drawable above is built
            // from the item view's context.
            binding.tvTab.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? selectText : R.color.pp_color_666666));
        } else {
            binding.tvTab.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.white : R.color.pp_color_666666));
            binding.tvTab.setBackgroundResource(position == selectedIndex ? R.drawable.bookstore_rank_tab_bg : R.drawable.f6_radius30_corner);
        }
        // The lambda captures the position of this bind; a recycled holder gets a new listener
        // with its new position on each rebind.
        binding.tvTab.setOnClickListener(v -> onTabClick(position, holder, item, v));
    }

    /**
     * Example: with tab 0 selected, tapping tab 3 labelled "Weekly" sets selectedIndex to 3,
     * redraws rows 0 and 3, and sends "Weekly" to the listener.
     */
    @SensorsDataInstrumented
    private void onTabClick(int index, RecyclerViewBaseAdapter.MyViewHolder holder, String item, View v) {
        // Notifying both the previous and the new position updates only the two rows whose
        // highlight changes.
        int lastSelected = selectedIndex;
        selectedIndex = index;
        notifyItemChanged(lastSelected);
        notifyItemChanged(index);

        if (onItemClickListener != null) {
            // Index 0 sends "all" as the key; every other tab sends its own label.
            onItemClickListener.onItemClick(holder, index, index == 0 ? "all" : item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
