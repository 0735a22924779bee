/*
 * Runs Google Sign-In. login builds options that request an ID token for the server client id plus
 * the email, then starts the sign-in activity with request code 100001. The host must pass the
 * activity result to handleResult, which reads the GoogleSignInAccount, sends its id, names, email
 * and photo to VitaminCircumstance.thirdPartyLogin, and reports to the stored context's callback
 * with type 5. clearSession signs out through SignOutHelper. It runs after launching sign-in,
 * after every result, and from retry and resume.
 */
package app.login;

import android.content.Intent;

import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.github.landerix.user.AccountInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.star.grieve.relaxPartialPowerful.VitaminCircumstance;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.account.dengru.LoginException;

import callback.BannerCallback;
import auth.SignOutHelper;

/**
 * Google登录
 */
public class GoogleLoginHandler extends LoginHandler {

    /**
     * Set by login and read inside handleResult, so a 100001 result must follow a login call for
     * the callback lookup to succeed.
     */
    private LoginContext loginContext;

    @Override
    public void login(LoginContext loginContext) {
        // With no live Activity the method returns before storing the context, so nothing is
        // launched.
        if (loginContext.getActivity() == null) return;

        this.loginContext = loginContext;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(loginContext.getActivity().getResources().getString(R.string.login_google_server_client_id))
                .requestEmail()
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(loginContext.getActivity(), gso);
        Intent signInIntent = client.getSignInIntent();
        // Request code 100001 ties this launch to handleResult. Results with any other code are
        // ignored apart from clearing the session.
        loginContext.getActivity().startActivityForResult(signInIntent, 100001);
        // Runs right after the sign-in screen is launched, not after it returns.
        clearSession();
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws the Google ApiException when sign-in fails or is cancelled. The
                // catch below turns that into a type-5 failure with code 0.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                account.getServerAuthCode();
                account.getIdToken();
                // Each nullable value becomes an empty string; for example, an account without a
                // family name sends "". The account id serves as both name and openId.
                String name = account.getId() != null ? account.getId() : "";
                String displayName = account.getDisplayName() != null ? account.getDisplayName() : "";
                String givenName = account.getGivenName() != null ? account.getGivenName() : "";
                String familyName = account.getFamilyName() != null ? account.getFamilyName() : "";
                String email = account.getEmail() != null ? account.getEmail() : "";
                String photoUrl = "";
                if (account.getPhotoUrl() != null) photoUrl = account.getPhotoUrl().toString();

                String openId = name;

                // Saved before the server call, so the names persist even if thirdPartyLogin
                // fails.
                AccountUtils.saveUserName(givenName, familyName);
                // Argument slots: id third, then display name, given name, family name and email
                // in four to seven, and photo URL eighth. The token, openId and code slots are
                // empty.
                new VitaminCircumstance().thirdPartyLogin("google", "", name, displayName, givenName, familyName, email, photoUrl, "", "", "", new BannerCallback<AccountInfo>() {

                    @Override
                    public void onSuccess(HttpResult result, AccountInfo bean) {
                        if (bean != null) {
                            // The account id is copied into openId because thirdPartyLogin
                            // received an empty openId.
                            bean.openId = openId;
                        }
                        VitaminCircumstance.setMergeFlag("0");
                        loginContext.getCallback().onSuccess(5, 1, bean);
                        Educate.INSTANCE.setThreePartyBind(true);
                    }

                    @Override
                    public void onError(com.baidu.baselibrary.request.ApiException e) {
                        super.onError(e);
                        VitaminCircumstance.setMergeFlag("0");
                        LoginException loginException = new LoginException(e.getMessage());
                        loginException.setErrorCode(e.getCode());
                        loginContext.getCallback().onFailure(5, loginException);
                    }
                });
            } catch (ApiException e) {
                e.printStackTrace();
                LoginException loginException = new LoginException("catch exception");
                loginException.setErrorCode(0);
                loginContext.getCallback().onFailure(5, loginException);
            }
        }
        // Runs for every result, including other request codes and failed sign-ins.
        clearSession();
    }

    public void retry() {
        clearSession();
    }

    public void resume() {
        clearSession();
    }

    public void clearSession() {
        SignOutHelper signOutHelper = new SignOutHelper();
        signOutHelper.signOut();
    }
}
