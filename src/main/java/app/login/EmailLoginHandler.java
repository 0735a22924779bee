/*
 * Logs in with an email address and a verification code taken from the LoginContext's
 * BundleProvider. Both must be non-empty. The email doubles as the openId passed to
 * VitaminCircumstance.thirdPartyLogin, and the answer arrives asynchronously in a BannerCallback.
 * Success reports type 7 with state 1 to the LoginCallback. Failure reports type 7 with a
 * LoginException carrying the server code and may also show a toast. handleResult is empty because
 * this flow starts no activity.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.ToastUtils2;
import com.github.landerix.user.AccountInfo;
import com.star.grieve.relaxPartialPowerful.VitaminCircumstance;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.account.dengru.LoginException;

import callback.BannerCallback;
import log.Logger;

/**
 * email登录
 */
public class EmailLoginHandler extends LoginHandler {
    @Override
    public void login(final LoginContext loginContext) {
        try {
            final LoginContext context = loginContext;
            VitaminCircumstance quickgame = new VitaminCircumstance();
            // A null provider or Bundle throws here and lands in the catch block at the end, which
            // only logs, so the LoginCallback hears nothing.
            Bundle args = loginContext.bundleProvider.getBundle();
            final String userEmail = args.getString("email");
            final String userCode = args.getString("code");
            // If either value is empty, no request is sent and no callback fires. The else branch
            // only logs which was empty; for example, an email with a blank code logs false then
            // true.
            if (!TextUtils.isEmpty(userEmail) && !TextUtils.isEmpty(userCode)) {
                String email = userEmail;
                String code = userCode;
                String photoUrl = "";
                String openId = email;
                // The email goes third and again tenth as openId, and the code goes eleventh.
                // Every other slot except the platform name is an empty string.
                quickgame.thirdPartyLogin("email", "", email, "", "", "", "", photoUrl, "", openId, code, new BannerCallback<AccountInfo>() {
                    @Override
                    public void onSuccess(HttpResult result, AccountInfo bean) {
                        // Type 7 tells the LoginCallback this was the email method. State 1 is
                        // what every handler here passes on success.
                        context.getCallback().onSuccess(7, 1, bean);
                        Educate.INSTANCE.setThreePartyBind(true);
                        VitaminCircumstance.setMergeFlag("0");
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The merge flag is reset to "0" on failure as well as on success.
                        VitaminCircumstance.setMergeFlag("0");
                        LoginException loginException = new LoginException(e.getMessage());
                        loginException.setErrorCode(e.getCode());
                        context.getCallback().onFailure(7, loginException);
                        Logger.log(e.getErrorMessage());
                        // Two server codes also show a toast: 10013 shows the code-error message
                        // and 10012 the code-expired one. Any other code reaches only the callback
                        // and the log.
                        if (e.getCode() == 10013) {
                            ToastUtils2.show(AppContext.getString(R.string.pp_email_code_error));
                        } else if (e.getCode() == 10012) {
                            ToastUtils2.show(AppContext.getString(R.string.pp_email_code_expire));
                        }
                    }
                });
            } else {
                Logger.log("emailLogin--->email empty--->" + TextUtils.isEmpty(userEmail) + ", code empty--->" + TextUtils.isEmpty(userCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("EmailLogin-->" + e.getMessage());
        }
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {

    }
}
