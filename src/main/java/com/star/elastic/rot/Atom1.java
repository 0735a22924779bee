/*
 * Shows a batch purchase or download prompt for a book: it reads the book and chapter from its
 * launch extras, asks the presenter for purchase rules on each resume, and renders balance and
 * purchase options when they arrive. Picking an option decides whether the main button buys
 * chapters or opens recharge, and buying needs a logged-in account, or a book already in
 * GlobalState.pendingKeys when login is optional. A purchase result stores download records,
 * starts chapter downloads, posts the purchased chapters on the event bus and closes the screen.
 * Event bus handlers replay a purchase click after a login step, but only if the purchase button
 * was the last view clicked.
 */
package com.star.elastic.rot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.baidu.baselibrary.base.BaseActivity;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.lanvalix.novelverse.databinding.ModuleActivityDownloadTipBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.ChapterDownloadInfo;
import com.github.landerix.zhifu.PayResultBean;
import com.github.landerix.zhifu.PurchaseInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.enforceMercyBarrelForgive8.PushFamous6;
import com.star.grieve.relaxPartialPowerful.GraduateAccommodateEdition;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.pay.ui.PayActivity;
import com.jess.baselibrary.databinding.LayoutBaseContentBinding;

import app.reader.ActivityFilter;
import app.reader.DateFormatUtils;
import app.reader.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import login.LoginManager2;

import message.EventMessage;
import chapterevents.BatchPurchaseEvent;

import org.greenrobot.eventbus.ThreadMode;

import log.Logger;

import fixture.GlobalState;

import app.analytics.LoginDialogs;

import org.greenrobot.eventbus.Subscribe;

import app.data.ChapterCatalogCache;

import event.CancelRechargeLoginEvent;

import contract.DownloadTipView;

/**
 * Presenter answers arrive through the DownloadTipView callbacks showError, onPuchaseInfoLoaded
 * and onPurchaseResult.
 */
public class Atom1 extends BaseActivity<ModuleActivityDownloadTipBinding, GraduateAccommodateEdition> implements DownloadTipView {
    /**
     * Latest rule data from the presenter; refreshBalance does nothing while it is null.
     */
    private PurchaseInfoBean purchaseInfo;
    /**
     * Option last passed to showChapterPrice; purchaseChapters returns early while it is null.
     */
    private PurchaseInfoBean.ChapterShowsBean selectedChapter;
    /**
     * 是否可以购买
     */
    private boolean canPurchase = false;
    private boolean agreeChecked = true;
    private String bookId = "";
    private String chapterId = "";
    private String bookName;
    private int chapterIndex;
    /**
     * Passed back to the options view on each refresh so the same option stays selected; 0 before
     * any choice.
     */
    private int selectedChapterId = 0;
    /**
     * Id of the last view whose click this screen handled; the event handlers re-click purchase
     * only when it is the purchase button's id.
     */
    private int clickedViewId = 0;
    /**
     * Recharge tier of the selected option, set only when its balance is short, and used by the
     * batch recharge launch.
     */
    private int rechargeId;
    /**
     * The page's views (the base activity's binding) and the base layout with its title bar, under
     * the names this screen uses; set first thing in setupViews.
     */
    private ModuleActivityDownloadTipBinding contentBinding;
    private LayoutBaseContentBinding baseBinding;

    /**
     * Builds one download record per returned URL for the current user with id 0, inserts them
     * all, then hands the same list to PushFamous6.Companion.start; an empty list does nothing.
     */
    private void saveDownloadRecords(List<PayResultBean.DownloadUrlBean> list, String id) {
        if (CollectionUtils2.isNotEmpty(list)) {
            ArrayList<ChapterDownloadInfo> downloadInfoList = new ArrayList<>();
            for (PayResultBean.DownloadUrlBean chapterEntity : list) {
                ChapterDownloadInfo downloadInfo = new ChapterDownloadInfo();
                downloadInfo.id = 0L;
                downloadInfo.userId = AccountUtils.getUserId();
                downloadInfo.bookId = id;
                downloadInfo.chapterId = chapterEntity.chapterId;
                downloadInfo.chapterName = chapterEntity.title;
                downloadInfo.url = chapterEntity.url;
                downloadInfo.updateTime = chapterEntity.update_time;
                downloadInfoList.add(downloadInfo);
            }
            //保存到数据库
            ChapterDownloadInfo.insert(downloadInfoList);
            //添加到下载列表
            PushFamous6.Companion.start(this, downloadInfoList);
        }
    }

    /**
     * 获取购买信息
     */
    private void requestPurchaseRule(final String bookId, final String contentId) {
        // Without a presenter the request is skipped; the answer comes back in
        // onPuchaseInfoLoaded.
        if (presenter != null) {
            ((GraduateAccommodateEdition) presenter).getPurchaseRuleInfo(bookId, contentId);
        }
    }

    @Override
    public void showError(@NonNull ApiException e) {
        // Every presenter error shows the same purchase-failed toast, whatever the exception.
        ToastUtils.showShort(DateFormatUtils.getString(R.string.purchase_failed));
    }

    /**
     * 购买或充值
     */
    @SensorsDataInstrumented
    private void onPurchaseClick(View view) {
        // Recorded first, so a login finished from the dialog below can replay this click through
        // the event handlers.
        clickedViewId = contentBinding.purchaseButton.getId();
        if (canPurchase) {
            //已登录，或无需强制登录且该书已取消过充值登录时直接购买
            boolean isLoginNecessary = ActivityFilter.isLoginRequired();
            // Buying goes ahead for a logged-in account, or when login is optional and this book
            // was added to pendingKeys by onCancelRechargeLoginEvent.
            if (LoginManager2.getInstance().isAccountLogin() || (!isLoginNecessary && GlobalState.pendingKeys.contains(bookId))) {
                Logger.log("click downloadTipPurchase-->payChapter() ");
                purchaseChapters();

            } else {
                // Otherwise the login dialog is shown with its page location and exposure
                // tracking, and the purchase waits for an event to re-click.
                Educate.INSTANCE.setPageLocation("bulk_pay_page");
                LoginDialogs.show(Atom1.this);
                Educate.INSTANCE.trackFloatCardExposure("reader", "60002", "", "login_popup");
                Logger.log("click downloadTipPurchase-->showLoginHintDialogFragment");
            }
        } else {
            // canPurchase stays false until an option with enough balance is shown, so before any
            // option this branch runs with rechargeId still 0.
            Educate.INSTANCE.setPromotionInfo("", "", "", "download");
            PayActivity.startBatchPurchase(Atom1.this, rechargeId, bookId);
        }
        // The click is reported to the tracking helper after the branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDownloadClick(View view) {
        // Bound to the recharge button: it opens the pay screen with only the book id, unlike the
        // batch recharge in onPurchaseClick.
        clickedViewId = contentBinding.rechargeButton.getId();
        Educate.INSTANCE.setPromotionInfo("", "", "", "download");
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("bookId", bookId);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View view) {
        clickedViewId = contentBinding.agreeLayout.getId();
        // The icon follows the state before the flip: a checked box shows ic_check and the flag
        // turns false.
        contentBinding.agreeCheckView.setBackgroundResource(agreeChecked ? R.drawable.ic_check : R.drawable.ic_check_pressed);
        agreeChecked = !agreeChecked;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        clickedViewId = contentBinding.closeButton.getId();
        // Closing leaves clickedViewId on the close button, so later events do not replay a
        // purchase.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 根据选择的档位展示价格
     */
    private void showChapterPrice(PurchaseInfoBean.ChapterShowsBean bean) {
        // Called by the options view when an option is chosen, with selectedChapterId handed back
        // on each refresh.
        selectedChapter = bean;
        selectedChapterId = bean.id;
        // Any nonzero notEnough marks the balance short: the button switches to recharge using the
        // option's recommended tier.
        boolean isNotEnough = bean.notEnough != 0;
        if (isNotEnough) {
            rechargeId = bean.recommendBean.rechargeId;
            canPurchase = false;
            contentBinding.purchaseButton.setText(getString(R.string.insufficient_balance));
        } else {
            canPurchase = true;
            contentBinding.purchaseButton.setText(getString(R.string.pp_purchase_now));
        }
        contentBinding.priceText.setText(bean.presentPrice + " " + getString(R.string.coins));
        // The original price is shown struck through only with a positive discount, and the span
        // covers the whole text, price and coins label.
        if (bean.discount > 0) {
            String priceString = bean.originalPrice + " " + getString(R.string.coins);
            Spannable sp = new SpannableString(priceString);
            sp.setSpan(new StrikethroughSpan(), 0, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentBinding.originalPriceText.setText(sp);
        } else {
            // Cleared otherwise so a previous option's struck price does not remain.
            contentBinding.originalPriceText.setText("");
        }
    }

    /**
     * 购买章节
     */
    private void purchaseChapters() {
        if (selectedChapter == null) {
            return;
        }
        // The purchase request goes out before the analytics; its result comes back in
        // onPurchaseResult.
        presenter.purchaseChapter(bookId, chapterId, selectedChapter.id);
        // Spend is logged only when chapter indexes exist, taking the first and last entries as
        // the range, e.g. [5, 6, 7] gives 5 and 7.
        if (CollectionUtils2.isNotEmpty(selectedChapter.chapterIndexes)) {
            int start = selectedChapter.chapterIndexes.get(0);
            int end = selectedChapter.chapterIndexes.get(selectedChapter.chapterIndexes.size() - 1);
            AnalyticsTracker.getInstance().logSpendVirtualCurrency(
                    "",
                    selectedChapter.presentPrice,
                    bookId, bookName, "Book", selectedChapter.chapterNum, start, end);
        }

    }

    /**
     * 保存购买的章节
     */
    private void saveChapters(PayResultBean data) {
        // Nothing is saved when the screen was opened without a chapter id or the result has no
        // download URLs.
        if (!TextUtils.isEmpty(chapterId)) {
            if (CollectionUtils2.isNotEmpty(data.downloadUrls)) {
                StringBuilder versionBuilder = new StringBuilder();
                List<BookChapter> chapterList = new ArrayList<>();
                for (PayResultBean.DownloadUrlBean chapterEntity : data.downloadUrls) {
                    BookChapter chapter = new BookChapter();
                    chapter.book_id = data.bid;
                    chapter.setChapter_id(chapterEntity.chapterId);
                    chapter.setTitle(chapterEntity.title);
                    chapter.setCid(chapterEntity.cid);
                    chapter.setUrl(chapterEntity.url);
                    chapter.introBean = null;
                    chapter.setTxt(chapterEntity.chapterContent);
                    chapter.setUpdate_time(chapterEntity.update_time);
                    chapterList.add(chapter);
                    // cids are joined with a trailing comma, e.g. cids 11 and 12 give "11,12,",
                    // which is passed with bookId to the catalog cache.
                    versionBuilder.append(chapterEntity.cid);
                    versionBuilder.append(",");
                }
                // The purchased chapters, content included, are posted on the event bus before the
                // catalog reload.
                EventBusUtils.post(new BatchPurchaseEvent(chapterList));
                ChapterCatalogCache.getShared().loadCatalogForBook(bookId, versionBuilder.toString());
                // The purchase is tracked with chapterIndex, which is 0 when the screen was opened
                // through start().
                if (selectedChapter != null) {
                    Educate.INSTANCE.trackVolumePurchase(bookId, chapterIndex, String.valueOf(selectedChapter.id));
                }
            }
        }
    }

    @Override
    public void onPuchaseInfoLoaded(PurchaseInfoBean purchaseInfoBeans) {
        purchaseInfo = purchaseInfoBeans;
        // Each load re-renders balance and options from the new data.
        refreshBalance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_activity_download_tip;
    }

    @Override
    protected void setupViews() {
        contentBinding = binding;
        baseBinding = super.contentBinding;
        if (getIntent() != null) {
            //true:下载提示，false:购买提示
            boolean isDownload = getIntent().getExtras().getBoolean("ACTIVITY_TYPE");
            // A missing key leaves bookId, chapterId or bookName null in place of the "" defaults,
            // and a missing chapterIndex reads as 0.
            bookId = getIntent().getExtras().getString("TIP_BID");
            chapterId = getIntent().getExtras().getString("TIP_CID");
            bookName = getIntent().getExtras().getString("bookName");
            chapterIndex = getIntent().getExtras().getInt("chapterIndex");
            contentBinding.titleText.setText(isDownload ? R.string.pp_download : R.string.pp_purchase);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The base layout's title bar is hidden; this layout's titleText, set in setupViews, is
        // shown instead.
        baseBinding.titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // The purchase button must be bound here for the performClick replays in the event
        // handlers to reach onPurchaseClick.
        contentBinding.purchaseButton.setOnClickListener(this::onPurchaseClick);
        contentBinding.rechargeButton.setOnClickListener(this::onDownloadClick);
        contentBinding.agreeLayout.setOnClickListener(this::onAgreeClick);
        contentBinding.closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login handler sees the result first, so a login started from the dialog can complete
        // before the base activity handles it.
        if (LoginManager2.getInstance().getLoginHandler() != null) {
            LoginManager2.getInstance().getLoginHandler().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRechargeLoginEvent(CancelRechargeLoginEvent event) {
        // Adding the book to pendingKeys lets onPurchaseClick buy without login when login is
        // optional; the click is then replayed if purchase was the last view clicked.
        GlobalState.pendingKeys.add(bookId);
        boolean isLoginNecessary = ActivityFilter.isLoginRequired();
        if (!isLoginNecessary && clickedViewId == contentBinding.purchaseButton.getId()) {
            //点击购买
            contentBinding.purchaseButton.performClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEvent(EventMessage<Boolean> event) {
        if (event != null) {
            // Only type 1 messages carrying true replay the purchase click, again only if purchase
            // was the last view clicked.
            if (event.type == 1) {
                if (event.data) {
                    if (clickedViewId == contentBinding.purchaseButton.getId()) {
                        //点击购买
                        contentBinding.purchaseButton.performClick();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so returning from the pay screen reloads balance and options.
        requestPurchaseRule(bookId, chapterId);
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * @param isDownload 是否要下载
     */
    public static void start(Activity context, boolean isDownload, String bid, String cid, String bookName) {
        // Opens the screen without a chapter index, which setupViews then reads as 0.
        Intent intent = new Intent(context, Atom1.class);
        intent.putExtra("ACTIVITY_TYPE", isDownload);
        intent.putExtra("TIP_BID", bid);
        intent.putExtra("TIP_CID", cid);
        intent.putExtra("bookName", bookName);
        context.startActivity(intent);
    }

    public static void startWithChapter(Activity context, boolean isDownload, String bid, String cid, String bookName, int chapterIndex) {
        // Same as start, with chapterIndex also passed for purchase tracking.
        Intent intent = new Intent(context, Atom1.class);
        intent.putExtra("ACTIVITY_TYPE", isDownload);
        intent.putExtra("TIP_BID", bid);
        intent.putExtra("TIP_CID", cid);
        intent.putExtra("bookName", bookName);
        intent.putExtra("chapterIndex", chapterIndex);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    private void refreshBalance() {
        if (purchaseInfo == null) {
            return;
        }
        List<PurchaseInfoBean.ChapterShowsBean> chapterShows = purchaseInfo.chapterShows;
        boolean isSerialUser = false;
        // With a null option list nothing on screen changes.
        if (chapterShows != null) {
            for (PurchaseInfoBean.ChapterShowsBean bean : chapterShows) {
                if (bean == null) {
                    continue;
                }
                // One option with chapterNum of at least 99999999 and a present price of 0 selects
                // the member layout; the scan skips null entries and stops at the first match.
                if (bean.chapterNum >= 99999999 && bean.presentPrice == 0) {
                    isSerialUser = true;
                    break;
                }
            }
            //是会员
            if (isSerialUser) {
                // The member branch shows the balance but never fills the options view, so no
                // option can be picked and canPurchase keeps its previous value.
                contentBinding.normalBalanceLayout.setVisibility(View.GONE);
                contentBinding.memberBalanceLayout.setVisibility(View.VISIBLE);
                contentBinding.memberBalanceText.setText(getString(R.string.balance_bonus, purchaseInfo.accountConins, purchaseInfo.accountBonus));
            } else {
                contentBinding.normalBalanceLayout.setVisibility(View.VISIBLE);
                contentBinding.memberBalanceLayout.setVisibility(View.GONE);
                contentBinding.balanceText.setText(getString(R.string.balance_bonus, purchaseInfo.accountConins, purchaseInfo.accountBonus));
                // showChapterPrice is the selection callback, and selectedChapterId lets the view
                // keep the earlier choice.
                contentBinding.chapterOptionsView.setData(purchaseInfo.chapterShows, selectedChapterId, this::showChapterPrice);
            }
        }
    }

    @Override
    public void onPurchaseResult(PayResultBean data) {
        if (null != data) {
            // Download records use the book id from the result, while the catalog reload in
            // saveChapters uses this screen's bookId.
            saveDownloadRecords(data.downloadUrls, data.bid);
            ToastUtils.showShort(DateFormatUtils.getString(R.string.purchase_successful));
            saveChapters(data);
            // The screen closes only after the toast and both saves have run.
            runOnUiThread(this::finish);
        } else {
            // A null result gets the same failure toast as showError.
            ToastUtils.showShort(DateFormatUtils.getString(R.string.purchase_failed));
        }
    }

}
