/*
 * Shows and hides one shared progress dialog. The public methods post to the main thread,
 * showLoadingDialog replaces any existing dialog with a new one for the given context, and
 * dismissLoading closes it. Only one dialog reference is held, so every show closes the previous
 * dialog first.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.baidu.baselibrary.util.AppContext;
import com.meta.ui.widget.ProgressDialog;
import com.star.saganovel.R;

import app.anim.dismiss.DialogOptionDismiss;
import app.anim.show.DialogOptionShow;
import lifecycle.AppContextProvider;

/**
 * 加载对话框辅助类
 * 用于显示和隐藏加载对话框
 */
public class LoadingDialogHelper {
    @SuppressLint("StaticFieldLeak")
    private static ProgressDialog loadingDialog;

    /**
     * 关闭加载对话框
     */
    private static void dismissLoading() {
        // The reference is cleared only while the dialog is showing; a dialog that exists but is
        // not showing stays referenced until the next show replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示加载对话框
     *
     * @param ctx        上下文
     * @param cancelCont 提示文本
     * @param cancel     是否可取消
     */
    private static void showLoadingDialog(Context ctx, String cancelCont, boolean cancel) {
        // The old dialog is closed before the Activity check, so a call with a finishing Activity
        // still removes the current dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            // A dialog cannot attach to a destroyed or finishing Activity, so the call ends here
            // with nothing shown.
            if (act.isDestroyed() || act.isFinishing()) {
                return;
            }
        }

        loadingDialog = new ProgressDialog(ctx);
        loadingDialog.setMessage(cancelCont);
        loadingDialog.setCancelable(cancel);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.showAnim(new DialogOptionShow()).dismissAnim(new DialogOptionDismiss())
                .widthScale(0.0F).heightScale(0.0F).show();
    }

    /**
     * 在主线程关闭加载对话框
     */
    public static void dismissLoadingAsync() {
        AppContext.runOnMainThread(LoadingDialogHelper::dismissLoading);
    }

    /**
     * 显示默认加载对话框
     */
    public static void showDefaultLoading() {
        android.content.res.Resources rs = AppContext.getResources();
        // Shown over the screen on top: a dialog needs an Activity's window.
        showLoadingWithText(AppContextProvider.getInstance().getTopActivity(), rs.getString(R.string.loading));
    }

    /**
     * 显示带文本的加载对话框
     *
     * @param ctx        上下文
     * @param cancelCont 提示文本
     */
    public static void showLoadingWithText(Context ctx, String cancelCont) {
        showLoadingWithOptions(ctx, cancelCont, false);
    }

    /**
     * 显示带选项的加载对话框
     *
     * @param ctx        上下文
     * @param cancelCont 提示文本
     * @param cancel     是否可取消
     */
    public static void showLoadingWithOptions(Context ctx, String cancelCont, boolean cancel) {
        // A null context, such as a missing top Activity in showDefaultLoading, shows nothing.
        if (ctx == null) {
            return;
        }

        AppContext.runOnMainThread(() -> showLoadingDialog(ctx, cancelCont, cancel));
    }
}
