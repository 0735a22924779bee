/*
 * Runs the top-up screen. It reads launch extras, loads recharge platforms and their amount rules
 * through the presenter, shows the amounts in a two-column grid through the nested AmountAdapter,
 * and starts a payment when the pay button is tapped. A chosen amount flows from the adapter's
 * listener into selectedAmount, and a chosen platform flows into selectedPlatform and
 * platformCode. onPayClick then either hands both to PayHelper for an SDK purchase or asks the
 * presenter for a server order whose approvalUrl opens PayWebViewActivity. Results come back
 * through PayView callbacks, a PayCallback and EventBus subscribers, several of which re-enable
 * the pay button. Static ReadFlags and GlobalState fields are shared with other screens:
 * restoreTipFlag is reset on setup and marketId is cleared on destroy.
 */
package com.star.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.ClickUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.tencent.common.util.PreferencesUtil;
import com.baidu.baselibrary.widget.TitleBar;
import com.lanvalix.novelverse.databinding.ModuleActivityPayBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.database.table.RechargeFailOrder;
import com.github.landerix.qianbao.RechargePlatformBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.github.landerix.zhifu.ZhifuBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.legislationSettlement.Educate;
import com.baidu.baselibrary.base.BaseActivity;
import com.star.help.feedback.SendFeedbackActivity;
import com.star.enforceMercyBarrelForgive8.StationDeduceLiberateInternational;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.saganovel.R;
import com.star.saganovel.js.ActVary;
import com.star.saganovel.js.EventuallyEditorIntensity5;
import com.star.saganovel.shucheng.AnklePerformer;
import com.star.pay.webview.PayWebViewActivity;

import pay.google.GooglePayManager;

import org.greenrobot.eventbus.Subscribe;

import flags.ReadFlags;

import contract.PayView;

import event.CancelPayEvent;
import event.CancelRechargeLoginEvent;
import event.MarketRechargeEvent;
import event.RechargeEvent;
import event.RechargeSuccessEvent;

import fixture.GlobalState;

import helper.AccountHelper;
import app.analytics.FacebookTracker;
import app.analytics.LoadingDialogHelper;
import app.analytics.LoginDialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lifecycle.AppContextProvider;

import log.Logger;

import login.LoginManager2;

import org.greenrobot.eventbus.ThreadMode;

import app.pay.PayCallback;
import app.pay.PayHelper;

import recharge.PaySuccessEvent;

import app.router.Router;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import io.reactivex.schedulers.Schedulers;

import text.SpanTextHelper;

import app.reader.AnalyticsTracker;
import app.reader.DateFormatUtils;
import app.reader.UrlUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PayActivity extends BaseActivity<ModuleActivityPayBinding, PayPresenter> implements PayView {
    private AmountAdapter amountAdapter;
    /**
     * Code of the chosen platform. It starts at 1 and is replaced by selectDefaultPlatform or
     * onPlatformChanged. submitRechargeOrder sends it, and refreshRulesForPlatform matches against
     * it.
     */
    private int platformCode = 1;
    /**
     * Amount reported by AmountAdapter. It stays null until the adapter reports a pick, and an
     * empty rules list never clears it, so it can still hold an item from an earlier list.
     */
    private ZhifuBean selectedAmount;
    /**
     * Set in setClickListeners from the logged-in user's is_paying flag. It decides whether the
     * method selector is shown, whether a platform choice is saved and whether the restore tip may
     * appear.
     */
    private boolean isPayingUser;
    /**
     * Stays in use until selectDefaultPlatform or onPlatformChanged replaces it; if no loaded
     * platform is checked with rules, this value remains.
     */
    private RechargePlatformBean selectedPlatform = RechargePlatformBean.createGooglePlatform();
    /**
     * Filled on the io scheduler by queryFailOrders; joinFailOrderNos reads whatever the last
     * finished query stored.
     */
    private List<RechargeFailOrder> failOrders;
    /**
     * Launch extras default to empty strings, and Bundle.getString with a default also returns
     * that default for a null value, so the TextUtils checks and order requests always get a
     * string.
     */
    private String bookId = "";
    private boolean isBatchPurchase = false;
    private String marketId = "";
    private String taskId = "";
    private String pushId = "";
    /**
     * Set only by the restore action; once true, every later successful RechargeEvent shows the
     * restore-success toast.
     */
    private boolean isRestoring = false;
    /**
     * Last non-empty list from onPayPlatformsLoaded; an empty result leaves the previous list in
     * place.
     */
    private List<RechargePlatformBean> platforms;
    /**
     * Id of the last tapped pay or FAQ view; onCancelRechargeLoginEvent replays a pay tap only
     * when the pay button was tapped last.
     */
    private int clickedViewId;

    /**
     * Plain entry with no extras, so setupViews falls back to ReadFlags.marketId and a recommendId
     * of 0.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in_slow, R.anim.anim_none);
    }

    /**
     * The id is later matched against ZhifuBean.id in AmountAdapter.setData to preselect that
     * amount.
     */
    public static void startWithRecommendId(Activity activity, int i) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("RECOMMEND_ID", i);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in_slow, R.anim.anim_none);
    }

    /**
     * Only this entry sets isBatchPurchase, which makes onPaySuccess post a RechargeSuccessEvent
     * before finishing.
     */
    public static void startBatchPurchase(Activity activity, int i, String str) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("RECOMMEND_ID", i);
        intent.putExtra("bookId", str);
        intent.putExtra("isBatchPurchase", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in_slow, R.anim.anim_none);
    }

    public static void startWithMarketId(Activity activity, String marketId) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("marketId", marketId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in_slow, R.anim.anim_none);
    }

    public static void startWithPushId(Activity activity, String pushId) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("pushId", pushId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in_slow, R.anim.anim_none);
    }

    /**
     * Carries both a task id and a book id; both are sent with the server order and with the SDK
     * purchase.
     */
    public static void startWithTaskId(Activity activity, String taskId, String str) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("bookId", str);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in_slow, R.anim.anim_none);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_activity_pay;
    }

    @Override
    protected void setupViews() {
        // Reset on every setup so showRestoreTip may appear again; the tip's button sets it back
        // to 0.
        ReadFlags.restoreTipFlag = 1;
        int recommendId = 0;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                recommendId = extras.getInt("RECOMMEND_ID", 0);
                this.bookId = extras.getString("bookId", "");
                this.isBatchPurchase = extras.getBoolean("isBatchPurchase", false);
                this.marketId = extras.getString("marketId", "");
                this.taskId = extras.getString("taskId", "");
                this.pushId = extras.getString("pushId", "");
            }
        }
        // An explicit market id from the intent wins; otherwise the shared ReadFlags value is
        // used, and onDestroy clears that value.
        if (TextUtils.isEmpty(this.marketId)) {
            this.marketId = ReadFlags.marketId;
        }
        // Without a book id, setBookModule is given empty strings and -1, replacing whatever was
        // set before.
        if (TextUtils.isEmpty(this.bookId)) {
            Educate.INSTANCE.setBookModule("", "", -1, "");
        }
        Educate.INSTANCE.setPageTab(this.bookId);
        // Results come back through onPayPlatformsLoaded and onRechargeRulesLoaded, and both of
        // them feed amountAdapter.
        this.presenter.getPayPlatformRules();
        // Picks reported by the adapter go to onAmountSelected, which stores selectedAmount and
        // updates the coin total text.
        this.amountAdapter = new AmountAdapter(this, recommendId, this::onAmountSelected);
        this.binding.payAmountRecyclerview.setAdapter(this.amountAdapter);
        this.binding.viewPending.getPendingOrder();
    }

    @Override
    protected void loadData() {
        // Platform changes from the method group go to onPlatformChanged.
        this.binding.bottomPayNow.setOnClickListener(this::onPayClick);
        this.binding.payMethodGroup.setOnPayMethodChangeListener(this::onPlatformChanged);
        this.binding.userFaq.setOnClickListener(this::onFaqClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the active login handler before super, so a login flow started from this
        // screen receives its result.
        if (LoginManager2.getInstance().getLoginHandler() != null) {
            LoginManager2.getInstance().getLoginHandler().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        showEmptyMessage(getString(R.string.pp_top_up));
        // The right text acts as the restore action; onFailOrdersLoaded and updateTitleColor later
        // switch its color between pp_color_333333 and pp_color_999999.
        contentBinding.titleBar.setRightText(getString(R.string.pp_pay_restore)).setRightVisible(true).setRightTextColor(ContextCompat.getColor(this, R.color.pp_color_999999)).setRightClickable(true).setOnToolbarClickListener(new TitleBar.OnToolbarClickListener() {
            @Override
            public void onRightClick() {
                // Marks the session as restoring so hideLoading shows the restore toast on a
                // successful RechargeEvent.
                PayActivity.this.isRestoring = true;
                GooglePayManager.getInstance().queryPurchases2();
                PayActivity.this.loadFailOrders();
                Educate.INSTANCE.trackRestoreRecharge("", "top_up_restore", PayActivity.this.joinFailOrderNos());
            }

            @Override
            public void onLeftClick() {
            }
        });
    }

    @Override
    protected void setClickListeners() {
        super.setClickListeners();
        // A user counts as paying only when logged in with is_paying equal to 1. Other users do
        // not see the method selector until the restore tip's button reveals it.
        this.isPayingUser = (LoginManager2.getInstance().getUser() != null && LoginManager2.getInstance().getUser().is_paying == 1);
        this.binding.payMethodGroup.setVisibility(this.isPayingUser ? View.VISIBLE : View.GONE);
        this.binding.tvPayMethod.setVisibility(this.isPayingUser ? View.VISIBLE : View.GONE);
        this.binding.viewPending.initView();
        this.binding.userAccountIndex.setMovementMethod(LinkMovementMethod.getInstance());
        // The account text carries two clickable spans; the LinkMovementMethod set just above is
        // what lets those spans receive taps.
        this.binding.userAccountIndex.setText(SpanTextHelper.buildAccountText(AccountUtils.getAccountId(), this::onPrivacyClick, this::onFeedbackClick));
        this.binding.userFaq.setText(SpanTextHelper.buildFaqText(null));
        setupRecyclerView();
        // Runs the failed-order query once at setup; the restore action runs it again.
        loadFailOrders();
    }

    @SensorsDataInstrumented
    private void onPrivacyClick(View view) {
        AccountHelper.open(this, "", AccountUtils.getAccountId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFeedbackClick(View view) {
        Router.openString(this, UrlUtils.feedbackUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFaqClick(View view) {
        // Recorded so that a later CancelRechargeLoginEvent does not replay a pay tap.
        clickedViewId = this.binding.userFaq.getId();
        SendFeedbackActivity.start(this, 4);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.pay_amount_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Two columns; AmountAdapter's span lookup gives every item span 1, so each amount takes
        // one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new ActVary());
        // Turns off change animations; selection changes rebind every cell through
        // notifyDataSetChanged.
        if (recyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @SuppressLint("CheckResult")
    private void loadFailOrders() {
        // Reads the stored failed orders on the io scheduler and handles them on the main thread.
        // Only onNext is emitted, and the returned disposable is not kept, which is what the
        // CheckResult suppression covers.
        Observable.<ArrayList>create(this::queryFailOrders).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFailOrdersLoaded);
    }

    private void queryFailOrders(ObservableEmitter rxEmitter) throws Exception {
        // The cast requires getFailOrders to return an ArrayList; the list is also kept in
        // failOrders for joinFailOrderNos.
        this.failOrders = (ArrayList) RechargeFailOrder.getFailOrders();
        rxEmitter.onNext(this.failOrders);
    }

    private void onFailOrdersLoaded(ArrayList arrayList) throws Exception {
        // Pending failed orders take priority: the list goes to
        // StationDeduceLiberateInternational, the restore text gets pp_color_333333 and the
        // unconsumed-purchase check is skipped. Only an empty list reaches
        // checkUnconsumedPurchases.
        if (CollectionUtils2.isNotEmpty(arrayList)) {
            StationDeduceLiberateInternational.Companion.start(this, arrayList);
            contentBinding.titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.pp_color_333333));
            return;
        }
        checkUnconsumedPurchases();
    }

    private void onAmountSelected(ZhifuBean zhifuBean) {
        this.selectedAmount = zhifuBean;
        if (zhifuBean != null) {
            // Example: rechargeFace 500 with rechargeGive 50 fills total_coins_bonus with 500 and
            // 50, while rechargeGive 0 fills total_coins with 500 alone.
            if (this.selectedAmount.rechargeGive > 0) {
                this.binding.payBottomTip.setText(getString(R.string.total_coins_bonus, new Object[]{Integer.valueOf(zhifuBean.rechargeFace), Integer.valueOf(this.selectedAmount.rechargeGive)}));
            } else {
                this.binding.payBottomTip.setText(getString(R.string.total_coins, new Object[]{Integer.valueOf(zhifuBean.rechargeFace)}));
            }
        }
    }

    @SensorsDataInstrumented
    private void onPayClick(View view) {
        clickedViewId = this.binding.bottomPayNow.getId();
        // There are three outcomes. A guest with need_recharge_login set goes to the login screen.
        // A logged-in user, or a guest once GlobalState.enabled is false, pays. Any other guest
        // gets the login dialog.
        boolean needLogin = PreferencesUtil.get("need_recharge_login", false);
        if (!LoginManager2.getInstance().isAccountLogin() && needLogin) {
            Educate.INSTANCE.setPageLocation("top_up");
            Router.openString(this, "/app/login/LoginActivity");
        } else if (LoginManager2.getInstance().isAccountLogin() || !GlobalState.enabled) {
            // SDK platforms create and complete the order inside PayHelper; other platforms create
            // a server order and finish in PayWebViewActivity via approvalUrl.
            if (RechargePlatformBean.useSdk(this.selectedPlatform)) {
                startPaymentSdk();
            } else {
                submitRechargeOrder();
            }
            // The button is disabled only when an amount exists, because both pay paths return
            // early without one. Order callbacks, PayCallback results and CancelPayEvent enable it
            // again.
            if (this.selectedAmount != null) {
                this.binding.bottomPayNow.setEnabled(false);
            }
            Educate.INSTANCE.trackPageElementClick(getString(R.string.top_up_page), "top_up_button", "15", "");
        } else {
            Educate.INSTANCE.setPageLocation("top_up");
            LoginDialogs.show(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showLoadingAsync() {
        AppContext.runOnUiThread(this::showLoading);
    }

    private void showLoading() {
        // The dialog attaches to whichever activity AppContextProvider reports on top, which need
        // not be this one.
        LoadingDialogHelper.showLoadingWithOptions(AppContextProvider.getInstance().getTopActivity(), getString(R.string.loading), false);
    }

    private void checkUnconsumedPurchases() {
        // The callback's boolean picks the restore text color in updateTitleColor.
        GooglePayManager.getInstance().checkUnconsumedProducts(this::updateTitleColor);
    }

    private void dismissLoading() {
        AppContext.runOnUiThread(LoadingDialogHelper::dismissLoadingAsync);
    }

    private void updateTitleColor(boolean isConsumed) {
        contentBinding.titleBar.setRightTextColor(ContextCompat.getColor(this, isConsumed ? R.color.pp_color_333333 : R.color.pp_color_999999));
    }

    private void selectDefaultPlatform() {
        // Takes the first platform that is checked (value 1) and has amount rules, loads its rules
        // and stops. If none qualifies, selectedPlatform, platformCode and the shown amounts stay
        // as they were.
        if (CollectionUtils2.isNotEmpty(this.platforms)) {
            Iterator<RechargePlatformBean> it = this.platforms.iterator();
            while (true) {
                if (it.hasNext()) {
                    RechargePlatformBean next = it.next();
                    if (next.getChecked() == 1 && CollectionUtils2.isNotEmpty(next.getRules_info())) {
                        this.selectedPlatform = next;
                        this.platformCode = this.selectedPlatform.getCode();
                        this.amountAdapter.setData(next.getRules_info());
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    private void refreshRulesForPlatform() {
        // Every platform whose code matches and has rules calls setData, so if two share a code,
        // the later one's rules end up shown. With no match, the current amounts remain.
        if (CollectionUtils2.isNotEmpty(this.platforms)) {
            for (RechargePlatformBean rechargePlatformBean : this.platforms) {
                if (rechargePlatformBean.getCode() == this.platformCode && CollectionUtils2.isNotEmpty(rechargePlatformBean.getRules_info())) {
                    this.amountAdapter.setData(rechargePlatformBean.getRules_info());
                }
            }
        }
    }

    private void showRestoreTip() {
        // The tip stays hidden when ClickUtils reports a fast click within 2000 ms, for paying
        // users, when the selector is already VISIBLE (0), or once restoreTipFlag is 0.
        if (ClickUtils.isFastClick(2000) || this.isPayingUser || this.binding.payMethodGroup.getVisibility() == 0 || ReadFlags.restoreTipFlag == 0) {
            return;
        }
        // Other dialog fragments are dismissed first, so the tip is the only one left showing.
        dismissDialogFragments();
        BaseDialogFragment newInstance = AnklePerformer.newInstance(1);
        newInstance.setOnDialogButtonListener(new BaseDialogFragment.OnDialogButtonListener() {
            @Override
            public void onButtonClick(int i) {
                // Only tv_report acts. It sets the flag to 0 and, if the selector is still GONE
                // (8), shows it and reloads platform rules. onPayPlatformsLoaded then routes that
                // result to setMethods because the flag is now 0.
                if (i == R.id.tv_report) {
                    ReadFlags.restoreTipFlag = 0;
                    if (!PayActivity.this.isPayingUser && ((ModuleActivityPayBinding) PayActivity.this.binding).payMethodGroup.getVisibility() == 8) {
                        ((ModuleActivityPayBinding) PayActivity.this.binding).tvPayMethod.setVisibility(0);
                        ((ModuleActivityPayBinding) PayActivity.this.binding).payMethodGroup.setVisibility(0);
                        ((PayPresenter) PayActivity.this.presenter).getPayPlatformRules();
                    }
                }
            }
        });
        newInstance.showDialog(this, "restoreTip");
    }

    @Override
    public void onPayPlatformsLoaded(@NonNull List<RechargePlatformBean> list) {
        // An empty list is ignored and the previous platforms stay. Paying users, or anyone after
        // the tip's button, get the full selector through setMethods; others get a default from
        // selectDefaultPlatform with the selector left as it is.
        if (CollectionUtils2.isNotEmpty(list)) {
            this.platforms = list;
            if (this.isPayingUser || ReadFlags.restoreTipFlag == 0) {
                this.binding.payMethodGroup.setMethods(list);
            } else {
                selectDefaultPlatform();
            }
        }
    }

    @Override
    public void onRechargeRulesLoaded(List<? extends ZhifuBean> list) {
        // setData re-applies recommendId and reports a pick back to onAmountSelected.
        this.amountAdapter.setData((List) list);
    }

    private void onPlatformChanged(RechargePlatformBean rechargePlatformBean) {
        this.selectedPlatform = rechargePlatformBean;
        this.platformCode = this.selectedPlatform.getCode();
        // The choice is saved through AccountUtils only for paying users; the rules are refreshed
        // for everyone.
        if (this.isPayingUser) {
            AccountUtils.setPayPlatform(this.platformCode);
        }
        refreshRulesForPlatform();
    }

    @Override
    public void onCreateOrderFail(@Nullable ApiException apiException) {
        // Re-enables the button that onPayClick disabled; the exception is only logged.
        this.binding.bottomPayNow.setEnabled(true);
        if (apiException != null) {
            Logger.log("PayActivity", "createOrderFail--->rechargePlatform==" + this.platformCode + " ,exception==" + apiException.getErrorMessage());
        }
    }

    private void submitRechargeOrder() {
        if (this.selectedAmount == null) {
            return;
        }
        // The amount id is sent as a string, e.g. id 12 becomes "12". Nothing is sent when no
        // amount is selected, and in that case the pay button stays enabled.
        this.presenter.rechargeOrder(this.selectedAmount.id + "", this.platformCode, this.selectedPlatform.getPayment(), this.bookId, this.marketId, this.taskId, this.pushId);
    }

    @Override
    public void onCreateOrderSuccess(@NonNull RechargeOrderBean rechargeOrderBean) {
        // The approval screen opens only when the order carries an approvalUrl, and the button is
        // re-enabled either way.
        launchApproval(rechargeOrderBean);
        this.binding.bottomPayNow.setEnabled(true);
        // Tracking reads selectedAmount, so an amount must still be set when the order returns. A
        // non-empty bookId is sent with type book; otherwise both values are empty strings.
        Educate.INSTANCE.trackTopUpStart(TextUtils.isEmpty(this.bookId) ? "" : this.bookId, !TextUtils.isEmpty(this.bookId) ? "book" : "", rechargeOrderBean.orderNo, this.selectedAmount.rechargeMoney, this.selectedAmount.rechargeFace, this.selectedAmount.rechargeGive, getPaymentName(), !this.isPayingUser, rechargeOrderBean.primaryAmount, rechargeOrderBean.primaryGiveAmount, rechargeOrderBean.primaryActivityAmount);
        Logger.log("PayActivity", "createOrderSuccess--->rechargePlatform==" + this.platformCode + " ,order==" + rechargeOrderBean.orderNo);
    }

    private void launchApproval(RechargeOrderBean rechargeOrderBean) {
        if (!TextUtils.isEmpty(rechargeOrderBean.approvalUrl)) {
            FacebookTracker.getInstance().trackInitiateCheckout(this, this.selectedAmount.rechargeMoney);
            // The amount id is passed as a string, for example id 12 as "12", together with the
            // order number and the approval URL.
            PayWebViewActivity.Companion.start(this, rechargeOrderBean.orderNo, String.valueOf(this.selectedAmount.id), this.platformCode, this.bookId, rechargeOrderBean.approvalUrl);
        }
    }

    private void startPaymentSdk() {
        // Without a selected amount nothing starts, and the loading dialog is never shown.
        if (this.selectedAmount == null) {
            return;
        }
        showLoadingAsync();
        PayHelper payHelper = PayHelper.getInstance();
        String accountId = AccountUtils.getAccountId();
        // The platform code here comes from the method group's selectedCode, and the order id is
        // the amount id as a string.
        payHelper.recharge(this, accountId, this.selectedAmount.id + "", this.binding.payMethodGroup.selectedCode, this.selectedPlatform.getPayment(), this.selectedAmount.platformProductId, this.selectedAmount.platformProductId, this.selectedAmount.rechargeFace, this.selectedAmount.rechargeMoney, this.selectedAmount.productPrice, this.bookId, this.marketId, this.taskId, this.pushId, new PayCallback() {
            // Set by onRechargeOrder; while it is null, onSuccess and onFailure skip result
            // tracking.
            private RechargeOrderBean rechargeOrder = null;

            @Override
            public void onRechargeOrder(RechargeOrderBean rechargeOrderBean) {
                this.rechargeOrder = rechargeOrderBean;
                if (rechargeOrderBean != null) {
                    Educate.INSTANCE.trackTopUpStart(TextUtils.isEmpty(PayActivity.this.bookId) ? "" : PayActivity.this.bookId, !TextUtils.isEmpty(PayActivity.this.bookId) ? "book" : "", rechargeOrderBean.orderNo, PayActivity.this.selectedAmount.rechargeMoney, PayActivity.this.selectedAmount.rechargeFace, PayActivity.this.selectedAmount.rechargeGive, PayActivity.this.getPaymentName(), !PayActivity.this.isPayingUser, rechargeOrderBean.primaryAmount, rechargeOrderBean.primaryGiveAmount, rechargeOrderBean.primaryActivityAmount);
                }
            }

            @Override
            public void onSuccess() {
                PayActivity.this.dismissLoading();
                // A purchase opened with a market id also posts MarketRechargeEvent carrying that
                // id.
                if (!TextUtils.isEmpty(PayActivity.this.marketId)) {
                    EventBusUtils.post(new MarketRechargeEvent(PayActivity.this.marketId));
                }
                ((ModuleActivityPayBinding) PayActivity.this.binding).bottomPayNow.setEnabled(true);
                // The toast and pending-order refresh are posted to the UI thread, and the
                // activity finishes right after these posts.
                AppContext.runOnUiThread(this::showSuccess);
                AnalyticsTracker.getInstance().logEarnVirtualCurrency(PayActivity.this.selectedAmount.platformProductId, PayActivity.this.selectedAmount.rechargeFace);
                // Unlike onPaySuccess, this path posts RechargeSuccessEvent whether or not this is
                // a batch purchase.
                EventBusUtils.post(new RechargeSuccessEvent());
                if (this.rechargeOrder != null) {
                    Educate.INSTANCE.trackTopUpResult(TextUtils.isEmpty(PayActivity.this.bookId) ? "" : PayActivity.this.bookId, !TextUtils.isEmpty(PayActivity.this.bookId) ? "book" : "", this.rechargeOrder.orderNo, true, "", PayActivity.this.selectedAmount.rechargeMoney, PayActivity.this.selectedAmount.rechargeFace, PayActivity.this.selectedAmount.rechargeGive, PayActivity.this.getPaymentName(), this.rechargeOrder.primaryAmount, this.rechargeOrder.primaryGiveAmount, this.rechargeOrder.primaryActivityAmount);
                }
                PayActivity.this.finish();
            }

            private void showSuccess() {
                ToastUtils.showShort(PayActivity.this.getString(R.string.top_up_successful));
                ((ModuleActivityPayBinding) PayActivity.this.binding).viewPending.getPendingOrder();
            }

            @Override
            public void onFailure(int i, String str) {
                // UI work is posted to the UI thread, while the result tracking below runs on the
                // callback's own thread.
                AppContext.runOnUiThread(() -> handleFailure(i, str));
                if (this.rechargeOrder != null) {
                    Educate.INSTANCE.trackTopUpResult(TextUtils.isEmpty(PayActivity.this.bookId) ? "" : PayActivity.this.bookId, !TextUtils.isEmpty(PayActivity.this.bookId) ? "book" : "", this.rechargeOrder.orderNo, false, str, PayActivity.this.selectedAmount.rechargeMoney, PayActivity.this.selectedAmount.rechargeFace, PayActivity.this.selectedAmount.rechargeGive, PayActivity.this.getPaymentName(), this.rechargeOrder.primaryAmount, this.rechargeOrder.primaryGiveAmount, this.rechargeOrder.primaryActivityAmount);
                }
            }

            private void handleFailure(int i, String str) {
                PayActivity.this.dismissLoading();
                ((ModuleActivityPayBinding) PayActivity.this.binding).bottomPayNow.setEnabled(true);
                // These five codes may show the restore tip, subject to its own guards, and the
                // chain below then picks a toast or a pending-order refresh. Any other code only
                // dismisses loading and re-enables the button.
                if (i == 3 || i == 100013 || i == 2 || i == -3 || i == 6) {
                    PayActivity.this.showRestoreTip();
                }
                if (i == 100012) {
                    ToastUtils.showShort(DateFormatUtils.getString(R.string.top_up_failed));
                }

                else if (i == 100014) {
                    ToastUtils.showShort(DateFormatUtils.getString(R.string.top_up_cancel));
                }

                else if (i == 100015) {
                    // For 100015 the message from the callback is shown as it is.
                    ToastUtils.showShort(str);
                }

                else if (i == 20029) {
                    ((ModuleActivityPayBinding) PayActivity.this.binding).viewPending.getPendingOrder();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPay(CancelPayEvent cancelPayEvent) {
        // Lets the user pay again after a cancel event posted elsewhere.
        this.binding.bottomPayNow.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent paySuccessEvent) {
        // Batch purchases also post RechargeSuccessEvent, and every PaySuccessEvent closes this
        // screen.
        if (this.isBatchPurchase) {
            EventBusUtils.post(new RechargeSuccessEvent());
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRechargeLoginEvent(CancelRechargeLoginEvent cancelRechargeLoginEvent) {
        // Clearing the shared flag lets onPayClick pay without login unless need_recharge_login is
        // set. The pay tap is replayed only if the pay button was the last view tapped.
        GlobalState.enabled = false;
        if (this.clickedViewId == this.binding.bottomPayNow.getId()) {
            this.binding.bottomPayNow.performClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideLoading(RechargeEvent rechargeEvent) {
        // Events that arrive while finishing or after destruction are ignored; the loading
        // indicator is shown when getLoadingState is 1.
        if (!isFinishing() && !isDestroyed()) {
            showLoading(rechargeEvent.getLoadingState() == 1);
            if (this.isRestoring && rechargeEvent.isSuccess()) {
                ToastUtils.showShort(getString(R.string.pp_restore_success));
                this.binding.viewPending.getPendingOrder();
            }
        }
    }

    private String joinFailOrderNos() {
        // Example: orders A1 and B2 build "A1,B2,", and the trailing comma is cut to give "A1,B2";
        // with no orders the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (CollectionUtils2.isNotEmpty(this.failOrders)) {
            for (RechargeFailOrder rechargeFailOrder : this.failOrders) {
                sb.append(rechargeFailOrder.orderNo);
                sb.append(",");
            }
        }
        String sb2 = sb.toString();
        return (!TextUtils.isEmpty(sb2) && sb2.endsWith(",")) ? sb2.substring(0, sb2.length() - 1) : sb2;
    }

    private String getPaymentName() {
        // Codes 1, 2 and 6 map to fixed names. Any other code uses the selected platform's own
        // name, with a fixed fallback when no platform is set.
        if (this.binding.payMethodGroup.selectedCode == 1) {
            return "google pay";
        }
        if (this.binding.payMethodGroup.selectedCode == 2) {
            return "PayPal";
        }
        if (this.binding.payMethodGroup.selectedCode == 6) {
            return "stripe";
        }
        RechargePlatformBean rechargePlatformBean = this.selectedPlatform;
        return rechargePlatformBean != null ? rechargePlatformBean.getPlatform() : "google pay";
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onNetworkRetry() {
        super.onNetworkRetry();
        // A retry reloads only the platform rules.
        this.presenter.getPayPlatformRules();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared market id so the next launch without one does not pick it up in
        // setupViews.
        ReadFlags.marketId = "";
        Educate.INSTANCE.resetPageState();
    }

    private void dismissDialogFragments() {
        // Every DialogFragment in this activity's fragment manager is dismissed, with state loss
        // allowed.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (CollectionUtils2.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        }
    }

    /**
     * Holds the amount options for the grid and keeps exactly one item checked whenever the list
     * is non-empty, reporting that item through listener.
     */
    public static class AmountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<ZhifuBean> items;
        Activity activity;
        public int recommendId;
        /**
         * Current pick; it is null only while items is empty or before the first setData.
         */
        public ZhifuBean selected;
        private final OnSelectListener listener;

        public interface OnSelectListener {
            void onSelect(ZhifuBean bean);
        }

        public AmountAdapter(Activity activity, int i, OnSelectListener onSelectListener) {
            this.activity = activity;
            this.recommendId = i;
            this.listener = onSelectListener;
            this.items = new ArrayList();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<ZhifuBean> list) {
            this.selected = null;
            this.items.clear();
            this.items.addAll(list);
            for (ZhifuBean bean : this.items) {
                // A recommended id wins over any item already flagged checked.
                if (this.recommendId == bean.id) {
                    bean.checked = true;
                    this.selected = bean;
                    break;
                }
            }
            // Once selected is known, every flag is cleared here and notifySelectionChanged sets
            // it back on the chosen item; otherwise the first flagged item is taken. Example:
            // recommendId 12 with ids 10, 12 and 15, where 15 is flagged, leaves only 12 checked.
            for (ZhifuBean bean : this.items) {
                if (this.selected != null) {
                    bean.checked = false;
                } else if (bean.checked) {
                    this.selected = bean;
                }
                // A price cached by PayHelper for the product id replaces the bean's price when it
                // is non-empty.
                String productPrice = PayHelper.getInstance().getProductPrice(bean.platformProductId);
                if (!TextUtils.isEmpty(productPrice)) {
                    bean.productPrice = productPrice;
                }
            }
            // Falls back to the first item. An empty list leaves selected null and the listener
            // uncalled, so PayActivity keeps its earlier selectedAmount.
            if (this.selected == null && CollectionUtils2.isNotEmpty(this.items)) {
                this.selected = this.items.get(0);
            }
            notifySelectionChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        private void notifySelectionChanged() {
            ZhifuBean current = this.selected;
            if (current != null) {
                current.checked = true;
                if (this.listener != null) {
                    this.listener.onSelect(this.selected);
                }
            }
            // Every cell is rebound.
            notifyDataSetChanged();
        }

        private void select(ZhifuBean zhifuBean) {
            // All flags are cleared first, so only the tapped item ends up checked.
            clearChecked();
            this.selected = zhifuBean;
            notifySelectionChanged();
        }

        private void clearChecked() {
            for (ZhifuBean bean : this.items) {
                bean.checked = false;
            }
        }

        @Override
        public int getItemCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // Each item takes one span of the grid.
                        return 1;
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new EventuallyEditorIntensity5(LayoutInflater.from(this.activity).inflate(R.layout.module_view_pay_amount_single, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
            // Positions outside items are not bound; the holder gets select as its tap callback.
            if (this.items != null && i >= 0 && i < this.items.size()) {
                ((EventuallyEditorIntensity5) viewHolder).bind(this.items.get(i), this::select);
            }
        }
    }
}
