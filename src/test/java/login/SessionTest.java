/*
 * Drives the guest session through LoginManager2 against the test server inherited from AppTest.
 * After each step it checks three places: the session object, the values stored in AccountUtils
 * and PreferencesUtil, and the server's token store, which maps a token back to its account. Every
 * test starts with guestLogin, which calls ensureLogin and waits for its callback. The tests then
 * exercise logout, an explicit refresh, an expired token, an unknown token and the user-id worker.
 * They share singletons (the session, the preferences and the store), and the expired-token test
 * changes the store's token lifetime, which its finally block always restores.
 */
package login;

import android.app.Application;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.baidu.baselibrary.util.AccountUtils;
import com.lanvalix.service.GetUserIdWorker;
import com.star.autonomous.Island;
import com.star.grieve.relaxPartialPowerful.RadiatePrimaryProfession;
import com.star.saganovel.AppTest;
import com.star.saganovel.successfulImprovement.energy.ExportContinentAutomobile;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.reader.ActivityFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guest session (LoginManager2): login, storage, logout, token refresh, a refused token, the user-id worker. */
public class SessionTest extends AppTest {

    @Test
    public void guestLoginStoresTheSessionAndLogoutClearsIt() {
        // guestLogin returns the user id AccountUtils holds after the login, so matching it to the
        // server's account for the stored token shows that both values come from the same login.
        String account = guestLogin();
        String token = AccountUtils.getToken();
        assertEquals(account, server.store().accountOfToken(token));
        LoginManager2 session = LoginManager2.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals(account, session.getUserId());
        assertEquals(account, session.getUser().account_id);
        assertEquals(token, session.getAccessToken());
        // The login type is read with a default of -1, so the expected 8 must have been stored by
        // the guest login itself.
        assertEquals(8, (int) PreferencesUtil.get("KEY_LOGIN_TYPE", -1));
        assertFalse(session.isAccountLogin());

        session.logout();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUser());
        // After logout the stored token, user id and user are empty strings, not absent values.
        assertEquals("", AccountUtils.getToken());
        assertEquals("", AccountUtils.getUserId());
        assertEquals("", PreferencesUtil.get("KEY_USER", ""));
        // The default here is 0, so reading -1 shows that logout writes -1 for the login type
        // rather than only removing the key.
        assertEquals(-1, (int) PreferencesUtil.get("KEY_LOGIN_TYPE", 0));

        // the device keeps its guest account: the next guest login gets it back, with a new token
        assertEquals(account, guestLogin());
        assertNotEquals(token, AccountUtils.getToken());
    }

    @Test
    public void refreshExchangesTheToken() {
        String account = guestLogin();
        String old = AccountUtils.getToken();
        // A one-element array lets the callback lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] told = new boolean[1];
        new RadiatePrimaryProfession().refreshToken(() -> told[0] = true);
        waitForAnswer("the refresh", () -> told[0]);
        String fresh = AccountUtils.getToken();
        assertNotEquals(old, fresh);
        assertEquals(account, server.store().accountOfToken(fresh));
        // The store answers an empty string for a token it does not know, so this shows that the
        // old token stopped mapping to the account once it was exchanged.
        assertEquals("", server.store().accountOfToken(old));
    }

    @Test
    public void expiredTokenIsExchangedOnTheRefusal() {
        long ttl = server.store().tokenTtlMillis;
        // A negative lifetime makes the token issued at login already expired.
        server.store().tokenTtlMillis = -1;
        String account;
        try {
            account = guestLogin();
        } finally {
            server.store().tokenTtlMillis = ttl;
        }
        String expired = AccountUtils.getToken();
        // a call with the expired token is refused (401); the app exchanges the token
        LoginManager2.getInstance().refreshUserInfo(null);
        waitForAnswer("the exchanged token", () -> !AccountUtils.getToken().equals(expired));
        assertEquals(account, server.store().accountOfToken(AccountUtils.getToken()));
        assertEquals(AccountUtils.getToken(), LoginManager2.getInstance().getAccessToken());
        // No activity was started, so an expired token is recovered without restarting the app,
        // unlike the unknown token in the next test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unknownTokenEndsTheSessionAndTheAppStartsAgainAsGuest() {
        String first = guestLogin();
        // A token the server never issued is written straight into the preferences, so the next
        // call carries a token the server cannot map to any account.
        PreferencesUtil.put("KEY_TOKEN", "revoked-token");
        LoginManager2.getInstance().refreshUserInfo(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent[] restart = new Intent[1];
        // The intent is kept through the assignment because Robolectric's getNextStartedActivity
        // removes it from the queue of started activities when it returns it, so a second call
        // would give null.
        waitForAnswer("the restart", () -> (restart[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ExportContinentAutomobile.class.getName(), restart[0].getComponent().getClassName());
        assertTrue(restart[0].getBooleanExtra("tokenExpire", false));
        assertEquals("", AccountUtils.getToken());
        assertFalse(LoginManager2.getInstance().isLoggedIn());

        // The restart intent is launched in a built and set-up activity, and the test then waits
        // for that start to produce a fresh token.
        keep(Robolectric.buildActivity(ExportContinentAutomobile.class, restart[0]).setup());
        waitForAnswer("the new guest session", () -> !AccountUtils.getToken().isEmpty());
        // The same account comes back as in the first login: the session ended, but the device's
        // guest account did not.
        assertEquals(first, server.store().accountOfToken(AccountUtils.getToken()));
    }

    @Test
    public void userIdWorkerLogsInOnceADeviceIdIsKnown() {
        Application app = RuntimeEnvironment.getApplication();
        // the reader asks for a user id while there is none; no device id is known yet
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(GetUserIdWorker.class).addTag("requestUserId").build());
        // Idling and then letting calls end gives the worker its first attempt; with no device id
        // yet, the token stays empty.
        idle(1000);
        letCallsEnd();
        assertEquals("", AccountUtils.getToken());

        boolean[] known = new boolean[1];
        // Fetching the device id through Island supplies what the worker was missing; the callback
        // only marks that it ran.
        Island.INSTANCE.fetchDeviceId(app, id -> known[0] = true);
        waitForAnswer("the device id", () -> known[0]);
        assertFalse(ActivityFilter.getDeviceId().isEmpty());
        // the worker looks again every 5 s
        waitFor("the worker's guest login", () -> !AccountUtils.getToken().isEmpty());
        assertTrue(LoginManager2.getInstance().isLoggedIn());
        // The user id stored by the worker's login matches the account the server holds for the
        // stored token.
        assertEquals(AccountUtils.getUserId(), server.store().accountOfToken(AccountUtils.getToken()));
    }

    /** A guest login as the app makes it when it needs a session (ensureLogin); returns the account id. */
    private static String guestLogin() {
        boolean[] done = new boolean[1];
        // ensureLogin answers through this callback; an error throws an AssertionError that
        // carries the error's message.
        LoginManager2.getInstance().ensureLogin(new app.network.ResponseCallback() {
            @Override
            public void onResponse(retrofit2.Response<okhttp3.ResponseBody> response) {
                done[0] = true;
            }

            @Override
            public void onError(com.baidu.baselibrary.request.ApiException e) {
                throw new AssertionError(e.getMsg());
            }
        });
        waitForAnswer("the guest login", () -> done[0]);
        // The account id is read back from AccountUtils, not from the response body, so it is the
        // value the app stored.
        return AccountUtils.getUserId();
    }
}
