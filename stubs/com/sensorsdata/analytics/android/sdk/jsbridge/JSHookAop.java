// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop): the hook the SDK runs when a WebView loads a page; the stand-in has no JS bridge to set up.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {
    public static void loadUrl(View webView, String url) {
    }
}
