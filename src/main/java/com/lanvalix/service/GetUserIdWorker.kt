/*
 * Ensures a guest account exists: when AccountUtils reports no login, it runs a guest login
 * through AccountModel, then cancels all work tagged "requestUserId" once logged in or out of
 * retries. doWork starts the first attempt and returns success at once, and later attempts are
 * posted to a main-looper Handler, so they run outside the worker. The loginInProgress flag
 * mirrors LoginManager2's shared flag so a second login is not started while one is running.
 * retryCount is kept per worker instance.
 */
package com.lanvalix.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import callback.BannerCallback
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.github.landerix.user.AccountInfo
import com.star.grieve.relaxPartialPowerful.VitaminCircumstance as AccountModel
import login.LoginManager2
import app.reader.ActivityFilter

class GetUserIdWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * Retries are posted to the main looper, so each later requestUserId call runs on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val retryRunnable = Runnable { retryRequest() }
    /**
     * Counts failed guest logins only; the 5-second wait for a missing device id or a running
     * login checks this count but does not raise it.
     */
    private var retryCount = 0
    private var loginInProgress = false

    private fun retryRequest() {
        requestUserId()
    }

    // Performs a guest login while no account is logged in, retrying on the main thread
    // up to 10 times before the "requestUserId" work is cancelled.
    private fun requestUserId() {
        // Refreshed from LoginManager2 on every attempt, so a login started elsewhere blocks this
        // one.
        loginInProgress = LoginManager2.getInstance().isLoginInProgress
        val userId = ActivityFilter.getDeviceId()
        if (!AccountUtils.isLogin()) {
            // A guest login starts only when no other login is running and ActivityFilter supplies
            // a device id for it; otherwise the check is repeated later.
            if (!loginInProgress && !userId.isNullOrEmpty()) {
                loginInProgress = true
                AccountModel().guestLogin(object : BannerCallback<AccountInfo>() {
                    override fun onSuccess(result: HttpResult<*>?, info: AccountInfo?) {
                        loginInProgress = false
                        LoginManager2.getInstance().setLoginInProgress(false)
                        info?.let {
                            LoginManager2.getInstance().loginWithAccount(it)
                        }
                        AppContext.getContext()?.let {
                            WorkManager.getInstance(it).cancelAllWorkByTag("requestUserId")
                        }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        loginInProgress = false
                        LoginManager2.getInstance().setLoginInProgress(false)
                        retryCount++
                        if (retryCount < 10) {
                            // Linear back-off: the first failure waits 1000 ms and the ninth waits
                            // 9000 ms; the tenth makes retryCount 10 and takes the cancel branch.
                            val delay = retryCount * 1000L
                            handler.postDelayed(retryRunnable, delay)
                        } else {
                            // Drops any pending retry so nothing is run again after the work is
                            // cancelled.
                            handler.removeCallbacksAndMessages(null)
                            AppContext.getContext()?.let {
                                WorkManager.getInstance(it).cancelAllWorkByTag("requestUserId")
                            }
                        }
                    }
                })
            } else {
                if (retryCount < 10) {
                    handler.postDelayed(retryRunnable, 5000L)
                }
            }
        } else {
            WorkManager.getInstance(AppContext.getContext()).cancelAllWorkByTag("requestUserId")
        }
    }

    override suspend fun doWork(): Result {
        requestUserId()
        return Result.success()
    }
}
