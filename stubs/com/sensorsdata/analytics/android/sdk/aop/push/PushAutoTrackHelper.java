// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper): push clicks are tracked from the push SDKs' extras, and the project uses none of those SDKs, so there is nothing to track.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {
    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
