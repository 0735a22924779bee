// Stand-in for blankj utilcode's ToastUtils: toasts on the main thread, a new one replacing the last.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sLastToast;

    private int mGravity = -1;
    private int mXOffset;
    private int mYOffset;

    public static ToastUtils make() {
        return new ToastUtils();
    }

    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
        return this;
    }

    public void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, this);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, null);
    }

    public static void showShort(@StringRes int resId) {
        show(Utils.getApp().getText(resId), Toast.LENGTH_SHORT, null);
    }

    private static void show(CharSequence text, int duration, ToastUtils style) {
        CharSequence message = text == null ? "toast null" : text;
        MAIN.post(() -> {
            if (sLastToast != null) {
                sLastToast.cancel();
            }
            Toast toast = Toast.makeText(Utils.getApp(), message, duration);
            if (style != null && style.mGravity != -1) {
                toast.setGravity(style.mGravity, style.mXOffset, style.mYOffset);
            }
            sLastToast = toast;
            toast.show();
        });
    }
}
