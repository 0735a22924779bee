/*
 * Schedules a delayed screenshot of a page and saves it under a file name based on the user or the
 * device. scheduleScreenshot posts takeScreenshot to the main thread after two seconds, so its
 * checks run against the activity stack as it is by then. A capture happens only when no reader
 * activity is open, the top activity is a MajorDeposit, AppStatus.screenShotFlag is non-zero and
 * ActivityFilter allows the page.
 */
package app.reader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.DeviceUtils;
import com.baidu.baselibrary.util.AccountUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import java.util.List;

import status.AppStatus;
import log.Logger;
import screenshot.ScreenshotSaver;

public class ScreenShotUploadUtil {
    private static void takeScreenshot(String pageName, Activity activity) {
        boolean isReading = false;
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (CollectionUtils2.isNotEmpty(activityList)) {
            for (Activity activity2 : activityList) {
                // Matches on the simple class name, so any activity class named like the reader
                // counts as reading, whatever its package.
                if (activity2 != null && TextUtils.equals(activity2.getClass().getSimpleName(), SustainJustifyQuotation.class.getSimpleName())) {
                    isReading = true;
                    break;
                }
            }
        }

        Activity topActivity = ActivityUtils.getTopActivity();
        // Returns when a reader activity is anywhere in the stack or when the top activity is not
        // a MajorDeposit.
        if (isReading || !(topActivity instanceof MajorDeposit)) {
            Logger.info("ScreenShotUploadUtil-->screenShotPage-->top activity is not MainActivity");
            return;
        }

        Logger.info("ScreenShotUploadUtil-->screenShotPage-->pageName: " + pageName);

        // A zero flag turns capture off for every page; otherwise only pages that ActivityFilter
        // allows are saved.
        if (AppStatus.screenShotFlag == 0 || !ActivityFilter.isScreenShotAllowed(pageName)) {
            return;
        }

        Logger.info("ScreenShotUploadUtil-->screenShotPage-->screenShotFlag: " + AppStatus.screenShotFlag);

        String fileName;
        // Without a user id the device id names the file; for example, device abc on page home
        // gives abc-home.jpg.
        if (TextUtils.isEmpty(AccountUtils.getUserId())) {
            fileName = DeviceUtils.getDeviceId() + "-" + pageName + ".jpg";
        }
        else {
            fileName = AccountUtils.getUserId() + "-" + pageName + ".jpg";
        }

        // Saves from the activity passed at scheduling time, which may no longer be the top one.
        ScreenshotSaver.save(activity, fileName);
    }

    public static void scheduleScreenshot(final Activity activity, final String pageName) {
        try {
            // 2-second delay before screenshotting
            Runnable runnable = () -> takeScreenshot(pageName, activity);
            // Exceptions thrown while posting are printed; exceptions thrown later inside
            // takeScreenshot are not caught here.
            AppContext.runOnMainDelayed(runnable, 2000);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragments pass their host context; only an activity host can be screenshotted.
     */
    public static void scheduleScreenshot(final Context context, final String pageName) {
        if (context instanceof Activity) {
            scheduleScreenshot((Activity) context, pageName);
        }
    }
}
