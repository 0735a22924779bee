package app.drawing;

import android.content.Context;
import android.content.res.Resources;

/**
 * Tool that convert dip or dp to px. According different screen, this will get
 * different pixel
 *
 */
public final class DensityUtils {

    /**
     * convert dip or dp to pix unit value
     *
     * @param context 使用不同的屏幕,得到的尺寸是有区别的
     */
    public static int dpToPx(Context context, double dpValue) {
        // Despite the variable name, this is display density, not font scale.
        float fontScale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values; e.g. 10dp at density
        // 2.75 gives 27.5+0.5=28px.
        return (int) (dpValue * fontScale + 0.5);
    }

    /**
     * dp to px with the system display density, for callers without a context.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the system's display metrics. */
    public static int dpToPx(int dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** sp to px with the system's display metrics (density and font scale). */
    public static int spToPx(int spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
