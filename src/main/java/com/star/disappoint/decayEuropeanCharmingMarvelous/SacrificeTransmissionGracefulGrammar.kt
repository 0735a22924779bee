/*
 * Abstract base activity for screen auto-tracking. The screen URL is the subclass's simple name.
 * Track properties come from Educate.getPageExposureInfo.
 */
package com.star.disappoint.decayEuropeanCharmingMarvelous

import androidx.databinding.ViewDataBinding
import com.baidu.baselibrary.base.BaseActivity
import com.baidu.baselibrary.base.BasePresenter
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.star.legislationSettlement.Educate
import org.json.JSONObject
import log.Logger

abstract class SacrificeTransmissionGracefulGrammar<VB : ViewDataBinding, P : BasePresenter<*>>
    : BaseActivity<VB, P>(), ScreenAutoTracker {
    override fun getScreenUrl(): String {
        Logger.d(javaClass.simpleName + "======")
        return javaClass.simpleName
    }

    /**
     * Subclasses override this to look up exposure data under a custom key. The empty default
     * makes getTrackProperties fall back to javaClass.simpleName.
     */
    open fun getPageName(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject {
        return Educate.getPageExposureInfo(
            getPageName().ifEmpty { javaClass.simpleName }
        )
    }
}
