/*
 * Runs app-wide startup checks and account chores: notices, version checks, marketing activity
 * data, account merging, marketing callbacks and push token upload. checkNotice starts a chain. It
 * shows a notice when the server flags one; otherwise, or on any error, it falls through to
 * checkVersionUpdate. That call stores server switches in preferences and AppStatus, then may
 * raise an upgrade dialog through checkUpdate. Screen results go to UserPriorityView through
 * mView, while the merge call and the second version check hand responses to a caller's callback.
 */
package com.star.grieve.relaxPartialPowerful

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.widget.dialog.AppTipDialog
import com.github.landerix.app.ResultBean
import com.github.landerix.app.VersionUpgradeBean
import com.github.landerix.operation.ActivityDataBean
import com.github.landerix.operation.CheckNoticeBean
import com.star.legislationSettlement.Educate
import com.star.saganovel.R
import com.tencent.common.util.PreferencesUtil
import config.AppConfig
import callback.BannerCallback
import app.reader.ActivityFilter
import app.reader.DateFormatUtils
import endpoints.ApiConstants
import lifecycle.AppContextProvider
import status.AppStatus
import app.dialog.TipDialogManager
import app.analytics.FacebookTracker
import view.UserPriorityView

class UserPriority : BasePresenter<UserPriorityView>() {
    /**
     * 检测版本更新
     */
    fun checkVersionUpdate() {
        val callback = object : BannerCallback<VersionUpgradeBean>() {
            override fun onSuccess(data: HttpResult<*>?, result: VersionUpgradeBean?) {
                // A missing refresh_ver counts as 0 before ActivityFilter decides whether the
                // configuration must be reloaded.
                if (ActivityFilter.needRefresh(result?.refresh_ver ?: 0)) AppConfig.refreshConfig()
                checkUpdate(result)
                // Only the value 1 turns each stored flag on, so a null result stores false for
                // both.
                PreferencesUtil.put("screen_shot_open", result?.screenshot == 1)
                PreferencesUtil.put("need_recharge_login", result?.need_login == 1)
                AppStatus.screenShotFlag = result?.screenshot_flag ?: 0
                // Both upgrade modes, 1 and 2, mark an upgrade as pending; any other value or a
                // null result clears it.
                AppStatus.needUpgrade = result?.isupgrade == 1 || result?.isupgrade == 2
            }

            // Errors are ignored without calling the base handler, so a failed check changes no
            // stored state and shows nothing.
            override fun onError(e: ApiException) {
            }
        }
        post(ApiConstants.checkVersionUrl, callback)
    }

    private fun checkUpdate(result: VersionUpgradeBean?) {
        val url = result?.upgrade_url ?: ""
        val context = AppContextProvider.getInstance().getTopActivity() ?: AppContext.getContext()
        // An empty upgrade_note becomes the bundled update text, while a null note stays null
        // because isEmpty() == true is then false.
        val note =
            if (result?.upgrade_note?.isEmpty() == true) (context?.getString(R.string.pp_update_content)
                ?: "") else result?.upgrade_note
        // Exposure is tracked before the fragment manager checks below, so it is recorded even
        // when no dialog can be shown.
        if (result?.isupgrade == 1 || result?.isupgrade == 2) {
            Educate.trackFloatCardExposure(
                Educate.mapTabName(2),
                "20001",
                "",
                "Upgrade_popup"
            )
        }
        // Mode 1 uses the tip dialog: confirm and cancel both record the same page click, and only
        // confirm opens the upgrade link.
        if (result?.isupgrade == 1) {
            // The dialog is skipped if there is no top activity or it is not a FragmentActivity.
            val fm = (AppContextProvider.getInstance().getTopActivity() as? FragmentActivity)
                ?.supportFragmentManager ?: return
            TipDialogManager.getInstance().showTipDialog(
                fm,
                context?.getString(R.string.pp_update_title) ?: "",
                context?.getString(R.string.pp_update_button) ?: "",
                "",
                note,
                object : AppTipDialog.ActionCallback {
                    override fun onConfirm() {
                        DateFormatUtils.openUpgradeUrl(AppContextProvider.getInstance().getTopActivity(), url)
                        FacebookTracker.getInstance()
                            .trackPageClick("upgrade_popup", "upgrade_popup")
                    }

                    override fun onCancel() {
                        FacebookTracker.getInstance()
                            .trackPageClick("upgrade_popup", "upgrade_popup")
                    }

                })
        } else if (result?.isupgrade == 2) {
            // Mode 2 uses a single-button alert whose action opens the upgrade link, with the same
            // early return when no FragmentActivity is on top.
            val fm = (AppContextProvider.getInstance().getTopActivity() as? FragmentActivity)
                ?.supportFragmentManager ?: return
            TipDialogManager.getInstance().showAlertDialog(
                fm,
                context?.getString(R.string.pp_update_title) ?: "",
                note,
                context?.getString(R.string.pp_update_button) ?: "",
                false
            ) {
                DateFormatUtils.openUpgradeUrl(AppContextProvider.getInstance().getTopActivity(), url)
                FacebookTracker.getInstance()
                    .trackPageClick("upgrade_popup", "upgrade_popup")
            }
        }
    }

    fun getActivityData() {
        // Without a signed-in user id no request is made and the view is not notified.
        if (AccountUtils.getUserId().isNullOrEmpty()) return

        post(
            ApiConstants.marketingV3Url,
            mutableMapOf<String, Any>("account_id" to AccountUtils.getUserId()),
            object : BannerCallback<List<ActivityDataBean>>() {
                override fun onSuccess(data: HttpResult<*>?, result: List<ActivityDataBean>?) {
                    result?.let {
                        mView?.showActivityData(it)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                }
            })
    }

    fun mergeAccount(
        src_account_id: String?,
        to_account_id: String?,
        merge_code: String?,
        callback: BannerCallback<ResultBean>
    ) {
        // If any of the three values is null or empty the method returns without posting, so the
        // caller's callback is never invoked.
        if (src_account_id.isNullOrEmpty() || to_account_id.isNullOrEmpty() || merge_code.isNullOrEmpty())
            return

        post(ApiConstants.mergeUrl, mutableMapOf<String, Any>(
            "src_account_id" to src_account_id,
            "to_account_id" to to_account_id,
            "merge_code" to merge_code
        ), callback)
    }

    fun payMarketingCallback(marketing_id: String?) {
        if (marketing_id.isNullOrEmpty()) return

        // Success reloads the activity data so the view reflects the change; failures are left to
        // the base callback.
        val callback = object : BannerCallback<Any>() {
            override fun onSuccess(data: HttpResult<*>?, result: Any?) {
                getActivityData()
            }
        }
        post(
            ApiConstants.marketingCallbackUrl, mutableMapOf<String, Any>(
                "account_id" to AccountUtils.getUserId(),
                "marketing_id" to marketing_id
            ), callback
        )
    }

    fun setPushToken(token: String?) {
        // Both a user id and a non-empty token are required, and the token is saved locally only
        // after the server accepts it.
        if (TextUtils.isEmpty(AccountUtils.getUserId())) return
        if (token.isNullOrEmpty()) return

        val callback = object : BannerCallback<Any>() {
            override fun onSuccess(data: HttpResult<*>?, result: Any?) {
                AccountUtils.savePushToken(token)
            }
        }
        post(
            ApiConstants.setUserPushTokenUrl, mutableMapOf<String, Any>(
                "account_id" to AccountUtils.getUserId(),
                "registration_token" to token
            ), callback
        )
    }


    /**
     * Posts the same version check but leaves all handling to the caller, skipping the preference,
     * status and dialog updates of the no-argument version.
     */
    fun checkVersionUpdate(callback: BannerCallback<VersionUpgradeBean>) {
        post(ApiConstants.checkVersionUrl, callback)
    }

    fun checkNotice() {
        val callback = object : BannerCallback<CheckNoticeBean>() {
            override fun onSuccess(data: HttpResult<*>?, result: CheckNoticeBean?) {
                // A null notice result ends the chain without a version check, whereas an error
                // still runs one.
                result?.let {
                    if (it.is_show) {
                        mView?.showNotice(it)
                    } else {
                        checkVersionUpdate()
                    }
                }

            }

            override fun onError(e: ApiException) {
                checkVersionUpdate()
            }
        }
        post(ApiConstants.checkNoticeUrl, callback)
    }
}
