/*
 * Checks editing the account on AccountManageActivity, reached by tapping the avatar on
 * MajorDeposit after an email login. A full edit of nickname, sex and birthday is saved to the
 * server and shows on the profile. An empty nickname blocks the save, and an email already held by
 * another account is refused with a toast. Each test reads the server's account record by
 * AccountUtils.getAccountId() to see what was actually saved. The sex and birthday pickers are
 * DialogFragments looked up by their tags.
 */
package com.star.saganovel.ui.setting;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baidu.baselibrary.util.AccountUtils;
import com.star.saganovel.R;
import com.star.saganovel.ScreenFlowTest;
import com.star.saganovel.successfulImprovement.energy.MajorDeposit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Account management: AccountManageActivity (DeceivePrisoner.modifyUserInfo), reached from the
 * profile tab's header once an account is logged in.
 */
public class AccountTest extends ScreenFlowTest {

    private AccountManageActivity openAccount(MajorDeposit main) {
        main.findViewById(R.id.user_avatar).performClick();
        // Takes the activity the avatar click started.
        return open(AccountManageActivity.class);
    }

    private static DialogFragment dialog(AccountManageActivity screen, String tag) {
        // The idle lets the pending fragment transaction commit; before that, findFragmentByTag
        // would not find the dialog.
        idle(100);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void editedProfileIsSavedAndShownOnTheProfile() {
        MajorDeposit main = loginByEmail("cleo@example.com");
        AccountManageActivity screen = openAccount(main);
        EditText nickname = screen.findViewById(R.id.nickname_edit);
        // The field opens with the account's current nickname, which for this new email account is
        // cleo.
        assertEquals("cleo", nickname.getText().toString());
        assertEquals("cleo@example.com", ((TextView) screen.findViewById(R.id.email_edit)).getText().toString());

        nickname.setText("Night Owl");
        screen.findViewById(R.id.sex_layout).performClick();
        dialog(screen, "dialog_change_sex").getDialog().findViewById(R.id.tv_sex_female).performClick();
        assertEquals(screen.getString(R.string.pp_sex_girl_brief), ((TextView) screen.findViewById(R.id.sex_text)).getText().toString());
        screen.findViewById(R.id.birthday_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog(screen, "date_pick_dialog").getDialog();
        // The picker's month is zero-based, so (1995, 4, 17) is 17 May, shown without zero padding
        // as 1995-5-17.
        picker.updateDate(1995, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("1995-5-17", ((TextView) screen.findViewById(R.id.birthday_text)).getText().toString());

        screen.findViewById(R.id.save_button).performClick();
        waitFor("the save", screen::isFinishing);
        assertEquals(screen.getString(R.string.pp_saved), ShadowToast.getTextOfLatestToast());
        Map<String, Object> account = server.store().account(AccountUtils.getAccountId());
        assertEquals("Night Owl", account.get("nickname"));
        // Choosing female in the sex dialog is stored on the server as 2.
        assertEquals(2, account.get("sex"));
        assertEquals("1995-5-17", account.get("birthday"));
        // Returns to the main screen; the profile name updates only after its own refresh, so the
        // new name is awaited rather than read at once.
        settle();
        TextView shown = main.findViewById(R.id.tv_profile_username);
        waitFor("the new name on the profile", () -> shown.getText().toString().equals("Night Owl"));
    }

    @Test
    public void nothingIsSavedWhileTheNicknameIsEmpty() {
        MajorDeposit main = loginByEmail("eve@example.com");
        AccountManageActivity screen = openAccount(main);
        ((EditText) screen.findViewById(R.id.nickname_edit)).setText("");
        ((EditText) screen.findViewById(R.id.email_edit)).setText("eve.new@example.com");
        screen.findViewById(R.id.save_button).performClick();
        // Leaves time for any save request; the screen must still be open afterwards.
        idle(500);
        assertFalse(screen.isFinishing());
        assertEquals("eve", server.store().account(AccountUtils.getAccountId()).get("nickname"));
    }

    @Test
    public void emailOfAnotherAccountIsNotSaved() {
        // Creates the other account first, so that its email is already taken when this user tries
        // to save it.
        server.store().newAccount("taken@example.com", 0, 0);
        MajorDeposit main = loginByEmail("dan@example.com");
        AccountManageActivity screen = openAccount(main);
        ((EditText) screen.findViewById(R.id.email_edit)).setText("taken@example.com");
        screen.findViewById(R.id.save_button).performClick();
        // The refusal arrives with the server's answer, so the toast is awaited instead of being
        // read immediately.
        waitFor("the refusal", () -> screen.getString(R.string.pp_save_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("dan@example.com", server.store().account(AccountUtils.getAccountId()).get("email"));
    }
}
