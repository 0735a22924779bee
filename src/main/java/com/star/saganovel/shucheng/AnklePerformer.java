/*
 * A centered dialog that shows one of two tips, chosen by the int passed to newInstance. Type 1
 * shows a tinted icon with payment-error texts; any other value shows the restore reminder texts.
 * The action button has a separate test: type 0 opens the feedback screen, while any non-zero type
 * goes to the host's button listener. So type 2 shows reminder texts but its button behaves like
 * type 1's.
 */
package com.star.saganovel.shucheng;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.baidu.baselibrary.request.EmptyPresenter;
import com.baidu.baselibrary.util.ScreenUtils;
import com.lanvalix.novelverse.databinding.FragmentRestoreTipBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.saganovel.R;

public class AnklePerformer extends BaseDialogFragment<FragmentRestoreTipBinding, EmptyPresenter> {
    /**
     * Starts at 0 and is overwritten in initData from the arguments; onReportClick reads it, so
     * with no arguments the button takes the feedback branch.
     */
    private int tipType = 0;

    public static AnklePerformer newInstance(int type) {
        AnklePerformer fragment = new AnklePerformer();
        Bundle args = new Bundle();
        // The type travels in the arguments bundle under "tipType", which fragments keep across
        // re-creation; initData reads the same key.
        args.putInt("tipType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvReport.setOnClickListener(this::onReportClick);
    } @Override
    protected int getGravity() {
        return Gravity.CENTER;
    } @Override
    protected int getLayoutId() {
        return R.layout.fragment_restore_tip;
    } @Override
    protected int getDialogWidth() {
        // The dialog is 70 dp narrower than the screen, with the dp value converted to pixels by
        // ScreenUtils.
        return ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 70f);
    } @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments nothing below runs, so the layout's own texts and icon state stay as
        // inflated.
        if (bundle != null) {
            tipType = bundle.getInt("tipType", 0);

            int color = ContextCompat.getColor(mContext, R.color.colorPrimaryDark);
            binding.ivTip.setColorFilter(color);
            // Only the value 1 selects the icon and the payment texts; every other value gets the
            // reminder title, content and button label.
            binding.ivTip.setVisibility(tipType == 1 ? View.VISIBLE : View.GONE);
            binding.tvTitle.setText(mContext.getString(tipType == 1 ? R.string.pp_payment_error : R.string.pp_friendly_reminder));
            binding.tvContent.setText(mContext.getString(tipType == 1 ? R.string.pp_payment_error_hint : R.string.pp_restore_reminder_content));
            binding.tvReport.setText(mContext.getString(tipType == 1 ? R.string.pp_switch_payment : R.string.pp_report_immediately));
        }
    } @Override
    protected void initView() {
    }
    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // Dismissal comes before the click is tracked.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onReportClick(View view) {
        // Type 0 opens the feedback screen with mode 4; other types leave the action to the host
        // through the dialog button listener.
        if (tipType == 0) {
            SendFeedbackActivity.start(mContext, 4);
        } else {
            // With no listener set, a non-zero type only closes the dialog.
            if (listener != null) {
                listener.onButtonClick(R.id.tv_report);
            }
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
