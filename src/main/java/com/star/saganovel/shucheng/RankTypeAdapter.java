/*
 * Shows the left-hand list of ranking types and maps each tapped position to a key in tabKeys,
 * whose size depends on DeviceUtils.channelType. The constructor picks four or five keys and, for
 * channels "1" and "5", removes the third label from the list so that labels and keys stay aligned
 * by position. Each bind styles the tab from selectedIndex and then runs the onItemBound hook. A
 * tap moves the selection, reports the key and creates a ChannelExposure before tracking the
 * click.
 */
package com.star.saganovel.shucheng;

import constants.DeviceUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.baselibrary.base.RecyclerViewBaseAdapter;
import com.lanvalix.novelverse.databinding.ItemRankingLeftTabBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.RankingActivity;

import java.util.List;

/**
 * Left-hand ranking tab list. The position of the selected tab maps to a key in tabKeys.
 */
public class RankTypeAdapter extends RecyclerViewBaseAdapter<String> {
    /**
     * Starts at 0, so the first tab is shown selected, with its indicator visible, until a tap.
     */
    private int selectedIndex;
    private float ratio;
    private char state;

    /**
     * Indexed by tab position, and fixed once the constructor has chosen it for the channel.
     */
    private final String[] tabKeys;

    public RankTypeAdapter(int itemLayoutResId, Context context, List<String> dataList) {
        super(itemLayoutResId, context, dataList);
        // 渠道 "1" 和 "5" 不显示第三个榜单
        tabKeys = TextUtils.equals(DeviceUtils.channelType, "1") || TextUtils.equals(DeviceUtils.channelType, "5") ? new String[]{
                "rankings_best",
                "rankings_hot",
                "rankings_new",
                "rankings_completed"
        } : new String[]{
                "rankings_best",
                "rankings_hot",
                "rankings_promising",
                "rankings_new",
                "rankings_completed"
        };
        // dataList must lose the same entry, index 2, so that visible positions keep matching
        // tabKeys. The list must hold at least three items here, or remove throws.
        if (TextUtils.equals(DeviceUtils.channelType, "1") || TextUtils.equals(DeviceUtils.channelType, "5")) {
            // Example: for channel "5" with five labels, removing index 2 leaves four, and a tap
            // on position 2 now sends "rankings_new", the key at index 2 of the shorter array. The
            // caller's list must also allow removal, or remove throws
            // UnsupportedOperationException.
            dataList.remove(2);
        }
    }

    @Override
    public void bindData(MyViewHolder holder, int position, String tabName) {
        bindTab(holder, position, tabName);
        onItemBound();
    }

    /**
     * The base bindData runs first, so anything it sets on these views is overridden by the steps
     * below.
     */
    public void bindTab(MyViewHolder holder, int position, String item) {
        super.bindData(holder, position, item);
        ItemRankingLeftTabBinding binding = (ItemRankingLeftTabBinding) holder.getBinding();
        int selectedBg = R.color.bookstore_ranking_left_tab_select_bg;
        int bg = R.color.bookstore_ranking_left_tab_bg;
        int selectedText = R.color.bookstore_ranking_left_tab_select_text_color;
        int txt = R.color.bookstore_ranking_left_tab_text_color;
        // Inside RankingActivity, fixed colors replace the bookstore theme colors.
        if (context instanceof RankingActivity) {

            selectedBg = R.color.white;
            bg = R.color.Cr_F6;

            selectedText = R.color.pp_color_333333;
            txt = R.color.pp_color_666666;
        }
        binding.layoutTab.setBackgroundColor(ContextCompat.getColor(context, position == selectedIndex ? selectedBg : bg));
        binding.tvTabName.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? selectedText : txt));
        binding.tvTabName.setText(item);
        // The indicator takes no space when hidden, because GONE rather than INVISIBLE is used.
        binding.viewIndicator.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        binding.layoutTab.setOnClickListener(v -> onTabClick(position, holder, v));
        resetState();
    }

    @SensorsDataInstrumented
    private void onTabClick(int index, RecyclerViewBaseAdapter.MyViewHolder holder, View v) {
        // Both the old and the new rows are rebound so that only one tab shows as selected.
        int lastSelected = selectedIndex;
        selectedIndex = index;
        notifyItemChanged(lastSelected);
        notifyItemChanged(index);

        // The length check keeps a position beyond tabKeys from throwing; such a click just does
        // not notify the listener.
        if (onItemClickListener != null && tabKeys.length > index) {
            onItemClickListener.onItemClick(holder, index, tabKeys[index]);
        }
        trackExposure();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onItemBound() {
    }

    public void trackExposure() {
        new exposure.ChannelExposure();
    }


    /**
     * Called at the end of every bindTab, so each bind leaves ratio and state at these starting
     * values.
     */
    public void resetState() {
        ratio = 0;
        state = 's';
    }

}
