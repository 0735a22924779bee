/*
 * Keeps one process-wide login session: it restores the token, login type and account from
 * preferences when first created, runs a login through the handler picked by a type code (5
 * Google, 6 Facebook, 7 Email, 8 guest), and on success saves the account to both fields and
 * preferences. A login success or a logout is announced by posting a typed EventMessage on
 * EventDispatcher. The fields loggedIn, loginInProgress, loginHandler and accountInfo are shared
 * by the login callbacks, the guest paths and logout. Callers must store KEY_LOGIN_TYPE before
 * applyAccountInfo runs, because it reads the type back from preferences. After a refused token,
 * onTokenLost either adopts the exchanged token or logs out and restarts the app in a cleared
 * task.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.baidu.baselibrary.util.AppContext;
import com.star.reader.sync.BindReadTimeWorker;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.JsonUtils;
import com.lanvalix.novelverse.event.EventDispatcher;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.star.autonomous.DeviceIdCallback;
import com.star.autonomous.Island;
import com.star.grieve.relaxPartialPowerful.CaptainTransmitSciencePrecious;
import com.star.grieve.relaxPartialPowerful.GediterraneanUtilizeCommitInstant;
import com.star.grieve.relaxPartialPowerful.RadiatePrimaryProfession;
import com.star.grieve.relaxPartialPowerful.VitaminCircumstance;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.account.dengru.LoginException;
import com.star.saganovel.successfulImprovement.energy.ExportContinentAutomobile;
import com.tencent.common.util.PreferencesUtil;
import com.tencent.common.util.StringUtils;

import app.analytics.FacebookTracker;
import app.analytics.LoadingDialogHelper;
import app.analytics.LoginDialogs;
import app.deeplink.DeepLinkManager;
import app.login.BundleProvider;
import app.login.EmailLoginHandler;
import app.login.FacebookLoginHandler;
import app.login.GoogleLoginHandler;
import app.login.GuestLoginHandler;
import app.login.LoginCallback;
import app.login.LoginContext;
import app.login.LoginHandler;
import app.reader.ActivityFilter;
import app.reader.AnalyticsTracker;

import callback.BannerCallback;
import app.network.ResponseCallback;

import cache.CacheCleaner;

import event.LoginSuccessEvent;

import lifecycle.AppContextProvider;

import message.EventMessage;

import log.Logger;

import session.SessionManager;

import androidx.lifecycle.Lifecycle;

import com.star.mine.presenter.UserPresenter;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import ui.RefreshListener;

public class LoginManager2 {
    /**
     * The instance is built on first use of SingletonHolder, and the JVM's class initialisation
     * makes that construction happen once even when several threads ask.
     */
    public static LoginManager2 getInstance() {
        return SingletonHolder.instance;
    }

    public static LoginManager2 instance() {
        return getInstance();
    }

    private static class SingletonHolder {
        private static final LoginManager2 instance = new LoginManager2();
    }

    /**
     * Field initialisers (loginType = 8, userId = "") run before this body, so a stored type or -1
     * replaces the 8 at once.
     */
    private LoginManager2() {
        try {
            String access_token = PreferencesUtil.get("KEY_TOKEN", "");
            accessToken = access_token;
            loggedIn = !StringUtils.isTrimEmpty(access_token);
            loginType = PreferencesUtil.get("KEY_LOGIN_TYPE", -1);
            // A non-blank token alone sets loggedIn; the user id, token type and account are
            // loaded only if a login type was also stored, so a token with type -1 gives loggedIn
            // true with a null account.
            if (loggedIn && loginType != -1) {
                userId = PreferencesUtil.get("KEY_USER_ID", "");
                tokenType = PreferencesUtil.get("KEY_ACCESS_TOKEN_TYPE", "");
                accountInfo = JsonUtils.fromJson(PreferencesUtil.get("KEY_USER", ""), AccountInfo.class);

            }
        } catch (Throwable throwable) {
            // Any failure, such as unreadable stored JSON, is only printed; fields keep whatever
            // was assigned before it, and the singleton is still created.
            throwable.printStackTrace();
        }
    }

    /**
     * Written by the constructor, applyAccountInfo (from preferences) and logout (-1); the
     * type-name and handler helpers take their own parameter of the same name instead.
     */
    private int loginType = 8;
    /**
     * Set by selectLoginHandler and null for an unknown code; instanceof GuestLoginHandler checks
     * on it decide the guest-only steps.
     */
    private LoginHandler loginHandler;
    private final GoogleLoginHandler googleLogin = new GoogleLoginHandler();
    private final FacebookLoginHandler facebookLogin = new FacebookLoginHandler();
    private final EmailLoginHandler emailLogin = new EmailLoginHandler();
    private final GuestLoginHandler visitorLogin = new GuestLoginHandler();

    //是否已经登录
    private boolean loggedIn;
    /**
     * Set just before a handler login starts and cleared by both callbacks; autoLogin and
     * loginIfNeeded do nothing while it is true.
     */
    private boolean loginInProgress;//是否已经调用登录

    public String getUserId() {
        return userId;
    }

    /**
     * Public and mutable; replaced by applyAccountInfo and reset to "" by logout.
     */
    public String userId = "";
    private String accessToken;
    private String tokenType;
    private AccountInfo accountInfo;

    /**
     * Unknown codes fall back to "Google", so -1 gives "Google" just as 5 does.
     */
    private String getLoginTypeName(int loginType) {
        String loginCase = "Google";
        if (loginType == 5) {
            loginCase = "Google";
        } else if (loginType == 6) {
            loginCase = "Facebook";
        } else if (loginType == 7) {
            loginCase = "Email";
        } else if (loginType == 8) {
            loginCase = "Visitor";
        }
        return loginCase;
    }

    /**
     * Does nothing unless accountInfo and its user are both present; otherwise it persists the
     * account, copies it into fields, resets the session, posts the login event and schedules
     * follow-up work in that order.
     */
    private void applyAccountInfo() {
        AccountInfo temp = accountInfo;
        if (temp != null && temp.user != null) {
            // Checked before the new account values are written below.
            if (!TextUtils.isEmpty(AccountUtils.getUid())) {
                Educate.INSTANCE.setMarked(true);
            }
            PreferencesUtil.put("KEY_TOKEN", accountInfo.accessToken);
            PreferencesUtil.put("KEY_USER_ID", accountInfo.user.account_id);
            PreferencesUtil.put("KEY_USER", JsonUtils.toJson(accountInfo));
            PreferencesUtil.put("KEY_ACCESS_TOKEN_TYPE", accountInfo.tokenType);
            PreferencesUtil.put("key_create_time", accountInfo.user.create_time);
            //游客登录
            if (loginHandler instanceof GuestLoginHandler) {
                // Only a guest login passes on the server's first-visit flag.
                AccountUtils.setFirstVisit(accountInfo.user.is_first_visit);
            }
            // 已登录
            accessToken = temp.accessToken;
            tokenType = temp.tokenType;
            userId = accountInfo.user.account_id;
            // Reads the type the caller stored just before; both callers store it first, so a
            // missing value would give -1 here.
            loginType = PreferencesUtil.get("KEY_LOGIN_TYPE", -1);
            savePhotoUrl(accountInfo.user.avatar);
            SessionManager.getInstance().reset();
            dispatchLoginEvent(true);
            Educate.INSTANCE.registerSuperProperties2(true);
            //安装事件
            Educate.trackAppInstall();
            // Startup tasks run 100 ms later on the main thread, after this method has returned.
            postStartupTasks();
            // Read time saved before this login becomes this user's.
            WorkManager.getInstance(AppContext.getContext()).enqueue(OneTimeWorkRequest.from(BindReadTimeWorker.class));
        }
    }

    /**
     * Clearing first means an unknown code leaves null, which login treats as a failure.
     */
    private void selectLoginHandler(int loginType) {
        loginHandler = null;
        if (loginType == 5) {
            loginHandler = googleLogin;
        } else if (loginType == 6) {
            loginHandler = facebookLogin;
        } else if (loginType == 7) {
            loginHandler = emailLogin;
        } else if (loginType == 8) {
            loginHandler = visitorLogin;
        }
    }
    /**
     * Type 1 carries the login result; the logout event below uses type 2.
     */
    private void dispatchLoginEvent(boolean loginSuccess) {
        Logger.log("LOGIN", "dispatchLoginEvent, loginSuccess: " + loginSuccess + ", uid: " + AccountUtils.getUid());
        EventMessage msg = new EventMessage();
        msg.type = 1;
        msg.data = loginSuccess;
        EventDispatcher.getInstance().postSticky(msg);
    }

    private void dispatchLogoutEvent(boolean loginSuccess) {
        Logger.log("LOGIN", "dispatchLogoutEvent, logoutSuccess: " + loginSuccess + ", uid: " + AccountUtils.getUid());
        EventMessage msg = new EventMessage();
        msg.type = 2;
        msg.data = loginSuccess;
        EventDispatcher.getInstance().postSticky(msg);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public User getUser() {
        if (accountInfo != null) {
            return accountInfo.user;
        } else {
            return null;
        }
    }

    public LoginHandler getLoginHandler() {
        return loginHandler;
    }

    /**
     * Without a device id, it fetches one and calls itself again, so the guest login runs only
     * once ActivityFilter reports an id; with no application context, nothing happens and the
     * callback is never called.
     */
    public void ensureLogin(final ResponseCallback callback) {
        if (TextUtils.isEmpty(ActivityFilter.getDeviceId())) {
            if (AppContext.getContext() != null) {
                Island.INSTANCE.fetchDeviceId(AppContext.getContext(), new DeviceIdCallback() {
                    @Override
                    public void onDeviceIdReady(@NonNull String deviceId) {
                        ensureLogin(callback);
                    }
                });
            }
        } else {
            guestLogin2(callback);
        }
    }

    /**
     * Calls resume on the Google handler and startLogin on the Facebook one; no login flag or the
     * selected handler is changed here.
     */
    public void releaseHandlers() {
        googleLogin.resume();
        facebookLogin.startLogin();
    }
    /**
     * Each call builds fresh helper objects; it is reached only through postStartupTasks after a
     * login is applied.
     */
    private static void runStartupTasks() {
        CaptainTransmitSciencePrecious precious = new CaptainTransmitSciencePrecious();
        precious.checkUserFromTypeCache();
        precious.recordWebAdSource();
        GediterraneanUtilizeCommitInstant instant = new GediterraneanUtilizeCommitInstant();
        instant.checkFBTrackData();
        instant.reportUserInfo();
    }
    /**
     * Needs a current activity and returns silently without one. An unknown type dismisses the
     * dialog, shows the failure toast and never sets loginInProgress.
     */
    public void login(int loginType, BundleProvider bundleProvider) {
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        AppContext.runOnUiThread(() -> showLoadingDialog(loginType, activity));
        // 选择登录类型
        selectLoginHandler(loginType);
        // 登录
        if (loginHandler == null) {
            AppContext.runOnUiThread(LoadingDialogHelper::dismissLoadingAsync);
            ToastUtils.showShort(activity.getString(R.string.pp_login_fail));
            return;
        } else {
            // The handler is non-null only for codes 5 to 8, so the final branch is always type 8.
            if (loginType == 5) {
                AnalyticsTracker.getInstance().logLogin("Google");
            } else if (loginType == 6) {
                AnalyticsTracker.getInstance().logLogin("FaceBook");
            } else if (loginType == 7) {
                AnalyticsTracker.getInstance().logLogin("Email");
            } else {
                AnalyticsTracker.getInstance().logLogin("Visitor");
            }
            loginInProgress = true;
        }
        // The activity is looked up again here, so the context may hold a different one from the
        // activity checked above.
        loginHandler.login(new LoginContext(AppContextProvider.getInstance().getCurrentActivity(), bundleProvider, new LoginCallback() {
            @Override
            public void onSuccess(int loginType, int resultCode, AccountInfo accountInfo) {
                // A null account ends the flow here, clearing loginInProgress and dismissing the
                // loading dialog.
                if (accountInfo == null) {
                    AppContext.runOnUiThread(LoadingDialogHelper::dismissLoadingAsync);
                    loginInProgress = false;
                    return;
                }
                // Uses the loginType reported by the callback, which hides the method's parameter.
                String loginCase = getLoginTypeName(loginType);

                loggedIn = true;
                // Must come before applyAccountInfo, which reads this value back into the
                // loginType field.
                PreferencesUtil.put("KEY_LOGIN_TYPE", loginType);
                AppContext.runOnUiThread(LoadingDialogHelper::dismissLoadingAsync);
                LoginManager2.this.accountInfo = accountInfo;
                // Tested on the handler field, which holds whatever selectLoginHandler chose last.
                if (!(loginHandler instanceof GuestLoginHandler)) {
                    PreferencesUtil.put("KEY_LOGIN_ACCOUNT", true);
                }
                applyAccountInfo();
                //标识非新用户
                PreferencesUtil.put("is_new_usr", false);
                EventBusUtils.post(new LoginSuccessEvent());
                // Cleared only after the account is applied and the success event posted.
                loginInProgress = false;
                // Third-party logins save their type and report the account id; the guest branch
                // instead handles the register event and the caId.
                if (loginType != 8) { //登录类型
                    ActivityFilter.saveLoginType(String.valueOf(loginType));
                    if (accountInfo.user != null) {
                        //上传login
                        FacebookTracker.getInstance().trackThirdPartyLogin(loginCase, accountInfo.user.account_id);
                        Educate.trackUserLogin(loginCase, accountInfo.openId, accountInfo.user.email, accountInfo.user.nickname);
                    }
                } else {
                    //唤醒deeplink检查注册事件上传
                    if (DeepLinkManager.getInstance().isDeeplinkHandled()) {
                        FacebookTracker.getInstance().checkUploadRegisterEvent(AppContextProvider.getInstance().getCurrentActivity());
                    } else { //非deeplink实现延迟上传注册事件
                        // Without a handled deep link, the register check waits 30 seconds.
                        postDelayedNotice();
                    }
                    if (!TextUtils.isEmpty(accountInfo.caId)) {
                        ActivityFilter.saveCaId(accountInfo.caId);
                    }
                }
            }

            @Override
            public void onFailure(int loginType, LoginException exception) {
                AppContext.runOnUiThread(LoadingDialogHelper::dismissLoadingAsync);
                loginInProgress = false;
                if (exception.getErrorCode() == 10010) {
                    Activity activity = AppContextProvider.getInstance().getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        LoginDialogs.showActivateDialog((FragmentActivity) activity, LoginManager2.this.getLoginTypeName(loginType));
                    }
                } else if (exception.getErrorCode() == 10011) {
                    Activity activity = AppContextProvider.getInstance().getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        LoginDialogs.showExpiredDialog((FragmentActivity) activity, loginType);
                    }
                }
            }
        }));
    }

    /**
     * Applies an account already fetched as a guest login, such as one from guestLogin2; a null
     * account is ignored. Unlike login, it shows no dialog and leaves loginInProgress alone.
     */
    public void loginWithAccount(AccountInfo info) {
        if (info == null) {
            return;
        }
        loggedIn = true;
        // Stored first, so applyAccountInfo reads 8 back into loginType.
        PreferencesUtil.put("KEY_LOGIN_TYPE", 8);
        this.accountInfo = info;
        // The guest handler is selected, so the account is not marked as a non-guest login.
        selectLoginHandler(8);
        if (!(loginHandler instanceof GuestLoginHandler)) {
            PreferencesUtil.put("KEY_LOGIN_ACCOUNT", true);
        }
        applyAccountInfo();
        //标识非新用户
        PreferencesUtil.put("is_new_usr", false);
        EventBusUtils.post(new LoginSuccessEvent());
        //唤醒deeplink检查注册事件上传
        if (DeepLinkManager.getInstance().isDeeplinkHandled()) {
            FacebookTracker.getInstance().checkUploadRegisterEvent(AppContextProvider.getInstance().getCurrentActivity());
        } else { //非deeplink实现延迟上传注册事件
            postDelayedNotice();
        }
    }

    /**
     * Null or empty keeps the previously stored photo.
     */
    public void savePhotoUrl(String photoUrl) {
        if (TextUtils.isEmpty(photoUrl)) {
            return;
        }
        PreferencesUtil.put("KEY_USER_PHOTO", photoUrl);
    }
    public String getUserPhoto() {
        return PreferencesUtil.get("KEY_USER_PHOTO", "");
    }

    /**
     * Read from preferences, not loggedIn: true only after a non-guest login, false after logout,
     * false by default.
     */
    public boolean isAccountLogin() {
        return PreferencesUtil.get("KEY_LOGIN_ACCOUNT", false);
    }
    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    /**
     * Changes only loginInProgress despite the parameter name; loggedIn is untouched.
     */
    public void setLoginInProgress(boolean loggedIn) {
        this.loginInProgress = loggedIn;
    }

    /**
     * Ignored unless logged in with an account held; the whole account is then saved again as
     * JSON.
     */
    public void setUser(User user) {
        if (isLoggedIn()) {
            if (accountInfo != null) {
                this.accountInfo.user = user;
                PreferencesUtil.put("KEY_USER", JsonUtils.toJson(accountInfo));
            }
        }
    }

    /**
     * Uses the same guards as setUser, then stores the paying status on the current user and saves
     * the account again.
     */
    public void setPaidStatus(int pstatus) {
        if (isLoggedIn()) {
            if (accountInfo != null) {
                this.accountInfo.user.is_paying = pstatus;
                PreferencesUtil.put("KEY_USER", JsonUtils.toJson(accountInfo));
            }
        }

    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // A guest login starts now if a device id exists, otherwise after the fetch; nothing
        // happens while a login is running.
        if (!loginInProgress) {
            if (!TextUtils.isEmpty(ActivityFilter.getDeviceId())) {
                login(8, null);
            } else {
                Island.INSTANCE.fetchDeviceId(AppContext.getContext(), deviceId -> onRegionReadyAutoLogin(deviceId));
            }
        }
    }

    public void loginIfNeeded() {
        // Also requires an empty uid, so a device with an account never starts a second login
        // here.
        if (TextUtils.isEmpty(AccountUtils.getUid()) && !loginInProgress) { //未登录的情况下触发登录
            if (!TextUtils.isEmpty(ActivityFilter.getDeviceId())) {
                login(8, null);
            } else {
                Island.INSTANCE.fetchDeviceId(AppContext.getContext(), deviceId -> onRegionReadyLoginCheck(deviceId));
            }
        }
    }

    /**
     * Clears fields, account preferences, user data and caches, then posts type 2; KEY_USER_PHOTO,
     * loginHandler and loginInProgress are left as they are.
     */
    public void logout() {
        loggedIn = false;
        accessToken = null;
        tokenType = null;
        accountInfo = null;
        userId = "";
        loginType = -1;
        //初始化用户数据
        PreferencesUtil.put("KEY_LOGIN_ACCOUNT", false);
        PreferencesUtil.put("KEY_TOKEN", "");
        PreferencesUtil.put("KEY_USER_ID", "");
        PreferencesUtil.put("KEY_USER", "");
        PreferencesUtil.put("KEY_ACCESS_TOKEN_TYPE", "");
        PreferencesUtil.put("KEY_LOGIN_TYPE", -1);
        ActivityFilter.clearUserData();
        CacheCleaner.clearData(AppContext.getContext());
        SessionManager.getInstance().getCache().clear();
        dispatchLogoutEvent(true);
    }

    /** The token being exchanged after a 401, so that the other refused calls wait for it. */
    private String refreshingToken;

    /**
     * The server refused the stored token (HTTP 401): it is exchanged for a new one (the server
     * also takes an expired token). When the exchange fails, the session is cleared and the app
     * starts again from the splash, which logs in as a guest.
     */
    public void onTokenLost() {
        final String lost = AccountUtils.getToken();
        // An empty token, or the token already being exchanged, returns at once, so several
        // refused calls start one exchange.
        if (TextUtils.isEmpty(lost) || lost.equals(refreshingToken)) {
            return;
        }
        // Recorded before the request, so a 401 arriving during the exchange hits the check above.
        refreshingToken = lost;
        new RadiatePrimaryProfession().refreshToken(() -> {
            // Cleared first, so a later 401 on the new token can start another exchange.
            refreshingToken = null;
            // A changed token means the exchange worked: if "a" was lost and the token now reads
            // "b", accessToken becomes "b" and the session stays.
            if (!lost.equals(AccountUtils.getToken())) {
                accessToken = AccountUtils.getToken();
                return;
            }
            logout();
            Context context = AppContext.getContext();
            Intent intent = new Intent(context, ExportContinentAutomobile.class);
            intent.putExtra("tokenExpire", true);
            // NEW_TASK is required to start from the application context; CLEAR_TASK removes the
            // activities already open.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * Calls retry on the Google handler and stopTracking on the Facebook one.
     */
    public void stopHandlers() {
        googleLogin.retry();
        facebookLogin.stopTracking();
    }

    /**
     * Runs 30 seconds after a guest login that found no handled deep link.
     */
    private static void showLoginNotice() {
        FacebookTracker.getInstance().checkUploadRegisterEvent(AppContextProvider.getInstance().getCurrentActivity());
    }

    /**
     * Reloads the signed-in user's info from the server and stores it; the callback hears only a
     * successful reload.
     */
    public void refreshUserInfo(final ResponseCallback callback) {
        // A fresh presenter is attached to an anonymous view whose only non-empty callback is
        // onUserInfo.
        UserPresenter presenter = new UserPresenter();
        presenter.attachView(new RefreshListener() {
            private final Subject<Lifecycle.Event> lifecycle = PublishSubject.create();

            @Override
            public Subject<Lifecycle.Event> getLifecycleSubject() {
                return lifecycle;
            }

            @Override
            public void onUserInfo(AccountInfo info) {
                // A reply without a user still reaches the callback, with nothing stored.
                if (info != null && info.user != null) {
                    setUser(info.user);
                    savePhotoUrl(info.user.avatar);
                }
                if (callback != null) {
                    callback.onResponse(null);
                }
            }

            @Override
            public void showLoading(boolean show) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(ApiException e) {
            }

            @Override
            public void onRequestComplete() {
            }

            @Override
            public void onUnreadFeedback(int unReadCount) {
            }
        });
        presenter.getUserInfo();
    }

    /**
     * Prefers the in-memory account, then the stored JSON; with neither, or an empty time in both,
     * it returns "".
     */
    public String getCreateTime() {
        String createAt;
        if (accountInfo != null && accountInfo.user != null) {
            createAt = accountInfo.user.create_time;
        } else {
            createAt = "";
        }
        if (TextUtils.isEmpty(createAt)) {
            String userJson = PreferencesUtil.get("KEY_USER", "");
            if (!TextUtils.isEmpty(userJson)) {
                AccountInfo accountInfo = JsonUtils.fromJson(userJson, AccountInfo.class);
                if (accountInfo != null && accountInfo.user != null) {
                    createAt = accountInfo.user.create_time;
                }
            }
        }
        return createAt;
    }

    private static void showLoadingDialog(int loginType2, final Activity activity) {
        // Guest logins show no loading dialog.
        if (loginType2 == 8) {
            return;
        }
        String awaitText = activity.getString(R.string.loading);
        LoadingDialogHelper.showLoadingWithOptions(activity, awaitText, true);
    }
    /**
     * 游客登录
     */
    private void guestLogin2(ResponseCallback callback) {
        // Only a successful reply is handled here; the callback then receives null, after the
        // account is applied.
        new VitaminCircumstance().guestLogin(new BannerCallback<AccountInfo>() {
            @Override
            public void onSuccess(HttpResult code, AccountInfo accountInfo) {
                loginWithAccount(accountInfo);
                if (callback != null) {
                    callback.onResponse(null);
                }
            }
        });
    }
    /**
     * 自动登录
     */
    private void onRegionReadyAutoLogin(String deviceId) {
        // The device id is not used; it runs a guest login just as the direct path does.
        login(8, null);
    }
    /**
     * 自动登录
     */
    private void onRegionReadyLoginCheck(String deviceId) {
        // Same as the auto-login path: the id is not used and a guest login runs.
        login(8, null);
    }

    private void postStartupTasks() {
        // The delay is 100 ms on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(()->runStartupTasks(), 100L);
    }
    private void postDelayedNotice() {
        // 30000 ms is the 30-second wait before the register-event check.
        new Handler(Looper.getMainLooper()).postDelayed(()->showLoginNotice(), 30000L);
    }
}
