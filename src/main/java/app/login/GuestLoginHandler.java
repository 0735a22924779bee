/*
 * Logs in as a guest through VitaminCircumstance.guestLogin, retrying failed requests after a
 * one-second delay. When ActivityFilter has no token, login first waits for Island to deliver a
 * device id and only then sends the request; with a token it sends at once. requestGuestLogin,
 * scheduleRetry and retryGuestLogin form a loop that raises the attempt counter by one on each
 * pass. Results reach the LoginContext's callback with type 8.
 */
package app.login;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppContext;
import com.github.landerix.user.AccountInfo;
import com.star.autonomous.DeviceIdCallback;
import com.star.autonomous.Island;
import com.star.grieve.relaxPartialPowerful.VitaminCircumstance;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.account.dengru.LoginException;

import app.analytics.DelayedCallback;
import app.reader.ActivityFilter;
import callback.BannerCallback;
import log.Logger;

/**
 * 游客登录
 */
public class GuestLoginHandler extends LoginHandler {

    @Override
    public void login(final LoginContext loginContext) {
        LoginContext context = loginContext;
        String token = ActivityFilter.getToken();
        if (TextUtils.isEmpty(token)) {
            // With no token and no application context, nothing is sent and the callback is never
            // invoked.
            if (AppContext.getContext() != null) {
                Island.INSTANCE.fetchDeviceId(AppContext.getContext(), new DeviceIdCallback() {
                    @Override
                    public void onDeviceIdReady(@NonNull String oaid) {
                        // The request waits for the device-id callback before it is sent.
                        requestGuestLogin(context, 0);
                    }
                });
            }
        } else {
            requestGuestLogin(context, 0);
        }
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * retry counts the earlier failed attempts; login always starts it at 0.
     */
    private void requestGuestLogin(LoginContext loginContext, final int retry) {
        final LoginContext context = loginContext;
        final int retryTime = retry;
        Logger.log("GuestLogin", "doRequest");
        new VitaminCircumstance().guestLogin(new BannerCallback<AccountInfo>() {
            @Override
            public void onSuccess(HttpResult result, AccountInfo bean) {
                context.getCallback().onSuccess(8, 1, bean);
                // Guest accounts clear the third-party bind flag that the other handlers set to
                // true.
                Educate.INSTANCE.setThreePartyBind(false);
                Logger.log("GuestLogin", "onSuccess, " + AccountUtils.describeAccount());
            }

            @Override
            public void onError(ApiException e) {
                Logger.log("GuestLogin", "onFail, " + e.getMessage());
                // Attempts 0 and 1 are retried, so at most three requests are sent. Only the
                // failure of attempt 2 reaches onFailure, carrying that last error's message and
                // code.
                if (retryTime < 2) {
                    scheduleRetry(context, retryTime);
                } else {
                    LoginException loginException = new LoginException(e.getErrorMessage());
                    loginException.setErrorCode(e.getCode());
                    context.getCallback().onFailure(8, loginException);
                }
            }
        });
    }

    private void scheduleRetry(final LoginContext context, final int retry) {
        // Waits one second before the next attempt, which runs from DelayedCallback rather than on
        // this call stack.
        DelayedCallback.runAfterSeconds(1, () -> retryGuestLogin(context, retry));
    }

    private void retryGuestLogin(LoginContext context, int retry) {
        requestGuestLogin(context, retry + 1);
    }
}
