/*
 * Shows a centered confirmation dialog for moving a source account's coins and bonus coins into
 * the signed-in account. The dialog fills in three HTML hint lines from its arguments and the
 * current app and user. Tapping merge sends the source account id, the current user id and the
 * merge code to the server. On success it shows a toast, stores a "mergeAccount" flag, clears the
 * clipboard, closes the dialog and relaunches the app. On failure it only shows a toast.
 */
package com.star.saganovel.shucheng;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.EmptyPresenter;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.ClipboardUtils;
import com.baidu.baselibrary.util.ScreenUtils;
import com.tencent.common.util.PreferencesUtil;
import com.baidu.baselibrary.util.ToastUtils2;
import com.lanvalix.novelverse.databinding.FragmentMergeAssetsBinding;
import com.github.landerix.app.ResultBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.grieve.relaxPartialPowerful.UserPriority;
import com.star.saganovel.R;

import callback.BannerCallback;

public class Prediction extends BaseDialogFragment<FragmentMergeAssetsBinding, EmptyPresenter> {
    private String accountKey;
    /*帐号id*/
    private String srcAccountId;
    /*合并码*/
    private String mergeCode;
    /*金币*/
    private String coins = "0";
    /*赠送金币*/
    private String bonus = "0";
    /*源帐号应用名称*/
    private String srcAppName = "";


    /**
     * @param srcAccountId 源帐号id
     * @param mergeCode    合并码
     * @param coins        金币
     * @param bonus        赠送金币
     */
    public static Prediction create(String srcAccountId, String mergeCode, String coins, String bonus, String srcAppName) {
        // Values go into the arguments Bundle rather than fields because Android keeps fragment
        // arguments when it recreates the fragment. initView reads them back using these same
        // keys, so a key renamed here must also be renamed there.
        Prediction prediction = new Prediction();
        Bundle bundle = new Bundle();
        bundle.putString("srcAccountId", srcAccountId);
        bundle.putString("mergeCode", mergeCode);
        bundle.putString("coins", coins);
        bundle.putString("bonus", bonus);
        bundle.putString("srcAppName", srcAppName);

        prediction.setArguments(bundle);
        return prediction;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merge_assets;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getDialogWidth() {
        // The width is the screen width minus 70dp; with CENTER gravity that leaves 35dp on each
        // side. For example, a 1080px screen at 3x density gives 1080 - 210 = 870px.
        return ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 70.0F);
    }

    @Override
    protected void initView() {
        // Arguments exist only when the dialog was built through create. Without them, coins and
        // bonus stay "0" and srcAppName stays "". A Bundle that lacks the coins or bonus key sets
        // them to null, because only srcAppName is read with a default.
        if (getArguments() != null) {
            srcAccountId = getArguments().getString("srcAccountId");
            mergeCode = getArguments().getString("mergeCode");
            coins = getArguments().getString("coins");
            bonus = getArguments().getString("bonus");
            srcAppName = getArguments().getString("srcAppName", "");
        }

        // Despite its name, this local holds the current app's name, not an account id; it is the
        // second format argument of the hint.
        String AccountId = AppRestartUtils.getAppName(activity);
        // The format arguments fill the string resource in order, and Html.fromHtml renders any
        // markup the resource contains.
        binding.tvAssetsHint.setText(Html.fromHtml(activity.getString(R.string.pp_merge_assets_hint, srcAppName, AccountId)));
        binding.tvCoinHint.setText(Html.fromHtml(activity.getString(R.string.pp_merge_assets_hint_coin, srcAppName, coins, bonus)));
        binding.tvAccountHint.setText(Html.fromHtml(activity.getString(R.string.pp_merge_assets_hint_account, AccountUtils.getUserId(), AppRestartUtils.getAppName(activity))));
    }

    @SensorsDataInstrumented
    private void onMergeClick(View view) {
        // The merge request is asynchronous; its outcome is handled only in the callback built in
        // requestMerge.
        requestMerge();
        setAccountKey();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setAccountKey() {
        accountKey = "adsfasfs";
    }


    @Override
    protected void initListener() {
        binding.btnMerge.setOnClickListener(v -> onMergeClick(v));
        initTracking();
    }

    public void initTracking() {
        new EmptyHolder();
    }

    @Override
    public boolean isCancelable() {
        // The back key and outside taps are both disabled, and the only dismiss call here is on
        // the success path.
        return false;
    }

    @Override
    protected boolean isOutsideCancelable() {
        return false;
    }

    @Override
    protected void initData() {

    }

    private void requestMerge() {
        // The server gets three values: the source account from the arguments, the currently
        // signed-in user id and the merge code.
        new UserPriority().mergeAccount(srcAccountId, AccountUtils.getUserId(), mergeCode, new BannerCallback<ResultBean>() {
            @Override
            public void onSuccess(HttpResult resultBeanHttpResult, ResultBean resultBean) {
                // A result of 0 counts as failure and any other value as success. For example, a
                // result of 1 goes on to the delayed success steps.
                if (resultBean.getResult() == 0) {
                    ToastUtils2.show(activity.getString(R.string.pp_merge_account_fail));
                    return;
                }
                // The steps run on the main thread 200 ms later, whatever thread calls onSuccess.
                // The flag is written before relaunchApp(true), which kills and restarts the
                // process, so the restarted app can read it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.show(activity.getString(R.string.pp_merge_account_success));
                        PreferencesUtil.put("mergeAccount", true);
                        ClipboardUtils.setText("");
                        dismiss();
                        com.blankj.utilcode.util.AppUtils.relaunchApp(true);
                    }
                }, 200);

            }

            @Override
            public void onError(ApiException exception) {
                // The base callback's error handling runs first; then the same failure toast as a
                // 0 result is shown.
                super.onError(exception);
                ToastUtils2.show(activity.getString(R.string.pp_merge_account_fail));
            }
        });
    }

}
