/*
 * Renders one chapter-bundle purchase option. It shows a title and price line built from the
 * item's chapter count and present price, an optional discount badge, and a mask view that
 * PurchaseGroup toggles to show selection.
 */
package com.meta.ui.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.landerix.zhifu.PurchaseInfoBean;
import com.star.saganovel.R;

public class PurchaseSingle extends RelativeLayout {

    private final TextView titleView;
    private final TextView descView;
    private final TextView offView;
    private final FrameLayout maskView;

    public PurchaseSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.module_view_purchase_single, this);
        titleView = findViewById(R.id.purchase_single_title);
        descView = findViewById(R.id.purchase_single_des);
        offView = findViewById(R.id.purchase_single_off);
        maskView = findViewById(R.id.purchase_single_mask);
    }

    public void setMaskVisible(boolean visible) {
        if (visible) {
            maskView.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bind(PurchaseInfoBean.ChapterShowsBean item) {
        // A chapterNum of 99999999 or more switches to the remaining-chapters wording, where only
        // the price is formatted in. Below it, both price and chapter count fill the format
        // string.
        if (item.chapterNum >= 99999999) {
            titleView.setText(getContext().getString(R.string.remaining_chapters));
            descView.setText(getContext().getString(R.string.coins_all_chapters, item.presentPrice));
        } else {
            titleView.setText(getContext().getString(R.string.next_num_chapters, item.chapterNum));
            descView.setText(getContext().getString(R.string.coins_for_num_chapters, item.presentPrice, item.chapterNum));
        }
        // A zero or negative discount hides the badge entirely.
        if (item.discount <= 0) {
            offView.setVisibility(GONE);
        } else {
            offView.setVisibility(VISIBLE);
            // The discount is treated as a fraction and scaled to a whole percentage, truncating
            // any remainder. For example, 0.25 becomes 25 and the badge reads "25% " followed by
            // the pp_off string.
            int discount = (int) (item.discount * 100);
            offView.setText(discount + "% " + getContext().getString(R.string.pp_off));
        }
    }
}
