/*
 * Application subclass that runs the app's startup wiring. attachBaseContext sets app constants,
 * the static instance and the main-thread context helper before the superclass attaches. onCreate
 * continues bootstrapping and records the current app state. Trim-memory callbacks pass their
 * level on to Glide's caches.
 */
package com.star.saganovel.assemble

import android.content.Context
import android.os.Handler
import android.os.Looper
import appstate.AppStateProvider
import com.baidu.baselibrary.base.BaseApplication
import com.baidu.baselibrary.util.AppContext
import com.bumptech.glide.Glide
import fixture.AppBootstrap
import kotlin.properties.Delegates
import status.AppStatus

class FeatureRestrain : BaseApplication() {

    override fun attachBaseContext(base: Context) {
        AppBootstrap.configureAppConstants(base)
        // instance is assigned here, before onCreate, so code reached from attachBaseContext
        // onward can read it; the notNull delegate throws if it is read before this line runs.
        instance = this
        val mainHandler = Handler(Looper.getMainLooper())
        AppContext.init(instance, mainHandler)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        AppBootstrap.initOnApplicationCreate2(this)
        AppBootstrap.scheduleAlogUpload(this)
        AppContext.init(this)
        AppStatus.status = AppStateProvider.current()
    }

    override fun onTerminate() {
        super.onTerminate()
        AppBootstrap.cancelPendingCallbacks()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    companion object {
        var instance: FeatureRestrain by Delegates.notNull()
    }
}
