/*
 * A pass-through screen: on creation it hands the launching intent's data URI to
 * Router.openDeepLink and finishes at once. A later intent delivered to a running instance goes
 * only to the push tracking helper and is not routed.
 */
package com.star.saganovel.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.router.Router;

public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.openDeepLink(this, getIntent().getData());
        finish();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
