/*
 * Shows a centered dialog that lets the user retry recharge orders left pending. Retry fetches the
 * pending order list from the server, then asks the server to repair each order; every success
 * deletes the matching local RechargeFailOrder row, lowers ReadFlags.pendingOrderCount, notifies
 * the RetryCallback and closes the dialog. pendingCount and retriedCount decide which
 * PendingOrderEvent is posted: false once every fetched order is repaired, true when the user
 * cancels with orders still outstanding. A link in the tips text opens the feedback page.
 */
package com.star.saganovel.shucheng;

import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.EmptyPresenter;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.ScreenUtils;
import com.lanvalix.novelverse.databinding.FragmentRechargePendingRetryBinding;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.PendingOrderBean;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.saganovel.R;

import app.analytics.LoadingDialogHelper;

import app.reader.UrlUtils;
import callback.BannerCallback;
import span.SpanUtils;
import event.PendingOrderEvent;
import log.Logger;
import flags.ReadFlags;

import java.util.List;

public class RechargePendingRetryFragment extends BaseDialogFragment<FragmentRechargePendingRetryBinding, EmptyPresenter> {
    /**
     * Size of the last fetched pending list; both counters stay 0 until a retry returns orders.
     */
    private int pendingCount = 0;
    private int retriedCount = 0;

    public static RechargePendingRetryFragment newInstance() {
        return new RechargePendingRetryFragment();
    }


    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // Posts true only when some fetched orders are not yet repaired; before any retry both
        // counts are 0 and nothing is posted.
        if (pendingCount > retriedCount) {
            EventBusUtils.post(new PendingOrderEvent(true));
        }
        dismiss();
        trackPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        retryPendingOrders();
        trackPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void retryPendingOrders() {
        // The loading dialog is hidden by the list error callback, by an empty list, or by
        // whichever repair callback returns first.
        showLoading(true);

        PayPresenter api = new PayPresenter();
        api.getPendingOrderList(new BannerCallback<List<PendingOrderBean>>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showLoading(false);
            }

            @Override
            public void onSuccess(HttpResult httpResult, List<PendingOrderBean> data) {
                if (CollectionUtils2.isNotEmpty(data)) {
                    // The static ReadFlags.pendingOrderCount is reset to the server's count here
                    // and lowered by one per successful repair.
                    ReadFlags.pendingOrderCount = data.size();
                    for (int i = 0; i < data.size(); i++) {
                        pendingCount = data.size();
                        // Repairs are started one per order without waiting, so their callbacks
                        // can return in any order.
                        repairOrder(data.get(i));
                    }
                } else {
                    // With no orders the dialog stays open and only the loading indicator is
                    // hidden.
                    ReadFlags.pendingOrderCount = 0;
                    showLoading(false);
                }
            }
        });
        trackPage();
    }

    private void repairOrder(PendingOrderBean data) {
        PayPresenter api = new PayPresenter();
        api.rechargeFailOrder(data.order, data.outTradeNo, data.purchaseToken, data.currencyCode, data.productId, "", 1, data.itemId, data.topUpSource, data.bookModule, data.bookModuleId, data.bookPosition,
                data.source, 1, new BannerCallback<RechargeQueryBean>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showLoading(false);
                        Logger.error("RechargePendingRetryFragment-->repairOrder-->onFail-->code:" + e.getCode() + ", msg:" + e.getMsg());
                    }

                    @Override
                    public void onSuccess(HttpResult httpResult, RechargeQueryBean bean) {
                        showLoading(false);
                        retriedCount++;
                        ReadFlags.pendingOrderCount--;

                        // The local failed-order row is removed before the detach check, so this
                        // cleanup runs even when the fragment is detached.
                        RechargeFailOrder.delByOrderId(data.order);
                        if (isDetached()) {
                            return;
                        }
                        if (retryCallback != null) {
                            retryCallback.onRetryDone();
                        }
                        // With three fetched orders, for example, the false event is posted only
                        // by the third success.
                        if (retriedCount >= pendingCount) {
                            EventBusUtils.post(new PendingOrderEvent(false));
                        }
                        // The dialog closes after the first success, while later repair callbacks
                        // still update the counters and local rows.
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    protected void initView() {
        binding.tvTips.setText(SpanUtils.linkify(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Opens the feedback URL with ACTION_VIEW, so the system picks the app that shows
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtils.feedbackUrl()));
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        // LinkMovementMethod is required for the clickable span in the tips text to receive taps.
        binding.tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        binding.tvRetry.setOnClickListener(this::onRetryClick);

        trackPage();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            LoadingDialogHelper.showLoadingWithOptions(activity, activity.getString(R.string.loading), false);
        } else {
            LoadingDialogHelper.dismissLoadingAsync();
        }

    }

    @Override
    protected boolean isOutsideCancelable() {
        // Taps outside the dialog do not close it.
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_pending_retry;
    }

    @Override
    protected int getDialogHeight() {
        // Height is the screen height less 70dp; on a 2000px screen at density 3 that is 2000 -
        // 210 = 1790px.
        return ScreenUtils.getScreenHeight(activity) - ScreenUtils.dipToPx(activity, 70.0F);
    }

    @Override
    protected void initData() {
        trackPage();
    }

    /**
     * Each call builds a fresh PageTracker; it runs on setup, on both buttons and when a retry
     * starts.
     */
    public void trackPage() {
        new PageTracker().track();
    }


    /**
     * Optional; called after each successful repair while the fragment is still attached.
     */
    private RetryCallback retryCallback;

    public void setRetryCallback(RetryCallback callback) {
        this.retryCallback = callback;
    }

    public interface RetryCallback {
        void onRetryDone();
    }
}
