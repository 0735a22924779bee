/*
 * Presenter whose only method, record, has an empty body and does nothing.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView

class Knowledge3 : BasePresenter<BaseView<Any>>() {
    fun record(event: String?, i: Int) {
    }
}
