/*
 * Renders one row per auto-pay record, showing the book name, the author name and a switch for its
 * auto-buy status. Each switch click is reported to an optional listener and also recorded as a
 * Sensors Data click event.
 */
package com.star.saganovel.qianbao;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.BaseViewHolder;
import com.github.landerix.zhifu.AutoZhifuBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.star.saganovel.R;

public class ZhidongPayAdapter extends BaseQuickAdapter<AutoZhifuBean, BaseViewHolder> {

    public AutoPayListener listener;

    public ZhidongPayAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setAutoPayListener(AutoPayListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, AutoZhifuBean item) {
        TextView title = (TextView) holder.getView(R.id.record_auto_pay_title);
        TextView authorName = (TextView) holder.getView(R.id.record_auto_pay_chapter);
        Switch aSwitch = (Switch) holder.getView(R.id.switch_open);
        // Status 1 shows the switch on, and any other value shows it off. setChecked does not fire
        // the click listener, so rebinding a row does not report a change.
        aSwitch.setChecked(item.autoBuyStatus == 1);
        title.setText(item.bookName);
        authorName.setText(item.authorName);

        // When this runs, the switch has already toggled on screen. item.autoBuyStatus still holds
        // the stored status, and that stored value is what the listener receives.
        aSwitch.setOnClickListener(clickView -> {
            if (listener != null) {
                listener.onAutoPayChanged(item.comBookId, item.bid, item.autoBuyStatus);
            }
            // Tracked after the listener call, and also when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(clickView);
        });
    }

    public interface AutoPayListener {
        void onAutoPayChanged(String comBookId, String bid, int autoBuyStatus);
    }
}
