/*
 * setTransparent lays the content out under a transparent status bar, so the screen must pad its
 * own top, for which getStatusBarHeight gives the size; setDarkMode then picks the icon color.
 * Before Android 6 setDarkMode does nothing, isDrawEnabled reports true exactly there, and
 * getCoverColor supplies the cover's color for callers that draw it.
 */
package com.baidu.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar appearance: a transparent bar drawn over by the layout, and dark or light icons.
 * Where the system cannot draw dark icons (before Android 6), a translucent cover keeps light
 * content readable.
 */
public final class StatusBarUtils {
    private static final int COVER_COLOR = 0x33000000;

    private StatusBarUtils() {
    }

    public static void setTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent-status flag would make the system draw its own tinted bar over the color
        // set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws its own system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // OR-ing into the existing flags keeps any already set, such as a light status bar from
        // setDarkMode.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * dark = true gives dark icons for a light background.
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from Android 6 (API 23).
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getCoverColor() {
        return COVER_COLOR;
    }

    public static boolean isDrawEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(AppContext.getContext());
    }
}
