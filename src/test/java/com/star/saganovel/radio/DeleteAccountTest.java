/*
 * Drives the delete-account flow through the UI and checks both what the screens show and the
 * account state that ApiServer stores: 0 before a deletion request and 1 while one is pending.
 * Each test logs in by email with its own address. The helpers reach the account screen from the
 * profile header, open RevivalImpressRelevant6 from its delete row, and tick the terms before
 * pressing delete. The last test follows the app through the logout and restart that
 * TransformerRotDialectSolid's button triggers, and then tries an emailed-code login to the
 * deleted account.
 */
package com.star.saganovel.radio;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.saganovel.R;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.successfulImprovement.energy.RecruitHave;
import com.star.saganovel.ui.activity.LoginActivity;
import com.star.saganovel.ui.activity.PreferenceSettingActivity;
import com.star.saganovel.ui.setting.AccountManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import login.LoginManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Delete account (RevivalImpressRelevant6 with VestFluid), reached from the account screen,
 * and the account-deleted notice (TransformerRotDialectSolid), which no screen of the first commit
 * opens, so the test starts it as the plain intent it takes.
 */
public class DeleteAccountTest extends ScreenFlowTest {

    /** The profile tab's header → the account screen. */
    private AccountManageActivity openAccount(MajorDeposit main) {
        main.findViewById(R.id.user_avatar).performClick();
        return open(AccountManageActivity.class);
    }

    /** The account screen's delete-account row. */
    private RevivalImpressRelevant6 openDeletion(AccountManageActivity account) {
        account.findViewById(R.id.delete_account_text).performClick();
        return open(RevivalImpressRelevant6.class);
    }

    /**
     * Reads the state the server holds for the account. The cast expects an Integer stored under
     * "state".
     */
    private static int state(String accountId) {
        return (Integer) server.store().account(accountId).get("state");
    }

    private static void agreeAndDelete(RevivalImpressRelevant6 screen) {
        screen.findViewById(R.id.layout_terms).performClick();
        // Tapping the terms row must select the check icon. The assertion stops the test there
        // rather than letting it press delete unticked.
        assertTrue(screen.findViewById(R.id.iv_agree).isSelected());
        screen.findViewById(R.id.tv_del_account).performClick();
    }

    @Test
    public void deletionNeedsTheTermsThenMarksTheAccount() {
        MajorDeposit main = loginByEmail("eve@example.com");
        String id = AccountUtils.getAccountId();
        RevivalImpressRelevant6 screen = openDeletion(openAccount(main));
        // Gives the deletion screen time to finish loading before the first tap.
        idle(500);

        // Unticked, delete only shows the terms hint toast, and the server still holds state 0.
        screen.findViewById(R.id.tv_del_account).performClick();
        idle(100);
        assertEquals(screen.getString(R.string.del_account_terms_read_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, state(id));

        agreeAndDelete(screen);
        View confirm = screen.findViewById(R.id.tv_confirm);
        waitFor("the submitted notice", confirm::isShown);
        assertEquals(1, state(id));
        // The notice must show the date 30 days from now in yyyy-MM-dd form. 30 × 24 × 3600 × 1000
        // = 2,592,000,000 ms, held in a long through 30L.
        String in30Days = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        assertTrue(((TextView) screen.findViewById(R.id.tv_confirm_time)).getText().toString().contains(in30Days));
        confirm.performClick();
        // The notice's confirm button closes the deletion screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pendingDeletionCanBeCancelled() {
        MajorDeposit main = loginByEmail("gus@example.com");
        String id = AccountUtils.getAccountId();
        AccountManageActivity account = openAccount(main);
        RevivalImpressRelevant6 first = openDeletion(account);
        agreeAndDelete(first);
        // The request finishes asynchronously, so the test waits on the server's state rather than
        // on the screen.
        waitFor("the request", () -> state(id) == 1);
        first.finish();
        settle();

        RevivalImpressRelevant6 again = openDeletion(account);
        TextView button = again.findViewById(R.id.tv_del_account);
        // Reopened, the same button reads pp_cancel_del_account once the screen has loaded the
        // pending state; pressing it with the terms ticked sends the cancellation.
        waitFor("the account's state", () -> again.getString(R.string.pp_cancel_del_account).equals(button.getText().toString()));
        agreeAndDelete(again);
        waitFor("the cancellation", () -> state(id) == 0);
    }

    @Test
    public void deletedNoticeLogsOutAndTheAccountCannotLogInWhileDeleted() {
        MajorDeposit main = loginByEmail("fay@example.com");
        String id = AccountUtils.getAccountId();
        RevivalImpressRelevant6 deletion = openDeletion(openAccount(main));
        agreeAndDelete(deletion);
        waitFor("the request", () -> state(id) == 1);
        deletion.findViewById(R.id.tv_confirm).performClick();
        settle();

        // Started as a plain intent with no extras, from the still-open main activity.
        main.startActivity(new Intent(main, TransformerRotDialectSolid.class));
        TransformerRotDialectSolid notice = open(TransformerRotDialectSolid.class);
        notice.findViewById(R.id.tv_got_it).performClick();
        // Got it logs the account out: there is no account login and the access token is an empty
        // string.
        assertFalse(LoginManager2.getInstance().isAccountLogin());
        assertEquals("", AccountUtils.getAccessToken());
        // the app ends its process and starts again, as a new visitor
        idle(300);
        // The main activity finishing marks the app's exit; from here the test continues as a new
        // process through freshProcessState.
        assertTrue(main.isFinishing());
        freshProcessState();
        // a returning user is asked for reading preferences first
        followTo(PreferenceSettingActivity.class).findViewById(R.id.tv_skip).performClick();
        MajorDeposit restarted = followToMain();
        // The new visitor has a different account id from the deleted account.
        assertNotEquals(id, AccountUtils.getAccountId());
        restarted.findViewById(R.id.tab_profile).performClick();
        idle(100);
        // The profile name is the pp_visitor string, a space, then the new account id.
        assertEquals(restarted.getString(R.string.pp_visitor) + " " + AccountUtils.getAccountId(),
                ((TextView) restarted.findViewById(R.id.tv_profile_username)).getText().toString());

        // logging in to the account being deleted is refused with the app's notice
        restarted.findViewById(R.id.user_avatar).performClick();
        open(LoginActivity.class).findViewById(R.id.btn_email_login).performClick();
        RecruitHave email = open(RecruitHave.class);
        ((EditText) email.findViewById(R.id.et_email)).setText("fay@example.com");
        email.findViewById(R.id.tv_get_code).performClick();
        waitFor("the sent notice", () -> email.findViewById(R.id.tv_code_send_hint).isShown());
        ((EditText) email.findViewById(R.id.et_verify)).setText(server.store().lastEmailCode("fay@example.com"));
        email.findViewById(R.id.tv_login).performClick();
        // The refusal is a dialog fragment tagged dialog_app_alert. Its dialog exists only after
        // the looper idles.
        waitFor("the notice", () -> email.getSupportFragmentManager().findFragmentByTag("dialog_app_alert") != null);
        DialogFragment alert = (DialogFragment) email.getSupportFragmentManager().findFragmentByTag("dialog_app_alert");
        idle(100);
        assertNotNull(alert.getDialog());
        assertFalse(email.isFinishing());
        assertFalse(LoginManager2.getInstance().isAccountLogin());
        // The login screen stays open, nobody is logged in, and the pending deletion is unchanged.
        assertEquals(1, state(id));
    }
}
