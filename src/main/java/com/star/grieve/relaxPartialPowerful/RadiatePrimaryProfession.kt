/*
 * Exchanges the stored access token for a new one and saves the new token through AccountUtils.
 * Both refreshToken overloads do nothing when no token is stored. The first overload reports
 * failures only to the view. The second wraps an optional TokenListener in TokenRefreshCallback,
 * which also holds the presenter so it can reach the view.
 */
package com.star.grieve.relaxPartialPowerful

import android.text.TextUtils
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.user.AccountInfo
import callback.BannerCallback
import endpoints.ApiConstants
import v7.TokenListener

class RadiatePrimaryProfession : BasePresenter<BaseView<AccountInfo>>() {

    fun refreshToken() {
        if (TextUtils.isEmpty(AccountUtils.getAccessToken())) return
        val params = LinkedHashMap<String, Any>().apply {
            put("old_token", AccountUtils.getAccessToken())
        }
        post(ApiConstants.refreshTokenUrl, params, object : BannerCallback<AccountInfo?>() {
            override fun onSuccess(result: HttpResult<*>?, data: AccountInfo?) {
                data?.let {
                    AccountUtils.saveAccessToken(it.accessToken)
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                mView?.showError(e)
            }
        })
    }

    fun refreshToken(listener: TokenListener?) {
        if (TextUtils.isEmpty(AccountUtils.getAccessToken())) return
        val params = LinkedHashMap<String, Any>().apply {
            put("old_token", AccountUtils.getAccessToken())
        }
        post(ApiConstants.refreshTokenUrl, params, TokenRefreshCallback(listener, this))
    }

    /**
     * onTokenRefreshed is called after both success and failure. It marks the end of the attempt,
     * not proof that a new token was saved.
     */
    class TokenRefreshCallback(
        private val mListener: TokenListener?,
        private val mPresenter: RadiatePrimaryProfession
    ) : BannerCallback<AccountInfo?>() {
        override fun onSuccess(result: HttpResult<*>?, data: AccountInfo?) {
            // A successful reply with no data keeps the old token, but the listener is still
            // notified.
            data?.let {
                AccountUtils.saveAccessToken(it.accessToken)
            }
            // 刷新token成功，调用监听器的方法
            mListener?.onTokenRefreshed()
        }

        override fun onError(e: ApiException) {
            super.onError(e)
            mPresenter.mView?.showError(e)
            // 刷新token失败，调用监听器的方法
            mListener?.onTokenRefreshed()
        }
    }
}
