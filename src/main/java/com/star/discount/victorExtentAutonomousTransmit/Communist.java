/*
 * Builds the VIP screen in code, without a layout file. It is a vertical, centred column holding a
 * status line and a tappable top-up line, and it becomes the content view once both are added.
 */
package com.star.discount.victorExtentAutonomousTransmit;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.star.pay.ui.PayActivity;
import com.star.saganovel.R;

import app.reader.DateFormatUtils;

/**
 * The VIP page (profile "VIP" item, the rewards' VIP task): whether the user is a paying member
 * (DateFormatUtils.isVip), and the way to become one, the top-up page.
 */
public class Communist extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // One 16 dp value pads the column on all sides and also pads the top-up line above and
        // below.
        int padding = DateFormatUtils.dpToPx(16f);
        root.setPadding(padding, padding, padding, padding);
        TextView status = new TextView(this);
        status.setTextSize(17);
        // Membership is checked only here, so a change made on the top-up page shows when the
        // activity is next created.
        status.setText(DateFormatUtils.isVip(this) ? R.string.pp_vip_member : R.string.pp_vip_not_member);
        root.addView(status);
        TextView topUp = new TextView(this);
        topUp.setTextSize(15);
        topUp.setPadding(0, padding, 0, padding);
        topUp.setText(R.string.pp_vip_top_up);
        topUp.setOnClickListener(v -> PayActivity.start(this));
        root.addView(topUp);
        setContentView(root);
    }
}
