// Stand-in for the Facebook Android SDK (com.facebook.appevents.AppEventsLogger): events are kept in memory and logged, never sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";
    private static final List<LoggedEvent> events = Collections.synchronizedList(new ArrayList<>());

    /** One event as the app logged it. */
    public static final class LoggedEvent {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        LoggedEvent(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }

        @Override
        public String toString() {
            return name + (valueToSum == null ? "" : " " + valueToSum) + " " + parameters;
        }
    }

    private AppEventsLogger() {
    }

    /**
     * The context is ignored, and every logger adds to one shared static event list.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Records one activation event at once; the SDK instead registers activity lifecycle callbacks
     * to track sessions.
     */
    public static void activateApp(Application application) {
        record("fb_mobile_activate_app", null, null);
    }

    public void logEvent(String eventName) {
        record(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName, valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        params.putString("fb_currency", currency.getCurrencyCode());
        record("fb_mobile_purchase", purchaseAmount.doubleValue(), params);
    }

    private static void record(String name, Double valueToSum, Bundle parameters) {
        LoggedEvent event = new LoggedEvent(name, valueToSum, parameters == null ? new Bundle() : new Bundle(parameters));
        events.add(event);
        Log.d(TAG, "logEvent " + event);
    }

    /** Test hook of the stand-in: the events logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
