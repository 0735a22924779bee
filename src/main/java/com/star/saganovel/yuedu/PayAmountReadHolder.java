/*
 * Shows one recharge option in a list row: coin amount, optional bonus, price, a discount tag with
 * an optional hot icon, and a mask when the option is checked. The constructor looks up the views
 * and wires a click handler once; bind stores the option and listener in fields and fills the
 * views. A click passes the option from the latest bind to the listener, and nothing is passed
 * before the first bind because the listener is still null.
 */
package com.star.saganovel.yuedu;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.model.ChapterIntroBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

/**
 * @Description: '章节详情页，充值相关'---充值档位类
 */
public class PayAmountReadHolder extends RecyclerView.ViewHolder {

    private RechargeListener listener;

    /**
     * Option from the most recent bind; a recycled holder reports its new option on click because
     * the handler reads this field when clicked.
     */
    private ChapterIntroBean.RechargeRulesBean selectedRule;

    private final TextView tagView;

    private final TextView amountView;

    private final TextView bonusView;

    private final TextView priceView;

    private final ViewGroup maskView;

    public PayAmountReadHolder(@NonNull View itemView) {
        super(itemView);

        tagView = itemView.findViewById(R.id.pay_amount_single_left_tag);
        amountView = itemView.findViewById(R.id.pay_amount_single_left_amount);
        bonusView = itemView.findViewById(R.id.pay_amount_single_left_amount1);
        priceView = itemView.findViewById(R.id.pay_amount_single_left_amount2);
        maskView = itemView.findViewById(R.id.pay_amount_single_left_mask);

        // Registered once per holder; the lambda reads the fields at click time rather than
        // capturing them.
        itemView.setOnClickListener(v -> onItemClick(v));
    }

    @SensorsDataInstrumented
    private void onItemClick(View v) {
        if (listener != null) {
            listener.onRechargeSelected(selectedRule);
        }
        // Click tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ChapterIntroBean.RechargeRulesBean bean, RechargeListener listener) {
        selectedRule = bean;
        this.listener = listener;

        // Face value followed by the localized coin label in upper case.
        amountView.setText(bean.rechargeFace + " " + amountView.getContext().getString(R.string.coins).toUpperCase());

        // A zero or negative bonus hides the view and clears its text, so a recycled row does not
        // keep a previous bonus.
        if (bean.rechargeGive <= 0) {
            bonusView.setText("");
            bonusView.setVisibility(View.GONE);
        } else {
            bonusView.setVisibility(View.VISIBLE);
            bonusView.setText("+" + bean.rechargeGive + " " + bonusView.getContext().getString(R.string.bonus).toUpperCase());
        }

        // A store-supplied price string wins; otherwise the raw amount is shown, e.g.
        // rechargeMoney 4.99 gives "US$ 4.99".
        if (!TextUtils.isEmpty(bean.productPrice)) {
            priceView.setText(bean.productPrice);
        } else {
            priceView.setText("US$ " + bean.rechargeMoney);
        }

        if (selectedRule.favourable_percent > 0) {
            tagView.setVisibility(View.VISIBLE);
            // The cast truncates the percent, e.g. 12.7 shows as " +12%".
            tagView.setText(" +" + ((int) selectedRule.favourable_percent) + "%");

            Drawable hot = ContextCompat.getDrawable(tagView.getContext(), R.drawable.ic_hot_white);

            // Passing null when the option is not hot clears an icon left from an earlier binding.
            tagView.setCompoundDrawablesWithIntrinsicBounds(
                    selectedRule.is_hot ? hot : null, null, null, null);
        } else {
            tagView.setVisibility(View.GONE);
        }

        // The mask marks the option flagged as checked.
        if (bean.checked) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
    }

    public interface RechargeListener {
        void onRechargeSelected(ChapterIntroBean.RechargeRulesBean bean);
    }

}
