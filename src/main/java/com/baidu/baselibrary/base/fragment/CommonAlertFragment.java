/*
 * Configurable centered alert dialog with an optional title, a message, and cancel and confirm
 * buttons, built on BaseDialogFragment. Callers chain the setters to store texts, colors,
 * backgrounds and visibility flags, and initView then copies these onto the bound views. Either
 * button reports its view id to the inherited listener, dismisses the dialog, and records the
 * click for Sensors analytics.
 */
package com.baidu.baselibrary.base.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baselibrary.base.BasePresenter;
import com.baidu.baselibrary.util.ScreenUtils;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.FragmentCommonAlertBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用Alert，支持混合字体颜色
 */
public class CommonAlertFragment extends BaseDialogFragment<FragmentCommonAlertBinding, BasePresenter> {

    private CharSequence title;
    private CharSequence message;
    private CharSequence cancelText;
    private CharSequence confirmText;

    /**
     * Colors and background resources use 0 to mean unset, so the layout's own values stay in
     * place.
     */
    private int messageColor;
    private int cancelColor;
    private int confirmColor;
    private int confirmBackground;
    private int cancelBackground;

    private boolean dismissible = true;
    private boolean titleVisible = true;
    private boolean cancelVisible = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_alert;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        // A hidden title uses INVISIBLE and keeps its space, while a hidden cancel button uses
        // GONE and its divider line is hidden with it.
        binding.tvTitle.setVisibility(titleVisible ? View.VISIBLE : View.INVISIBLE);
        binding.tvCancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        binding.viewCancelLine.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);

        // Null or empty texts are skipped, so the layout's default strings remain.
        if(!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }

        if(!TextUtils.isEmpty(message)) {
            binding.tvMessage.setText(message);
        }
        if(!TextUtils.isEmpty(cancelText)) {
            binding.tvCancel.setText(cancelText);
        }
        if(!TextUtils.isEmpty(confirmText)) {
            binding.tvConfirm.setText(confirmText);
        }
        if(messageColor != 0) {
            binding.tvMessage.setTextColor(messageColor);
        }
        if(cancelColor != 0) {
            binding.tvCancel.setTextColor(cancelColor);
        }
        if(confirmColor != 0) {
            binding.tvConfirm.setTextColor(confirmColor);
        }
        if(cancelBackground != 0) {
            binding.tvCancel.setBackgroundResource(cancelBackground);
        }
        if(confirmBackground != 0) {
            binding.tvConfirm.setBackgroundResource(confirmBackground);
        }
    }

    @Override
    protected void initListener() {
        binding.tvCancel.setOnClickListener(view-> onCancelClick(view));
        binding.tvConfirm.setOnClickListener(view-> onConfirmClick(view));
    }

    @Override
    protected boolean isOutsideCancelable() {
        // Whether a touch outside the dialog dismisses it; defaults to true.
        return dismissible;
    }

    @Override
    protected int getDialogWidth() {
        // Screen width minus 60dp, e.g. 1080px at density 3 gives 1080 - 180 = 900px. Without a
        // context it falls back to WRAP_CONTENT.
        return getContext() != null ? ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 60.0F) :
                ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        // The listener hears about the click before dismiss runs, and nothing is reported when no
        // listener is set.
        if(listener != null) {
            listener.onButtonClick(R.id.tv_cancel);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if(listener != null) {
            listener.onButtonClick(R.id.tv_confirm);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Setters only store values and return this for chaining; initView applies them to the views.
     */
    public CommonAlertFragment setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public CommonAlertFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonAlertFragment setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public CommonAlertFragment setConfirmBackground(int confirmBackground) {
        this.confirmBackground = confirmBackground;
        return this;
    }

    public CommonAlertFragment setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public CommonAlertFragment setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonAlertFragment setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public CommonAlertFragment setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    /**
     * Stores the field inherited from BaseDialogFragment, which both click handlers read.
     */
    public CommonAlertFragment setListener(OnDialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonAlertFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonAlertFragment setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
        return this;
    }

    public CommonAlertFragment setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        return this;
    }
}
