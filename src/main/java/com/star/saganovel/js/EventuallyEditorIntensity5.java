/*
 * Holds one recharge option row: bind fills the coin amount, bonus, price, discount tag and
 * selected mask from a ZhifuBean and stores the listener. A click listener set once in the
 * constructor reads whichever item and listener were bound last, so a recycled holder reports its
 * current item. Each click is also passed to the Sensors Data click tracker.
 */
package com.star.saganovel.js;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.zhifu.ZhifuBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

public class EventuallyEditorIntensity5 extends RecyclerView.ViewHolder {
    /**
     * Both fields are null until bind runs; onItemClick reads them.
     */
    private OnPaymentSelectedListener listener;
    private ZhifuBean item;

    private final ViewGroup maskView;
    private final TextView amountView;
    private final TextView tagView;
    private final TextView priceView;
    private final TextView bonusView;

    public EventuallyEditorIntensity5(@NonNull View itemView) {
        super(itemView);
        tagView = itemView.findViewById(R.id.pay_amount_single_left_tag);
        amountView = itemView.findViewById(R.id.pay_amount_single_left_amount);
        bonusView = itemView.findViewById(R.id.pay_amount_single_left_amount1);
        priceView = itemView.findViewById(R.id.pay_amount_single_left_amount2);
        maskView = itemView.findViewById(R.id.pay_amount_single_left_mask);
        // Set once here rather than in bind, so rebinding does not add listeners.
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    @SuppressLint("SetTextI18n")
    public void bind(ZhifuBean item, OnPaymentSelectedListener listener) {
        this.item = item;
        this.listener = listener;
        // amount
        amountView.setText(item.rechargeFace + " " + amountView.getContext().getString(R.string.coins).toUpperCase());
        // bonus
        if (item.rechargeGive <= 0) {
            // A bonus of zero or less hides the view and clears its text, so a recycled row does
            // not show the old bonus.
            bonusView.setText("");
            bonusView.setVisibility(View.GONE);
        } else {
            bonusView.setVisibility(View.VISIBLE);
            // For example a rechargeGive of 50 shows "+50 " followed by the upper-cased bonus
            // string.
            bonusView.setText("+" + item.rechargeGive + " " + bonusView.getContext().getString(R.string.bonus).toUpperCase());
        }
        // price
        if (!TextUtils.isEmpty(item.productPrice)) {
            priceView.setText(item.productPrice);
        } else {
            // With no product price text, a rechargeMoney of 4.99 shows as "US$4.99".
            priceView.setText("US$" + item.rechargeMoney);
        }
        // hot & tag
        if (this.item.favourablePercent > 0) {
            tagView.setVisibility(View.VISIBLE);
            // The int cast truncates, so a favourablePercent of 20.7 shows " +20%".
            tagView.setText(" +" + (int) this.item.favourablePercent + "%");
            Drawable drawable=ContextCompat.getDrawable(tagView.getContext(),R.drawable.ic_hot_white);
            // The hot icon appears left of the text only when is_hot is set; otherwise the
            // drawable is cleared.
            tagView.setCompoundDrawablesWithIntrinsicBounds(this.item.is_hot ? drawable : null, null, null, null);
        } else {
            tagView.setVisibility(View.GONE);
        }
        // checked
        if (item.checked) {
            // The mask shows for the checked option and is hidden otherwise, so each bind resets
            // it.
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onItemClick(View view) {
        // A click before bind still reaches the tracker but calls no listener.
        if (listener != null) {
            listener.onSelected(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives the bound item when its row is clicked.
     */
    public interface OnPaymentSelectedListener {
        void onSelected(ZhifuBean item);
    }
}
