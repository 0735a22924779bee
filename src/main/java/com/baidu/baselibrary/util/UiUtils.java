/*
 * Applies both window changes to one activity in a single call and does nothing for null; the
 * keep-on flag holds only while that window is showing.
 */
package com.baidu.baselibrary.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup of the reading screen: the screen stays on while reading, under a transparent
 * status bar.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void setup(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setTransparent(activity);
    }
}
