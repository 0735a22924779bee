package com.baidu.baselibrary.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.baidu.baselibrary.request.EmptyPresenter;
import com.baidu.baselibrary.util.ScreenUtils;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.FragmentCommonAlertBinding;

/**
 * An alert with a title, a message and one button. Theme mode 1 is the reader's night theme.
 */
public class AppAlertDialog extends BaseDialogFragment<FragmentCommonAlertBinding, EmptyPresenter> {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_BUTTON = "button";
    private static final String KEY_CENTER = "isCenter";
    private static final String KEY_THEME = "themeMode";

    /**
     * Told when the button is pressed.
     */
    public interface AlertCallback {
        void onConfirm();
    }

    private AlertCallback callback;

    public static AppAlertDialog newInstance(String title, String message, String button, boolean isCenter, int themeMode) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_BUTTON, button);
        args.putBoolean(KEY_CENTER, isCenter);
        args.putInt(KEY_THEME, themeMode);
        AppAlertDialog dialog = new AppAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(AlertCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_alert;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        String title = args.getString(KEY_TITLE);
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.tvTitle.setText(title);
        binding.tvMessage.setText(args.getString(KEY_MESSAGE));
        binding.tvMessage.setGravity(args.getBoolean(KEY_CENTER) ? Gravity.CENTER : Gravity.START);
        binding.tvCancel.setVisibility(View.GONE);
        binding.viewCancelLine.setVisibility(View.GONE);
        String button = args.getString(KEY_BUTTON);
        if (!TextUtils.isEmpty(button)) {
            binding.tvConfirm.setText(button);
        }
        if (args.getInt(KEY_THEME) == 1) {
            binding.getRoot().setBackgroundColor(Color.rgb(0x2B, 0x2B, 0x2B));
            binding.tvTitle.setTextColor(Color.LTGRAY);
            binding.tvMessage.setTextColor(Color.GRAY);
        }
    }

    @Override
    protected void initListener() {
        binding.tvConfirm.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm();
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 60);
    }

    @Override
    protected boolean isOutsideCancelable() {
        return false;
    }
}
