/*
 * Tests the Me tab for a user logged in by e-mail and for a guest. The logged-in test checks the
 * id and balances against the test server's account record, copying the id by tapping it, and
 * which activity each item starts. The guest test checks the visitor name and that the header
 * opens the login screen. showTab and assertOpens click a view and then idle 100 ms so the click
 * takes effect; assertOpens also returns the started intent so callers can check its extras. The
 * reward dot is checked again after switching tabs, to show that hiding it lasts.
 */
package com.star.saganovel.shucheng;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.dictate.scholar.Contradiction1;
import com.star.discount.victorExtentAutonomousTransmit.Communist;
import com.star.help.feedback.FeedbackListActivity;
import com.star.pay.ui.PayActivity;
import com.star.saganovel.MainScreenTest;
import com.star.saganovel.R;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.star.saganovel.successfulImprovement.energy.Tradition;
import com.star.saganovel.ui.activity.LoginActivity;
import com.star.saganovel.ui.activity.PreferenceSettingActivity;
import com.star.saganovel.ui.setting.AboutUsActivity;
import com.star.saganovel.ui.setting.AccountManageActivity;
import com.star.user.wallet.record.WalletRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab (user and balance from the stand-in, copying the id, what each item opens). */
public class ProfileTest extends MainScreenTest {

    @Test
    public void theAccountShowsWithItsBalanceAndEachItemOpensItsScreen() {
        MajorDeposit main = loginByEmail("me@example.com");
        String account = AccountUtils.getAccountId();
        showTab(main, R.id.tab_profile);

        TextView id = main.findViewById(R.id.tv_user_id);
        TextView bonus = main.findViewById(R.id.user_account_bonus);
        // The bonus text is awaited against the server's value because the user info arrives after
        // the tab is shown; the other fields are read only once it has arrived.
        waitFor("the user info", () -> String.valueOf(server.store().account(account).get("bonus")).contentEquals(bonus.getText()));
        assertEquals(account, id.getText().toString());
        // A new e-mail account shows 0 coins and no motto, unlike the guest below, whose motto is
        // visible.
        assertEquals("0", ((TextView) main.findViewById(R.id.user_account_coins)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_motto).getVisibility());

        // the id is copied to the clipboard
        id.performClick();
        // Gives the click handler time to write the clipboard and post its toast before both are
        // checked.
        idle(100);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(account, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.pp_copy_success), ShadowToast.getTextOfLatestToast());

        assertOpens(main, R.id.user_avatar, AccountManageActivity.class);
        assertOpens(main, R.id.profile_rating, FeedbackListActivity.class);
        assertOpens(main, R.id.profile_feedback_layout, FeedbackListActivity.class);
        assertOpens(main, R.id.profile_preference, AboutUsActivity.class);
        assertOpens(main, R.id.root_become_writer, Communist.class);
        assertOpens(main, R.id.profile_views, WalletRecordActivity.class);
        assertOpens(main, R.id.profile_wallet, Contradiction1.class);
        // Both the top-up button and the bonus figure start the pay screen with RECOMMEND_ID 2;
        // the default of 0 makes the check fail if the extra is missing.
        assertEquals(2, assertOpens(main, R.id.user_account_top_up, PayActivity.class).getIntExtra("RECOMMEND_ID", 0));
        assertEquals(2, assertOpens(main, R.id.user_account_bonus, PayActivity.class).getIntExtra("RECOMMEND_ID", 0));
        assertTrue(assertOpens(main, R.id.profile_setting_layout, PreferenceSettingActivity.class).getBooleanExtra("isFromMine", false));

        // Messages opens the rewards screen and its dot goes for good
        assertEquals(View.VISIBLE, main.findViewById(R.id.dot_reward).getVisibility());
        // Opening the rewards screen hides the dot at once, and switching to Discover and back
        // rebuilds the tab without bringing the dot back.
        assertOpens(main, R.id.rl_reward, Tradition.class);
        assertEquals(View.GONE, main.findViewById(R.id.dot_reward).getVisibility());
        showTab(main, R.id.tab_discover);
        showTab(main, R.id.tab_profile);
        assertEquals(View.GONE, main.findViewById(R.id.dot_reward).getVisibility());
    }

    @Test
    public void aGuestIsAVisitorAndTheHeaderOpensTheLogin() {
        // Without a login the app runs as a guest, which changes the header shown below.
        MajorDeposit main = startApp();
        showTab(main, R.id.tab_profile);

        TextView name = main.findViewById(R.id.tv_profile_username);
        // Waits for a non-empty name because the guest's user info loads after the tab is shown.
        waitFor("the user info", () -> name.getText().length() > 0);
        // The visitor label and the guest's account id are joined by a single space.
        assertEquals(main.getString(R.string.pp_visitor) + " " + AccountUtils.getAccountId(), name.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_user_motto).getVisibility());
        // The id line is hidden for a guest, whose id appears in the name line instead.
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_id).getVisibility());
        assertOpens(main, R.id.user_avatar, LoginActivity.class);
    }

    private static void showTab(MajorDeposit main, int tabId) {
        main.findViewById(tabId).performClick();
        idle(100);
    }

    /**
     * Returns the intent of the started activity so callers can assert its extras as well as its
     * class.
     */
    private static Intent assertOpens(MajorDeposit main, int viewId, Class<?> screen) {
        main.findViewById(viewId).performClick();
        idle(100);
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
