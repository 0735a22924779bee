/*
 * Binds one top-up record to its row, showing the amount, the payment platform, the coins received
 * and the creation time. When the record has bonus coins, they are appended to the coins text.
 */
package com.star.user.wallet.record.topup;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.qianbao.TopUpBean;
import com.star.saganovel.R;

public class TopUpRecordAdapter extends BaseQuickAdapter<TopUpBean, BaseViewHolder> {
    public TopUpRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, TopUpBean item) {
        TextView tvTitle = helper.getView(R.id.record_top_up_title);
        TextView tvType = helper.getView(R.id.record_top_up_type);
        TextView tvCoins = helper.getView(R.id.record_top_up_coins);
        TextView tvTime = helper.getView(R.id.record_top_up_time);
        // The money amount is set as the title text directly, as returned by the bean.
        tvTitle.setText(item.getMoneyAmount());
        tvType.setText(item.getRechargePlatformName());
        // Example: 100 recharged with 20 given shows "100 coins  + 20 bonus", using the localized
        // words; with 0 given only "100 coins" is shown.
        if (item.getGiveAmount() > 0) {
            tvCoins.setText(item.getRechargeAmount() + " " + mContext.getString(R.string.coins) +
                    "  + " + item.getGiveAmount() + " " + mContext.getString(R.string.bonus));
        } else {
            tvCoins.setText(item.getRechargeAmount() + " " + mContext.getString(R.string.coins));
        }
        tvTime.setText(item.getCreateTime());
    }
}
