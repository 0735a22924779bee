/*
 * Shows the pay panel under a locked chapter in the reader and runs the steps from a chosen top-up
 * amount to an unlocked chapter. bindChapter stores the chapter and its ChapterIntroBean and calls
 * updateUI. When the intro is missing, updateUI fetches it and runs again. When the intro is not
 * notEnough, the panel offers a direct unlock. Otherwise it shows recharge amounts, payment
 * methods and a top-up button. Top-up goes either through the payment SDK (startGooglePay), whose
 * success immediately buys the chapter, or through a web page, whose later PaySuccessEvent
 * triggers the purchase in onPaySuccess. The inner adapter writes the chosen rule and default
 * platform back into this view's fields. EventBus handlers replay the last tapped button through
 * lastClickedId after login prompts close.
 */
package com.meta.ui.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.request.HttpResult;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.ClickUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.NetworkUtil;
import com.tencent.common.util.PreferencesUtil;
import com.baidu.baselibrary.util.ScreenUtils;
import com.lanvalix.novelverse.event.EventDispatcher;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.enumclz.PageAnimMode;
import com.github.landerix.model.ChapterIntroBean;
import com.github.landerix.qianbao.RechargePlatformBean;
import com.github.landerix.zhifu.PayResultBean;
import com.github.landerix.zhifu.RechargeOrderBean;
import com.star.grieve.relaxPartialPowerful.PossibilityPassiveSouvenir;
import com.star.presenter.read.ReadPresenter;
import com.star.grieve.relaxPartialPowerful.GraduateAccommodateEdition;
import com.star.grieve.relaxPartialPowerful.PayPresenter;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.pay.ui.PayActivity;
import com.star.pay.webview.PayWebViewActivity;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.RechargePendingRetryFragment;
import com.star.saganovel.shucheng.AnklePerformer;
import com.star.saganovel.successfulImprovement.energy.Tradition;
import com.star.saganovel.yuedu.EndangerSubstance;
import com.star.saganovel.yuedu.PayAmountReadHolder;
import com.star.legislationSettlement.Educate;

import app.analytics.FacebookTracker;
import app.analytics.LoadingDialogHelper;
import app.analytics.RechargeRetry;
import app.data.ChapterCatalogCache;
import app.pay.PayCallback;
import app.pay.PayHelper;
import app.reader.ActivityFilter;
import app.reader.AnalyticsTracker;
import app.reader.DateFormatUtils;
import app.router.Router;

import callback.BannerCallback;

import event.CancelPayEvent;
import event.CancelRechargeLoginEvent;
import events.PurchaseSuccessEvent;
import event.LoginAlertEvent;
import event.UnregisterEvent;

import lifecycle.AppContextProvider;

import login.LoginManager2;


import message.EventMessage;

import org.greenrobot.eventbus.ThreadMode;

import log.Logger;

import fixture.GlobalState;

import flags.ReadFlags;

import org.greenrobot.eventbus.Subscribe;

import recharge.PaySuccessEvent;

import settings.ReadSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值计算组件view
 */
public class ReadPayView2 extends RelativeLayout {
    /**
     * Log tag for most Logger.log calls here; several calls pass a literal tag instead.
     */
    private static final String TAG = "ReadPayView2";

    /**
     * inflate with attachToRoot true returns the root passed in, so rootView is this view itself
     * and findViewById searches the inflated children.
     */
    private View rootView;
    private final ViewGroup bottomLayout;
    private final LinearLayout priceLayout;
    /**
     * Shows the current chapter price in top-up mode; hidden together with priceLayout in unlock
     * mode.
     */
    private final TextView coinText;
    /**
     * Visible only when the intro's originalPrice differs from price, drawn with a strike-through.
     */
    private final TextView originalPriceText;
    /**
     * Coin and bonus balance shown in top-up mode; balanceBottomText shows the same values in
     * unlock mode.
     */
    private final TextView balanceText;
    /**
     * Its background is the checked or unchecked drawable, following autoBuyEnabled.
     */
    private final ImageView autoCheckImage;
    private final TextView paymentMethodText;
    /**
     * Top-up button. onTopUpClick disables it while a payment is in progress. Pay callbacks and
     * CancelPayEvent re-enable it.
     */
    private final View googlePayView;
    private final TextView moreAmountText;
    private final TextView purchaseNowText;
    /**
     * Container for the amount list, visible only when the intro reports notEnough.
     */
    private final ViewGroup payGroup;
    /**
     * Payment platform picker. Its listener in the constructor copies the chosen platform into
     * rechargePlatform and platformBean.
     */
    private final ReadPayMethodGroup methodGroup;
    private final LinearLayout balanceBottomLayout;
    private final TextView balanceBottomText;
    /**
     * Horizontal list of recharge amounts driven by amountAdapter.
     */
    private final RecyclerView amountRecyclerView;
    /**
     * 充值金额列表
     */
    private final ReadPayRecyclerViewAdapter amountAdapter;
    /**
     * Free-coins entry; its click launches Tradition with the chapter's com_book_id.
     */
    TextView freeCoinsText;
    /**
     * 下一章自动购买按钮
     */
    private boolean autoBuyEnabled = true;

    /**
     * Receives the current chapter index whenever the auto-buy switch is toggled; also settable
     * through setOnAutoPayCheckChangeListener.
     */
    public OnAutoBuyChangeListener autoBuyListener;
    /**
     * Rule used by both pay paths. It is set by the adapter callback, by setRules, and by updateUI
     * to the first rule. onTopUpClick refuses to pay while it is null.
     */
    private ChapterIntroBean.RechargeRulesBean selectedRule;
    /**
     * Created on the first getPayRule call and reused after that.
     */
    private PayPresenter payRuleApi;
    /**
     * The "from" value passed to bindChapter, forwarded only to the spend analytics after a
     * purchase.
     */
    private String bookSource;

    /**
     * Chosen payment platform. RechargePlatformBean.useSdk(platformBean) decides between the SDK
     * path and the web path in onTopUpClick.
     */
    private RechargePlatformBean platformBean = RechargePlatformBean.createGooglePlatform();

    /**
     * Platform code sent with orders and rule requests. It starts at 1, then follows the method
     * group's choice or, for non-paying users without a manual choice, the first rule's
     * recharge_platform.
     */
    private int rechargePlatform = 1;

    private String placeholderText = "";
    /**
     * 最后一次点击充值对话框按钮的类型。<br/>
     * 购买成功，需要触发最后一次点击按钮的点击事件。
     */
    private int lastClickedId = 0;
    /**
     * 用户有没有手动选择支付方式
     */
    private boolean platformChosen = false;

    /**
     * 当前章节实体类
     */
    private BookChapter currentChapter = null;
    /**
     * 章节付款信息
     */
    private ChapterIntroBean chapterIntro = null;

    @SuppressLint("SetTextI18n")
    public ReadPayView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this RelativeLayout, so the child views are looked up right
        // after.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_view_read_pay, this, true);

        // Registers at construction so the @Subscribe handlers below receive events. The
        // registration lasts until an UnregisterEvent reaches onUnRegisterEvent.
        EventBusUtils.register(this);

        priceLayout = rootView.findViewById(R.id.ll_price);
        coinText = rootView.findViewById(R.id.read_pay_coin);
        originalPriceText = rootView.findViewById(R.id.tv_original_price);
        balanceText = rootView.findViewById(R.id.read_pay_balance);
        autoCheckImage = rootView.findViewById(R.id.read_pay_auto_check);
        bottomLayout = rootView.findViewById(R.id.read_pay_bottom);
        googlePayView = rootView.findViewById(R.id.first_pay_google);
        moreAmountText = rootView.findViewById(R.id.pay_more_amount);
        freeCoinsText = rootView.findViewById(R.id.pay_free_coins);
        purchaseNowText = rootView.findViewById(R.id.purchase_now);
        payGroup = rootView.findViewById(R.id.read_pay_group);
        paymentMethodText = rootView.findViewById(R.id.tv_payment_method);
        methodGroup = rootView.findViewById(R.id.read_pay_method_group);
        // Local summary text. The adapter lambda captures it, so it is only updated through
        // updateAmountSelection.
        TextView amountText = rootView.findViewById(R.id.read_pay_chose_text);
        balanceBottomLayout = rootView.findViewById(R.id.ll_balance_bottom);
        balanceBottomText = rootView.findViewById(R.id.tv_balance_bottom);

        amountRecyclerView = rootView.findViewById(R.id.read_pay_amount_recyclerview);
        amountRecyclerView.setHasFixedSize(true);
        amountRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        amountRecyclerView.addItemDecoration(new EndangerSubstance());
        // Turns off change animations, so the notifyDataSetChanged calls made when an amount is
        // selected redraw items without a crossfade.
        if (amountRecyclerView.getItemAnimator() != null) {
            ((DefaultItemAnimator) amountRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The adapter reports each chosen rule to updateAmountSelection, which stores it in
        // selectedRule and rewrites the total-coins text.
        amountAdapter = new ReadPayRecyclerViewAdapter(context, rule -> updateAmountSelection(amountText, context, rule));
        amountRecyclerView.setAdapter(amountAdapter);

        methodGroup.setOnPayMethodChangeListener(new ReadPayMethodGroup.PayMethodChangeListener() {
            @Override
            public void onMethodChanged(RechargePlatformBean payBean, boolean initByDefault) {
                // Any callback, even the default one, marks the platform as chosen and overwrites
                // both platform fields.
                platformChosen = true;
                rechargePlatform = payBean.getCode();
                platformBean = payBean;
                // A default initialisation keeps the rules already loaded from the intro. A real
                // user change reloads amounts for the new platform, because getPayRule queries by
                // rechargePlatform.
                if (!initByDefault) {
                    getPayRule();
                }
            }
        });

        bindClickListeners();
    }

    /**
     * True only when hosted by the reader activity that is neither finishing nor destroyed. Every
     * other context counts as not alive.
     */
    private boolean isActivityAlive() {
        return getContext() instanceof SustainJustifyQuotation && !((SustainJustifyQuotation) getContext()).isFinishing()
                && !((SustainJustifyQuotation) getContext()).isDestroyed();
    }

    /**
     * 生成订单，拉起第三方支付。
     */
    private void requestWebPay() {
        // Does nothing unless both a rule and a chapter are present. onTopUpClick only calls this
        // after checking both.
        if (selectedRule != null && currentChapter != null) {
            showLoading();
            Logger.log(TAG, "createOrder--> bookChapterIndex: " + currentChapter.getIndex());
            // Creates a web-pay order from the rule id as text, the platform code and payment, the
            // book id and the shared recharge source. Both trailing strings are empty.
            new PayPresenter().rechargeOrder2("" + selectedRule.id, rechargePlatform,
                    platformBean.getPayment(), currentChapter.book_id,
                    ReadFlags.rechargeSource, "", "", new BannerCallback<RechargeOrderBean>() {
                @Override
                public void onSuccess(HttpResult httpResult, RechargeOrderBean bean) {
                    dismissLoading();
                    //防止当前页面已经被关闭
                    if (!isActivityAlive() || TextUtils.isEmpty(bean.approvalUrl)) {
                        Logger.log(TAG, "createOrder--> onSuccess, but activity not alive or approvalUrl isEmpty.");
                        return;
                    }
                    // Opens the web payment page with the order number and approval URL. The
                    // chapter is bought later by onPaySuccess, matched through
                    // ReadFlags.webPayChapterId.
                    PayWebViewActivity.Companion.start(getContext(), bean.orderNo, String.valueOf(selectedRule.id),
                            rechargePlatform, currentChapter.getBook_id(), bean.approvalUrl);
                    googlePayView.setEnabled(true);
                    // The top-up start analytics carry a first-payer flag, which is true when no
                    // user is logged in or the user's is_paying is 0.
                    Educate.INSTANCE.trackTopUpStart(currentChapter.getCom_book_id(),
                            "book", bean.orderNo, selectedRule.rechargeMoney, selectedRule.rechargeFace,
                            selectedRule.rechargeGive, platformBean.getPlatform(), LoginManager2.getInstance().getUser() == null ||
                                    LoginManager2.getInstance().getUser().is_paying == 0, bean.primaryAmount,
                            bean.primaryGiveAmount, bean.primaryActivityAmount);
                    Logger.log("ReadPayView2", "createOrderSuccess--->rechargePlatform==" + rechargePlatform + " ,order==" + bean.orderNo);
                }

                @Override
                public void onError(ApiException ex) {
                    super.onError(ex);
                    // Re-enables the top-up button so the user can try again after the order
                    // request fails.
                    googlePayView.setEnabled(true);
                    dismissLoading();
                    if (ex != null) {
                        Logger.log("ReadPayView", "createOrderFail--->rechargePlatform==" + rechargePlatform + " ,exception==" + ex.getErrorMessage());
                    }
                }
            });
        }
    }

    /**
     * 关闭所有 DialogFragment。
     */
    private void dismissDialogFragments() {
        // Uses the reader activity's support fragment manager. dismissAllowingStateLoss lets the
        // dismissal run even after the activity state was saved.
        if (isActivityAlive()) {
            List<Fragment> list = ((SustainJustifyQuotation) getContext()).getSupportFragmentManager().getFragments();
            if (CollectionUtils2.isNotEmpty(list)) {
                for (Fragment f : list) {
                    if (f instanceof DialogFragment) {
                        ((DialogFragment) f).dismissAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * 拉起 GooglePay
     */
    private void startGooglePay() {
        // Called from onTopUpClick only after selectedRule was checked non-null. It reads
        // selectedRule and currentChapter directly.
        showLoading();
        // Starts the SDK payment on the top activity. The product id is passed twice, together
        // with face value, money and localized price of the selected rule.
        PayHelper.getInstance().recharge(AppContextProvider.getInstance().getTopActivity(),
                AccountUtils.getAccountId(),
                selectedRule.id + "",
                platformBean.getCode(),
                platformBean.getPayment(),
                selectedRule.platformProductId,
                selectedRule.platformProductId,
                selectedRule.rechargeFace,
                selectedRule.rechargeMoney,
                selectedRule.productPrice,
                currentChapter.book_id,
                ReadFlags.rechargeSource,
                "",
                "", new PayCallback() {
                    // Order returned by onRechargeOrder. It stays null when no order was created,
                    // which skips the result analytics and the retry match in onFailure.
                    RechargeOrderBean lastOrder = null;

                    @Override
                    public void onRechargeOrder(RechargeOrderBean bean) {
                        lastOrder = bean;
                        if (lastOrder != null) {
                            Educate.INSTANCE.trackTopUpStart(currentChapter.getCom_book_id(),
                                    "book", lastOrder.orderNo, selectedRule.rechargeMoney, selectedRule.rechargeFace,
                                    selectedRule.rechargeGive, "google pay", LoginManager2.getInstance().getUser() == null
                                            || LoginManager2.getInstance().getUser().is_paying == 0, bean.primaryAmount,
                                    bean.primaryGiveAmount, bean.primaryActivityAmount);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // Success analytics need the order number, so they are only sent when an
                        // order was reported.
                        if (lastOrder != null) {
                            Educate.INSTANCE.trackTopUpResult(currentChapter.getCom_book_id(),
                                    "book", lastOrder.orderNo, true, "", selectedRule.rechargeMoney, selectedRule.rechargeFace,
                                    selectedRule.rechargeGive, "google pay", lastOrder.primaryAmount, lastOrder.primaryGiveAmount, lastOrder.primaryActivityAmount);
                        }

                        //防止当前页面已经被关闭
                        if (!isActivityAlive()) {
                            return;
                        }
                        dismissLoading();
                        googlePayView.setEnabled(true);
                        // After the SDK payment succeeds, the chapter is bought right away with
                        // the intro's purchase rule, so one tap both tops up and unlocks.
                        requestPurchase(currentChapter, currentChapter.book_id,
                                currentChapter.getChapter_id(), chapterIntro.purchaseRule.id,
                                chapterIntro.csNeedPay, chapterIntro.price);
                        // Posts the generic success event. The chapter-specific sticky
                        // PurchaseSuccessEvent comes later from saveChapterContent, once the
                        // purchase returns content.
                        EventBusUtils.post(new PurchaseSuccessEvent(true));
                        // The cast in refreshScrollContent relies on the isActivityAlive check a
                        // few lines above.
                        AppContext.runOnMainThread(this::refreshScrollContent);
                    }

                    /**
                     * 刷新当前章节内容
                     */
                    private void refreshScrollContent() {
                        ((SustainJustifyQuotation) getContext()).updateScrollContent(currentChapter.getChapter_id());
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        dismissLoading();
                        // A failure is handled when its code is not a retry code. A retry code is
                        // handled only when RechargeRetry's stored reason equals this order number
                        // and its code equals the rule's platformProductId. Example: a retry code
                        // whose mReason matches lastOrder.orderNo and whose mReasonCode matches
                        // the product id is handled; the same code with another order is not.
                        boolean handle = !ApiException.isRetryCode(errCode)
                                || (selectedRule != null && lastOrder != null
                                && TextUtils.equals(RechargeRetry.mReason, lastOrder.orderNo)
                                && TextUtils.equals(RechargeRetry.mReasonCode, selectedRule.platformProductId));
                        if (handle) {
                            AppContext.runOnMainThread(() -> handleFailure(errCode));
                        }
                        // The error message is shown whether or not the failure was handled.
                        showPayError(new ApiException(errCode, msg));
                        // Failure analytics are skipped when no order exists and for code 100011.
                        if (lastOrder != null && errCode != 100011) {
                            Educate.INSTANCE.trackTopUpResult(currentChapter.getCom_book_id(),
                                    "book", lastOrder.orderNo, false, msg, selectedRule.rechargeMoney, selectedRule.rechargeFace,
                                    selectedRule.rechargeGive, "google pay", lastOrder.primaryAmount,
                                    lastOrder.primaryGiveAmount, lastOrder.primaryActivityAmount);
                        }
                    }

                    // Re-enables the top-up button and picks a follow-up by code. 20029 opens the
                    // retry dialog, the five listed codes show the restore tip, and any other code
                    // adds nothing.
                    private void handleFailure(int errCode) {
                        googlePayView.setEnabled(true);
                        if (errCode == 20029) {
                            showRetryDialog();
                        } else if (errCode == 3 || errCode == 100013 || errCode == 2 || errCode == -3 || errCode == 6) {
                            showRestoreTip();
                        }
                    }
                });
    }

    /**
     * Runs once from the constructor; each handler records its button in lastClickedId before
     * doing anything else.
     */
    private void bindClickListeners() {
        //下一章自动购买
        rootView.findViewById(R.id.read_pay_auto_group).setOnClickListener(this::onAutoBuyClick);

        //生成 GooglePay 订单，或者跳转 web支付页面
        googlePayView.setOnClickListener(this::onTopUpClick);

        //更多充值金额
        moreAmountText.setOnClickListener(this::onMoreAmountsClick);

        //购买本章
        purchaseNowText.setOnClickListener(this::onPurchaseNowClick);

        //获取免费金币
        freeCoinsText.setOnClickListener(this::onFreeCoinsClick);
    }

    /**
     * Toggle to buy the chapter automatically.
     */
    private void onAutoBuyClick(View v) {
        lastClickedId = R.id.read_pay_auto_group;
        Logger.log(TAG, "Click Auto-purchase next chapter.");
        // Flips the local switch first, so the drawable, analytics and server request all see the
        // new value.
        autoBuyEnabled = !autoBuyEnabled;
        autoCheckImage.setBackgroundResource(autoBuyEnabled ? R.drawable.ic_check_pressed : R.drawable.ic_check);
        // Analytics get com_book_id when present, otherwise book_id, plus the inverted switch
        // value.
        Educate.INSTANCE.trackAutoUnlock(TextUtils.isEmpty(currentChapter.getCom_book_id()) ?
                currentChapter.book_id : currentChapter.getCom_book_id(), !autoBuyEnabled);
        Educate.INSTANCE.trackPageElementClick("reader_pay_page", "auto_pay_button", "19", "");
        if (currentChapter != null) {
            // Saves the choice per book locally, then sends it to the server. The listener gets
            // the chapter index so the reader can reapply the choice for the following chapter.
            ActivityFilter.setAutoBuy(currentChapter.book_id, autoBuyEnabled);
            //设置自动购买状态
            setWalletAutoPay(currentChapter.book_id);
            //更新下一章自动购买
            if (autoBuyListener != null) {
                autoBuyListener.onAutoBuyChanged(currentChapter.getIndex());
            }
        }
    }

    /**
     * Open the payment platform: Web Pay or Google Pay.
     */
    private void onTopUpClick(View view) {
        lastClickedId = googlePayView.getId();
        // The three gates run in this order: forced login opens the login page, the optional login
        // alert posts LoginAlertEvent, then the fast-click guard applies. The CancelRechargeLoginEvent
        // handler relies on lastClickedId being set before any return here.
        if (!LoginManager2.getInstance().isAccountLogin() && PreferencesUtil.get("need_recharge_login", false)) {
            Educate.INSTANCE.setPageLocation("read_pay_page");
            Router.openString(getContext(), "/app/login/LoginActivity");
            Logger.log("ReadPayView", "needForceLogin-->true");
            return;
        }

        if (!LoginManager2.getInstance().isAccountLogin() && GlobalState.enabled) {
            EventBusUtils.post(new LoginAlertEvent(true));
            Logger.log("ReadPayView", "showReadLoginAlert");
            return;
        }

        // isFastClick with 1500 rejects taps it treats as repeated within that interval. The check
        // comes after the login gates, so login prompts still open.
        if (ClickUtils.isFastClick(1500)) {
            Logger.log(TAG, "Click top_up_and_purchase--> in fast click, return!");
            return;
        }

        if (selectedRule == null) {
            Logger.log(TAG, "Click top_up_and_purchase--> chosePayBean is null, return!");
            return;
        }
        // Copies the intro's paying status into the login manager before any payment starts.
        if (chapterIntro != null) {
            LoginManager2.getInstance().setPaidStatus(chapterIntro.isPaying);
        }

        Educate.INSTANCE.setPromotionInfo("", "", "", "reader");

        // 选择充值方式
        if (RechargePlatformBean.useSdk(platformBean)) {
            Logger.log(TAG, "Click top_up_and_purchase--> googlePay(), bookChapterIndex: " +
                    (currentChapter == null ? 0 : currentChapter.getIndex()));
            startGooglePay();
        } else if (currentChapter != null) {
            Logger.log(TAG, "Click top_up_and_purchase--> WebPay, bookChapterIndex:" + currentChapter.getIndex());
            // Remembers which chapter started web pay, so onPaySuccess can buy exactly this
            // chapter when the payment result arrives.
            ReadFlags.webPayChapterId = currentChapter.getChapter_id();
            Educate.INSTANCE.setPageTab(currentChapter.getCom_book_id());
            requestWebPay();
        } else {
            Logger.log(TAG, "Click top_up_and_purchase--> bookChapter is null.");
        }
        // Disabled after dispatch so no second order starts while one is pending. The pay
        // callbacks and CancelPayEvent turn it back on.
        googlePayView.setEnabled(false);
        Educate.INSTANCE.trackPageElementClick("reader_pay_page", "chapter_top_up", "16", "");
        // The add-to-cart tracking sits in a try block, so a tracking exception cannot break the
        // click handling.
        try {
            if (selectedRule != null) {
                FacebookTracker.getInstance().trackAddToCart(selectedRule.rechargeMoney);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open the more top-up amounts.
     */
    private void onMoreAmountsClick(View view) {
        lastClickedId = moreAmountText.getId();
        // Before the intro is loaded there is nothing to recommend, so the tap is ignored.
        if (chapterIntro == null) {
            return;
        }
        Logger.log(TAG, "Click more_top_up_amounts.");
        // Opens the full pay screen on the top activity with the selected rule's id as the
        // recommended amount.
        PayActivity.startWithRecommendId(AppContextProvider.getInstance().getTopActivity(), selectedRule.id);
    }

    /**
     * Payment for this chapter.
     */
    private void onPurchaseNowClick(View view) {
        lastClickedId = purchaseNowText.getId();
        boolean forceLogin = PreferencesUtil.get("need_recharge_login", false);
        Logger.log(TAG, "Click purchase_now");
        // Users who are not logged in get the login alert when forced login is on, or when neither
        // chapter id is in GlobalState.pendingKeys. Example: the first tap shows the alert.
        // Cancelling it posts CancelRechargeLoginEvent, which adds com_book_id to pendingKeys and
        // replays this click, which then passes.
        if (!LoginManager2.getInstance().isAccountLogin() && (forceLogin || (currentChapter != null
                && !GlobalState.pendingKeys.contains(currentChapter.getCom_book_id())
                && !GlobalState.pendingKeys.contains(currentChapter.getBook_id())))) {
            // The argument is false here and true at the top-up gate in onTopUpClick.
            EventBusUtils.post(new LoginAlertEvent(false));
            return;
        }
        // Checks the network before sending the purchase request, showing a toast when it is
        // unavailable.
        if (!NetworkUtil.isNetworkAvailable(purchaseNowText.getContext())) {
            ToastUtils.showShort(getContext().getString(R.string.net_connect_tip));
            Logger.log(TAG, "Click purchase_now--> Net Available!");
            return;
        }
        if (chapterIntro == null || currentChapter == null || chapterIntro.purchaseRule == null) {
            Logger.log(TAG, "Click purchase_now--> bean is null!");
            return;
        }

        Logger.log(TAG, "Click purchase_now--> payChapter()");
        String bookId = currentChapter.book_id;
        String chapterId = currentChapter.getChapter_id();
        // Buys the chapter with the intro's purchase rule id, csNeedPay and price.
        requestPurchase(currentChapter, bookId, chapterId,
                chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
        Educate.INSTANCE.trackPageElementClick("reader_pay_page", "pay_button", "18", "");
    }

    /**
     * 获取免费金币
     */
    private void onFreeCoinsClick(View view) {
        lastClickedId = freeCoinsText.getId();
        Logger.log(TAG, "Click get_free_coins.");
        Tradition.Companion.launch(getContext(), currentChapter.getCom_book_id());
    }

    /**
     * Stores the rule even when it is null but rewrites the text only for a rule. Example: face
     * 500 with give 50 uses total_coins_bonus(500, 50); give 0 uses total_coins(500).
     */
    private void updateAmountSelection(TextView amountText, Context context, ChapterIntroBean.RechargeRulesBean rule) {
        selectedRule = rule;
        if (rule != null) {
            if (selectedRule.rechargeGive > 0) {
                amountText.setText(context.getString(R.string.total_coins_bonus, rule.rechargeFace, selectedRule.rechargeGive));
            } else {
                amountText.setText(context.getString(R.string.total_coins, rule.rechargeFace));
            }
        }
    }

    /**
     * 仅显示接口错误提示
     */
    private void showPayError(ApiException ex) {
        //防止当前页面已经被关闭
        if (getContext() instanceof SustainJustifyQuotation
                && !((SustainJustifyQuotation) getContext()).isFinishing()
                && !((SustainJustifyQuotation) getContext()).isDestroyed()) {
            ((SustainJustifyQuotation) getContext()).showError(ex);
        }
    }

    /**
     * 购买本章
     */
    private void requestPurchase(final BookChapter bookChapter, final String bookId,
                                 final String chapterId, final int ruleId, final int csNeedPay, final int price) {
        // 防止当前页面已经被关闭
        if (getContext() instanceof Activity
                && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())) {
            // A finishing or destroyed activity host stops the purchase before any request is
            // sent.
            Logger.log(TAG, "payChapter-> Activity isFinishing");
            return;
        }
        if (bookChapter == null || TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            Logger.log("ReadPayView", "payChapter-> bookChapter or bid or cid, is null.");
            return;
        }
        // Sends the current auto-buy choice to the server before every purchase.
        setWalletAutoPay(bookId);
        showLoading();
        Logger.log(TAG, "purchaseChapter request, bookChapterIndex: " + bookChapter.getIndex());
        // The request carries the book id, chapter id and rule id.
        new GraduateAccommodateEdition().purchaseChapter(bookId, chapterId, ruleId, new BannerCallback<PayResultBean>() {
            @Override
            public void onSuccess(HttpResult data, PayResultBean bean) {
                dismissLoading();

                //购买成功
                if (bean != null) {
                    Logger.log(TAG, "purchaseChapter request--> success. " + bean.toString());
                    //记录facebook数据
                    FacebookTracker.getInstance().trackSpentCredits(AppContextProvider.getInstance().getTopActivity(), bookId, chapterId, price);
                    AnalyticsTracker.getInstance().logSpendVirtualCurrency(bookChapter.getTitle(), price, bookId, bookSource, "Book", 1, bookChapter.getIndex(), bookChapter.getIndex());

                    //解析本章内容信息，缓存本章，并标记当前章节可读

                    if (bean.downloadUrls.size() > 0) {
                        saveChapterContent(bookChapter, bean.downloadUrls.get(0).url, bean.downloadUrls.get(0).chapterContent);
                    }
                    ToastUtils.showShort(getContext().getString(R.string.unlock_successful));
                    // Reloads catalog data for the bought chapter after the success toast.
                    ChapterCatalogCache.getShared().loadCatalogForChapter(bookChapter);
                } else {
                    Logger.log(TAG, "purchaseChapter request--> finish, response is null.");
                    ToastUtils.showShort(getContext().getString(R.string.unlock_fail));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                Logger.log(TAG, "purchaseChapter request-->fail, " + e.getErrorMessage());
                dismissLoading();
                ToastUtils.showShort(DateFormatUtils.getString(R.string.unlock_fail));
                showPayError(e);
                // Asks the reader to refresh the chapter content after a failed purchase.
                notifyPayFailed(chapterId);
            }
        });
    }

    /**
     * 通知阅读页面 付款失败
     */
    private void notifyPayFailed(String chapterId) {
        //防止当前页面已经被关闭
        if (getContext() instanceof SustainJustifyQuotation
                && !((SustainJustifyQuotation) getContext()).isFinishing()
                && !((SustainJustifyQuotation) getContext()).isDestroyed()) {
            ((SustainJustifyQuotation) getContext()).updateChapterContent(chapterId);
        }
    }

    /**
     * 缓存章节内容，并刷新内容界面
     */
    private void saveChapterContent(BookChapter bookChapter, String localUrl, String content) {
        // Clearing introBean and marking the chapter free makes it readable. A later bindChapter
        // with this object would find no intro and fetch one.
        bookChapter.introBean = null;
        bookChapter.setFree(true);
        bookChapter.setUrl(localUrl);
        // An empty content string keeps the chapter's existing text, while the URL is always
        // replaced.
        if (!TextUtils.isEmpty(content)) {
            bookChapter.setTxt(content);
        }
        PurchaseSuccessEvent event = new PurchaseSuccessEvent(bookChapter);
        // Posted sticky, so a subscriber that registers after this call still receives the bought
        // chapter.
        EventDispatcher.getInstance().postSticky(event);
    }

    /**
     * 提示 恢复购买
     */
    private void showRestoreTip() {
        //付费用户或恢复标识为0时，不弹提示
        boolean is_pay = LoginManager2.getInstance().getUser() != null
                && LoginManager2.getInstance().getUser().is_paying == 1;
        // No tip for paying users or when restoreTipFlag is 0. After the report button sets the
        // flag to 0, later calls return here, and updateUI then shows the payment method group.
        if (is_pay || ReadFlags.restoreTipFlag == 0) {
            return;
        }
        // Closes any open dialog fragments before showing the tip. Liveness is then checked again
        // before the dialog is created.
        dismissDialogFragments();

        if (!isActivityAlive()) {
            return;
        }
        AnklePerformer dialogFragment = AnklePerformer.newInstance(1);
        if (dialogFragment.isAdded())
            dialogFragment.dismiss();
        // Only the report button reacts: it resets the flag and asks the reader to refresh the
        // current chapter.
        dialogFragment.setOnDialogButtonListener(buttonId -> {
            if (buttonId == R.id.tv_report) {
                ReadFlags.restoreTipFlag = 0; //重置恢复标识
                if (currentChapter != null) notifyPayFailed(currentChapter.getChapter_id());
            }
        });
        dialogFragment.showDialog(getContext(), "restoreTip");
    }

    /**
     * 弹出重试对话框，重试后购买本章
     */
    private void showRetryDialog() {
        // Shown only when the host is an Activity, otherwise the retry path does nothing.
        if (getContext() instanceof Activity) {
            RechargePendingRetryFragment dialogFragment = RechargePendingRetryFragment.newInstance();
            if (dialogFragment.isAdded())
                dialogFragment.dismiss();
            dialogFragment.setRetryCallback(new RechargePendingRetryFragment.RetryCallback() {
                @Override
                public void onRetryDone() {
                    // After the retry finishes, the chapter is bought with the intro's purchase
                    // rule, as in the SDK success path.
                    requestPurchase(currentChapter, currentChapter.book_id, currentChapter.getChapter_id(),
                            chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
                }
            });
            dialogFragment.showDialog(getContext(), "rechargePendingRetry");
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateUI() {
        if (currentChapter != null) {
            // The stored per-book auto-buy state overrides the true that bindChapter set.
            autoBuyEnabled = ActivityFilter.isAutoBuy(currentChapter.book_id);
        }
        autoCheckImage.setBackgroundResource(autoBuyEnabled ? R.drawable.ic_check_pressed : R.drawable.ic_check);
        final ChapterIntroBean bean = this.chapterIntro;
        if (bean != null) {
            // notEnough selects top-up mode; otherwise the panel shows a single unlock button with
            // the bottom balance.
            if (bean.notEnough) {
                payGroup.setVisibility(VISIBLE);
                if (CollectionUtils2.isNotEmpty(chapterIntro.rechargeRules)) {
                    // Starts with the first rule. setRules may then replace it with a rule already
                    // marked checked.
                    selectedRule = chapterIntro.rechargeRules.get(0);
                    amountAdapter.setRules(chapterIntro.rechargeRules);
                }
                googlePayView.setVisibility(VISIBLE);
                purchaseNowText.setVisibility(GONE);
                // The method picker and its label appear for paying users, or once restoreTipFlag
                // is 0.
                methodGroup.setVisibility(chapterIntro.isPaying == 1 || ReadFlags.restoreTipFlag == 0 ? VISIBLE : GONE);
                paymentMethodText.setVisibility(chapterIntro.isPaying == 1 || ReadFlags.restoreTipFlag == 0 ? VISIBLE : GONE);
                methodGroup.setMethods(bean.payList);
                priceLayout.setVisibility(VISIBLE);
                balanceText.setVisibility(VISIBLE);
                coinText.setText(getContext().getString(R.string.pp_price) + " " + getContext().getString(R.string.price_coin, bean.price));
                // Hidden when both prices are equal; otherwise shows the original price.
                originalPriceText.setVisibility(bean.originalPrice == bean.price ? GONE : VISIBLE);
                originalPriceText.setText(getContext().getString(R.string.price_coin, bean.originalPrice));
                originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                balanceText.setText(getContext().getString(R.string.balance_bonus, bean.conins, bean.bonus));

                balanceBottomLayout.setVisibility(GONE);
                Logger.log("ReadPayView2-->updateUI-->TopUpAndPurchase(visible)-->PurchaseNow(gone)");
            } else {
                payGroup.setVisibility(GONE);
                googlePayView.setVisibility(GONE);
                // Unlock mode hides the more-amounts entry. Top-up mode leaves its visibility
                // unchanged.
                moreAmountText.setVisibility(GONE);
                purchaseNowText.setVisibility(VISIBLE);
                // The price is formatted into the unlock button text as a string.
                purchaseNowText.setText(this.getContext().getString(R.string.unlock_chapter, bean.price + ""));

                methodGroup.setVisibility(GONE);
                paymentMethodText.setVisibility(GONE);

                priceLayout.setVisibility(GONE);
                balanceText.setVisibility(GONE);

                balanceBottomLayout.setVisibility(VISIBLE);
                balanceBottomText.setText(getContext().getString(R.string.balance_bonus, bean.conins, bean.bonus));
                Logger.log("ReadPayView2-->updateUI-->TopUpAndPurchase(gone)-->PurchaseNow(visible)");
            }
        } else {
            Logger.log("ReadPayView2-->updateUI-->introBean is null");

            // No intro yet: it is fetched for this chapter. On success it is stored on both the
            // chapter and this view, and updateUI runs again, now taking the branch above.
            if (currentChapter != null) {
                new ReadPresenter().getChapterContent(currentChapter.getBook_id(), currentChapter.getChapter_id(), new BannerCallback<ChapterIntroBean>() {
                    @Override
                    public void onSuccess(HttpResult data, ChapterIntroBean introBean) {
                        if (introBean != null) {
                            // The result is dropped when the reader is finishing or destroyed, so
                            // no view update runs on a dead host.
                            if (isActivityAlive()) {
                                currentChapter.introBean = introBean;
                                chapterIntro = introBean;
                                updateUI();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        Logger.log("ReadPayView2-->getChapterContent fail-->msg: " + ex.getErrorMessage());
                    }
                });
            }
        }
    }

    /**
     * 获取充值金额列表
     */
    private void getPayRule() {
        // The loading dialog opens before the request. On success it is dismissed only when the
        // reader is still alive.
        showLoading();
        if (payRuleApi == null) payRuleApi = new PayPresenter();
        Logger.log(TAG, "getPayRule()");
        // Rules depend on rechargePlatform. setRules then reapplies the checked or first
        // selection.
        payRuleApi.getChapterPayRule(rechargePlatform, new BannerCallback<List<ChapterIntroBean.RechargeRulesBean>>() {
            @Override
            public void onSuccess(HttpResult data, List<ChapterIntroBean.RechargeRulesBean> bean) {
                //防止当前页面已经被关闭
                if (isActivityAlive()) {
                    dismissLoading();
                    if (amountAdapter != null) amountAdapter.setRules(bean);
                }
                Logger.log(TAG, "getPayRule()-->success.");
            }

            @Override
            public void onError(ApiException ex) {
                super.onError(ex);
                dismissLoading();
                showPayError(ex);
                Logger.log(TAG, "getPayRule()-->onFail, " + ex.getErrorMessage());
            }
        });
    }

    /**
     * 设置自动购买状态
     */
    private void setWalletAutoPay(String bookId) {
        // The server takes 1 for on and 0 for off.
        final int autoPay = autoBuyEnabled ? 1 : 0;
        Logger.log(TAG, "request set_autobuy");
        new PossibilityPassiveSouvenir().setBookAutoBuyStatus(bookId, autoPay, new BannerCallback<Object>() {
            @Override
            public void onSuccess(HttpResult data, Object bean) {
                // ReadFlags.autoPay changes only on server success. A failed request leaves the
                // previous flag.
                ReadFlags.autoPay = (autoPay == 1);
                Logger.log(TAG, "request set_autobuy-->success, autoPay:" + ReadFlags.autoPay);
            }
        });
    }

    /**
     * 设置章节信息和付费信息
     *
     * @param bookChapter 当前章节实体类
     */
    public void bindChapter(BookChapter bookChapter, String from) {
        currentChapter = bookChapter;
        chapterIntro = bookChapter.introBean;
        bookSource = from;
        // Reset here, but updateUI immediately replaces it with the stored per-book value whenever
        // the chapter is non-null.
        autoBuyEnabled = true;
        updateUI();
        if (isActivityAlive()) {
            ((SustainJustifyQuotation) getContext()).showScrollGuide();
        }
    }

    /**
     * 基于一些回调，重新调用点击事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRechargeLoginEvent(CancelRechargeLoginEvent event) {
        // After a top-up login prompt is cancelled, the optional login alert is turned off. A
        // top-up tap is then replayed, which now passes that gate.
        if (event.isTopUp()) {
            GlobalState.enabled = false;
            if (lastClickedId == googlePayView.getId()) {
                googlePayView.performClick();
            }
        } else {
            if (currentChapter != null) {
                // Marks the book as declined, so onPurchaseNowClick stops asking for login for it.
                GlobalState.pendingKeys.add(currentChapter.getCom_book_id());
            }
            // The purchase is replayed only without forced login, because with forced login the
            // replay would show the alert again.
            if (!PreferencesUtil.get("need_recharge_login", false) && lastClickedId == purchaseNowText.getId()) {
                purchaseNowText.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEvent(final EventMessage<Boolean> msg) {
        // Only type 1 carrying true replays a button, and only when the last tap was purchase-now
        // or top-up. Other ids are ignored.
        if (msg != null && msg.type == 1 && msg.data) {
            if (lastClickedId == purchaseNowText.getId()) {
                purchaseNowText.performClick();
            } else if (lastClickedId == googlePayView.getId()) {
                googlePayView.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // The automatic purchase runs only for the chapter saved in ReadFlags.webPayChapterId
        // when web pay started, and only in scroll page mode. The id is cleared first so a second
        // PaySuccessEvent for the same top-up does not buy the chapter twice.
        if (currentChapter != null && TextUtils.equals(ReadFlags.webPayChapterId, currentChapter.getChapter_id())
                && ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            ReadFlags.webPayChapterId = "";
            // Closes any loading dialog left from the top-up before the purchase opens its own.
            dismissLoading();
            // Buy this chapter automatically
            requestPurchase(currentChapter, currentChapter.book_id, currentChapter.getChapter_id(),
                    chapterIntro.purchaseRule.id, chapterIntro.csNeedPay, chapterIntro.price);
            //防止当前页面已经被关闭
            if (isActivityAlive()) {
                ((SustainJustifyQuotation) getContext()).updateScrollPage(currentChapter.getChapter_id());
            }
        }
    }

    private void dismissLoading() {
        // Posted to the main thread, so the network callbacks above can call it from any thread.
        AppContext.runOnMainThread(LoadingDialogHelper::dismissLoadingAsync);
    }

    private void applyVisibility(int visible) {
        this.setVisibility(visible);
    }

    private void showLoading() {
        // Shown on the top activity rather than on this view's context, with the loading string as
        // text.
        LoadingDialogHelper.showLoadingWithOptions(AppContextProvider.getInstance().getTopActivity(), getContext().getString(R.string.loading), false);
    }

    private void setViewVisibility(final int visibility) {
        this.post(() -> applyVisibility(visibility));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelPay(CancelPayEvent event) {
        // A cancelled payment re-enables the top-up button that onTopUpClick disabled.
        googlePayView.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnRegisterEvent(UnregisterEvent event) {
        // The only place this view leaves the EventBus it joined in the constructor.
        EventBusUtils.unregister(this);
    }

    public void setOnAutoPayCheckChangeListener(OnAutoBuyChangeListener autoBuyListener) {
        this.autoBuyListener = autoBuyListener;
    }

    /**
     * 下一章自动购买变化监听器
     */
    public interface OnAutoBuyChangeListener {
        /**
         * 当 自动购买开关 发生变化时回调
         */
        void onAutoBuyChanged(int chapterIndex);
    }

    /**
     * Non-static inner class: it reads chapterIntro, platformChosen and amountRecyclerView and
     * writes the outer selectedRule, rechargePlatform and platformBean.
     */
    public class ReadPayRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * -1 means no scroll target. It is set only for a rule already checked when setRules runs.
         */
        int selectedIndex = -1;
        Context context;
        private final OnRuleSelectedListener ruleListener;
        List<ChapterIntroBean.RechargeRulesBean> rules;
        /**
         * The adapter's own choice, separate from ReadPayView2's selectedRule field. setRules and
         * the listener keep them in step.
         */
        public ChapterIntroBean.RechargeRulesBean selectedRule;

        public ReadPayRecyclerViewAdapter(Context context, OnRuleSelectedListener ruleListener) {
            this.context = context;
            this.ruleListener = ruleListener;
            rules = new ArrayList<>();
        }

        /**
         * Marks the chosen rule checked, reports it to the listener (which updates the outer
         * selection and text), then redraws every item.
         */
        @SuppressLint("NotifyDataSetChanged")
        private void notifySelection() {
            if (selectedRule != null) {
                selectedRule.checked = true;
                if (ruleListener != null) ruleListener.onRuleSelected(selectedRule);
            }
            notifyDataSetChanged();
        }

        /**
         * Runs when a holder is tapped. Example: tapping the second amount clears the first one's
         * checked flag, checks the second, and makes it the outer selectedRule.
         */
        private void selectRule(ChapterIntroBean.RechargeRulesBean rule) {
            clearChecked();
            selectedRule = rule;
            notifySelection();
        }

        /**
         * Runs posted after layout. It scrolls the selected item to 98 dp from the start, then
         * re-marks it checked and reports it, so the summary text matches.
         */
        private void scrollToSelected() {
            if (selectedIndex != -1 && getItemCount() > selectedIndex) {
                if (amountRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) amountRecyclerView.getLayoutManager()).scrollToPositionWithOffset(selectedIndex, ScreenUtils.dp2px(context, 98f));
                    if (selectedRule != null) {
                        selectedRule.checked = true;
                        if (ruleListener != null)
                            ruleListener.onRuleSelected(selectedRule);
                    }
                }
            }
        }

        /**
         * Clears the checked flag on every rule so that only one stays checked.
         */
        private void clearChecked() {
            for (ChapterIntroBean.RechargeRulesBean re : rules) {
                re.checked = false;
            }
        }

        @Override
        public int getItemCount() {
            // Reports 0 when no rule list is set.
            if (rules == null) {
                return 0;
            }
            return rules.size();
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            View view = mInflater.inflate(R.layout.module_view_read_pay_amount_single, parent, false);
            // Each amount uses the PayAmountReadHolder layout; onBindViewHolder casts back to that
            // type.
            RecyclerView.ViewHolder holder = new PayAmountReadHolder(view);
            return holder;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setRules(List<ChapterIntroBean.RechargeRulesBean> data) {
            // Copies into the adapter's own list and drops the previous selection before reading
            // the new data.
            rules.clear();
            rules.addAll(data);
            selectedRule = null;
            selectedIndex = -1;
            // An empty list clears the old rules and the adapter's selection but skips the
            // platform update. A null argument is not handled by this method.
            if (CollectionUtils2.isEmpty(rules)) {
                return;
            }
            //用户没有手动选过支付方式，使用默认支付方式
            if (chapterIntro != null && chapterIntro.isPaying == 0 && !platformChosen) {
                // A non-paying user who never picked a method gets the first rule's platform code
                // and the intro's default platform.
                rechargePlatform = rules.get(0).recharge_platform;
                platformBean = chapterIntro.defaultRecharge;
            }
            for (int i = 0; i < rules.size(); i++) {
                ChapterIntroBean.RechargeRulesBean rule = rules.get(i);
                // A non-empty store price for the product id replaces the server's productPrice.
                String localPrice = PayHelper.getInstance().getProductPrice(rule.platformProductId);
                if (!TextUtils.isEmpty(localPrice)) {
                    rule.productPrice = localPrice;
                }
                // If several rules arrive checked, the last one wins.
                if (rule.checked) {
                    ReadPayView2.this.selectedRule = rule;
                    selectedRule = rule;
                    selectedIndex = i;
                }
            }
            // If no rule is checked, the first rule becomes the choice of the adapter and of this
            // view. selectedIndex stays -1, so no scroll happens and the listener is not called.
            if (selectedRule == null && rules.size() >= 1) {
                selectedRule = rules.get(0);
                ReadPayView2.this.selectedRule = selectedRule;
            }
            notifyDataSetChanged();
            // Scrolling waits for the list to lay out the new data, so the target position exists.
            amountRecyclerView.post(this::scrollToSelected);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
            // The bounds check skips binding for positions outside the current list.
            if (rules != null && i >= 0 && i < rules.size()) {
                PayAmountReadHolder holder = (PayAmountReadHolder) viewHolder;
                // Each holder gets selectRule as its tap callback.
                holder.bind(rules.get(i), this::selectRule);
            }
        }
    }

    /**
     * Implemented by the constructor lambda that forwards to updateAmountSelection.
     */
    public interface OnRuleSelectedListener {
        void onRuleSelected(ChapterIntroBean.RechargeRulesBean rule);
    }


}
