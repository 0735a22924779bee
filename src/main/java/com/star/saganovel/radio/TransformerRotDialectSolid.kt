/*
 * Screen shown for a deleted account. Its single button logs the user out, then relaunches the app
 * after a short delay.
 */
package com.star.saganovel.radio

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.star.saganovel.R
import login.LoginManager2

/**
 * 用户账号已删除
 */
class TransformerRotDialectSolid : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_deleted)
        findViewById<TextView>(R.id.tv_got_it)?.setOnClickListener { v -> onGotItClick(v) }
    }

    @SensorsDataInstrumented
    private fun onGotItClick(v: View) {
        LoginManager2.getInstance().logout()
        // The 200 ms delay on the main looper lets logout() and the click-tracking call below run
        // before relaunchApp(true) restarts the app.
        Handler(Looper.getMainLooper()).postDelayed({ exitApp() }, 200)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun exitApp() {
        AppUtils.relaunchApp(true)
    }

}
