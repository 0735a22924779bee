/*
 * Shows a row of chapter-bundle purchase choices, one PurchaseSingle per visible item, and marks
 * one as selected with its mask. setChapters rebuilds the rows and then clicks the preselected
 * one, so the listener hears the initial choice the same way it hears a tap. Each tap runs
 * onSingleClicked, which unmasks every row in singles before masking the tapped one and reporting
 * its item.
 */
package com.meta.ui.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.landerix.zhifu.PurchaseInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseGroup extends LinearLayout {

    /**
     * Rows in display order. Hidden items get no row, so indices here count only shown items.
     */
    private final List<PurchaseSingle> singles = new ArrayList<>();

    public PurchaseGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.module_view_purchase_group, this);
    }

    @SensorsDataInstrumented
    private void onSingleClicked(PurchaseSingle single, ChapterSelectListener listener, PurchaseInfoBean.ChapterShowsBean item, View v) {
        // Clearing first keeps a single mask visible, because earlier taps left their rows masked.
        clearSelection();
        single.setMaskVisible(true);
        listener.onChapterSelected(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clearSelection() {
        for (PurchaseSingle single : singles) {
            single.setMaskVisible(false);
        }
    }

    public void setChapters(List<PurchaseInfoBean.ChapterShowsBean> items, int chapterId, ChapterSelectListener listener) {
        singles.clear();
        removeAllViews();

        int index = 0;
        // Counts shown rows, not items. With items whose isShow is 1, 0, 1 and chapterId matching
        // the third, index 1 is chosen. It stays 0 when chapterId is 0 or matches nothing, so the
        // first shown row is selected.
        int selectedIndex = 0;
        for (PurchaseInfoBean.ChapterShowsBean item : items) {
            if (item.isShow == 0) {
                continue;
            }

            if (chapterId != 0 && chapterId == item.id) {
                selectedIndex = index;
            }
            index++;

            PurchaseSingle single = new PurchaseSingle(getContext(), null);
            single.bind(item);
            single.setOnClickListener(v -> onSingleClicked(single, listener, item, v));
            addView(single);
            singles.add(single);
        }

        // Guards the case where no item is shown: nothing is clicked and the listener is not
        // called.
        if (singles.size() > selectedIndex) {
            singles.get(selectedIndex).performClick();
        }
    }

    /** As setChapters. */
    public void setData(List<PurchaseInfoBean.ChapterShowsBean> items, int chapterId, ChapterSelectListener listener) {
        setChapters(items, chapterId, listener);
    }

    public interface ChapterSelectListener {
        void onChapterSelected(PurchaseInfoBean.ChapterShowsBean item);
    }
}
