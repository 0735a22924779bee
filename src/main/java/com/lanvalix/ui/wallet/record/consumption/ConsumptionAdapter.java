/*
 * Binds each ConsumptionBean into a record row by looking up four text views by id and filling
 * them with the book title, chapter title, amount spent and time.
 */
package com.lanvalix.ui.wallet.record.consumption;

import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.qianbao.ConsumptionBean;
import com.star.saganovel.R;

/**
 * One consumption entry per row: the book, the chapters bought, the coins spent and the time.
 */
public class ConsumptionAdapter extends BaseQuickAdapter<ConsumptionBean, BaseViewHolder> {

    public ConsumptionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionBean item) {
        TextView title = helper.getView(R.id.record_consumption_title);
        TextView chapter = helper.getView(R.id.record_consumption_chapter);
        TextView amount = helper.getView(R.id.record_consumption_amount);
        TextView time = helper.getView(R.id.record_consumption_time);
        title.setText(item.bookTitle);
        chapter.setText(item.chapterTitle);
        // The amount is always shown as a spend, with a '-' in front of the number: 30 gives "-30
        // " followed by the coins label.
        amount.setText("-" + item.amount + " " + mContext.getString(R.string.coins));
        time.setText(item.createTime);
    }
}
