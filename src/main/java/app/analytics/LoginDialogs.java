/*
 * Static helpers that open the login sheet as a dialog fragment, or show a one-button alert
 * through TipDialogManager. Every sheet entry point funnels into one private show, which passes
 * the sheet a flag saying whether it was opened for a top-up. The alerts take their title and
 * message from string resources.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.star.saganovel.R;
import com.star.saganovel.shucheng.ReaderLoginDialogFragment;

import app.dialog.TipDialogManager;

/**
 * The login prompts: the login sheet shown before an action that needs an account (recharge,
 * bulk purchase, a paid or spent chapter in the reader), and the alerts for a login refused
 * because the account is being deleted (10010) or was deleted (10011).
 */
public class LoginDialogs {

    /**
     * Tag used both to add the sheet and to detect one already attached.
     */
    private static final String TAG_LOGIN = "dialog_reader_login";

    public static void show(Activity activity) {
        show(activity, false);
    }

    private static void show(Activity activity, boolean topUp) {
        // Showing a fragment needs a FragmentActivity that is still alive; otherwise the request
        // is dropped silently.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // A sheet with this tag is already attached, so a second request is ignored and repeated
        // taps open only one sheet.
        if (fm.findFragmentByTag(TAG_LOGIN) != null) {
            return;
        }
        ReaderLoginDialogFragment dialog = new ReaderLoginDialogFragment();
        Bundle args = new Bundle();
        // The flag reaches the sheet through its arguments bundle, which is kept when the fragment
        // is recreated.
        args.putBoolean(ReaderLoginDialogFragment.ARG_TOP_UP, topUp);
        dialog.setArguments(args);
        dialog.show(fm, TAG_LOGIN);
    }

    /** Before topping up from the reader's pay overlay; declining it lets the top-up go on as a guest. */
    public static void showPayLoginDialog(Activity activity) {
        show(activity, true);
    }

    /** Before spending coins on a chapter in the reader. */
    public static void showConsumptionLoginDialog(Activity activity) {
        show(activity);
    }

    /**
     * The login type name is the format argument of the deleting-account message.
     */
    public static void showActivateDialog(FragmentActivity activity, String loginTypeName) {
        TipDialogManager.getInstance().showAlertDialog(activity.getSupportFragmentManager(),
                activity.getString(R.string.login_account_deleting_title),
                activity.getString(R.string.login_account_deleting_message, loginTypeName),
                activity.getString(android.R.string.ok), true, null);
    }

    public static void showExpiredDialog(FragmentActivity activity, int loginType) {
        TipDialogManager.getInstance().showAlertDialog(activity.getSupportFragmentManager(),
                activity.getString(R.string.login_account_deleted_title),
                activity.getString(R.string.login_account_deleted_message),
                activity.getString(android.R.string.ok), true, null);
    }
}
