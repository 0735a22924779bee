/*
 * Both show forms use the AppContext context and return quietly when it is unset; the toast is
 * always created and shown on the main thread through AppContext.runOnUiThread, since Toast needs
 * a looper thread.
 */
package com.baidu.baselibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread; empty messages are not shown.
 */
public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static void show(String message) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        AppContext.runOnUiThread(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        Context context = AppContext.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }
}
