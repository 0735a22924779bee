/*
 * Binds each BonusBean into a record row by looking up three text views by id and filling them
 * with the bean's source, amount and creation time.
 */
package com.lanvalix.ui.wallet.record.bonus;

import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.qianbao.BonusBean;
import com.star.saganovel.R;

/**
 * One bonus entry per row: where it came from or went, the amount (signed) and the time.
 */
public class BonusAdapter extends BaseQuickAdapter<BonusBean, BaseViewHolder> {

    public BonusAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BonusBean item) {
        TextView source = helper.getView(R.id.record_bonus_source);
        TextView amount = helper.getView(R.id.record_bonus_amount);
        TextView time = helper.getView(R.id.record_bonus_time);
        source.setText(item.source);
        // Only a positive amount gets an explicit '+'; a negative one keeps the '-' of its own
        // number and zero shows bare. For example, 5 gives "+5 " followed by the bonus label, and
        // -3 gives "-3 " followed by it.
        amount.setText((item.bonusAmount > 0 ? "+" : "") + item.bonusAmount + " " + mContext.getString(R.string.bonus));
        time.setText(item.createTime);
    }
}
