/*
 * Reads DisplayMetrics from the given context's resources, or from Resources.getSystem() when the
 * context is null, and converts dp and sp to pixels with round-half-up. The many dp names all call
 * dp2px(Context, float), and width and height are the metrics' pixel sizes.
 */
package com.baidu.baselibrary.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size, density and unit conversions. The overloads without a context use the system
 * display metrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context is the context-free path taken by dp2px(float) and the Kotlin dp
        // extensions.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel, e.g. 10dp at density 2.75 gives 28px.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values half up; for negative dp the cast
        // truncates toward zero instead, e.g. -1dp at density 2.75 gives (int) -2.25 = -2.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so sp sizes grow with it, e.g. 14sp
        // at scaledDensity 3.3 gives 46px.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static float getDensity() {
        // With no context set in AppContext this falls back to the system density.
        return metrics(AppContext.getContext()).density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int width(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int height(Context context) {
        return getScreenHeight(context);
    }

    /**
     * The system's status_bar_height dimension, 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        // The lookup by name in the android package gives 0 when no such resource exists.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
