/*
 * Walks the e-mail login from the profile tab: open the login screen, request a code for an
 * address, read the issued code back from the server's store, then type it in. The helpers are
 * meant to run in that order, since requestCode reads the store only after the app shows its sent
 * hint. The tests cover the 60 s wait before a new code, a login that turns the current guest into
 * the e-mail account under the same id, a wrong code that is refused before the right one
 * succeeds, and an expired code; each refusal leaves the screen open and no account logged in.
 */
package com.star.saganovel.successfulImprovement.energy;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.saganovel.R;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import login.LoginManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The e-mail login (RecruitHave, the Router's "emLogin" route) from the profile tab. */
public class EmailLoginTest extends ScreenFlowTest {

    /**
     * Profile tab, then the avatar, which opens LoginActivity; its e-mail button leads to
     * RecruitHave. The short idle lets the profile page appear before the avatar is looked up.
     */
    private RecruitHave openEmailLogin(MajorDeposit main) {
        main.findViewById(R.id.tab_profile).performClick();
        idle(100);
        main.findViewById(R.id.user_avatar).performClick();
        open(LoginActivity.class).findViewById(R.id.btn_email_login).performClick();
        return open(RecruitHave.class);
    }

    /**
     * Returns the store's last code for this address, read only once the sent hint is visible, so
     * the request has been answered.
     */
    private static String requestCode(RecruitHave screen, String email) {
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        screen.findViewById(R.id.tv_get_code).performClick();
        waitFor("the sent notice", () -> screen.findViewById(R.id.tv_code_send_hint).getVisibility() == View.VISIBLE);
        return server.store().lastEmailCode(email);
    }

    /**
     * Does not wait for the outcome; each caller waits for the result it expects, a refusal or the
     * screen finishing.
     */
    private static void login(RecruitHave screen, String code) {
        ((EditText) screen.findViewById(R.id.et_verify)).setText(code);
        screen.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void loginWithTheIssuedCodeShowsTheAccountOnTheProfile() {
        MajorDeposit main = startApp();
        // Kept to show later that the profile and the server account carry this same id, so the
        // guest was turned into the e-mail account, not replaced.
        String guestId = AccountUtils.getAccountId();
        RecruitHave screen = openEmailLogin(main);
        TextView getCode = screen.findViewById(R.id.tv_get_code);
        View login = screen.findViewById(R.id.tv_login);

        ((EditText) screen.findViewById(R.id.et_email)).setText("ada@example.com");
        getCode.performClick();
        // the 60 s wait before another code starts with the request
        assertFalse(getCode.isEnabled());
        assertEquals(screen.getString(R.string.pp_resend_code, 60), getCode.getText().toString());
        waitFor("the sent notice", () -> screen.findViewById(R.id.tv_code_send_hint).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.pp_verification_code_send_successful), ShadowToast.getTextOfLatestToast());
        String code = server.store().lastEmailCode("ada@example.com");
        // Login stays disabled while the code field is still empty.
        assertFalse("no code typed yet", login.isEnabled());
        // After 30 s the wait still runs; 31 s more makes 61 s in all, past the 60 s, so the
        // button is enabled and reads the plain get text again.
        idle(30000);
        assertFalse(getCode.isEnabled());
        idle(31000);
        assertTrue(getCode.isEnabled());
        assertEquals(screen.getString(R.string.pp_get), getCode.getText().toString());

        login(screen, code);
        // Main is on top only once both the e-mail screen and LoginActivity have closed.
        waitFor("the main screen again", () -> {
            settle();
            return top() == main;
        });
        TextView nickname = main.findViewById(R.id.tv_profile_username);
        waitFor("the account's name", () -> nickname.getText().toString().equals("ada"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_motto).getVisibility());
        // The id shown after login is still the guest's id from before.
        assertEquals(guestId, ((TextView) main.findViewById(R.id.tv_user_id)).getText().toString());
        assertTrue(LoginManager2.getInstance().isAccountLogin());
        // the guest became the e-mail account, on the server too
        Map<String, Object> account = server.store().account(guestId);
        assertEquals("ada@example.com", account.get("email"));
        assertEquals(0, account.get("is_guest"));
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneThenLogsIn() {
        MajorDeposit main = startApp();
        RecruitHave screen = openEmailLogin(main);
        String code = requestCode(screen, "bo@example.com");

        // Picks a code that surely differs from the issued one: 111111 when the issued code
        // happens to be 000000.
        login(screen, code.equals("000000") ? "111111" : "000000");
        waitFor("the refusal", () -> screen.getString(R.string.pp_email_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(LoginManager2.getInstance().isAccountLogin());
        assertFalse(LoginManager2.getInstance().isLoginInProgress());
        // The latest dialog is this login's loading dialog; it must close after the refusal, or
        // the screen would stay blocked.
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
        // The account is still a guest on the server, so the refused try changed nothing and the
        // same code can still log in.
        assertEquals(1, server.store().account(AccountUtils.getAccountId()).get("is_guest"));

        login(screen, code);
        waitFor("the login", screen::isFinishing);
        assertTrue(LoginManager2.getInstance().isAccountLogin());
    }

    @Test
    public void expiredCodeIsRefused() {
        MajorDeposit main = startApp();
        RecruitHave screen = openEmailLogin(main);
        // The store's code lifetime is saved and set to -1, so every code it issues is already
        // expired; the finally restores it even if the wait fails.
        long ttl = server.store().emailCodeTtlMillis;
        server.store().emailCodeTtlMillis = -1;
        try {
            String code = requestCode(screen, "cy@example.com");
            login(screen, code);
            waitFor("the refusal", () -> screen.getString(R.string.pp_email_code_expire).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.store().emailCodeTtlMillis = ttl;
        }
        assertFalse(screen.isFinishing());
        assertFalse(LoginManager2.getInstance().isAccountLogin());
    }
}
