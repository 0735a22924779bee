/*
 * Implements the paywall shown on a locked chapter in the reader. When the balance is short it
 * shows a top-up panel with a list of recharge amounts, payment methods, the price and the
 * balance; otherwise it shows a single unlock button. bindChapter supplies the chapter, the intro
 * bean and the host listener, and updateUI then picks the panel. A top-up goes either through
 * PayHelper (startGooglePay) or through a server order opened in a web page (createOrder); a
 * successful payment then leads to purchaseChapter2, which unlocks the chapter on the server and
 * caches its text. The inner adapter reads and writes the view's chosePayBean, chosePlat and
 * rechargePlatform. Event-bus handlers replay the last clicked button after a login prompt and
 * finish a web payment.
 */
package com.meta.ui.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.base.fragment.BaseDialogFragment;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.ClickUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.NetworkUtil;
import com.tencent.common.util.PreferencesUtil;
import com.baidu.baselibrary.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.enumclz.PageAnimMode;
import com.github.landerix.model.ChapterIntroBean;
import com.github.landerix.qianbao.RechargePlatformBean;
import com.github.landerix.zhifu.PayResultBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.grieve.relaxPartialPowerful.GraduateAccommodateEdition;
import com.star.grieve.relaxPartialPowerful.PossibilityPassiveSouvenir;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.AnklePerformer;
import com.star.saganovel.shucheng.RechargePendingRetryFragment;
import com.star.saganovel.successfulImprovement.energy.Tradition;
import com.star.saganovel.yuedu.EndangerSubstance;
import com.star.saganovel.yuedu.PayAmountReadHolder;
import com.star.pay.ui.PayActivity;
import com.star.pay.webview.PayWebViewActivity;

import callback.BannerCallback;

import app.analytics.FacebookTracker;
import app.analytics.LoadingDialogHelper;
import app.analytics.RechargeRetry;
import app.data.ChapterCatalogCache;
import app.pay.PayCallback;
import app.pay.PayHelper;
import app.reader.ActivityFilter;
import app.reader.AnalyticsTracker;
import app.router.Router;

import events.PurchaseSuccessEvent;
import event.CancelPayEvent;
import event.LoginAlertEvent;
import event.CancelRechargeLoginEvent;
import event.UnregisterEvent;

import java.util.ArrayList;
import java.util.List;

import lifecycle.AppContextProvider;

import login.LoginManager2;


import message.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

import log.Logger;

import fixture.GlobalState;

import flags.ReadFlags;

import org.greenrobot.eventbus.Subscribe;

import recharge.PaySuccessEvent;

import theme.ReadTheme;

import settings.ReadSettings;

public class ReadPayView extends LinearLayout {
    /**
     * Payment platform now in use. It starts as the value from createGooglePlatform and is
     * replaced by onPayMethodChange, or by setRules for non-paying users who have not picked a
     * channel. RechargePlatformBean.useSdk on it decides between the SDK path and the web-order
     * path.
     */
    private RechargePlatformBean chosePlat = RechargePlatformBean.createGooglePlatform();
    /**
     * Auto-purchase toggle. updateUI overwrites it from ActivityFilter for the bound book, and
     * setWalletAutoPay sends it to the server.
     */
    boolean autoBuy = true;
    int rechargeType = 0;
    private View rootView;
    private PayPresenter rechargeApi;
    /**
     * Holds the id of the last pressed button. onEvent and onCancelRechargeLoginEvent replay a
     * click only when this matches the top-up or unlock button id.
     */
    private int lastClickedId; //记录上一次点击的控件
    private BookChapter bookChapter;
    private ChapterIntroBean introBean;
    //记录支付方式
    private int rechargePlatform = 1;
    //是否选择了支付方式
    private boolean isSelectPayChannel;
    /**
     * Null until bindChapter runs. Most callers check it before use.
     */
    private PayViewListener callback;
    /**
     * The recharge rule the user will pay for. It is set by the adapter's selection listener, by
     * updateUI (first rule) and by setRules. A null value makes onTopUpClick and createOrder stop
     * early.
     */
    private ChapterIntroBean.RechargeRulesBean chosePayBean;
    private final LinearLayout llPrice;
    private final TextView priceTxt;
    private final TextView oldPriceTxt;
    private final TextView balanceTxt;
    private final ImageView switchImg;
    private final ImageView rlBgImg;
    private final ViewGroup llBuyGroup;
    private final View layoutGoogleView;
    private final TextView moreChoseBtn;
    TextView tvFreeCoins;
    private final TextView layoutPayNowView;
    private final ViewGroup rlBuyNow;
    private final TextView tvPaymentMethod;
    private final ReadPayMethodGroup payMethodGroup;
    private final LinearLayout llBalanceBottom;
    private final TextView tvBalanceBottom;
    private final RecyclerView gv_charge_dialog__pay_amount;
    private final ReadPayRecyclerViewAdapter rvAdapter;

    /**
     * Hooks the host must supply. onTouch receives every touch on the root view, and refresh falls
     * back to onInvalidate unless overridden.
     */
    public interface PayViewListener {
        void onTouch(MotionEvent event);
        void onInvalidate();

        /** The pay view changed and its host should redraw. */
        default void refresh() {
            onInvalidate();
        }
    }

    /**
     * Registers on the event bus before any view lookup. The instance stays subscribed until an
     * UnregisterEvent arrives, because that handler is the only place that unregisters.
     */
    @SuppressLint("SetTextI18n")
    public ReadPayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default; clearing that flag lets the postInvalidate in
        // bindChapter and the host's redraws actually draw this view.
        setWillNotDraw(false);

        EventBusUtils.register(this);

        // Inflated with a null parent, so the root's layout_* attributes from XML are dropped and
        // addView gives it default LinearLayout parameters.
        rootView = LayoutInflater.from(context).inflate(R.layout.module_view_read_pay, null);
        addView(rootView);

        rechargeApi = new PayPresenter();

        //价格布局
        llPrice = rootView.findViewById(R.id.ll_price);
        priceTxt = rootView.findViewById(R.id.read_pay_coin);
        oldPriceTxt = rootView.findViewById(R.id.tv_original_price);
        balanceTxt = rootView.findViewById(R.id.read_pay_balance);

        // 是否连续购买
        switchImg = rootView.findViewById(R.id.read_pay_auto_check);
        // bgImg
        rlBgImg = rootView.findViewById(R.id.read_pay_top_img);
        llBuyGroup = rootView.findViewById(R.id.read_pay_bottom);

        //谷歌支付-按钮
        layoutGoogleView = rootView.findViewById(R.id.first_pay_google);

        //查看更多充值金额-按钮
        moreChoseBtn = rootView.findViewById(R.id.pay_more_amount);
        tvFreeCoins = rootView.findViewById(R.id.pay_free_coins);
        //点击支付-按钮
        layoutPayNowView = rootView.findViewById(R.id.purchase_now);

        //充值布局
        rlBuyNow = rootView.findViewById(R.id.read_pay_group);

        //支付方式
        tvPaymentMethod = rootView.findViewById(R.id.tv_payment_method);
        payMethodGroup = rootView.findViewById(R.id.read_pay_method_group);

        TextView tvChose = rootView.findViewById(R.id.read_pay_chose_text);

        //余额充足---底部余额提示
        llBalanceBottom = rootView.findViewById(R.id.ll_balance_bottom);
        tvBalanceBottom = rootView.findViewById(R.id.tv_balance_bottom);

        //选择金额
        gv_charge_dialog__pay_amount = rootView.findViewById(R.id.read_pay_amount_recyclerview);
        // Horizontal strip of recharge amounts. Change animations are turned off so the full
        // rebinds done on every selection do not cross-fade the items.
        gv_charge_dialog__pay_amount.setHasFixedSize(true);
        gv_charge_dialog__pay_amount.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        gv_charge_dialog__pay_amount.addItemDecoration(new EndangerSubstance());
        // 关闭默认的动画
        if (gv_charge_dialog__pay_amount.getItemAnimator() != null) {
            ((DefaultItemAnimator) (gv_charge_dialog__pay_amount.getItemAnimator())).setSupportsChangeAnimations(false);
        }
        // Selection listener. It stores the rule and writes the summary line, using the bonus
        // string when rechargeGive is above zero. For example, face 500 with give 50 formats
        // total_coins_bonus with 500 and 50, while give 0 formats total_coins with 500 alone.
        rvAdapter = new ReadPayRecyclerViewAdapter(context, chosePayBean -> {
            this.chosePayBean = chosePayBean;
            if (chosePayBean != null) {
                if (chosePayBean.rechargeGive > 0) {
                    tvChose.setText(context.getString(R.string.total_coins_bonus, chosePayBean.rechargeFace, chosePayBean.rechargeGive));
                } else {
                    tvChose.setText(context.getString(R.string.total_coins, chosePayBean.rechargeFace));
                }
            }
            callback.refresh();
        });
        gv_charge_dialog__pay_amount.setAdapter(rvAdapter);

        //事件监听
        bindClickListeners();
        // Asks the host to redraw on every scroll step of the amount list.
        gv_charge_dialog__pay_amount.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (callback != null) callback.refresh();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // isInit marks the group's first automatic pick, which does not refetch the recharge
        // rules.
        payMethodGroup.setOnPayMethodChangeListener((pay, isInit) -> {
            onPayMethodChange(pay, isInit);
        });
        payMethodGroup.setOnHorizontalScrollListener(() -> {
            onHorizontalScroll();
        });
        // Returning false leaves the event unconsumed, so the child buttons still get their clicks
        // after the host sees the touch.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callback != null){
                    callback.onTouch(event);
                }
                return false;
            }
        });
    }

    /**
     * The view is live only when hosted directly in the reader activity that is neither finishing nor
     * destroyed. Any other context counts as not alive.
     */
    private boolean isActivityAlive() {
        return (getContext() instanceof SustainJustifyQuotation) && !((SustainJustifyQuotation) getContext()).isFinishing()
                && !((SustainJustifyQuotation) getContext()).isDestroyed();
    }

    /**
     * For Web pay.
     */
    private void createOrder() {
        // Needs both a selected rule and a bound chapter, and returns silently without either.
        if (chosePayBean == null) {
            return;
        }
        if (bookChapter == null) return;

        showLoading();

        Logger.log(TAG, "createOrder--> bookChapterIndex: " + bookChapter.getIndex());
        // Creates the server order with the rule id as a string, the platform code, the payment
        // value, the book id and ReadFlags.rechargeSource. It uses a new PayPresenter, not
        // rechargeApi.
        new PayPresenter().rechargeOrder2(
                chosePayBean.id + "",
                rechargePlatform,
                chosePlat.getPayment(),
                bookChapter.book_id,
                ReadFlags.rechargeSource, "", "", new BannerCallback<RechargeOrderBean>() {
            @Override
            public void onError(ApiException exception) {
                super.onError(exception);
                // Re-enables the top-up button that onTopUpClick disabled, so the user can try
                // again.
                layoutGoogleView.setEnabled(true);
                hideLoading();
                if (exception != null) {
                    Logger.log(TAG, "createOrderFail--->rechargePlatform==" + rechargePlatform + " ,exception==" + exception.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(HttpResult result, RechargeOrderBean response) {
                hideLoading();
                // An approval URL is needed to open the payment page; without it, or when the
                // reader activity is gone, the flow stops here.
                if (!isActivityAlive() || TextUtils.isEmpty(response.approvalUrl)) {
                    Logger.log(TAG, "createOrder--> onSuccess, but activity not alive or approvalUrl isEmpty.");
                    return;
                }

                // Opens the web payment page. Finishing the unlock happens later in onPaySuccess,
                // matched through ReadFlags.webPayChapterId.
                PayWebViewActivity.Companion.start(getContext(),response.orderNo, String.valueOf(chosePayBean.id),
                        rechargePlatform, bookChapter.getBook_id(),  response.approvalUrl);
                layoutGoogleView.setEnabled(true);

                // The first-payment flag passed here is true when there is no logged-in user or
                // the user's is_paying is 0.
                Educate.INSTANCE.trackTopUpStart(bookChapter.getCom_book_id(),
                        "book", response.orderNo, chosePayBean.rechargeMoney ,
                        chosePayBean.rechargeFace, chosePayBean.rechargeGive, chosePlat.getPlatform(),
                        (LoginManager2.getInstance().getUser() == null || LoginManager2.getInstance().getUser().is_paying == 0),
                        response.primaryAmount, response.primaryGiveAmount, response.primaryActivityAmount);

                Logger.log(TAG, "createOrder--> onSuccess, " + bookChapter.getIndex() + ", goto WebViewPayActivity");
                Logger.log(TAG, "createOrderSuccess--->rechargePlatform==" + rechargePlatform + " ,order==" + response.orderNo);
            }
        });
    }

    /**
     * Closes every DialogFragment in the reader activity. dismissAllowingStateLoss avoids the
     * exception a normal dismiss throws after the activity state is saved.
     */
    private void dismissDialogFragments() {
        if (isActivityAlive()) {
            List<Fragment> fragments = ((SustainJustifyQuotation) getContext()).getSupportFragmentManager().getFragments();
            if (CollectionUtils2.isNotEmpty(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Buys through PayHelper, using the provider's top activity as host. It reads chosePayBean and
     * bookChapter without null checks, so callers must ensure both are set; onTopUpClick checks
     * the rule.
     */
    private void startGooglePay() {
        showLoading();

        PayHelper.getInstance().recharge(AppContextProvider.get().getTopActivity(),
                AccountUtils.getAccountId(), chosePayBean.id + "",
                chosePlat.getCode(), chosePlat.getPayment(),
                chosePayBean.platformProductId, chosePayBean.platformProductId,
                chosePayBean.rechargeFace,
                chosePayBean.rechargeMoney, chosePayBean.productPrice,
                bookChapter.book_id,
                ReadFlags.rechargeSource, "","", new PayCallback() {
                    // Filled by onRechargeOrder so that later callbacks report the same order. If
                    // a failure comes before an order exists, it stays null and no result is
                    // tracked.
                    RechargeOrderBean order = null;

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        hideLoading();
                        // a recoverable error is only handled when it belongs to the recorded retry order
                        if (!ApiException.isRecoverable(errorCode) ||
                                (chosePayBean != null &&
                                        order != null &&
                                        TextUtils.equals(RechargeRetry.mReason, order.orderNo) &&
                                        TextUtils.equals(RechargeRetry.mReasonCode, chosePayBean.platformProductId)
                                )
                        ) {
                            // UI work is posted through AppContext.runOnMain. Code 20029 opens the
                            // pending-retry dialog, a fixed set of other codes opens the restore
                            // tip, and any other code only re-enables the button.
                            AppContext.runOnMain(() -> {
                                layoutGoogleView.setEnabled(true);
                                if (errorCode == 20029) {
                                    showRechargePendingRetry();
                                } else if (errorCode == 3 || errorCode == 100013 || errorCode == 2 || errorCode == -3 || errorCode == 6) {
                                    showRestoreTip();
                                }
                            });
                        }

                        // Runs for every failure, including recoverable ones that skipped the
                        // block above.
                        notifyPayError(new ApiException(errorCode, msg));
                        if (order != null) {
                            Educate.INSTANCE.trackTopUpResult(bookChapter.getCom_book_id(), "book", order.orderNo,
                                    false, msg, chosePayBean.rechargeMoney, chosePayBean.rechargeFace,
                                    chosePayBean.rechargeGive, "google pay",
                                    order.primaryAmount, order.primaryGiveAmount, order.primaryActivityAmount);
                        }
                    }

                    @Override
                    public void onRechargeOrder(RechargeOrderBean order) {
                        this.order = order;
                        if (order != null) {
                            Educate.INSTANCE.trackTopUpStart(bookChapter.getCom_book_id(),
                                    "book", order.orderNo, chosePayBean.rechargeMoney, chosePayBean.rechargeFace,
                                    chosePayBean.rechargeGive, "google pay",
                                    (LoginManager2.getInstance().getUser() == null || LoginManager2.getInstance().getUser().is_paying == 0),
                                    order.primaryAmount, order.primaryGiveAmount, order.primaryActivityAmount);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // Success is tracked before the alive check, so it is recorded even when
                        // the reader has closed.
                        if (order != null) {
                            Educate.INSTANCE.trackTopUpResult(bookChapter.getCom_book_id(),
                                    "book", order.orderNo, true, "", chosePayBean.rechargeMoney, chosePayBean.rechargeFace,
                                    chosePayBean.rechargeGive, "google pay", order.primaryAmount, order.primaryGiveAmount, order.primaryActivityAmount);
                        }
                        if (!isActivityAlive()) {
                            return;
                        }

                        hideLoading();
                        layoutGoogleView.setEnabled(true);

                        // Once the top-up succeeds, the chapter is unlocked with the intro bean's
                        // rule and price. This needs introBean and its purchaseRule to be
                        // non-null.
                        purchaseChapter2(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(),
                                introBean.purchaseRule.id, introBean.csNeedPay, introBean.price);

                        EventBusUtils.post(new PurchaseSuccessEvent(true));

                        // Reloads the scroll content of this chapter in the reader activity; the
                        // cast assumes the context is that activity.
                        AppContext.runOnMain(() -> {
                            // 重新刷新
                            ((SustainJustifyQuotation) getContext()).updateScrollContent(bookChapter.getChapter_id());
                        });
                    }

                });
    }

    /**
     * Wires the five buttons. Each handler records lastClickedId and ends by reporting the click
     * to the tracking helper, on every return path.
     */
    private void bindClickListeners() {

        //自动购买
        rootView.findViewById(R.id.read_pay_auto_group).setOnClickListener(this::onAutoBuyClick);

        //谷歌支付
        layoutGoogleView.setOnClickListener(this::onTopUpClick);

        //查看更多-充值
        moreChoseBtn.setOnClickListener(this::onMoreAmountsClick);

        //付费-按钮
        layoutPayNowView.setOnClickListener(this::onPurchaseNowClick);

        //免费领取币
        tvFreeCoins.setOnClickListener(this::onFreeCoinsClick);
    }
    //自动购买事件
    @SensorsDataInstrumented
    private void onAutoBuyClick(View view) {
        // The id is recorded even when no listener is bound; in that case the click is only
        // tracked. Each tap flips the flag and its icon: true becomes false with ic_check, and
        // false becomes true with ic_check_pressed.
        lastClickedId = R.id.read_pay_auto_group;
        Logger.log(TAG, "Click Auto-purchase next chapter.");
        if (callback == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (autoBuy) {
            switchImg.setBackgroundResource(R.drawable.ic_check);
            autoBuy = false;
        } else {
            switchImg.setBackgroundResource(R.drawable.ic_check_pressed);
            autoBuy = true;
        }

        // Prefers com_book_id and falls back to book_id when it is empty.
        String bookId = TextUtils.isEmpty(bookChapter.getCom_book_id()) ? bookChapter.book_id : bookChapter.getCom_book_id();
        Educate.INSTANCE.trackAutoUnlock(bookId, !autoBuy);

        if (bookChapter != null) {
            // 设置是否自动购买
            ActivityFilter.setAutoBuy(bookChapter.book_id, autoBuy);
            setWalletAutoPay(bookChapter.book_id); // 免密购买
        }

        callback.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    //充值事件
    @SensorsDataInstrumented
    private void onTopUpClick(View view) {
        // The checks run in this order: forced login when the need_recharge_login preference is
        // set, then the login alert while GlobalState.enabled, then a 1500 ms fast-click guard,
        // then a required rule.
        lastClickedId = layoutGoogleView.getId();

        boolean isRechargeRegisterPart = PreferencesUtil.get("need_recharge_login", false);
        if (!LoginManager2.getInstance().isAccountLogin() && isRechargeRegisterPart) {
            Educate.INSTANCE.setPageLocation("read_pay_page");
            Router.openString(getContext(), "/app/login/LoginActivity");
            Logger.log(TAG, "needForceLogin-->true");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // onCancelRechargeLoginEvent clears GlobalState.enabled before replaying this click, so
        // the replay gets past this alert.
        if (!LoginManager2.getInstance().isAccountLogin() && GlobalState.enabled) {
            EventBusUtils.post(new LoginAlertEvent(true));
            Logger.log(TAG, "showReadLoginAlert");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (ClickUtils.isFastClick(1500)) {
            Logger.log(TAG, "Click top_up_and_purchase--> in fast click, return!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (chosePayBean == null) {
            Logger.log(TAG, "Click top_up_and_purchase--> chosePayBean is null, return!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Copies the server's paying status into LoginManager2 before the purchase begins.
        if (introBean != null) {
            LoginManager2.getInstance().setPaidStatus(introBean.isPaying);
        }

        Educate.INSTANCE.setPromotionInfo("","","","reader");
        // useSdk on the chosen platform picks the path: PayHelper purchase, or a server order with
        // a web page.
        if (RechargePlatformBean.useSdk(chosePlat)) {
            startGooglePay();

            Logger.log(TAG, "Click top_up_and_purchase--> googlePay(), bookChapterIndex: " +
                    (bookChapter == null ? 0 : bookChapter.getIndex()));
        } else {
            if (bookChapter != null) {
                Logger.log(TAG, "Click top_up_and_purchase--> WebPay, bookChapterIndex:" + bookChapter.getIndex());

                // Records the chapter so that only its PaySuccessEvent triggers the unlock in
                // onPaySuccess.
                ReadFlags.webPayChapterId = bookChapter.getChapter_id();

                Educate.INSTANCE.setPageTab(bookChapter.getCom_book_id());
                createOrder();
            } else {
                Logger.log(TAG, "Click top_up_and_purchase--> bookChapter is null.");
            }
        }

        // Disabled on both paths, even when createOrder returned early. Error callbacks, success
        // callbacks or a CancelPayEvent enable it again.
        layoutGoogleView.setEnabled(false);

        Educate.INSTANCE.trackPageElementClick("reader_pay_page", "chapter_top_up", "16", "");

        // A failure in checkout tracking is caught so it cannot break the click.
        try {
            if (chosePayBean != null) {
                FacebookTracker.getInstance().trackInitiateCheckout(AppContextProvider.get().getTopActivity(), chosePayBean.rechargeMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //更多充值金额事件
    @SensorsDataInstrumented
    private void onMoreAmountsClick(View view) {
        // Opens the full recharge screen, passing the current rule id as the recommended one.
        if (introBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        lastClickedId = moreChoseBtn.getId();
        Logger.log(TAG, "Click more_top_up_amounts.");
        PayActivity.startWithRecommendId(AppContextProvider.get().getTopActivity(),chosePayBean.id);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //点击支付事件
    @SensorsDataInstrumented
    private void onPurchaseNowClick(View view) {
        // Because && binds tighter than ||, the login alert shows when the user is not logged in
        // and either the forced-login preference is set, or a chapter is bound whose com_book_id
        // and book_id are both missing from GlobalState.pendingKeys. Declining login in
        // onCancelRechargeLoginEvent adds the book to pendingKeys, so the replayed click passes.
        lastClickedId = layoutPayNowView.getId();

        boolean isRechargeRegisterPart = PreferencesUtil.get("need_recharge_login", false);
        if (!LoginManager2.getInstance().isAccountLogin() && isRechargeRegisterPart ||
                (!LoginManager2.getInstance().isAccountLogin() &&
                        bookChapter != null &&
                        // 同时监听id和bid
                        !(GlobalState.pendingKeys.contains(bookChapter.getCom_book_id()) || GlobalState.pendingKeys.contains(bookChapter.getBook_id())))) {
            EventBusUtils.post(new LoginAlertEvent(false));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Checks connectivity before any request, and only shows a toast when offline.
        if (!NetworkUtil.isNetworkAvailable(layoutPayNowView.getContext())) {
            ToastUtils.showShort(getContext().getString(R.string.net_connect_tip));
            Logger.log(TAG, "Click purchase_now--> Net Available!");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The unlock goes ahead only when intro bean, chapter and purchase rule are all present;
        // otherwise the click is only logged.
        ChapterIntroBean payBean = introBean;
        if (payBean != null && bookChapter != null && payBean.purchaseRule != null) {
            Logger.log(TAG, "Click purchase_now--> payChapter()");
            purchaseChapter2(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(),
                    payBean.purchaseRule.id, payBean.csNeedPay, payBean.price);

            //付费
            Educate.INSTANCE.trackPageElementClick("reader_pay_page", "pay_button", "18","");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Logger.log(TAG, "Click purchase_now--> bean is null!");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //免费领取币事件
    @SensorsDataInstrumented
    private void onFreeCoinsClick(View view) {
        // Opens the free-coins screen for this book's com_book_id.
        lastClickedId = tvFreeCoins.getId();
        Logger.log(TAG, "Click get_free_coins.");
        Tradition.Companion.launch(getContext(), bookChapter.getCom_book_id());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Marking a channel as chosen stops setRules from replacing rechargePlatform and chosePlat
     * with server defaults. A change made by the user refetches the rules for the new platform.
     */
    private void onPayMethodChange(RechargePlatformBean pay, boolean isInit) {
        isSelectPayChannel = true;
        rechargePlatform = pay.getCode();
        chosePlat = pay;
        if (!isInit) {
            getPayRule();
        }
    }

    /**
     * Forwards horizontal scrolling of the method group as a redraw request.
     */
    private void onHorizontalScroll() {
        if (callback != null) {
            callback.refresh();
        }
    }

    /**
     * Shows the error only while the reader activity is alive; the check is the same as in
     * isActivityAlive.
     */
    private void notifyPayError(ApiException exception) {
        if ((getContext() instanceof SustainJustifyQuotation) && !((SustainJustifyQuotation) getContext()).isFinishing()
                && !((SustainJustifyQuotation) getContext()).isDestroyed()) {
            ((SustainJustifyQuotation) getContext()).showError(exception);
        }
    }

    /**
     * Checks any Activity context, wider than isActivityAlive, then requires a chapter, a book id
     * and a chapter id. Before the unlock request it sends the current auto-pay setting.
     */
    private void purchaseChapter2(BookChapter bookChapter, String bid, String cid, int payRule, int payMode, int price) {
        if (getContext() instanceof Activity && (((Activity) getContext()).isFinishing() || (((Activity) getContext())).isDestroyed())) {
            Logger.log(TAG, "payChapter-> Activity isFinishing");
            return;
        }

        if (bookChapter == null || TextUtils.isEmpty(bid) || TextUtils.isEmpty(cid)) {
            Logger.log(TAG, "payChapter-> bookChapter or bid or cid, is null.");
            return;
        }

        setWalletAutoPay(bid);

        showLoading();

        Logger.log(TAG, "purchaseChapter request, bookChapterIndex: " + bookChapter.getIndex());
        // Unlocks by book id, chapter id and rule id; payMode is not sent.
        new GraduateAccommodateEdition().purchaseChapter(bid, cid, payRule,
                new BannerCallback<PayResultBean>() {
                    @Override
                    public void onSuccess(HttpResult result, PayResultBean data) {
                        hideLoading();

                        if (data != null) {
                            Logger.log(TAG, "purchaseChapter request--> success. " + data.toString());
                            FacebookTracker.getInstance().trackSpentCredits(AppContextProvider.get().getTopActivity(), bid, cid, price);
                            AnalyticsTracker.getInstance().logSpendVirtualCurrency(bookChapter.getTitle(), price,
                                    bid, bookSource,
                                    "Book", 1, bookChapter.getIndex(),
                                    bookChapter.getIndex());
                            // Only the first download entry is cached; an empty list still shows
                            // the success toast and reloads the catalog.
                            if (data.downloadUrls.size() > 0) {
                                // 缓存到本地
                                cacheDownloadedChapter(bookChapter, data.downloadUrls.get(0).url, data.downloadUrls.get(0).chapterContent);
                            }
                            ToastUtils.showShort(getContext().getString(R.string.unlock_successful));
                            ChapterCatalogCache.getShared().loadCatalogForChapter(bookChapter);

                        } else {
                            Logger.log(TAG, "purchaseChapter request--> finish, response is null.");
                            ToastUtils.showShort(getContext().getString(R.string.unlock_fail));
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        Logger.log(TAG, "purchaseChapter request-->fail, " + exception.getErrorMessage());
                        // On failure the loading is hidden and the error shown, then the chapter
                        // content reloads so the page matches the server.
                        hideLoading();
                        ToastUtils.showShort(getContext().getString(R.string.unlock_fail));

                        notifyPayError(exception);
                        // 重新加载
                        showPayRetry(cid);
                    }
                });
    }

    /**
     * Asks the reader activity to reload this chapter's content, only while the activity is alive.
     */
    private void showPayRetry(String cid) {
        if ((getContext() instanceof SustainJustifyQuotation) && !((SustainJustifyQuotation) getContext()).isFinishing()
                && !((SustainJustifyQuotation) getContext()).isDestroyed()) {
            ((SustainJustifyQuotation) getContext()).updateChapterContent(cid);
        }
    }

    /**
     * Changes the passed chapter in place: drops its intro bean, marks it free, stores the URL and
     * text, then posts a PurchaseSuccessEvent that carries it.
     */
    private void cacheDownloadedChapter(BookChapter bookChapter, String filePath, String chapterContent) {
        bookChapter.introBean = null;
        bookChapter.setFree(true);
        bookChapter.setUrl(filePath);
        // 保存内容
        bookChapter.setTxt(chapterContent);

        EventBusUtils.post(new PurchaseSuccessEvent(bookChapter));
    }

    /**
     * Skipped for paying users or once restoreTipFlag is 0. Tapping tv_report sets the flag to 0,
     * so the tip does not come back while the flag stays cleared.
     */
    private void showRestoreTip() {
        boolean isPay = LoginManager2.getInstance().getUser() != null && LoginManager2.getInstance().getUser().is_paying == 1;
        if (isPay || ReadFlags.restoreTipFlag == 0) {
            return;
        }
        // Other dialogs are closed first so that the tip is the only one showing.
        dismissDialogFragments();

        if (!isActivityAlive()) {
            return;
        }

        final AnklePerformer dialog = AnklePerformer.newInstance(1);

        if (dialog.isAdded()) {
            dialog.dismiss();
        }

        dialog.setOnDialogButtonListener(new BaseDialogFragment.OnDialogButtonListener() {
            @Override
            public void onButtonClick(int which) {
                switch (which) {
                    case R.id.tv_report:
                        ReadFlags.restoreTipFlag = 0;
                        if (bookChapter != null) {
                            showPayRetry(bookChapter.getChapter_id());
                        }
                        break;
                }
            }
        });
        dialog.showDialog(getContext(), "restoreTip");
    }

    /**
     * Needs an Activity context. When the retry finishes, the unlock is repeated with the intro
     * bean's rule, so introBean must still be set.
     */
    private void showRechargePendingRetry() {
        if (!(getContext() instanceof Activity)) return;

        RechargePendingRetryFragment dialog = RechargePendingRetryFragment.newInstance();
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
        dialog.setRetryCallback(new RechargePendingRetryFragment.RetryCallback() {
            @Override
            public void onRetryDone() {
                purchaseChapter2(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(),
                        introBean.purchaseRule.id, introBean.csNeedPay, introBean.price);
            }
        });
        dialog.showDialog(getContext(), "rechargePendingRetry");
    }

    @SuppressLint("SetTextI18n")
    private void updateUI() {
        // The per-book auto-buy state is reread on each bind, so the checkbox follows the stored
        // value.
        if (bookChapter != null) {
            // 是否自动购买
            autoBuy = ActivityFilter.isAutoBuy(bookChapter.book_id);
        }
        switchImg.setBackgroundResource(autoBuy ? R.drawable.ic_check_pressed : R.drawable.ic_check);

        ChapterIntroBean payBean = introBean;
        if (payBean != null) {
            // notEnough picks the layout: a top-up panel with amounts, methods and price, or a
            // single unlock button with the balance at the bottom.
            if (payBean.notEnough) {
                //余额不足
                rlBuyNow.setVisibility(VISIBLE);
                if (CollectionUtils2.isNotEmpty(payBean.rechargeRules)) {
                    // The first rule is selected here ahead of setRules, which may replace it with
                    // a rule that arrives checked.
                    chosePayBean = payBean.rechargeRules.get(0);
                    rvAdapter.setRules(payBean.rechargeRules);
                }

                layoutGoogleView.setVisibility(VISIBLE);
                layoutPayNowView.setVisibility(GONE);
                // Methods are hidden for non-paying users while restoreTipFlag is nonzero. For
                // example, isPaying 0 with flag 1 gives GONE, and isPaying 1 gives VISIBLE.
                payMethodGroup.setVisibility(payBean.isPaying != 1 && ReadFlags.restoreTipFlag != 0 ? GONE : VISIBLE);
                tvPaymentMethod.setVisibility(payBean.isPaying != 1 && ReadFlags.restoreTipFlag != 0 ? GONE : VISIBLE);
                payMethodGroup.setMethods(payBean.payList);

                llPrice.setVisibility(VISIBLE);
                balanceTxt.setVisibility(VISIBLE);
                priceTxt.setText(getContext().getString(R.string.pp_price) + " " + getContext().getString(R.string.price_coin, payBean.price));
                // The original price shows only when it differs from the current one; for example,
                // 60 against 45 shows 60 struck through.
                oldPriceTxt.setVisibility(payBean.originalPrice == payBean.price ? GONE : VISIBLE);
                oldPriceTxt.setText(getContext().getString(R.string.price_coin, payBean.originalPrice));
                // setFlags replaces all paint flags with strike-through plus anti-alias.
                oldPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                balanceTxt.setText(getContext().getString(R.string.balance_bonus, payBean.conins, payBean.bonus));//余额/金币

                //底部提示
                llBalanceBottom.setVisibility(GONE);
                Logger.log(TAG + "2-->updateUI-->TopUpAndPurchase(visible)-->PurchaseNow(gone)");

            } else {
                //余额充足
                rlBuyNow.setVisibility(GONE);
                layoutGoogleView.setVisibility(GONE);

                // The more-amounts button is hidden here, but the top-up branch never sets it back
                // to visible.
                moreChoseBtn.setVisibility(GONE);
                layoutPayNowView.setVisibility(VISIBLE);
                layoutPayNowView.setText(getContext().getString(R.string.unlock_chapter, payBean.price + ""));

                payMethodGroup.setVisibility(GONE);
                tvPaymentMethod.setVisibility(GONE);

                llPrice.setVisibility(GONE);
                balanceTxt.setVisibility(GONE);
                llBalanceBottom.setVisibility(VISIBLE);
                tvBalanceBottom.setText(getContext().getString(R.string.balance_bonus, payBean.conins, payBean.bonus));
                Logger.log(TAG + "2-->updateUI-->TopUpAndPurchase(gone)-->PurchaseNow(visible)");
            }
        }

        // Redraw request once both branches have updated their views.
        if (callback != null) {
            callback.refresh();
        }
    }


    //查询充值比列
    private void getPayRule() {
        // Refetches the rules for rechargePlatform. On success setRules resets the selection; the
        // loading hides only while the activity is alive.
        if (rechargeApi != null) {
            showLoading();
            rechargeApi.getChapterPayRule(rechargePlatform, new BannerCallback<List<ChapterIntroBean.RechargeRulesBean>>() {
                @Override
                public void onError(ApiException exception) {
                    super.onError(exception);
                    hideLoading();
                    notifyPayError(exception);
                }

                @Override
                public void onSuccess(HttpResult result, List<ChapterIntroBean.RechargeRulesBean> response) {
                    if (isActivityAlive()) {
                        hideLoading();
                        if (rvAdapter != null) {
                            rvAdapter.setRules(response);
                            if (callback != null) {
                                callback.refresh();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Captures autoBuy at call time. ReadFlags.autoPay changes only when the request succeeds, and
     * only success is handled here.
     */
    private void setWalletAutoPay(String book_id) {
        int autoPay = autoBuy ? 1 : 0;
        Logger.log(TAG, "request set_autobuy");
        new PossibilityPassiveSouvenir().setBookAutoBuyStatus(book_id, autoPay, new BannerCallback<Object>() {
            @Override
            public void onSuccess(HttpResult result, Object response) {
                ReadFlags.autoPay = autoPay == 1;
                Logger.log(TAG, "request set_autobuy-->success, autoPay:" + ReadFlags.autoPay);
            }
        });
    }

    private static final String TAG = "ReadPayView";

    /**
     * Entry point. The fields are set before updateUI because it reads them, and bookSource is
     * later used in unlock analytics. The lock-page flag is true only when the bean needs payment
     * and the balance is short.
     */
    public void bindChapter(BookChapter bookChapter, ChapterIntroBean bean, String bookSource, PayViewListener listener) {
        this.bookChapter = bookChapter;
        this.introBean = bean;
        this.callback = listener;
        this.bookSource = bookSource;
        Logger.logInfo("ReadPayView" + "---------------" + "initView");

        if (bean != null) {
            Educate.INSTANCE.trackLockPage(bean.needPay && bean.notEnough, bookChapter.getCom_book_id(), bookChapter.getIndex());
        }

        // 设置信息
        updateUI();

        // 获取不同主题背景
        ReadTheme readTheme = ReadSettings.getInstance().getTheme();
        // Themes are compared by identity; a theme matching none of the five keeps the previous
        // top background.
        llBuyGroup.setBackgroundColor(readTheme.backgroundColor());
        if (readTheme == ReadTheme.day()) {
            rlBgImg.setBackgroundResource(R.drawable.background_pay_view_gray);
        } else if (readTheme == ReadTheme.yellow()) {
            rlBgImg.setBackgroundResource(R.drawable.background_pay_view_yello);
        } else if (readTheme == ReadTheme.green()) {
            rlBgImg.setBackgroundResource(R.drawable.background_pay_view_green);
        } else if (readTheme == ReadTheme.pink()) {
            rlBgImg.setBackgroundResource(R.drawable.background_pay_view_blue);
        } else if (readTheme == ReadTheme.night()) {
            rlBgImg.setBackgroundResource(R.drawable.background_pay_view_night);
        }

        postInvalidate();
    }

    /**
     * Top-up branch: clears GlobalState.enabled, then replays the top-up click if it was the last
     * one. Other branch: adds the book to pendingKeys, then replays the unlock click unless forced
     * login is configured.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRechargeLoginEvent(CancelRechargeLoginEvent event) {
        if (event.isTopUp()) {
            GlobalState.enabled = false;
            if (lastClickedId == layoutGoogleView.getId()) {
                layoutGoogleView.performClick();
            }
        } else {
            if (bookChapter != null) {
                GlobalState.pendingKeys.add(bookChapter.getCom_book_id());
            }
            boolean isRechargeRegisterPart = PreferencesUtil.get("need_recharge_login", false);

            if (!isRechargeRegisterPart && lastClickedId == layoutPayNowView.getId()) {
                layoutPayNowView.performClick();
            }
        }
    }

    private String bookSource;

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<Boolean> event) {
        // Reacts only to type 1 with data true, and replays whichever of the two pay buttons was
        // clicked last.
        if (event == null || event.type != 1 || !event.data) {
            return;
        }

        if (lastClickedId == layoutPayNowView.getId()) {
            layoutPayNowView.performClick();
        } else if (lastClickedId == layoutGoogleView.getId()) {
            layoutGoogleView.performClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // Acts only for the chapter recorded by the web path, and not in scroll page mode.
        // Clearing the flag stops a repeated event from unlocking twice.
        if (bookChapter == null || !TextUtils.equals(ReadFlags.webPayChapterId, bookChapter.getChapter_id()) ||
                ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) return;

        ReadFlags.webPayChapterId = "";
        hideLoading();

        // Unlocks with the intro bean's rule, so introBean and its purchaseRule must be set.
        purchaseChapter2(bookChapter, bookChapter.book_id, bookChapter.getChapter_id(),
                introBean.purchaseRule.id, introBean.csNeedPay, introBean.price);
        // 重新刷新
        if (isActivityAlive()) {
            ((SustainJustifyQuotation) getContext()).updateScrollPage(bookChapter.getChapter_id());
        }
    }


    /**
     * Dismissal goes through AppContext.runOnMain, since it is called from network and payment
     * callbacks.
     */
    private void hideLoading() {
        AppContext.runOnMain(() -> LoadingDialogHelper.dismissLoadingAsync());
    }

    /**
     * Shows the loading dialog over the provider's top activity, which may differ from this view's
     * context.
     */
    private void showLoading() {
        LoadingDialogHelper.showLoadingWithOptions(AppContextProvider.get().getTopActivity(), this.getContext().getString(R.string.loading), false);
    }




    /**
     * Re-enables the top-up button that was disabled when payment started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPay(CancelPayEvent event) {
        layoutGoogleView.setEnabled(true);

    }

    /**
     * The only place the view leaves the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnRegisterEvent(UnregisterEvent event) {
        EventBusUtils.unregister(this);
    }


    /**
     * Inner class, so it shares chosePayBean, rechargePlatform, chosePlat, introBean,
     * isSelectPayChannel and callback with the view. At most one rule is kept checked through
     * selectRule.
     */
    public class ReadPayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;

        public ReadPayRecyclerViewAdapter(Context context, RechargeRuleSelectListener onClickListener) {
            this.context = context;
            this.selectionListener = onClickListener;
            rules = new ArrayList<>();
        }

        List<ChapterIntroBean.RechargeRulesBean> rules;
        public ChapterIntroBean.RechargeRulesBean selectedRule;
        private final RechargeRuleSelectListener selectionListener;

        /**
         * Marks and reports the selected rule, then rebinds every item so each checked state
         * redraws.
         */
        @SuppressLint("NotifyDataSetChanged")
        private void notifySelected() {
            if (selectedRule != null) {
                selectedRule.checked = true;
                if (selectionListener != null) {
                    selectionListener.onRuleSelected(selectedRule);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Clearing every rule first keeps a single checked rule.
         */
        private void selectRule(ChapterIntroBean.RechargeRulesBean rule) {
            clearChecked();
            this.selectedRule = rule;
            notifySelected();
        }

        /**
         * Position of the rule that arrived checked; -1 means none.
         */
        int selectedIndex = -1;

        /**
         * Scrolls the selected rule to 98 dp from the start and reports it to the listener, so a
         * rule that arrived checked also fills the summary text.
         */
        private void scrollToSelected() {
            if (selectedIndex != -1 && getItemCount() > selectedIndex
                    && gv_charge_dialog__pay_amount.getLayoutManager() instanceof LinearLayoutManager) {
                //已选中
                ((LinearLayoutManager) gv_charge_dialog__pay_amount.getLayoutManager()).scrollToPositionWithOffset(selectedIndex, ScreenUtils.dpToPx(context, 98.0F));
                if (selectedRule != null) {
                    selectedRule.checked = true;
                    if (selectionListener != null) {
                        selectionListener.onRuleSelected(selectedRule);
                    }
                }
            }
            if (callback != null) {
                callback.refresh();
            }
        }

        private void clearChecked() {
            for (ChapterIntroBean.RechargeRulesBean rule : rules) {
                rule.checked = false;
            }
        }

        @Override
        public int getItemCount() {
            if (rules == null) {
                return 0;
            }

            return rules.size();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setRules(List<ChapterIntroBean.RechargeRulesBean> rules) {
            this.rules.clear();
            this.rules.addAll(rules);
            selectedRule = null;
            selectedIndex = -1;
            if (CollectionUtils2.isEmpty(this.rules)) {
                return;
            }
            // Server defaults apply only to non-paying users who have not picked a channel
            // themselves.
            if (introBean != null && introBean.isPaying == 0 && !isSelectPayChannel) {
                rechargePlatform = this.rules.get(0).recharge_platform;
                chosePlat = introBean.defaultRecharge;
            }
            int len = this.rules.size();

            for (int i = 0; i < len; i++) {
                ChapterIntroBean.RechargeRulesBean rule = this.rules.get(i);
                // A price that PayHelper returns for the product id replaces the server's price
                // text; an empty value keeps the server's.
                String productPrice = PayHelper.getInstance().getProductPrice(rule.platformProductId);
                if (!TextUtils.isEmpty(productPrice)) {
                    rule.productPrice = productPrice;
                }
                // If several rules arrive checked, the last one wins; for example, with rules 0
                // and 2 checked, index 2 is selected.
                if (rule.checked) {
                    chosePayBean = rule;
                    selectedRule = rule;
                    selectedIndex = i;
                }
            }
            // When no rule arrives checked, the first rule is selected, and becomes chosePayBean,
            // but is not marked checked and not reported to the listener.
            if (selectedRule == null) {
                if (this.rules.size() >= 1) {
                    selectedRule = this.rules.get(0);
                    chosePayBean = selectedRule;
                }
            }
            notifyDataSetChanged();
            // Posted so the scroll runs after the new data has been laid out.
            gv_charge_dialog__pay_amount.post(() -> {
                scrollToSelected();
            });
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (rules == null) {
                return;
            }
            // Positions outside the list are ignored.
            if (position >= 0 && position < rules.size()) {
                PayAmountReadHolder viewHolder = (PayAmountReadHolder) holder;
                // Binds the rule and passes selectRule as the item's click handler.
                viewHolder.bind(rules.get(position), this::selectRule);

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against the parent without attaching, so the item's XML layout parameters
            // apply.
            RecyclerView.ViewHolder viewHolder = new PayAmountReadHolder(inflater.inflate(R.layout.module_view_read_pay_amount_single, parent, false));
            return viewHolder;
        }
    }

    /**
     * Called with each rule that becomes selected, whether picked by the user or restored from a
     * checked server rule.
     */
    public interface RechargeRuleSelectListener {
        void onRuleSelected(ChapterIntroBean.RechargeRulesBean chosePayBean);
    }
}
