/*
 * Binds string history entries into rows with a remove button, showing at most six. convert casts
 * each item to String, sets its text and attaches a click listener. The listener passes the click
 * to the adapter's item-child click listener with a header-adjusted position, then logs it and
 * records it with the Sensors tracker.
 */
package com.lanvalix.novelverse.view.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

import java.util.List;

import logging.EventLogger;

public class HistoryRecordAdapter extends BaseQuickAdapter {

    private char viewType;

    public HistoryRecordAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @SensorsDataInstrumented
    private void onRemoveClick(BaseViewHolder helper, View v) {
        // The layout position is reduced by getHeaderLayoutCount() before it is passed on.
        getOnItemChildClickListener().onItemChildClick(HistoryRecordAdapter.this, v, helper.getLayoutPosition() - getHeaderLayoutCount());
        logEvent();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    protected void bindItem(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_text, item);
        // The listener is set again on every bind, so a recycled row always reports the holder it
        // is currently bound to.
        helper.itemView.findViewById(R.id.tv_history_remove).setOnClickListener(v -> onRemoveClick(helper, v));
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at six: 10 entries show 6, and 4 entries show 4.
        return Math.min(getData().size(), 6);
    }

    public void logEvent() {
        new EventLogger().log();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter's data must hold Strings, otherwise this cast throws ClassCastException.
        bindItem(helper, (String) item);
        setViewType();
    }

    public void setViewType() {
        viewType = 's';
    }
}
