/*
 * All three calls use EventBus.getDefault(), the one default bus, so a subscriber registered here
 * receives any event posted to that bus from anywhere in the app. The isRegistered checks let
 * register and unregister be called from lifecycle methods that may run more than once.
 */
package com.baidu.baselibrary.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Static access to the default EventBus. Registering twice or unregistering an unknown
 * subscriber is ignored.
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
