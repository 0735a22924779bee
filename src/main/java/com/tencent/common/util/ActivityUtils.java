/*
 * Static helpers for activities: finding a package's launcher activity, reading the current top
 * activity, checking that an activity can be resolved, and starting activities. Most startActivity
 * overloads fill in defaults and pass to one private method that builds an explicit ACTION_VIEW
 * intent. That method adds NEW_TASK when the context is not an Activity and plays a slide-in
 * transition when it is. Overloads with no caller context use the app-wide context from
 * AppContext.
 */
package com.tencent.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.ArrayMap;

import com.baidu.baselibrary.util.AppContext;
import com.fold.common.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ActivityUtils {
    /**
     * Throwing here stops instances from being created, even through reflection.
     */
    private ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns the class name of the first launcher activity whose package matches; with no match
     * it returns "no " plus the package name rather than null.
     */
    public static String getLauncherActivity(String pkg) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (ResolveInfo info : AppContext.getContext().getPackageManager()
                .queryIntentActivities(intent, 0)) {
            if (info.activityInfo.packageName.equals(pkg)) {
                return info.activityInfo.name;
            }
        }
        return "no " + pkg;
    }

    @Deprecated
    public static Activity getTopActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (ArrayMap) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                return (Activity) activityField.get(activityRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for a single running task and returns its top activity's class name; it returns null if
     * the service is missing, no task or top activity is reported, or the call throws.
     */
    public static String getTopActivityName() {
        try {
            ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = null;
            if (am != null) {
                taskInfo = am.getRunningTasks(1);
            }
            if (taskInfo != null && taskInfo.size() > 0) {
                ComponentName cn = taskInfo.get(0).topActivity;
                if (cn != null) {
                    return cn.getClassName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * True only when all three lookups find the component: PackageManager.resolveActivity,
     * Intent.resolveActivity and a non-empty queryIntentActivities.
     */
    public static boolean isActivityExists(String pkg, String cls) {
        Intent intent = new Intent();
        intent.setClassName(pkg, cls);
        return !(AppContext.getContext().getPackageManager().resolveActivity(intent, 0) == null || intent.resolveActivity(AppContext.getContext().getPackageManager()) == null ||
                AppContext.getContext().getPackageManager().queryIntentActivities(intent, 0).size() == 0);
    }

    /**
     * A null activity returns silently; the target class is resolved inside the caller's own
     * package.
     */
    public static void startActivity(Activity pContext, Class<?> cls) {
        if (pContext == null) return;
        startActivity(pContext, null, pContext.getPackageName(), cls.getName(), null);
    }

    public static void startActivity(Bundle pBundle, Activity pContext, Class<?> cls) {
        if (pContext == null) return;
        startActivity(pContext, pBundle, pContext.getPackageName(), cls.getName(), null);
    }

    public static void startActivity(Activity pContext, Class<?> cls, int pEnterAnim, int pExitAnim) {
        if (pContext == null) return;
        startActivity(pContext, null, pContext.getPackageName(), cls.getName(), null);
        // Runs after the private method's default transition, so the animations passed here are
        // the ones requested last.
        overridePendingTransition(pContext, pEnterAnim, pExitAnim);
    }

    public static void startActivity(Bundle pBundle, Activity pContext, Class<?> cls, int pEnterAnim, int pExitAnim) {
        if (pContext == null) return;
        startActivity(pContext, pBundle, pContext.getPackageName(), cls.getName(), null);
        overridePendingTransition(pContext, pEnterAnim, pExitAnim);
    }

    public static void startActivity(Activity pContext, Class<?> cls, Bundle options) {
        // Unlike the overloads above, there is no null check, so a null activity throws at
        // getPackageName.
        startActivity(pContext, null, pContext.getPackageName(), cls.getName(), options);
    }

    public static void startActivity(Bundle pBundle, Activity pContext, Class<?> cls, Bundle options) {
        startActivity(pContext, pBundle, pContext.getPackageName(), cls.getName(), options);
    }

    public static void startActivity(String pPackageName, String pClassName) {
        // The app context is not an Activity, so the intent gets NEW_TASK and no transition is
        // played.
        startActivity(AppContext.getContext(), null, pPackageName, pClassName, null);
    }

    public static void startActivity(Bundle pBundle, String pPackageName, String pClassName) {
        startActivity(AppContext.getContext(), pBundle, pPackageName, pClassName, null);
    }

    public static void startActivity(String pPackageName, String pClassName, Bundle options) {
        startActivity(AppContext.getContext(), null, pPackageName, pClassName, options);
    }

    public static void startActivity(Bundle pBundle, String pPackageName, String pClassName, Bundle options) {
        startActivity(AppContext.getContext(), pBundle, pPackageName, pClassName, options);
    }

    private static void startActivity(Context pContext, Bundle pBundle, String pPackageName, String pClassName, Bundle options) {
        Intent lIntent = new Intent(Intent.ACTION_VIEW);
        if (pBundle != null) {
            lIntent.putExtras(pBundle);
        }
        ComponentName lComponentName = new ComponentName(pPackageName, pClassName);
        lIntent.setComponent(lComponentName);
        // Starting an activity from a non-Activity context needs NEW_TASK, because there is no
        // existing task to join.
        boolean lIsActivity = pContext instanceof Activity;
        if (!lIsActivity) {
            lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (options != null) {
            pContext.startActivity(lIntent, options);
        } else {
            pContext.startActivity(lIntent);
        }
        // overridePendingTransition exists only on Activity, so other contexts start with the
        // system animation.
        if (lIsActivity) {
            overridePendingTransition((Activity) pContext, R.anim.push_left_in, R.anim.anim_none);
        }
    }

    /**
     * Does nothing when params is null; otherwise each entry becomes a Serializable extra and
     * NEW_TASK is always added, with no custom transition.
     */
    public static void startActivity(Context context, Class<? extends Activity> cls, Map<String, Serializable> params) {

        if (params != null) {
            Intent intent = new Intent(context, cls);
            Iterator<Map.Entry<String, Serializable>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Serializable> entry = it.next();
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    private static void overridePendingTransition(Activity pActivity, int pEnterAnim, int pExitAnim) {
        // Null-safe wrapper used by every path that sets a transition.
        if (pActivity == null) return;
        pActivity.overridePendingTransition(pEnterAnim, pExitAnim);
    }
}
