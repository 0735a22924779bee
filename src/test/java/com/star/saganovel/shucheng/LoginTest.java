/*
 * Exercises the login screen and the login sheet, with each test starting as a guest. openLogin
 * reaches the login screen from the Me tab's avatar, and openTopUpLoginSheet reaches the sheet by
 * trying to pay on the top-up screen. Facebook and Google sign-ins must leave the reader a guest,
 * which assertStillGuest checks through the login manager, the shown dialogs, the account id and
 * the server's account record. The email path must log in and return to the top-up screen. Google
 * sign-in runs through an activity started for a result, and the test hands that result back to
 * the caller.
 */
package com.star.saganovel.shucheng;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.baselibrary.util.AccountUtils;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.meta.ui.widget.ProgressDialog;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.R;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.successfulImprovement.energy.CertaintyCalculatorStayTerrible;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.successfulImprovement.energy.RecruitHave;
import com.star.saganovel.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import api.ApiConfig;
import login.LoginManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen (LoginActivity with LoginFragment, the Router's "login" route) and the
 * login sheet ReaderLoginDialogFragment. Facebook and Google sign-in run on their stand-ins,
 * which never yield an account, so the app's own failure path runs.
 */
public class LoginTest extends ScreenFlowTest {

    private LoginActivity openLogin(MajorDeposit main) {
        // The avatar is on the Me tab, so that tab is shown first.
        main.findViewById(R.id.tab_profile).performClick();
        idle(100);
        main.findViewById(R.id.user_avatar).performClick();
        // open without an intent brings up the LoginActivity that the tap started.
        return open(LoginActivity.class);
    }

    private static void assertStillGuest(String guestId) {
        // Guest status is checked five ways: no account login, no login pending, no progress
        // dialog still showing, the same account id as before, and the server still marking that
        // account with is_guest 1.
        assertFalse(LoginManager2.getInstance().isAccountLogin());
        assertFalse(LoginManager2.getInstance().isLoginInProgress());
        // Every dialog shown so far is checked, since a failed sign-in could leave an earlier
        // loading dialog open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading dialog closes", dialog instanceof ProgressDialog && dialog.isShowing());
        }
        assertEquals(guestId, AccountUtils.getAccountId());
        assertEquals(1, server.store().account(guestId).get("is_guest"));
    }

    @Test
    public void facebookAndGoogleSignInFailAndTheLoginScreenStays() {
        MajorDeposit main = startApp();
        // The guest id is captured before any sign-in, so a later switch of account would show up.
        String guestId = AccountUtils.getAccountId();
        LoginActivity login = openLogin(main);

        login.findViewById(R.id.btn_login_type6).performClick();
        // The loading dialog appears on the tap itself, before any answer.
        assertTrue("loading while Facebook answers", ShadowDialog.getLatestDialog().isShowing());
        // The idle lets the failed answer arrive and the failure path close the dialog.
        idle(500);
        assertStillGuest(guestId);
        assertFalse(login.isFinishing());

        login.findViewById(R.id.btn_login_type5).performClick();
        // The Google tap marks a login as in progress before any result comes back.
        assertTrue(LoginManager2.getInstance().isLoginInProgress());
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The result is delivered later under this same request code.
        assertEquals(100001, signIn.requestCode);
        // Google's sign-in screen answers, and its answer comes back to the login screen
        SignInHubActivity hub = open(SignInHubActivity.class, signIn.intent);
        // The hub finishes as soon as it starts, so its result is already set.
        assertTrue(hub.isFinishing());
        settle();
        // Robolectric does not pass results between activities on its own, so the hub's result
        // code and intent are handed to the login screen by hand.
        shadowOf(login).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        idle(500);
        assertStillGuest(guestId);
        assertFalse(login.isFinishing());
    }

    @Test
    public void termsAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = openLogin(startApp());
        TextView agreement = login.findViewById(R.id.tv_agreement);
        assertTrue(agreement.getText().toString().contains(" Terms of Service and Privacy Policy"));
        // The agreement text holds two ClickableSpans, tapped in order: terms first, then privacy.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(agreement);
        // The started intent is read from the application's shadow.
        Intent terms = shadowOf(app()).getNextStartedActivity();
        assertEquals(CertaintyCalculatorStayTerrible.class.getName(), terms.getComponent().getClassName());
        // Only the prefix from ApiConfig.baseUrl and the file name are pinned; the part between
        // them is not checked.
        assertTrue(terms.getStringExtra("url").startsWith(ApiConfig.baseUrl + "static/pt/"));
        assertTrue(terms.getStringExtra("url").endsWith("/terms_of_service.html"));
        // The page title comes from the matching string resource.
        assertEquals(login.getString(R.string.terms_service), terms.getStringExtra("web_title"));
        links[1].onClick(agreement);
        Intent privacy = shadowOf(app()).getNextStartedActivity();
        assertTrue(privacy.getStringExtra("url").endsWith("/privacy_policy.html"));
        assertEquals(login.getString(R.string.privacy_policy), privacy.getStringExtra("web_title"));
    }

    /** Me → Top up → Pay now, as a guest: the login sheet. */
    private PayActivity openTopUpLoginSheet() {
        PayActivity pay = openTopUp(startApp());
        // Paying as a guest opens the login sheet under the tag dialog_reader_login instead of
        // paying.
        pay.findViewById(R.id.bottom_pay_now).performClick();
        idle(100);
        assertNotNull("a guest is asked to log in first", pay.getSupportFragmentManager().findFragmentByTag("dialog_reader_login"));
        return pay;
    }

    @Test
    public void googleSignInFromTheTopUpLoginSheetEnds() {
        PayActivity pay = openTopUpLoginSheet();
        // The guest id is read before the sheet's Google button is pressed, for the same
        // comparison as on the login screen.
        String guestId = AccountUtils.getAccountId();
        ReaderLoginDialogFragment sheet = (ReaderLoginDialogFragment) pay.getSupportFragmentManager().findFragmentByTag("dialog_reader_login");
        // The sheet's Google button uses the same request code and the same manual result
        // hand-back as the login screen.
        sheet.getDialog().findViewById(R.id.login_type_five_button).performClick();
        assertTrue(LoginManager2.getInstance().isLoginInProgress());
        ShadowActivity.IntentForResult signIn = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(100001, signIn.requestCode);
        SignInHubActivity hub = open(SignInHubActivity.class, signIn.intent);
        settle();
        shadowOf(pay).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        idle(500);
        // as from the reader's sheet: the sign-in fails quietly and the sheet stays for another way
        assertStillGuest(guestId);
        // The sheet is still showing afterwards, so the reader can try another way to log in.
        assertTrue(sheet.getDialog().isShowing());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void loginSheetBeforeATopUpLeadsToTheEmailLogin() {
        PayActivity pay = openTopUpLoginSheet();
        ReaderLoginDialogFragment sheet = (ReaderLoginDialogFragment) pay.getSupportFragmentManager().findFragmentByTag("dialog_reader_login");

        sheet.getDialog().findViewById(R.id.email_login_button).performClick();
        // The email button opens RecruitHave, where the email and code are entered.
        RecruitHave email = open(RecruitHave.class);
        ((EditText) email.findViewById(R.id.et_email)).setText("dee@example.com");
        email.findViewById(R.id.tv_get_code).performClick();
        // Requesting a code makes the server record it; the test waits for that code and types it
        // back.
        waitFor("the code", () -> server.store().lastEmailCode("dee@example.com") != null);
        ((EditText) email.findViewById(R.id.et_verify)).setText(server.store().lastEmailCode("dee@example.com"));
        email.findViewById(R.id.tv_login).performClick();
        // Each poll settles pending work first, because the login returns to the top-up screen
        // only after its steps run.
        waitFor("the top-up screen again", () -> {
            settle();
            return top() == pay;
        });
        assertTrue(LoginManager2.getInstance().isAccountLogin());
        // The sheet is removed once the login succeeds, while the top-up screen itself stays open.
        assertNull("the sheet closed on the login", pay.getSupportFragmentManager().findFragmentByTag("dialog_reader_login"));
        assertFalse(pay.isFinishing());
    }
}
