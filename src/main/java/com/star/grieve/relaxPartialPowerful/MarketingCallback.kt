/*
 * Handles the reply to the marketing-id post; the success override does nothing, so any returned
 * data is dropped.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.request.HttpResult
import callback.BannerCallback

internal class MarketingCallback : BannerCallback<Any>() {
    override fun onSuccess(result: HttpResult<*>?, data: Any?) {
        // pay marketing callback
    }
}
