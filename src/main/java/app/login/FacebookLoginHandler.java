/*
 * Drives Facebook login through LoginManager and a CallbackManager, then exchanges the resulting
 * Graph profile for an app account via VitaminCircumstance.thirdPartyLogin. login stores the
 * LoginContext, builds the trackers and callback manager once via startLogin, and opens the login
 * screen. The host must forward its activity result to handleResult so the CallbackManager can
 * dispatch to the registered FacebookCallback. A successful login leads to fetchProfile, whose
 * asynchronous Graph me request supplies the id, names, email, picture and business token. Every
 * outcome reaches the stored context's callback with type 6.
 */
package app.login;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.FacebookSdk;
import com.github.landerix.user.AccountInfo;
import com.star.grieve.relaxPartialPowerful.VitaminCircumstance;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.account.dengru.LoginException;

import callback.BannerCallback;
import lifecycle.AppContextProvider;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public class FacebookLoginHandler extends LoginHandler {
    /**
     * Created by startLogin on the first login. While it is null, handleResult drops results.
     */
    private CallbackManager callbackManager;

    /**
     * Replaced on every login call. The callbacks registered once in startLogin read this field
     * rather than a captured copy, so they always report to the most recent context.
     */
    private LoginContext loginContext;

    /**
     * Both trackers are created in startLogin with empty change handlers, and stopTracking is the
     * only place that stops them.
     */
    private AccessTokenTracker accessTokenTracker;

    private ProfileTracker profileTracker;

    @Override
    public void login(LoginContext loginContext) {
        this.loginContext = loginContext;
        // Without a live Activity nothing happens and no callback fires, although the context has
        // already been stored.
        if (loginContext.getActivity() == null) return;
        // Registration with LoginManager happens only on the first call, so later logins reuse the
        // same FacebookCallback.
        if (callbackManager == null) startLogin();
        // Only public_profile is requested here; fetchProfile later requests public_profile and
        // email.
        LoginManager.getInstance().logInWithReadPermissions(loginContext.getActivity(), Collections.singletonList("public_profile"));
        LoginManager.getInstance().retrieveLoginStatus(loginContext.getActivity(), new LoginStatusCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onError(@NonNull Exception e) {

            }

            @Override
            public void onCompleted(@NonNull AccessToken loginResult) {

            }
        });
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before startLogin has run are dropped, because there is no manager
        // to dispatch them to.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void stopTracking() {
        // The null checks let this run before startLogin has created the trackers.
        if (accessTokenTracker != null)
            accessTokenTracker.stopTracking();

        if (profileTracker != null)
            profileTracker.stopTracking();
    }

    public void startLogin() {
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {

            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(@Nullable Profile oldProfile,
                                                   @Nullable Profile currentProfile) {

            }
        };
        // Must exist before registerCallback, because handleResult routes activity results through
        // this manager to the callback registered below.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(@NonNull FacebookException error) {
                LoginException loginException = new LoginException(error.getMessage());
                // SDK errors and cancellation both use error code 0, so only the message tells
                // them apart.
                loginException.setErrorCode(0);
                loginContext.getCallback().onFailure(6, loginException);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                Profile profile = Profile.getCurrentProfile();
                AccessToken accessToken = loginResult.getAccessToken();
                accessToken.getToken();
                accessToken.getUserId();
                if (profile != null) {
                    if (profile.getId() != null) {
                        profile.getId();
                    }
                    if (profile.getName() != null) {
                        profile.getName();
                    }
                    if (profile.getFirstName() != null) {
                        profile.getFirstName();
                    }
                    if (profile.getLinkUri() != null) {
                        profile.getLinkUri().toString();
                    }
                }
                // The account data sent to the backend comes from the Graph request started here.
                fetchProfile(loginResult);
            }

            @Override
            public void onCancel() {
                // Cancellation is reported as a failure with code 0 and the message "user cancel".
                LoginException loginException = new LoginException("user cancel");
                loginException.setErrorCode(0);
                loginContext.getCallback().onFailure(6, loginException);
            }
        });
    }

    /**
     * Builds a Graph me request for the new access token with an explicit fields list and runs it
     * asynchronously. The JSON callback maps the response onto thirdPartyLogin arguments.
     */
    private void fetchProfile(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // With no JSON object the method returns and the LoginCallback is not told.
                if (object == null)
                    return;
                // optString yields an empty string for any absent field, so a user who shares no
                // email sends "" as the email.
                String id = object.optString("id");
                String name = object.optString("name");
                String lastName = object.optString("last_name");
                String firstName = object.optString("first_name");
                String email = object.optString("email");
                JSONObject picture = object.optJSONObject("picture");
                JSONObject data;
                String photoUrl = "";
                // The picture URL sits at picture.data.url. If either level is missing, photoUrl
                // stays empty.
                if (picture != null && (data = picture.optJSONObject("data")) != null) {
                    photoUrl = data.optString("url");
                }
                String token = object.optString("token_for_business");

                // Saved before the server call, so the names persist even if thirdPartyLogin later
                // fails.
                AccountUtils.saveUserName(lastName, firstName);

                VitaminCircumstance quickgame = new VitaminCircumstance();
                // Argument slots: id third, then name, last name, first name and email in four to
                // seven, photo URL eighth and the business token ninth. The openId and code slots
                // are empty.
                quickgame.thirdPartyLogin("facebook", "", id, name, lastName, firstName, email, photoUrl, token, "", "", new BannerCallback<AccountInfo>() {
                    @Override
                    public void onSuccess(HttpResult result, AccountInfo bean) {
                        if (bean != null) {
                            // openId is filled from the Graph id here because thirdPartyLogin was
                            // given an empty openId.
                            bean.openId = id;
                        }
                        VitaminCircumstance.setMergeFlag("0");
                        loginContext.getCallback().onSuccess(6, 1, bean);
                        Educate.INSTANCE.setThreePartyBind(true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The merge flag is reset to "0" on both the success and the failure path.
                        VitaminCircumstance.setMergeFlag("0");
                        LoginException loginException = new LoginException(e.getMessage());
                        loginException.setErrorCode(e.getCode());
                        loginContext.getCallback().onFailure(6, loginException);
                    }
                });
            }
        });
        // Issued before the Graph request executes. It asks for public_profile and email using the
        // context from AppContextProvider.
        LoginManager.getInstance().logInWithReadPermissions(AppContextProvider.getInstance().getContext(), Arrays.asList("public_profile", "email"));

        Bundle parameters = new Bundle();
        // Of these fields, onCompleted reads only id, the names, email, picture and
        // token_for_business.
        parameters.putString("fields", "id,name,email,link,gender,birthday,picture,locale,updated_time,timezone,age_range,first_name,last_name,token_for_business");
        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * Enables automatic SDK initialization and then fully initializes the SDK, which has to happen
     * before LoginManager is used.
     */
    public static void initSdk(Application application) {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
    }
}
