// Stand-in for the Facebook Android SDK (com.facebook.FacebookSdk): keeps the SDK settings; no network.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile boolean initialized;
    private static volatile boolean fullyInitialized;
    private static volatile boolean autoInitEnabled = true;
    private static volatile boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);
    private static volatile ExecutorService executor;

    private FacebookSdk() {
    }

    /** Keeps the application context and reads the app id from the manifest meta-data. */
    @Deprecated
    public static synchronized void sdkInitialize(Context context) {
        if (initialized) {
            return;
        }
        applicationContext = context.getApplicationContext();
        if (applicationId == null) {
            try {
                ApplicationInfo info = applicationContext.getPackageManager()
                        .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                Object id = metaData == null ? null : metaData.get(APPLICATION_ID_PROPERTY);
                if (id != null) {
                    // Any value is taken as written here; the SDK strips an fb prefix from a
                    // string id and throws for a numeric one.
                    applicationId = id.toString();
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // A missing app id stays null here; the SDK instead throws FacebookException from
        // sdkInitialize.
        initialized = true;
        if (autoInitEnabled) {
            fullyInitialized = true;
        }
    }

    public static void setAutoInitEnabled(boolean flag) {
        autoInitEnabled = flag;
        if (flag && initialized) {
            fullyInitialized = true;
        }
    }

    public static void fullyInitialize() {
        fullyInitialized = true;
    }

    public static boolean isFullyInitialized() {
        return fullyInitialized;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        synchronized (loggingBehaviors) {
            loggingBehaviors.add(behavior);
        }
    }

    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (FacebookSdk.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "FacebookSdk");
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return executor;
    }

    public static Context getApplicationContext() {
        if (!initialized) {
            // Plain FacebookException here; the SDK throws its subclass
            // FacebookSdkNotInitializedException.
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }

    public static String getApplicationId() {
        if (!initialized) {
            throw new FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationId;
    }
}
