/*
 * Abstract base fragment with the same tracking behaviour as FirmUniversalSurvey. The screen URL
 * is the subclass's simple name. Properties are read from Educate.pageExposureJson under that name
 * and renamed into page_exposure_name, page_id and page_type.
 */
package com.star.disappoint.decayEuropeanCharmingMarvelous

import androidx.databinding.ViewDataBinding
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.fragment.BaseCustomFragment
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.star.legislationSettlement.Educate
import org.json.JSONObject
import log.Logger

abstract class RetailAdopt<VB : ViewDataBinding, P : BasePresenter<*>> : BaseCustomFragment<VB, P>(),
    ScreenAutoTracker {
    override fun getScreenUrl(): String {
        Logger.d(javaClass.simpleName + "======")
        return javaClass.simpleName
    }

    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        try {
            val pageExposureJson = JSONObject(Educate.pageExposureJson)
            // A missing entry gives null, or a non-object value is found, and this cast throws.
            // The exception is swallowed, and the empty object is returned.
            val pageExposure = pageExposureJson.opt(javaClass.simpleName) as JSONObject
            val pageName = pageExposure.opt("page_name")
            val pageId = pageExposure.opt("page_id")
            val pageType = pageExposure.opt("page_type")

            jsonObject.put("page_exposure_name", pageName)
            jsonObject.put("page_id", pageId)
            jsonObject.put("page_type", pageType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }
}
