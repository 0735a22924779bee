/*
 * Tests the Rewards tab against the test server: the daily check-in, the novice and daily task
 * lists, claiming a task's coins, the rules sheet, and where each task's action button leads. For
 * a logged-in user, opening the tab checks in on its own, which shows a coin dialog and adds to
 * the bonus on the server. A guest sees a login prompt instead, and claiming a task sends the
 * guest to the login screen with nothing added. Balances are read from the server's account record
 * with bonus, and coin dialogs with coinDialogText, so each check compares what the screen shows
 * with what the server stored. The last test also runs the rewards screen as its own activity to
 * check that its read button returns to the main screen on Discover.
 */
package com.star.saganovel.shucheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.grieve.relaxPartialPowerful.CentreRequireStudent;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.successfulImprovement.energy.Tradition;
import com.star.saganovel.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Rewards tab (check-in, tasks, claims, rules, "go" targets) against the server stand-in. */
public class RewardsTest extends MainScreenTest {

    @Test
    public void checkInMarksTodayAndAClaimShowsTheCoinsAndGrowsTheBalance() {
        MajorDeposit main = loginByEmail("reader@example.com");
        String account = AccountUtils.getUserId();
        // before is read after login but before the tab opens, because opening the tab is what
        // does the check-in.
        int before = bonus(account);
        showTab(main, R.id.tab_rewards);

        // opening the check-in signs today in: day 1 is ticked and its coins are shown and booked
        RecyclerView grid = main.findViewById(R.id.rv_check);
        // The grid lays out seven days, and after today's first check-in only the first of them is
        // ticked.
        waitFor("the check-in grid", () -> grid.getChildCount() == 7);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.iv_check).getVisibility());
        assertEquals("+10", coinDialogText());
        // Check-in adds 10 to the bonus; with the 50 claimed below, the total rises by 60.
        assertEquals(before + 10, bonus(account));
        assertEquals(1, server.store().checkInDays(account).size());

        // the e-mail task is done by this login: claiming it shows its coins and books them
        RecyclerView novice = main.findViewById(R.id.rv_novice_task);
        waitFor("the novice tasks", () -> novice.getChildCount() == 2);
        // Row 1 of the novice list is the e-mail task; row 0 is the add-a-book task used in the
        // guest and go-target tests.
        TextView claim = novice.getChildAt(1).findViewById(R.id.action_text);
        assertEquals("Claim", claim.getText().toString());
        claim.performClick();
        // Waits for the text to become +50 because the check-in's +10 dialog may still be the
        // latest dialog.
        waitFor("the claim's coin dialog", () -> "+50".equals(coinDialogText()));
        assertEquals(before + 60, bonus(account));
        // The row changes from Claim to Done only after the list reloads, so the change is
        // awaited.
        waitFor("the claimed task to show done", () -> "Done".contentEquals(actionText(novice, 1)));
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefused() {
        MajorDeposit main = loginByEmail("again@example.com");
        String account = AccountUtils.getUserId();
        showTab(main, R.id.tab_rewards);
        RecyclerView grid = main.findViewById(R.id.rv_check);
        waitFor("the check-in grid", () -> grid.getChildCount() == 7);
        waitFor("the check-in coins", () -> "+10".equals(coinDialogText()));
        int booked = bonus(account);
        // The count of dialogs shown so far is kept so that coming back to the tab can be shown to
        // open no new coin dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // back on the tab, today's list comes from the day's cache: no second check-in, no coins
        showTab(main, R.id.tab_profile);
        showTab(main, R.id.tab_rewards);
        // A full second lets any second check-in request finish before the dialog count and the
        // bonus are compared.
        idle(1000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(booked, bonus(account));

        // tapping today's ticked day only says to come back tomorrow
        grid.getChildAt(0).performClick();
        // Tapping the ticked day only posts a toast: the server still holds one check-in day and
        // the same bonus.
        idle(100);
        assertEquals(main.getString(R.string.daily_check_disable_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(booked, bonus(account));
        assertEquals(1, server.store().checkInDays(account).size());
    }

    @Test
    public void claimingWithoutAnAccountLoginOpensTheLoginScreen() {
        MajorDeposit main = startApp();
        String guest = AccountUtils.getUserId();
        // the guest adds a book from its page, which finishes the "add a book" task
        new CentreRequireStudent().addBookToLibrary("10001");
        // The book is added with the same call its page uses, and the test waits until the guest's
        // shelf on the server is no longer empty, which marks the add-a-book task as done.
        waitFor("the book on the shelf", () -> !server.store().shelf(guest).isEmpty());
        showTab(main, R.id.tab_rewards);

        // a guest gets the login prompt instead of the check-in grid, and no check-in happens
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_check_login).getVisibility());
        // The grid is hidden for a guest, so no check-in runs and no coin dialog appears.
        assertEquals(View.GONE, main.findViewById(R.id.rv_check).getVisibility());
        RecyclerView novice = main.findViewById(R.id.rv_novice_task);
        // Row 0 is that finished task, and the test waits until it offers Claim.
        waitFor("the finished task", () -> novice.getChildCount() == 2 && "Claim".contentEquals(actionText(novice, 0)));
        int bonus = bonus(guest);

        novice.getChildAt(0).findViewById(R.id.action_text).performClick();
        // The claim starts the login screen instead; the half-second idle gives any claim request
        // time to arrive, and the unchanged bonus shows that none did.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        idle(500);
        assertEquals(bonus, bonus(guest));
        assertTrue(server.store().checkInDays(guest).isEmpty());
    }

    @Test
    public void rulesAndTheTasksGoTargets() {
        MajorDeposit main = startApp();
        showTab(main, R.id.tab_rewards);
        RecyclerView novice = main.findViewById(R.id.rv_novice_task);
        RecyclerView daily = main.findViewById(R.id.rv_daily_task);
        // Both lists must have two laid-out rows before their rows can be picked by index.
        waitFor("the task lists", () -> novice.getChildCount() == 2 && daily.getChildCount() == 2);

        // the rules sheet opens over the tab and closes again
        main.findViewById(R.id.tv_rules).performClick();
        idle(100);
        // The rules sheet is a fragment tagged rewardRules, and its close icon removes it from the
        // fragment manager.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("rewardRules") instanceof RewardGuizeFragment);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("rewardRules"));
        // its feedback link opens the feedback form and closes the sheet
        main.findViewById(R.id.tv_rules).performClick();
        idle(100);
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.tv_feedback);
        Spanned text = (Spanned) link.getText();
        // The feedback link is a ClickableSpan inside the text, so the span's onClick is called
        // directly, as a tap on it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        idle(100);
        assertEquals(SendFeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("rewardRules"));

        // "add a book" goes to the Discover tab
        novice.getChildAt(0).findViewById(R.id.action_text).performClick();
        idle(100);
        assertEquals(MajorDeposit.TAB_DISCOVER, main.getCurrentTab());

        // "top up once today" opens the top-up screen with the task
        showTab(main, R.id.tab_rewards);
        daily.getChildAt(1).findViewById(R.id.action_text).performClick();
        Intent topUp = nextStarted();
        assertEquals(PayActivity.class.getName(), topUp.getComponent().getClassName());
        // The extras are turned into a string that must mention d2; the key that holds it is not
        // checked.
        assertTrue(String.valueOf(topUp.getExtras()).contains("d2"));

        // from the rewards screen outside the tabs (Me > Messages), "read" closes it and the main
        // screen shows Discover
        showTab(main, R.id.tab_profile);
        main.findViewById(R.id.rl_reward).performClick();
        // open brings up the started rewards activity; its back icon is visible because it runs
        // outside the main screen's tabs.
        Activity rewards = open(Tradition.class);
        assertEquals(View.VISIBLE, rewards.findViewById(R.id.iv_back).getVisibility());
        RecyclerView hostedDaily = rewards.findViewById(R.id.rv_daily_task);
        waitFor("the hosted task list", () -> hostedDaily.getChildCount() == 2);
        hostedDaily.getChildAt(0).findViewById(R.id.action_text).performClick();
        idle(100);
        // The read task finishes the rewards activity, and settle then lets the main screen come
        // back to the top and show Discover.
        assertTrue(rewards.isFinishing());
        settle();
        assertEquals(main, top());
        assertEquals(MajorDeposit.TAB_DISCOVER, main.getCurrentTab());
    }

    private static void showTab(MajorDeposit main, int tabId) {
        main.findViewById(tabId).performClick();
        idle(100);
    }

    private static int bonus(String account) {
        return ((Number) server.store().account(account).get("bonus")).intValue();
    }

    /**
     * Returns null when no dialog was shown, when it has no coin text view, or when it is no
     * longer showing, so waits keep polling until a coin dialog is up.
     */
    private static String coinDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView coins = dialog == null ? null : dialog.findViewById(R.id.coin_text);
        return coins == null || !dialog.isShowing() ? null : coins.getText().toString();
    }

    /**
     * Returns empty text for a row that is not laid out yet, so waits can poll before the list
     * fills.
     */
    private static CharSequence actionText(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        return item == null ? "" : ((TextView) item.findViewById(R.id.action_text)).getText();
    }
}
