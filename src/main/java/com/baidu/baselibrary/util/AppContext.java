/*
 * Keeps process-wide static state that other helpers read: the context, a main-thread handler, a
 * count of started activities kept by lifecycle callbacks, and the book id the reader reports.
 * init(Application, Handler) should run first, since getResources and getString use the context
 * without a check; init(Context) only fills a context that nothing has set yet. Every run and post
 * method goes through getMainHandler.
 */
package com.baidu.baselibrary.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Holds the application context and the main-thread handler for the whole process, and tracks
 * whether any activity is started and which book the reader has open.
 */
public final class AppContext {
    private static Context context;
    private static Handler mainHandler;
    /**
     * Incremented on each onActivityStarted and decremented on onActivityStopped, never below
     * zero; e.g. one activity started then stopped gives 1, then 0, and 0 means no activity is
     * visible.
     */
    private static int startedActivities;
    /**
     * Stops a second init from registering the callbacks again, which would count every start and
     * stop twice.
     */
    private static boolean lifecycleRegistered;
    /**
     * Starts as "" so isReaderActive is false until the reader sets an id.
     */
    private static String readingBookId = "";

    private AppContext() {
    }

    public static void init(Application application, Handler handler) {
        context = application;
        mainHandler = handler;
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivities++;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Keeps the count from going negative when a stop arrives for an activity
                    // whose start was not counted, such as one started before registration.
                    if (startedActivities > 0) {
                        startedActivities--;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Keeps an already registered application; only a first call stores the given context.
     */
    public static void init(Context ctx) {
        if (context == null && ctx != null) {
            // Prefers the application context so the static field does not hold on to an activity;
            // falls back to ctx when it has none.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static Handler getMainHandler() {
        // Created on demand on the main looper, so posting works even when init got a null handler
        // or never ran.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    /**
     * Runs at once when already on the main thread, otherwise posts to the main handler.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; off it, the runnable
        // runs later, after this method has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static boolean isAppInBackground() {
        // Also true before any activity has started, since the count begins at 0.
        return startedActivities <= 0;
    }

    /**
     * The reader stores the id of the book it shows, and "" when it closes.
     */
    public static void setReadingBookId(String bookId) {
        readingBookId = bookId == null ? "" : bookId;
    }

    public static void setBookId(String bookId) {
        setReadingBookId(bookId);
    }

    public static void setValue(String bookId) {
        setReadingBookId(bookId);
    }

    public static boolean isReaderActive() {
        return !TextUtils.isEmpty(readingBookId);
    }

    public static boolean isReadingBook(String bookId) {
        // Needs a non-empty stored id, so asking with "" or null is false even while no book is
        // open.
        return isReaderActive() && TextUtils.equals(readingBookId, bookId);
    }

    public static String getLastReadBookId() {
        return readingBookId;
    }
}
