/*
 * Wraps an AlertDialog.Builder. The constructor sets the theme, title, message and cancel button,
 * and show adds the confirm button and shows the dialog. A null or empty title or message is left
 * off. Both button handlers read listener only when clicked, so setListener may come before or
 * after show; the cancel button calls onCancel and the confirm button calls onConfirm.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Plain confirm dialog: a title, a message, and confirm / cancel buttons (the platform's OK and
 * Cancel when no text is given). Theme mode 1 is the night theme. Only a confirm reaches the
 * listener; cancel just closes the dialog.
 */
public class ConfirmDialog {

    private final AlertDialog.Builder builder;
    private final String confirmText;
    private OnConfirmListener listener;

    private ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText, int themeMode) {
        // Only the value 1 picks the dark DeviceDefault alert theme; 0, 2 or any other value gives
        // the light one.
        int theme = themeMode == 1 ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        this.builder = new AlertDialog.Builder(context, theme);
        // Resolved here, with its fallback, because the button itself is only added in show.
        this.confirmText = TextUtils.isEmpty(confirmText) ? context.getString(android.R.string.ok) : confirmText;
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText,
                (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
    }

    public static ConfirmDialog newInstance(Context context, String title, String message, String confirmText,
                                            String cancelText, int themeMode) {
        return new ConfirmDialog(context, title, message, confirmText, cancelText, themeMode);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Builder.show creates a new AlertDialog on every call, so calling this twice shows two
     * dialogs; the confirm button is set again each time with the same text.
     */
    public void show() {
        builder.setPositiveButton(confirmText, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        builder.show();
    }

    /**
     * onCancel has an empty default, so a listener may implement only onConfirm. Closing the
     * dialog by a back press or a touch outside calls neither method.
     */
    public interface OnConfirmListener {
        void onConfirm();

        /** The dialog was closed without confirming. */
        default void onCancel() {
        }
    }
}
