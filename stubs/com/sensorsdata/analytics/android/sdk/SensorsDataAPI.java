// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk.SensorsDataAPI): events are built as the SDK builds them, kept in memory and logged, never sent.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureConfig;
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    /** SensorsDataAPI.AutoTrackEventType bits. */
    public static final int APP_START = 1;
    public static final int APP_END = 1 << 1;
    public static final int APP_CLICK = 1 << 2;
    public static final int APP_VIEW_SCREEN = 1 << 3;

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private static boolean crashHandlerInstalled;

    private volatile SAConfigOptions config;
    private final List<JSONObject> records = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final Map<String, Long> timers = new HashMap<>();
    private final List<Class<?>> ignoredActivities = new ArrayList<>();
    private final List<Class<?>> autoTrackFragments = new ArrayList<>();
    private boolean fragmentViewScreenEnabled;
    private JSONObject lastScreenTrackProperties = new JSONObject();
    private String loginId;

    private SensorsDataAPI() {
    }

    /** Events given before the SDK is started are dropped, as the SDK's empty instance does. */
    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        INSTANCE.config = options;
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(INSTANCE.new ActivityTracker());
        }
        if (options.trackAppCrash) {
            installCrashHandler();
        }
    }

    private static synchronized void installCrashHandler() {
        if (crashHandlerInstalled) {
            return;
        }
        crashHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            JSONObject properties = new JSONObject();
            try {
                properties.put("app_crashed_reason", Log.getStackTraceString(e));
            } catch (JSONException ignored) {
            }
            INSTANCE.track("AppCrashed", properties);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    /**
     * Only the super properties are merged in here. The SDK also adds its preset properties, such
     * as $os, $lib and $app_version, to every event.
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        synchronized (this) {
            copy(superProperties, merged);
        }
        copy(properties, merged);
        record("track", eventName, merged);
    }

    public void profileSet(String property, Object value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(property, value);
        } catch (JSONException e) {
            Log.w(TAG, "profileSet " + property, e);
            return;
        }
        record("profile_set", null, properties);
    }

    public void login(String loginId) {
        if (loginId == null || loginId.isEmpty() || loginId.equals(this.loginId)) {
            return;
        }
        this.loginId = loginId;
        record("track_signup", "$SignUp", new JSONObject());
    }

    public synchronized void registerSuperProperties(JSONObject superProperties) {
        copy(superProperties, this.superProperties);
    }

    public String trackTimerStart(String eventName) {
        synchronized (timers) {
            timers.put(eventName, SystemClock.elapsedRealtime());
        }
        return eventName;
    }

    public void trackTimerEnd(String eventName, JSONObject properties) {
        Long start;
        synchronized (timers) {
            start = timers.remove(eventName);
        }
        JSONObject withDuration = new JSONObject();
        copy(properties, withDuration);
        if (start != null) {
            putQuietly(withDuration, "event_duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
        }
        track(eventName, withDuration);
    }

    public void trackFragmentAppViewScreen() {
        fragmentViewScreenEnabled = true;
    }

    public synchronized void ignoreAutoTrackActivities(List<Class<?>> activitiesList) {
        ignoredActivities.addAll(activitiesList);
    }

    public synchronized void enableAutoTrackFragments(List<Class<?>> fragmentsList) {
        autoTrackFragments.addAll(fragmentsList);
    }

    public synchronized JSONObject getLastScreenTrackProperties() {
        JSONObject copy = new JSONObject();
        copy(lastScreenTrackProperties, copy);
        return copy;
    }

    /** Tracks the event once the view has stayed on screen, by the given share of its area, for the configured time. */
    public void addExposureView(final View view, final SAExposureData exposureData) {
        if (view == null || exposureData == null) {
            return;
        }
        SAExposureConfig config = exposureData.getExposureConfig();
        final float areaRate = config == null ? 0f : config.getAreaRate();
        long delay = config == null ? 0L : (long) (config.getStayDuration() * 1000);
        // The view is checked only once, the stay duration after this call, and the repeated
        // setting is never read. The SDK keeps watching the view and tracks it whenever it has
        // stayed visible for that long.
        view.postDelayed(() -> {
            Rect visible = new Rect();
            long area = (long) view.getWidth() * view.getHeight();
            if (view.isShown() && area > 0 && view.getGlobalVisibleRect(visible)
                    && (long) visible.width() * visible.height() >= areaRate * area) {
                track(exposureData.getEvent(), exposureData.getProperties());
            }
        }, delay);
    }

    /** Test hook of the stand-in: the records made so far (type, event, properties, time), oldest first. */
    public List<JSONObject> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    /** True unless the SDK is started with auto-tracking of this type (an AutoTrackEventType bit). */
    public boolean isAutoTrackEventTypeIgnored(int autoTrackEventType) {
        SAConfigOptions options = config;
        return options == null || (options.autoTrackEventType & autoTrackEventType) == 0;
    }

    public synchronized boolean isTrackFragmentAppViewScreenEnabled() {
        return fragmentViewScreenEnabled;
    }

    /** With no fragment list given, every fragment is tracked. */
    public synchronized boolean isFragmentAutoTrackAppViewScreen(Class<?> fragment) {
        return autoTrackFragments.isEmpty() || autoTrackFragments.contains(fragment);
    }

    /** Tracks $AppViewScreen for an activity or fragment, with what a ScreenAutoTracker page adds. */
    public void trackViewScreen(Object page) {
        JSONObject properties = new JSONObject();
        // For a fragment this gives only the fragment's class name. The SDK writes the activity
        // and fragment names joined by a | character.
        putQuietly(properties, "$screen_name", page.getClass().getCanonicalName());
        if (page instanceof Activity && ((Activity) page).getTitle() != null) {
            putQuietly(properties, "$title", ((Activity) page).getTitle().toString());
        }
        if (page instanceof ScreenAutoTracker) {
            ScreenAutoTracker tracker = (ScreenAutoTracker) page;
            putQuietly(properties, "$url", tracker.getScreenUrl());
            try {
                copy(tracker.getTrackProperties(), properties);
            } catch (JSONException e) {
                Log.w(TAG, "getTrackProperties of " + page, e);
            }
        }
        synchronized (this) {
            lastScreenTrackProperties = properties;
        }
        track("$AppViewScreen", properties);
    }

    private void trackPageLeave(Object page, long durationMs) {
        JSONObject properties = new JSONObject();
        putQuietly(properties, "$screen_name", page.getClass().getCanonicalName());
        putQuietly(properties, "event_duration", durationMs / 1000.0);
        track("$AppPageLeave", properties);
    }

    private boolean isPageLeaveTracked(Activity activity) {
        SAConfigOptions options = config;
        return options != null && options.trackPageLeave && !options.ignorePageLeave.contains(activity.getClass());
    }

    private void record(String type, String event, JSONObject properties) {
        SAConfigOptions options = config;
        if (options == null) {
            Log.d(TAG, "SDK not started; dropped " + type + " " + event);
            return;
        }
        JSONObject record = new JSONObject();
        putQuietly(record, "type", type);
        if (event != null) {
            putQuietly(record, "event", event);
        }
        putQuietly(record, "time", System.currentTimeMillis());
        if (loginId != null) {
            putQuietly(record, "login_id", loginId);
        }
        putQuietly(record, "properties", properties);
        synchronized (records) {
            records.add(record);
        }
        Log.d(TAG, record.toString());
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putQuietly(to, key, from.opt(key));
        }
    }

    private static void putQuietly(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "bad property " + key, e);
        }
    }

    /** $AppStart, $AppEnd, $AppViewScreen and $AppPageLeave of activities. */
    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private int started;
        private long appStartTime;
        private final Map<Activity, Long> resumedAt = new HashMap<>();

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                appStartTime = SystemClock.elapsedRealtime();
                if (!isAutoTrackEventTypeIgnored(APP_START)) {
                    // This is sent with no properties. The SDK adds $is_first_time and
                    // $resume_from_background to $AppStart.
                    track("$AppStart");
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedAt.put(activity, SystemClock.elapsedRealtime());
            boolean ignored;
            synchronized (SensorsDataAPI.this) {
                ignored = ignoredActivities.contains(activity.getClass());
            }
            if (!ignored && !isAutoTrackEventTypeIgnored(APP_VIEW_SCREEN)) {
                trackViewScreen(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Long since = resumedAt.remove(activity);
            if (since != null && isPageLeaveTracked(activity)) {
                trackPageLeave(activity, SystemClock.elapsedRealtime() - since);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // This is sent as soon as the last activity stops. The SDK waits out its session
            // interval, 30 seconds by default, before it ends the session.
            if (started > 0 && --started == 0 && !isAutoTrackEventTypeIgnored(APP_END)) {
                JSONObject properties = new JSONObject();
                putQuietly(properties, "event_duration", (SystemClock.elapsedRealtime() - appStartTime) / 1000.0);
                track("$AppEnd", properties);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            resumedAt.remove(activity);
        }
    }
}
