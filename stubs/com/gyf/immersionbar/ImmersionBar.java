// Stand-in for ImmersionBar (com.gyf.immersionbar): collects status/navigation bar settings for an
// activity and applies them to its window on init().
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;

public final class ImmersionBar {
    private final Activity mActivity;
    private int mStatusBarColor;
    private int mNavigationBarColor;
    private boolean mStatusBarDarkFont;
    private boolean mFullScreen;
    private boolean mAutoDarkMode;
    private BarHide mBarHide;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Back to the defaults: black bars, light icons, nothing hidden. */
    public ImmersionBar reset() {
        mStatusBarColor = Color.BLACK;
        mNavigationBarColor = Color.BLACK;
        mStatusBarDarkFont = false;
        mFullScreen = false;
        mAutoDarkMode = false;
        mBarHide = BarHide.FLAG_SHOW_BAR;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar transparentBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mNavigationBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        mStatusBarColor = mActivity.getColor(statusBarColor);
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        mNavigationBarColor = mActivity.getColor(navigationBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mStatusBarDarkFont = isDarkFont;
        return this;
    }

    /** Lets the content draw under the navigation bar as well as the status bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        mFullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    /** Picks dark navigation bar icons when the navigation bar colour is light. */
    public ImmersionBar autoDarkModeEnable(boolean isEnable) {
        // Only the navigation bar icons follow this flag here; ImmersionBar's autoDarkModeEnable
        // also switches the status bar icons by the status bar colour.
        mAutoDarkMode = isEnable;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        window.setNavigationBarColor(mNavigationBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mStatusBarDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (mAutoDarkMode && Color.luminance(mNavigationBarColor) > 0.5f) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (mBarHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
