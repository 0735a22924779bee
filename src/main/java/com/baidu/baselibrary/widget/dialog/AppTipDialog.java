/*
 * Keeps the dialog's texts in its arguments Bundle, written through arguments() in newInstance and
 * read back in initView, so they survive the fragment being recreated. The callback, by contrast,
 * is a plain field and is not restored along with them. The overridden hooks supply the layout,
 * fill it from the arguments, wire the two buttons, and set the width and outside-tap behaviour
 * that BaseDialogFragment uses.
 */
package com.baidu.baselibrary.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.baidu.baselibrary.request.EmptyPresenter;
import com.baidu.baselibrary.util.ScreenUtils;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.FragmentCommonAlertBinding;

/**
 * A question with a confirm and a cancel button; empty texts keep the layout's defaults. Theme
 * mode 1 is the reader's night theme.
 */
public class AppTipDialog extends BaseDialogFragment<FragmentCommonAlertBinding, EmptyPresenter> {
    /**
     * These Bundle keys are shared with AppAlertDialog, which builds its arguments through
     * arguments() and then adds a key of its own.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_THEME = "themeMode";

    /**
     * Told which button closed the dialog.
     */
    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

    private ActionCallback callback;

    public static AppTipDialog newInstance(String title, String confirm, String cancel, String message, int themeMode) {
        AppTipDialog dialog = new AppTipDialog();
        dialog.setArguments(arguments(title, confirm, cancel, message, themeMode));
        return dialog;
    }

    /**
     * Protected so that subclasses can build the same Bundle and add their own keys; null strings
     * are stored as they are and read back as null.
     */
    protected static Bundle arguments(String title, String confirm, String cancel, String message, int themeMode) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONFIRM, confirm);
        args.putString(KEY_CANCEL, cancel);
        args.putString(KEY_MESSAGE, message);
        args.putInt(KEY_THEME, themeMode);
        return args;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_alert;
    }

    @Override
    protected void initView() {
        // Bundle.EMPTY stands in when no arguments were set, so every read yields null or 0 and
        // the layout's own texts stay.
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        String title = args.getString(KEY_TITLE);
        binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.tvTitle.setText(title);
        binding.tvMessage.setText(args.getString(KEY_MESSAGE));
        if (!TextUtils.isEmpty(args.getString(KEY_CONFIRM))) {
            binding.tvConfirm.setText(args.getString(KEY_CONFIRM));
        }
        if (!TextUtils.isEmpty(args.getString(KEY_CANCEL))) {
            binding.tvCancel.setText(args.getString(KEY_CANCEL));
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
            // Dismisses after the callback whether or not one is set; the state-loss variant
            // avoids an exception when the host has already saved its state.
            dismissAllowingStateLoss();
        });
        binding.tvCancel.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    protected int getDialogWidth() {
        // Returns the screen width less 60dp; for example, on a 1080px-wide screen at density 3
        // that is 1080 - 180 = 900px.
        return ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 60);
    }

    @Override
    protected boolean isOutsideCancelable() {
        return false;
    }
}
