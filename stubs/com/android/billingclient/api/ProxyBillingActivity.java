// Stand-in for Google Play Billing (com.android.billingclient.api.ProxyBillingActivity): the library's purchase-flow host; the stand-in never starts it.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
