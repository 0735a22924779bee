/*
 * A banner that asks the server for pending recharge orders and, when there are any, shows how
 * many. Clicking restore resubmits each stored order, starts a Google Play purchase restore, shows
 * a tip dialog and sends the joined order ids to analytics. Each resubmission's callback
 * increments processedCount. Once that count reaches the list size, the code reads the local
 * failed-order records on a background thread and opens a screen for them. getPendingOrder has to
 * succeed before a restore click, or there is nothing to resubmit. The count is mirrored in the
 * shared ReadFlags.pendingOrderCount.
 */
package com.meta.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.ToastUtils2;
import com.lanvalix.novelverse.databinding.ViewPeddingBinding;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.zhifu.PendingOrderBean;
import com.github.landerix.zhifu.RechargeQueryBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.legislationSettlement.Educate;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.enforceMercyBarrelForgive8.StationDeduceLiberateInternational;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.AnklePerformer;
import com.star.pay.ui.PayActivity;
import com.star.dictate.scholar.Contradiction1;

import callback.BannerCallback;

import event.RestoreSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

import pay.google.GooglePayManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import flags.ReadFlags;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PendingView extends LinearLayout {
    /**
     * Created by initView(Context), which every constructor calls, so it is never null after
     * construction.
     */
    private ViewPeddingBinding binding;
    /**
     * Set through setBookId and sent only with reports made from a SustainJustifyQuotation host.
     */
    private String bookId = "";

    public PendingView(Context context) {
        super(context);
        initView(context);
    }

    public PendingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PendingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 上报恢复结果
     */
    private void reportRestoreResult(String order, boolean isSuccess) {
        // The host activity type picks the source tag, and a host that is none of the three types
        // reports nothing.
        if (getContext() instanceof Contradiction1) {
            Educate.INSTANCE.trackRestoreResult("", " my_wallet", order, isSuccess);
        } else if (getContext() instanceof PayActivity) {
            Educate.INSTANCE.trackRestoreResult("", " top_up_window_restore", order, isSuccess);
        } else if (getContext() instanceof SustainJustifyQuotation) {
            Educate.INSTANCE.trackRestoreResult(bookId, " reader_page", order, isSuccess);
        }
    }

    /**
     * Returns false when the context is not itself an Activity, so the UI updates guarded by this
     * check are skipped for such hosts.
     */
    private boolean isActivityAlive() {
        return (getContext() instanceof Activity)
                && !((Activity) getContext()).isDestroyed()
                && !((Activity) getContext()).isFinishing();
    }

    /**
     * 在后台读取本地的补单失败记录，有记录时交给处理
     */
    @SuppressLint("CheckResult")
    private void queryFailOrders(Context context) {

        if (context == null) return;

        // The database read runs on a new thread and the result is delivered on the main thread,
        // where showRestoreDialog may start a screen.
        Observable.<ArrayList<RechargeFailOrder>>create(
                PendingView::loadLocalFailOrders
        ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> showRestoreDialog(context, data)
                );
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_pedding,
                this,
                true);

        // The status-bar height is added as top padding so the content sits below the status bar;
        // collapse() sets it back to zero.
        binding.getRoot().setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        binding.cryIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_cry_pending_view));
        binding.closeIcon.setOnClickListener(this::onCloseClick);
        binding.restore.setOnClickListener(this::onRestoreClick);
    }

    /**
     * Emits the stored failed-order list once, on the thread chosen by subscribeOn.
     */
    private static void loadLocalFailOrders(ObservableEmitter e) throws Exception {
        e.onNext((ArrayList<RechargeFailOrder>) RechargeFailOrder.getFailOrders());
    }

    /**
     * Shows the banner with the count formatted into the hint text and stores the same count in
     * the shared flag that showIfPending and the repair callbacks read.
     */
    private void setPendingOrderNum(int num) {
        setVisibility(VISIBLE);
        binding.content.setText(getContext().getString(R.string.recharge_pedding_hint, num));
        ReadFlags.pendingOrderCount = num;
    }

    /**
     * Starts the fail-order screen only when the list has at least one record.
     */
    private static void showRestoreDialog(Context context, ArrayList<RechargeFailOrder> failOrders) throws Exception {
        if (CollectionUtils2.isNotEmpty(failOrders)) {
            StationDeduceLiberateInternational.Companion.start(context, failOrders);
        }
    }

    /**
     * Time in milliseconds of the last restore click that was accepted, used for the five-second
     * throttle.
     */
    private long lastClickTime;

    /**
     * Assigned only by getPendingOrder when the response is non-empty, and null before that.
     */
    private List<PendingOrderBean> pendingOrders;
    /**
     * Counts repair callbacks, both successes and errors, and is compared with
     * pendingOrders.size() to tell when every resubmission has answered.
     */
    private int processedCount;
    /**
     * The interface declares no methods, so only whether this is non-null matters: it gates the
     * RestoreSuccessEvent post.
     */
    private PendingView.OnRestoreSuccessListener restoreListener;

    /**
     * 设置补单结果监听
     */
    public void setOnRestoreSuccessListener(PendingView.OnRestoreSuccessListener listener) {
        this.restoreListener = listener;
    }

    /**
     * 补单成功监听
     */
    public interface OnRestoreSuccessListener {
    }


    /**
     * 点击之后隐藏当前的提示view
     */
    @SensorsDataInstrumented
    private void onCloseClick(View view) {

        setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * 点击修复，弹出对话框
     */
    @SensorsDataInstrumented
    private void onRestoreClick(View view) {
        // Example: accepted click at 10000 ms, next click at 13000 ms, 3000 < 5000, so it shows
        // the toast and returns. lastClickTime stays at 10000, so the window counts from the last
        // accepted click.
        if (System.currentTimeMillis() - lastClickTime < 5000) {
            ToastUtils2.show(getContext().getString(R.string.pp_operate_frequent_tip));
            // Tracked on the early return too, so every click is recorded.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        lastClickTime = System.currentTimeMillis();
        repairAllOrders();
        GooglePayManager.getInstance().restorePurchases();
        showRestoreTip();
        reportOrderIds();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void repairAllOrders() {
        if (CollectionUtils2.isNotEmpty(pendingOrders)) {
            for (PendingOrderBean order : pendingOrders) {
                repairOrder(order);
            }
        }
    }

    /**
     * Each order is its own request, and callbacks may arrive in any order, so completion is
     * detected by counting rather than by position.
     */
    private void repairOrder(PendingOrderBean order) {
        new PayPresenter().rechargeFailOrder(
                order.order,
                order.outTradeNo,
                order.purchaseToken,
                order.currencyCode,
                order.productId,
                "",
                1, order.itemId,
                order.topUpSource,
                order.bookModule,
                order.bookModuleId,
                order.bookPosition,
                order.source,
                1,
                new BannerCallback<RechargeQueryBean>() {


                    @Override
                    public void onSuccess(HttpResult result, RechargeQueryBean data) {
                        // Removing the local record keeps the later queryFailOrders from offering
                        // this order again.
                        RechargeFailOrder.delByOrderId(order.order);
                        // 补单成功后处理
                        processedCount++;
                        ReadFlags.pendingOrderCount--;

                        // 第一次成功且设置了监听时发送恢复成功事件
                        if (processedCount == 1 && restoreListener != null) {
                            EventBusUtils.post(new RestoreSuccessEvent());
                        }

                        // Example with three orders: the third callback, of either kind, brings
                        // the count to 3 >= 3, so the banner hides and the local fail records are
                        // checked.
                        if (processedCount >= pendingOrders.size()) {
                            if (isActivityAlive()) {
                                PendingView.this.setVisibility(GONE);
                            }
                            queryFailOrders(PendingView.this.getContext());
                        }

                        // 上报成功结果
                        reportRestoreResult(order.order, true);
                    }


                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        processedCount++;
                        // On this path the banner stays visible, and a failure is reported only if
                        // it is the last callback; earlier failures are just logged.
                        if (processedCount >= pendingOrders.size()) {
                            queryFailOrders(PendingView.this.getContext());
                            reportRestoreResult(order.order, false);
                        }
                        Logger.log("PendingView-->repairOrder-->onFail-->code:" + exception.getCode()
                                + ", msg:" + exception.getMsg());
                    }
                }
        );
    }

    private void showRestoreTip() {
        // The tip dialog is shown only when the host context is an Activity.
        if (getContext() instanceof Activity) {
            AnklePerformer dialog = new AnklePerformer();
            if (dialog.isAdded()) {
                dialog.dismiss();
            }

            dialog.showDialog(getContext(), "restoreTip");
        }
    }

    /**
     * Example: orders A, B, C build "A,B,C,", and the trailing comma is cut to give "A,B,C". With
     * no orders the string stays empty.
     */
    private void reportOrderIds() {
        StringBuilder builder = new StringBuilder();
        if (CollectionUtils2.isNotEmpty(pendingOrders)) {
            for (PendingOrderBean order : pendingOrders) {
                builder.append(order.order).append(",");
            }
        }
        String orderIds = builder.toString();
        if (!TextUtils.isEmpty(orderIds) && orderIds.endsWith(",")) {
            orderIds = orderIds.substring(0, orderIds.length() - 1);
        }

        if (getContext() instanceof Contradiction1) {
            Educate.INSTANCE.trackRestoreRecharge("", " my_wallet", orderIds);
        } else if (getContext() instanceof PayActivity) {
            Educate.INSTANCE.trackRestoreRecharge("", " top_up_window_restore", orderIds);
        } else if (getContext() instanceof SustainJustifyQuotation) {
            Educate.INSTANCE.trackRestoreRecharge(bookId, " reader_page", orderIds);
        }
    }

    /**
     * Starts hidden; getPendingOrder shows the banner once the server lists pending orders.
     */
    public void initView() {
        setVisibility(GONE);
    }

    /**
     * Shows the banner again from the shared count, which other code may have set, but only while
     * the host activity is alive.
     */
    public void showIfPending() {
        if (isActivityAlive() && ReadFlags.pendingOrderCount > 0) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the close icon, gives the cry icon 15dp left and 5dp right padding, and removes the
     * status-bar top padding set in initView(Context).
     */
    public void collapse() {
        if (null != getContext()) {
            binding.closeIcon.setVisibility(GONE);
            binding.cryIcon.setPadding(ScreenUtils.dp2px(getContext(), 15), 0, ScreenUtils.dp2px(getContext(), 5), 0);
            binding.getRoot().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 获取补单列表详情
     */
    public void getPendingOrder() {
        new PayPresenter().getPendingOrderList(new BannerCallback<List<PendingOrderBean>>() {
            @Override
            public void onSuccess(HttpResult result, List<PendingOrderBean> data) {
                // A non-empty list is stored for the restore click, and the count is shown only if
                // the activity is still alive. An empty or null result clears the shared count and
                // hides the banner.
                if (CollectionUtils2.isNotEmpty(data)) {
                    PendingView.this.pendingOrders = data;
                    if (isActivityAlive()) {
                        setPendingOrderNum(data.size());
                    }
                } else {
                    ReadFlags.pendingOrderCount = 0;
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置书籍id，用于上报
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
