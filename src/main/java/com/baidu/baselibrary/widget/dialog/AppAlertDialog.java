/*
 * Reuses AppTipDialog's arguments and layout, passing the button label as the confirm text and
 * null as the cancel text, and adds a flag for centring the message. After the parent has filled
 * the views, initView hides the cancel button and its divider, leaving confirm as the only button.
 */
package com.baidu.baselibrary.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

/**
 * An alert with a title, a message and one button: the tip dialog without its cancel button.
 */
public class AppAlertDialog extends AppTipDialog {
    private static final String KEY_CENTER = "isCenter";

    /**
     * Told when the button is pressed.
     */
    public interface AlertCallback {
        void onConfirm();
    }

    public static AppAlertDialog newInstance(String title, String message, String button, boolean isCenter, int themeMode) {
        Bundle args = arguments(title, button, null, message, themeMode);
        args.putBoolean(KEY_CENTER, isCenter);
        AppAlertDialog dialog = new AppAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(AlertCallback callback) {
        // Adapts the one-method callback to the parent's two-method one, with an empty onCancel
        // because the cancel button is hidden; passing null clears the callback.
        setCallback(callback == null ? null : new ActionCallback() {
            @Override
            public void onConfirm() {
                callback.onConfirm();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        binding.tvMessage.setGravity(args.getBoolean(KEY_CENTER) ? Gravity.CENTER : Gravity.START);
        binding.tvCancel.setVisibility(View.GONE);
        binding.viewCancelLine.setVisibility(View.GONE);
    }
}
