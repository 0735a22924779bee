/*
 * Sends an edit of the user's profile fields with postWithLoading and passes the updated
 * AccountInfo, or the error, to the attached view.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.user.AccountInfo
import callback.BannerCallback
import endpoints.ApiConstants
import java.io.File

/**
 * 修改用户信息
 */
class DeceivePrisoner : BasePresenter<BaseView<AccountInfo>>() {

    fun modifyUserInfo(nickName:String, sex:Int, headFile:File?, birthday: String, email:String,
                       description:String) {
        val url = ApiConstants.userModifyUrl
        val map = mutableMapOf<String, Any>()
        map["account_id"] = AccountUtils.getUserId()
        // Each field is sent as given, with no check here, and sex goes as an Int.
        map["nickname"] = nickName
        map["sex"] = sex
        map["birthday"] = birthday
        map["email"] = email
        map["description"] = description
        postWithLoading(url, map,
            object : BannerCallback<AccountInfo>() {
                override fun onSuccess(result: HttpResult<*>, bean: AccountInfo?) {
                    if (bean != null) {
                        // A null bean on success leaves the view unchanged, with no error shown.
                        mView?.showData(bean)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.showError(e)
                }
            })
    }
}
