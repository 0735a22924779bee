/*
 * Looks for an account-merge request copied to the clipboard and shows the merge dialog if the
 * request fits the current account and product. checkMergeAccount passes gates in order: a
 * logged-in uid, the mergeAccount preference still false, clipboard text holding both src_account
 * and merge_code, and a destProductId equal to the current product id. showMergeDialog then
 * dismisses open DialogFragments and shows a Prediction dialog tagged mergeAccount.
 */
package app.analytics;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.ClipboardUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.tencent.common.util.PreferencesUtil;
import com.star.saganovel.shucheng.Prediction;

import api.ApiConfig;

import java.util.List;

/**
 * 合并账号辅助类
 * 用于检查剪贴板中的合并账号信息并显示合并对话框
 */
public class MergeAccountHelper {
    /**
     * 检查并处理合并账号请求
     *
     * @param act Activity实例
     */
    public static void checkMergeAccount(Activity act) {
        String aUid = AccountUtils.getUid();
        if (TextUtils.isEmpty(aUid)) {
            return;
        }

        boolean b = PreferencesUtil.get("mergeAccount", false);
        if (b) {
            return;
        }

        String strCp = ClipboardUtils.getText();
        if (TextUtils.isEmpty(strCp)) {
            return;
        }

        if (strCp != null) {
            if (strCp.contains("src_account") && strCp.contains("merge_code")) {
                // The clipboard text is parsed as a query string by appending it to the base URL;
                // for example, "src_account=a&merge_code=b" yields those two parameters, and any
                // parameter absent from the text reads as null.
                Uri u = Uri.parse(ApiConfig.baseUrl + "?" + strCp);
                String srcId, cod, srcAppNa = "";
                String srcProductId = "";
                String coins = "";
                String bonus = "";
                //如果有包含关键字则获取key值
                if (!u.isOpaque()) {
                    srcId = u.getQueryParameter("src_account");
                    cod = u.getQueryParameter("merge_code");
                    srcAppNa = u.getQueryParameter("srcAppName");
                    srcProductId = u.getQueryParameter("destProductId");
                    coins = u.getQueryParameter("coins");
                    bonus = u.getQueryParameter("bonus");
                } else {
                    srcId = "";
                    cod = "";
                }

                // Requests for another product stop here; TextUtils.equals compares text, and null
                // matches only null.
                if(!TextUtils.equals(srcProductId, AppRestartUtils.getProductId())){
                    return;
                }

                //如果两个关键参数都有才展示弹窗
                if (!TextUtils.isEmpty(srcId) && !TextUtils.isEmpty(cod) && act != null &&
                        !act.isFinishing() && !act.isDestroyed()) {
                    showMergeDialog(act, srcId, cod, coins, bonus, srcAppNa);
                }
            }
        }
    }

    /**
     * 显示合并账号对话框
     *
     * @param activity 宿主Activity
     * @param srcId    源账号id
     * @param cod      合并代码
     * @param coins    金币
     * @param bonus    赠送
     * @param srcAppNa 源应用名称
     */
    public static void showMergeDialog(Activity activity, String srcId, String cod, String coins,
                                       String bonus, String srcAppNa) {
        // Only FragmentActivity hosts are handled; any other Activity gets no dialog.
        if (activity instanceof FragmentActivity) {
            List<Fragment> fs =
                    ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            if (CollectionUtils2.isNotEmpty(fs)) {
                // Each open DialogFragment is dismissed with state loss allowed, so this also
                // works after the host has saved its state and leaves the merge dialog alone on
                // screen.
                for (Fragment f : fs) {
                    if (f instanceof DialogFragment) {
                        ((DialogFragment) f).dismissAllowingStateLoss();
                    }
                }
            }
            Prediction pre =
                    Prediction.create(srcId, cod, coins, bonus, srcAppNa);
            //如果已添加,则先关闭
            if (pre.isAdded()) {
                pre.dismiss();
            }
            pre.showDialog(activity, "mergeAccount");
        }
    }
}
