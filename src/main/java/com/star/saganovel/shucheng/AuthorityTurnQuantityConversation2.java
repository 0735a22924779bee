/*
 * The profile tab fragment: it draws the user header, coin and bonus balances, and the message and
 * feedback dots, and opens other screens from its menu items. Data flows one way: the presenter is
 * asked for user info or the unread feedback count, and its answers come back through onUserInfo,
 * onUnreadFeedback and onRequestComplete. Requests start on page resume, on pull-to-refresh and on
 * event-bus events. Login state and the stored user live in LoginManager2, and the tab's page
 * index is shared with sibling pages through an activity-scoped SwitchPageViewModel.
 */
package com.star.saganovel.shucheng;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.ClipboardUtils;
import com.baidu.baselibrary.util.NetworkUtil;
import com.baidu.baselibrary.util.ToastUtils2;
import com.lanvalix.novelverse.databinding.FragmentProfileBinding;
import com.lanvalix.viewmodel.SwitchPageViewModel;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.user.User;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.star.saganovel.ui.setting.AboutUsActivity;
import com.star.dictate.scholar.Contradiction1;
import com.star.pay.ui.PayActivity;
import com.star.disappoint.decayEuropeanCharmingMarvelous.FirmUniversalSurvey;
import com.star.discount.victorExtentAutonomousTransmit.Communist;
import com.star.mine.presenter.UserPresenter;
import com.star.legislationSettlement.Educate;
import com.star.help.feedback.FeedbackListActivity;
import com.star.saganovel.R;
import com.star.saganovel.ui.activity.LoginActivity;
import com.star.user.wallet.record.WalletRecordActivity;
import com.star.saganovel.ui.setting.AccountManageActivity;
import com.star.saganovel.successfulImprovement.energy.Tradition;
import com.tencent.common.util.ActivityUtils;

import drawable.DrawableUtil;

import app.analytics.S3LogUploader;
import app.reader.ActivityFilter;
import app.reader.AnalyticsTracker;
import app.reader.DateFormatUtils;
import app.router.Router;

import app.glide.ImageLoader;

import event.CoinsGainedEvent;
import event.FeedbackSentEvent;

import login.LoginManager2;

import message.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.RefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import navigation.ActivityJumper;

public class AuthorityTurnQuantityConversation2 extends FirmUniversalSurvey<FragmentProfileBinding, UserPresenter> implements RefreshListener {
    /**
     * Created in initData and read in onPageResume, so initData must run before the first resume.
     */
    private SwitchPageViewModel switchPageViewModel;

    @Override
    public boolean isDarkStatusBar() {
        // The status bar style comes from a boolean resource, so it can differ by resource
        // qualifier.
        return getResources().getBoolean(R.bool.main_tab_mine_dark);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }


    @Override
    protected void initData() {
        // Scoped to the host activity, so every fragment of that activity asking for
        // SwitchPageViewModel gets this same instance. The cast needs the host to be a
        // FragmentActivity.
        switchPageViewModel = new ViewModelProvider((FragmentActivity) activity).get(SwitchPageViewModel.class);
        // The dot shows until ActivityFilter records the messages as viewed, which onMessageClick
        // does.
        binding.layoutProfile.messageDot.setVisibility(!ActivityFilter.hasViewedMessages() ? View.VISIBLE : View.GONE);
        // The count comes back through onUnreadFeedback.
        presenter.getUnReadFeedback();
    }

    @Override
    protected void bindListeners() {
        binding.layoutProfile.userHeader.setOnClickListener(this::onLoginClick);
        binding.layoutProfile.itemHelp.setOnClickListener(this::onHelpClick);
        binding.layoutProfile.itemAbout.setOnClickListener(this::onAboutClick);
        binding.layoutProfile.itemShare.setOnClickListener(this::onShareClick);
        binding.layoutProfile.itemVip.setOnClickListener(this::onVipClick);
        binding.layoutProfile.itemOrder.setOnClickListener(this::onOrderClick);
        binding.layoutProfile.itemWallet.setOnClickListener(this::onWalletClick);
        binding.layoutProfile.itemBonus.setOnClickListener(this::onBonusClick);
        binding.layoutProfile.itemFeedback.setOnClickListener(this::onFeedbackClick);
        binding.layoutProfile.itemMessage.setOnClickListener(this::onMessageClick);
        binding.layoutProfile.btnRecharge.setOnClickListener(this::onRechargeClick);
        // The bonus text and the balance area both fire the recharge button through performClick,
        // so all three open the same pay screen.
        binding.layoutProfile.tvBonus.setOnClickListener(this::onCoinsRowClick);
        binding.layoutProfile.balanceArea.setOnClickListener(this::onBonusRowClick);
        binding.layoutProfile.tvUserId.setOnClickListener(this::onCopyIdClick);
        DrawableUtil.decorate(binding.layoutProfile.tvUserId);
        // Pull-to-refresh asks for user info and the unread count again, or stops at once when
        // offline.
        binding.refreshLayout.setOnRefreshListener(this::onRefreshEvent);
        binding.layoutProfile.itemSettings.setOnClickListener(this::onSettingsClick);
    }

    @SensorsDataInstrumented
    private void onLoginClick(View view) {
        // Guests get the login screen sliding up from the bottom after this page is recorded as
        // the login location; signed-in users get account management sliding in from the left.
        if (!LoginManager2.getInstance().isAccountLogin()) {
            Educate.setPageLocation("personal_center");
            ActivityJumper.startActivity(activity, LoginActivity.class);
            activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.anim_none);
        } else {
            ActivityJumper.startActivity(activity, AccountManageActivity.class);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onHelpClick(View view) {
        // The help and feedback items both open FeedbackListActivity; only the feedback item also
        // sets promotion info.
        ActivityUtils.startActivity(activity, FeedbackListActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAboutClick(View view) {
        ActivityUtils.startActivity(activity, AboutUsActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShareClick(View view) {
        // getActivity returns null once the fragment is detached, so sharing is skipped then,
        // while the click is still tracked.
        if (getActivity() != null) {
            DateFormatUtils.share(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onVipClick(View view) {
        ActivityUtils.startActivity(activity, Communist.class);
        // Opening the VIP screen also schedules a log upload.
        S3LogUploader.scheduleUpload();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onOrderClick(View view) {
        ActivityUtils.startActivity(activity, WalletRecordActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onWalletClick(View view) {
        ActivityUtils.startActivity(activity, Contradiction1.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBonusClick(View view) {
        // The bonus item opens the same Contradiction1 screen as the wallet item.
        ActivityUtils.startActivity(activity, Contradiction1.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFeedbackClick(View view) {
        ActivityUtils.startActivity(activity, FeedbackListActivity.class);
        // Empty promotion fields with source "me" tag a later top-up as coming from this page.
        Educate.INSTANCE.setPromotionInfo("", "", "", "me");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMessageClick(View view) {
        // The viewed flag is written only once, but the dot is hidden on every click.
        if (!ActivityFilter.hasViewedMessages()) {
            ActivityFilter.markMessagesViewed();
        }
        binding.layoutProfile.messageDot.setVisibility(View.GONE);
        ActivityUtils.startActivity(activity, Tradition.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRechargeClick(View view) {
        // Passes recommend id 2 to the pay screen; the coin and balance rows also reach this
        // handler through performClick.
        PayActivity.startWithRecommendId(activity, 2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCoinsRowClick(View view) {
        // performClick runs onRechargeClick, which tracks the button as well, so one tap on this
        // row records two click events: the button and then the row.
        binding.layoutProfile.btnRecharge.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBonusRowClick(View view) {
        binding.layoutProfile.btnRecharge.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSettingsClick(View view) {
        Bundle bundle = new Bundle();
        // The settings screen is reached by route path rather than by class, with isFromMine set
        // to true in the bundle.
        bundle.putBoolean("isFromMine", true);
        Router.openStringWithBundle(getContext(), "/app/preference/PreferenceSettingActivity", bundle);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCopyIdClick(View view) {
        // Copies the id from AccountUtils, the same source onPageResume uses to fill tvUserId, not
        // the view's text.
        ClipboardUtils.setText(AccountUtils.getAccountId());
        ToastUtils2.show(activity.getString(R.string.pp_copy_success));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onRefreshEvent(RefreshLayout layout) {
        // Online, both requests go out and onRequestComplete ends the refresh indicator. Offline,
        // no request is sent, so the indicator is finished here and a network toast is shown.
        if (NetworkUtil.isConnected(activity)) {
            presenter.getUserInfo();
            presenter.getUnReadFeedback();
        } else {
            binding.refreshLayout.finishRefresh();
            showToast(getString(R.string.net_connect_tip), 0);
        }
    }

    @Override
    public void onUnreadFeedback(int unReadCount) {
        // Any positive count shows the dot; zero or a negative count hides it.
        binding.layoutProfile.feedbackDot.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void updateUserInfo(User userInfo) {
        // A null user leaves the views and the stored user unchanged.
        if (userInfo != null) {
            if (LoginManager2.getInstance().isAccountLogin()) {
                binding.layoutProfile.tvNickname.setText(userInfo.nickname);
                // The avatar is set only when the new URL differs from LoginManager2's photo. An
                // empty new URL falls back to the default image.
                if (!TextUtils.equals(userInfo.avatar, LoginManager2.getInstance().getUserPhoto())) {
                    if (TextUtils.isEmpty(userInfo.avatar)) {
                        binding.layoutProfile.ivAvatar.setImageResource(R.drawable.ic_default_user);
                    } else {
                        ImageLoader.load(binding.layoutProfile.ivAvatar, userInfo.avatar, binding.layoutProfile.ivAvatar.getDrawable());
                    }
                }
            } else {
                binding.layoutProfile.ivAvatar.setImageResource(R.drawable.ic_default_user);
                // Guests see the visitor label, a space and the account id, and always the default
                // avatar.
                binding.layoutProfile.tvNickname.setText(getString(R.string.pp_visitor) + " " + userInfo.account_id);
            }
            // Balances update for guests and members alike, and the user is stored again after the
            // views are set.
            binding.layoutProfile.tvCoins.setText(DateFormatUtils.formatNumber(userInfo.coins));
            binding.layoutProfile.tvBonus.setText(DateFormatUtils.formatNumber(userInfo.bonus));
            LoginManager2.getInstance().setUser(userInfo);
        }
    }

    private void refreshUserInfo() {
        // Requests only while the fragment is added to an activity; the answer arrives in
        // onUserInfo.
        if (!isAdded()) {
            return;
        }
        presenter.getUserInfo();
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment into the base class's event-bus handling, which the
        // three subscriber methods below rely on.
        return true;
    }

    /**
     * First draws the header from cached login state so it shows at once, then requests fresh
     * info, logs the screen view and claims page three in the shared model.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onPageResume() {
        super.onPageResume();
        if (!LoginManager2.getInstance().isAccountLogin()) {
            // A guest with no account id keeps whatever nickname text was already shown.
            if (!TextUtils.isEmpty(AccountUtils.getAccountId())) {
                binding.layoutProfile.tvNickname.setText(getString(R.string.pp_visitor) + " " + AccountUtils.getAccountId());
            }
            binding.layoutProfile.ivAvatar.setImageResource(R.drawable.ic_default_user);
            binding.layoutProfile.tvLoginTip.setVisibility(View.VISIBLE);
            binding.layoutProfile.tvUserId.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(LoginManager2.getInstance().getUserPhoto())) {
                binding.layoutProfile.ivAvatar.setImageResource(R.drawable.ic_default_user);
            } else {
                ImageLoader.load(binding.layoutProfile.ivAvatar, LoginManager2.getInstance().getUserPhoto(), binding.layoutProfile.ivAvatar.getDrawable());
            }
            binding.layoutProfile.tvLoginTip.setVisibility(View.GONE);
            binding.layoutProfile.tvUserId.setVisibility(View.VISIBLE);
            binding.layoutProfile.tvUserId.setText(AccountUtils.getAccountId());
        }
        refreshUserInfo();
        AnalyticsTracker.getInstance().logScreenView(getString(R.string.nav_profile), AuthorityTurnQuantityConversation2.class.getSimpleName());
        // The index is written only when another page's value is current, so repeated resumes of
        // this tab leave it as it is.
        if (switchPageViewModel.getPageIndex() != switchPageViewModel.getPageThree()) {
            switchPageViewModel.setPageIndex(switchPageViewModel.getPageThree());
        }
    }

    @Override
    public void onUserInfo(AccountInfo info) {
        // info must not be null; a null info.user is stored as it is, and updateUserInfo then
        // changes nothing.
        LoginManager2.getInstance().setUser(info.user);
        updateUserInfo(info.user);
    }

    @Override
    public void onRequestComplete() {
        // Ends the pull-to-refresh indicator once a presenter request finishes, whether the result
        // was used or not.
        binding.refreshLayout.finishRefresh();
    }

    /**
     * Priority 98 sets this subscriber's place among others for the same event type. POSTING runs
     * it on the thread that posted, so the request may start from a background thread.
     */
    @Subscribe(priority = 98, threadMode = ThreadMode.POSTING)
    @Keep
    public void onEvent(EventMessage<Boolean> event) {
        // Only a type 1 event carrying true acts. A type 1 event with false, or a type 2 event, is
        // ignored.
        if (event != null && event.type == 1 && event.data) {
            refreshUserInfo();
            presenter.getUnReadFeedback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCoinSuccess(CoinsGainedEvent event) {
        // A failed coin event does nothing; a success fetches user info again, so onUserInfo
        // refreshes both balances.
        if (event.isSuccess()) {
            presenter.getUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFeedbackSuccessEvent(FeedbackSentEvent messageUpdate) {
        // Each sent feedback asks for a new unread count, which updates the feedback dot.
        presenter.getUnReadFeedback();
    }
}
