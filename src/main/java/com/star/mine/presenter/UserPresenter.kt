package com.star.mine.presenter

import endpoints.ApiConstants
import callback.BannerCallback
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.book.UnReadNumBean
import com.github.landerix.user.AccountInfo
import log.Logger
import ui.RefreshListener

class UserPresenter : BasePresenter<RefreshListener>() {

    fun getUserInfo() {
        // With no signed-in account the request is skipped, and the view is never told the request
        // finished.
        if (AccountUtils.getUserId().isNullOrEmpty()) {
            Logger.log("UserPresenter-->getUserInfo-->userId is empty-->return")
            return
        }
        post(
            ApiConstants.userInfoUrl,
            mutableMapOf<String, Any>("account_id" to AccountUtils.getUserId()),
            object : BannerCallback<AccountInfo>() {
                override fun onSuccess(result: HttpResult<out Any?>, bean: AccountInfo?) {
                    // The finished notice is only sent while a view is attached.
                    mView?.run {
                        // A null bean skips the data update but still ends the refresh.
                        bean?.run { mView?.onUserInfo(bean) }
                        mView?.onRequestComplete()
                    }
                }

                override fun onError(exception: ApiException) {
                    // After the base failure handling, the refresh is still ended so the view does
                    // not stay loading.
                    super.onError(exception)
                    mView?.onRequestComplete()
                }
            })
    }

    fun getUnReadFeedback() {
        post(
            ApiConstants.unreadFeedbackUrl,
            mutableMapOf<String, Any>("account_id" to AccountUtils.getUserId()),
            object : BannerCallback<UnReadNumBean>() {
                override fun onSuccess(result: HttpResult<out Any?>, bean: UnReadNumBean?) {
                    // A null bean leaves the unread indicator as it was. Failures use only the
                    // base callback handling.
                    if (bean != null) {
                        mView?.onUnreadFeedback(bean.hasUnRead)
                    }
                }
            })
    }

}
