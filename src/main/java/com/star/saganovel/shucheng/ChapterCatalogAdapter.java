/*
 * Binds chapter rows for a list: each row shows the chapter title on one line, colored by whether
 * it is the selected row or a paid chapter, with a divider tinted for night mode. Taps on the
 * title go to an optional ChapterClickListener with the bound chapter, and the host marks the
 * current chapter through setSelectedPosition.
 */
package com.star.saganovel.shucheng;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.database.table.BookChapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;
import com.baidu.baselibrary.util.AppContext;

import settings.ReadSettings;

public class ChapterCatalogAdapter extends BaseQuickAdapter<BookChapter, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private ChapterClickListener clickListener;
    private boolean isNight;
    private boolean isNow;
    public ChapterCatalogAdapter(int layoutResId,boolean isNight,boolean isNow) {
        super(layoutResId);
        this.isNight = isNight;
        this.isNow = isNow;
    }

    @SensorsDataInstrumented
    private void onChapterClick(BookChapter item, View v) {
        if (clickListener != null) clickListener.onChapterSelected(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookChapter item) {
        // Line breaks in the title become spaces so the name stays on one line.
        helper.setText(R.id.tv_catalog_name, item.getTitle().replaceAll("\n"," "));
        // The selected color wins over the paid state; otherwise need_pay 0 gives the darker
        // 333333 color and any other value the lighter 999999.
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.setTextColor(R.id.tv_catalog_name, AppContext.getResources().getColor(R.color.color_chapter_title_select));
        } else {
            helper.setTextColor(R.id.tv_catalog_name, ContextCompat.getColor(mContext, item.getNeed_pay() == 0 ? R.color.pp_color_333333 : R.color.pp_color_999999));
        }
        helper.setBackgroundColor(R.id.line,ContextCompat.getColor(helper.itemView.getContext(), ReadSettings.getInstance().isNightMode() ? R.color.pp_color_33ffffff : R.color.divider_line_color));
         // A new listener is set on every bind, so a recycled view always reports the chapter it
         // currently shows.
         helper.getView(R.id.tv_catalog_name).setOnClickListener(v -> {
             onChapterClick(item,v);
        });
    }
    /**
     * Only stores the position; rows recolor when they are next bound, so callers must notify the
     * adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setClickListener(ChapterClickListener listener) {
        this.clickListener = listener;
    }

    public interface ChapterClickListener {
        void onChapterSelected(BookChapter item);
    }
}
