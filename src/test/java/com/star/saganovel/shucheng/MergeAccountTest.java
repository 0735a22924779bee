/*
 * Tests that a merge code on the clipboard makes the main screen offer an account merge, checked
 * against the test server's account store. Each test makes a source account on the server and
 * writes the clipboard with copy before calling startApp, so the code is already there when the
 * main screen reads it. The dialog helper then looks up the merge dialog fragment by its tag. The
 * first test goes through a full merge, the second uses a wrong code, and the third uses a code
 * meant for another product id.
 */
package com.star.saganovel.shucheng;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.star.saganovel.R;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;
import com.tencent.common.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account merge: a merge code that another of the maker's apps put on the clipboard offers,
 * when the main screen comes up, to merge that account into this one (MergeAccountHelper,
 * Prediction, UserPriority.mergeAccount).
 */
public class MergeAccountTest extends ScreenFlowTest {

    /**
     * Builds the clip text as key=value pairs joined by &: the source account, its merge code and
     * the target product id, then fixed coins and bonus figures; the 500 coins here match the 500
     * the first test gives the source account and the hint it expects.
     */
    private static void copy(String srcAccount, String mergeCode, String productId) {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("merge", "src_account=" + srcAccount + "&merge_code=" + mergeCode
                + "&destProductId=" + productId + "&coins=500&bonus=40&srcAppName=Moon Reader"));
    }

    /**
     * Returns null when no fragment carries the mergeAccount tag, which is how the ignored-product
     * test shows that no dialog came up.
     */
    private static Prediction dialog(MajorDeposit main) {
        return (Prediction) main.getSupportFragmentManager().findFragmentByTag("mergeAccount");
    }

    /**
     * Reads the coins field straight from the server's account record; the cast fails the test if
     * that field is missing or not an Integer.
     */
    private static int coins(String accountId) {
        return (Integer) server.store().account(accountId).get("coins");
    }

    @Test
    public void mergeCodeOnTheClipboardMergesThatAccount() {
        // newAccount(null, 500, 40) makes the account to merge from, and its stored merge_code is
        // read back so the clipboard carries the code the server will accept.
        String source = server.store().newAccount(null, 500, 40);
        copy(source, (String) server.store().account(source).get("merge_code"), AppRestartUtils.getProductId());
        MajorDeposit main = startApp();
        String self = AccountUtils.getAccountId();
        // The own balance is read only after startApp, because this install's account is created
        // when the app starts.
        int coinsBefore = coins(self);
        Prediction dialog = dialog(main);
        assertNotNull("the merge dialog shows", dialog);
        TextView coinHint = dialog.getDialog().findViewById(R.id.tv_coin_hint);
        assertTrue(coinHint.getText().toString().contains("500"));

        dialog.getDialog().findViewById(R.id.btn_merge).performClick();
        // Waits on the success toast rather than a fixed delay, because the merge is finished
        // through the server before the toast appears.
        waitFor("the merge", () -> main.getString(R.string.pp_merge_account_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coinsBefore + 500, coins(self));
        // The source account's state becomes 2 once merged, while the failure test expects it to
        // stay 0.
        assertEquals(2, server.store().account(source).get("state"));
        assertTrue(PreferencesUtil.get("mergeAccount", false));
        ClipData clip = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // The clip is replaced with empty text, so the same code is not offered again the next
        // time the main screen starts.
        assertEquals("", clip.getItemAt(0).getText().toString());
        // the app starts again from its launcher
        assertTrue(main.isFinishing());
        // The app restarts itself: the main screen is finishing and the next started intent
        // carries ACTION_MAIN.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
    }

    @Test
    public void wrongMergeCodeFailsAndTheDialogStays() {
        String source = server.store().newAccount(null, 300, 0);
        String code = (String) server.store().account(source).get("merge_code");
        // Picks a code that is sure to differ from the real one: 000000, or 111111 when the stored
        // code happens to be 000000.
        copy(source, code.equals("000000") ? "111111" : "000000", AppRestartUtils.getProductId());
        MajorDeposit main = startApp();
        Prediction dialog = dialog(main);
        dialog.getDialog().findViewById(R.id.btn_merge).performClick();
        waitFor("the failure", () -> main.getString(R.string.pp_merge_account_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The extra half second lets any delayed dismissal run before the test checks that the
        // dialog is still showing.
        idle(500);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(300, coins(source));
        assertEquals(0, server.store().account(source).get("state"));
        assertFalse(PreferencesUtil.get("mergeAccount", false));
    }

    @Test
    public void mergeCodeForAnotherProductIsIgnored() {
        String source = server.store().newAccount(null, 300, 0);
        // Appending 9 makes the destProductId differ from this app's product id, so the code is
        // treated as meant for another app.
        copy(source, (String) server.store().account(source).get("merge_code"), AppRestartUtils.getProductId() + "9");
        MajorDeposit main = startApp();
        assertNull(dialog(main));
    }
}
