/*
 * getAppContext reads the shared context from AppContextProvider, and the string, dp and version
 * helpers all go through it. Outward actions build an implicit Intent and pass it to start, which
 * turns a missing handler into a log line instead of a crash. Counts and amounts are fixed to
 * Locale.US, while dates use the device locale.
 */
package app.reader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.baselibrary.util.JsonUtils;
import com.github.landerix.user.AccountInfo;
import com.tencent.common.util.PreferencesUtil;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lifecycle.AppContextProvider;
import log.Logger;

/**
 * Display helpers of the book and profile screens: counts ("12.3K"), amounts with grouping,
 * dates, and a few outward actions (share the app, open a link or the store page).
 */
public class DateFormatUtils {

    /** Views, adds and the like: below 1000 as is, then "1.2K", "3.4M". */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // For example 12345 gives 12.345, printed as "12.3K", and 1000 gives "1K" once trim
            // drops ".0".
            return trim(count / 1000.0) + "K";
        }
        return trim(count / 1000000.0) + "M";
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    private static String trim(double value) {
        // Locale.US keeps a dot as the decimal separator, so the ".0" check below always matches
        // the formatted text.
        String text = String.format(Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** Coins and bonus with grouping separators, e.g. 12,345. */
    public static String formatNumber(long number) {
        // The integer instance prints no fraction and Locale.US fixes comma grouping, e.g. 1234567
        // gives "1,234,567".
        return NumberFormat.getIntegerInstance(Locale.US).format(number);
    }

    public static String format(long millis, String pattern) {
        // A new SimpleDateFormat per call means no formatter is shared between threads; an invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A paying user: the stored account's user has is_paying set. */
    public static boolean isVip(Context context) {
        AccountInfo info = JsonUtils.fromJson(PreferencesUtil.get("KEY_USER", ""), AccountInfo.class);
        // A null anywhere along the chain, whether the parsed account or its user, means not
        // paying; only is_paying == 1 counts.
        return info != null && info.user != null && info.user.is_paying == 1;
    }

    /** Offers the app's store link through the system share sheet. */
    public static void share(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser with a null title shows the system default title and always makes the user
        // pick the target app.
        start(activity, Intent.createChooser(intent, null));
    }

    /** Opens a link: the app's own links reach its router activity, others the browser. */
    public static void openUri(Activity activity, String uri) {
        if (activity == null || TextUtils.isEmpty(uri)) {
            return;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** Opens the upgrade link, or the app's store page when there is none. */
    public static void openUpgradeUrl(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        String target = TextUtils.isEmpty(url) ? "market://details?id=" + activity.getPackageName() : url;
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
    }

    /** Shows a book cover, scaled right down and darkened, as the background of a header. */
    public static void applyCoverBackground(Bitmap cover, ImageView background, ImageView titleBackground) {
        if (cover == null || cover.isRecycled()) {
            return;
        }
        // One eighth of the size, at least 1 pixel per side, e.g. 1080x1620 becomes 135x202;
        // stretched back with CENTER_CROP, it shows as a soft blur.
        int width = Math.max(1, cover.getWidth() / 8);
        int height = Math.max(1, cover.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(cover, width, height, true);
        for (ImageView view : new ImageView[]{background, titleBackground}) {
            if (view != null) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageBitmap(small);
                // SRC_ATOP with alpha 96 of 255 lays a black film of about 38% over the image and
                // leaves transparent pixels untouched.
                view.setColorFilter(Color.argb(96, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("DateFormatUtils", "no activity for " + intent);
        }
    }

    // Context helpers that the screens call through this class.

    public static Context getAppContext() {
        return AppContextProvider.getInstance().getContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static String getString(int resId) {
        return getAppContext().getString(resId);
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(float dp) {
        // For example 10 dp at density 2.625 gives 26.25, rounded to 26 px.
        return Math.round(dp * getAppContext().getResources().getDisplayMetrics().density);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static String getVersionName() {
        Context c = getAppContext();
        try {
            // Any failure, such as NameNotFoundException, gives an empty string.
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
