/*
 * Shows the reward rules as a bottom sheet that spans the full screen width and is 120dp shorter
 * than the screen. The feedback text holds a clickable span that opens the feedback URL through
 * Router and closes the sheet. The close icon also dismisses the sheet, and outside taps do not.
 * refreshContent is called from initView, initListener, initData and the close handler, and each
 * call builds and applies a new RewardStub.
 */
package com.star.saganovel.shucheng;

import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.baidu.baselibrary.request.EmptyPresenter;
import com.baidu.baselibrary.util.ScreenUtils;
import com.lanvalix.novelverse.databinding.FragmentRewardRulesBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.R;

import app.reader.UrlUtils;

import app.router.Router;

import span.SpanUtils;

import reward.RewardStub;

public class RewardGuizeFragment extends BaseDialogFragment<FragmentRewardRulesBinding, EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward_rules;
    }

    @Override
    protected boolean isOutsideCancelable() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getStyleRes() {
        return R.style.bottomDialog;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.getScreenWidth(activity);
    }

    @Override
    protected int getDialogHeight() {
        // For example, a 2400px-tall screen at 3x density gives 2400 - 360 = 2040px.
        return ScreenUtils.getScreenHeight(activity) - ScreenUtils.dp2px(activity, 120.0F);
    }

    @Override
    protected void initView() {
        // The listener runs from a clickable span inside the text, not from the TextView itself.
        // The route is opened before dismiss is called.
        binding.tvFeedback.setText(SpanUtils.createClickableText(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                //打开反馈
                Router.openString(activity, UrlUtils.feedbackUrl());
                //关闭当前窗口
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        // Without LinkMovementMethod, a TextView does not pass taps to its clickable spans, and
        // the feedback link would do nothing.
        binding.tvFeedback.setMovementMethod(LinkMovementMethod.getInstance());
        refreshContent();
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        // This runs after dismiss has been requested, so another RewardStub is still applied while
        // the sheet is closing.
        refreshContent();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initListener() {
        binding.ivClose.setOnClickListener(v -> onCloseClick(v));
        refreshContent();
    }

    @Override
    protected void initData() {
        refreshContent();
    }

    /**
     * No RewardStub is kept between calls; each call creates a new one and applies it.
     */
    public void refreshContent() {
        RewardStub reward = new RewardStub();
        reward.apply();
    }
}
