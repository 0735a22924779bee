/*
 * Loads and saves the user's preferred tags for PreferenceTagView, sending both requests with
 * postWithLoading. getUserTags sends the account id and shows the returned PreferenceTagBean or
 * the error. saveUserTags sends the chosen tags as JSON under user_tags and shows the returned
 * StateBean.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.app.StateBean
import com.github.landerix.model.PreferenceTagBean
import callback.BannerCallback
import endpoints.ApiConstants
import app.ui.list.PreferenceTagView

/**
 * 选择喜爱的标签
 */
class Considerable7 : BasePresenter<PreferenceTagView>() {

    fun getUserTags() {
        val url = ApiConstants.getUserTagsUrl
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        postWithLoading(url, map,
            object : BannerCallback<PreferenceTagBean>() {
                override fun onSuccess(result: HttpResult<*>, bean: PreferenceTagBean?) {
                    // A null bean leaves the view unchanged, and no error is shown.
                    if (bean != null) {
                        mView?.showData(bean)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                }
            }
        )
    }

    fun saveUserTags(list: List<PreferenceTagBean.TagBean>?) {
        // A null or empty list sends user_tags without any JSON, so clearing every tag still makes
        // the request.
        val param = if (list.isNullOrEmpty()) {
            ""
        } else {
            JsonUtils.toJson(list)
        }
        val url = ApiConstants.saveUserTagsUrl
        val map = mutableMapOf<String, Any>()
        map["user_tags"] = param
        map["account_id"] = AccountUtils.getUserId()
        postWithLoading(url, map,
            object : BannerCallback<StateBean>() {
                override fun onSuccess(result: HttpResult<*>, bean: StateBean?) {
                    if (bean != null) {
                        this@Considerable7.mView?.showState(bean)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    // A failed save calls showEmpty, not showError as getUserTags does.
                    this@Considerable7.mView?.showEmpty()
                }
            }
        )
    }
}
