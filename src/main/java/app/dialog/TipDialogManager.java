/*
 * Builds themed dialogs and shows them, reached through one shared instance. Each method passes
 * the theme mode from the reading settings to the dialog's factory and attaches the caller's
 * callback. Then it shows the dialog. The alert, tip and change-sex dialogs first look up their
 * fixed fragment tag. If a BaseDialogFragment is already under that tag, the new dialog is dropped
 * without being shown, so repeated calls never stack copies. The confirm dialog takes a Context
 * instead of a FragmentManager and is shown directly, with no duplicate check.
 */
package app.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.baselibrary.widget.dialog.AppAlertDialog;
import com.baidu.baselibrary.widget.dialog.AppTipDialog;
import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.star.profile.ChangeSexDialog;

import dialog.ConfirmDialog;

public class TipDialogManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this same object.
     */
    private static final TipDialogManager instance = new TipDialogManager();

    public static TipDialogManager getInstance() {
        return instance;
    }

    public void showAlertDialog(FragmentManager fragmentManager,
                                String title,
                                String message,
                                String button,
                                boolean isCenter,
                                AppAlertDialog.AlertCallback listener) {
        AppAlertDialog dialog = AppAlertDialog.newInstance(title, message, button, isCenter, settings.ReadSettings.getInstance().getThemeMode());
        dialog.setCallback(listener);
        // The dialog is built before this check, so when one is already showing, the new instance
        // and its callback are simply discarded.
        Fragment fragment = fragmentManager.findFragmentByTag("dialog_app_alert");
        if (fragment instanceof BaseDialogFragment) {
            return;
        }
        dialog.show(fragmentManager, "dialog_app_alert");
    }

    public void showTipDialog(FragmentManager fragmentManager,
                              String title,
                              String confirm,
                              String cancelText,
                              String message,
                              AppTipDialog.ActionCallback listener) {
        AppTipDialog dialog = AppTipDialog.newInstance(title, confirm, cancelText, message, settings.ReadSettings.getInstance().getThemeMode());
        dialog.setCallback(listener);
        // Any caller of this method shares this tag, so only one tip dialog can be open at a time,
        // whatever its text.
        Fragment fragment = fragmentManager.findFragmentByTag("dialog_exit_read");
        if (fragment instanceof BaseDialogFragment) {
            return;
        }
        dialog.show(fragmentManager, "dialog_exit_read");
    }


    public void showConfirmDialog(Context context,
                                  String message,
                                  String confirm,
                                  String cancelText,
                                  String messageText,
                                  ConfirmDialog.OnConfirmListener listener) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(context,
                message,
                confirm,
                cancelText,
                messageText,
                settings.ReadSettings.getInstance().getThemeMode());
        confirmDialog.setListener(listener);
        // Shown without a tag or lookup, so each call opens another confirm dialog even if one is
        // already visible.
        confirmDialog.show();
    }

    public void showChangeSexDialog(FragmentManager fragmentManager,
                                    int sex,
                                    ChangeSexDialog.SexCallback listener) {
        ChangeSexDialog dialog = ChangeSexDialog.newInstance(sex);
        dialog.setCallback(listener);
        Fragment fragment = fragmentManager.findFragmentByTag("dialog_change_sex");
        if (fragment instanceof BaseDialogFragment) {
            return;
        }
        dialog.show(fragmentManager, "dialog_change_sex");
    }

    /**
     * Private so that the static instance stays the only one other classes can get.
     */
    private TipDialogManager() {

    }

}
