package com.star.saganovel.shucheng

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.EventBusUtils
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.FragmentRewardsBinding
import com.lanvalix.novelverse.decoration.RewardSignItemDecoration
import com.lanvalix.viewmodel.SwitchPageViewModel
import com.blankj.utilcode.util.ToastUtils
import com.github.landerix.operation.RewardSignBean
import com.star.legislationSettlement.Educate as EventTracker
import com.baidu.baselibrary.base.fragment.BaseCustomFragment as BaseMvpFragment
import com.star.grieve.relaxPartialPowerful.Disabled as RewardPresenter
import com.star.pay.ui.PayActivity as RechargeNavigator
import com.star.saganovel.R
import com.star.saganovel.adapter.AloneConventionContraryResemble as SignAdapter
import com.star.saganovel.successfulImprovement.energy.MajorDeposit as MainActivity
import com.star.saganovel.ui.activity.LoginActivity as NoviceTaskActivity
import com.star.discount.victorExtentAutonomousTransmit.Communist as VipActivity
import com.tencent.common.util.TimeUtils
import drawable.DrawableUtil
import event.CoinsGainedEvent
import event.TaskJumpEvent
import log.Logger
import login.LoginManager2
import message.EventMessage
import mvp.RewardView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reader.ActivityFilter
import app.reader.DateFormatUtils
import app.router.Router

class RewardedFragment : BaseCustomFragment<FragmentRewardsBinding, RewardPresenter>(), RewardView {

    private var signAdapter: SignAdapter? = null
    private var noviceTaskAdapter: RewardedTaskAdapter? = null
    private var dailyTaskAdapter: RewardedTaskAdapter? = null
    private var isVip = false
    private var signDataLoaded = false
    private lateinit var model: SwitchPageViewModel
    private var coinRewardPending = false

    private var signList: MutableList<RewardSignBean.SignBean.SignListBean> = ArrayList()
    private var noviceTasks: MutableList<RewardSignBean.TaskBean.TaskItemBean> = ArrayList()
    private var dailyTasks: MutableList<RewardSignBean.TaskBean.TaskItemBean> = ArrayList()

    private var reportSource: String = ""

    private var bookId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_rewards
    }

    override fun useTransparentStatusBar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        adjustTitleBar()
        binding.rewardsLayout.run {
            ivBg.background = DrawableUtil.gradientBackground(
                mContext,
                10f,
                R.color.color_title_check_in
            )
            rvCheck.background = DrawableUtil.solidBackground(mContext, 10f, R.color.white)
            tvNoviceTasks.background = DrawableUtil.gradientBackground(
                mContext,
                10f,
                R.color.color_notice_title
            )
            rvNoviceTask.background = DrawableUtil.solidBackground(mContext, 10f, R.color.white)
            tvDailyTasks.background = DrawableUtil.gradientBackground(
                mContext,
                10f,
                R.color.color_daily_title
            )
            rvDailyTask.background = DrawableUtil.solidBackground(mContext, 10f, R.color.white)
        }

        // The column count of 4 matches the span passed to RewardSignItemDecoration below.
        val gridLayoutManager = GridLayoutManager(mContext, 4)
        binding.rewardsLayout.rvCheck.layoutManager = gridLayoutManager
        signAdapter = SignAdapter(mContext, signList)
        binding.rewardsLayout.rvCheck.addItemDecoration(RewardSignItemDecoration(4, 12, 18))
        binding.rewardsLayout.rvCheck.adapter = signAdapter

        binding.rewardsLayout.rvNoviceTask.layoutManager = LinearLayoutManager(mContext)
        noviceTaskAdapter = RewardedTaskAdapter(R.layout.item_task_info, mContext, noviceTasks)
        binding.rewardsLayout.rvNoviceTask.adapter = noviceTaskAdapter

        binding.rewardsLayout.rvDailyTask.layoutManager = LinearLayoutManager(mContext)
        dailyTaskAdapter = RewardedTaskAdapter(R.layout.item_task_info, mContext, dailyTasks)
        binding.rewardsLayout.rvDailyTask.adapter = dailyTaskAdapter
    }

    private fun adjustTitleBar() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight(mContext)
        val titleBarLayoutParams =
            binding.rewardsLayout.titleBar.layoutParams as ViewGroup.MarginLayoutParams
        // The title bar is pushed down by the status bar height, because the status bar is
        // transparent.
        titleBarLayoutParams.topMargin = statusBarHeight
        // As a tab inside MainActivity there is nothing to go back to, so the back button is
        // hidden and a shorter bar is used.
        if (mContext is MainActivity) {
            binding.rewardsLayout.backButton.visibility = View.INVISIBLE
            titleBarLayoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_32)
        } else {
            titleBarLayoutParams.height =
                resources.getDimensionPixelOffset(R.dimen.height_title_bar)
        }
        binding.rewardsLayout.titleBar.layoutParams = titleBarLayoutParams
    }

    override fun isDarkStatusBar(): Boolean {
        return resources.getBoolean(R.bool.main_tab_reward_dark)
    }

    override fun initData() {
        arguments?.let {
            // bookId defaults to an empty string when no arguments or key were supplied.
            bookId = it.getString("bookId", "")
        }
        // When logged out, only the sign-in section is swapped for a login prompt. The task lists
        // are still requested.
        if (LoginManager2.getInstance().isAccountLogin()) {
            presenter.getSignTaskData(true)
        } else {
            binding.rewardsLayout.llCheckLogin.setVisible(true)
            binding.rewardsLayout.tvDailyCheck.setVisible(false)
            binding.rewardsLayout.rvCheck.setVisible(false)
        }
        // Task data is requested whether or not an account is logged in.
        presenter.getTaskData(true)
        isVip = DateFormatUtils.isVip(mContext)
        // model is lateinit and onResume reads it when the host is MainActivity, so initData must
        // run before the first onResume.
        model = ViewModelProvider(mContext as FragmentActivity).get(SwitchPageViewModel::class.java)
    }

    /**
     * When offline the empty view is made visible. When online only its message and image change,
     * and its visibility is left as it was.
     */
    override fun showError(e: ApiException?) {
        if (!NetworkUtil.isConnected(mContext)) {
            binding.rewardsLayout.emptyView.visibility = View.VISIBLE
            binding.rewardsLayout.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
        } else {
            binding.rewardsLayout.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
        }
    }

    override fun showTaskData(t: RewardSignBean) {
        binding.rewardsLayout.emptyView.visibility = View.GONE
        noviceTasks.clear()
        noviceTasks.addAll(t.task.noviceTaskList)
        updateTaskStatus()
        // Both conditions are needed: there must be tasks, and the server show flag must be
        // exactly 1. If either fails, the header, divider and list are hidden together.
        var haveNoviceData = noviceTasks.isNotEmpty() && t.task.noviceTaskIsShow == 1
        binding.rewardsLayout.tvNoviceTasks.setVisible(haveNoviceData)
        binding.rewardsLayout.line1.setVisible(haveNoviceData)
        binding.rewardsLayout.rvNoviceTask.setVisible(haveNoviceData)
        if (haveNoviceData) {
            noviceTaskAdapter?.refreshData(noviceTasks)
        }

        // Daily tasks are passed straight to the adapter without going through updateTaskStatus.
        var haveDailyData =
            !t.task.dailyTaskList.isNullOrEmpty() && t.task.dailyTaskIsShow == 1
        binding.rewardsLayout.tvDailyTasks.setVisible(haveDailyData)
        binding.rewardsLayout.line2.setVisible(haveDailyData)
        binding.rewardsLayout.rvDailyTask.setVisible(haveDailyData)
        if (haveDailyData) {
            dailyTaskAdapter?.refreshData(t.task.dailyTaskList)
        }
    }

    override fun showSignData(t: RewardSignBean) {
        signDataLoaded = true
        signList.clear()
        signList.addAll(t.sign.signList)
        signAdapter?.notifyDataSetChanged()
        var haveSignData = !t.sign.signList.isNullOrEmpty()
        binding.rewardsLayout.tvDailyCheck.setVisible(haveSignData)
        binding.rewardsLayout.ivBg.setVisible(haveSignData)
        binding.rewardsLayout.rvCheck.setVisible(haveSignData)
        // Only when autoSignShow is 1 is today's reward shown and the sign list saved. Any other
        // value just redraws the grid.
        if (t.sign.autoSignShow == 1) {
            Logger.log("Reward, showSignSuccessDialog")
            showTodaySignReward()
            ActivityFilter.saveSignList(t.sign.signList)
        }
    }

    override fun showClaimFailed() {
        ToastUtils.showShort(getString(R.string.pp_claim_failed))
    }

    override fun bindListeners() {

        noviceTaskAdapter?.setOnItemChildClickListener { viewHolder, position, item, viewId ->
            when (viewId) {
                R.id.tv_action -> {
                    // An isFinish of 0 opens the task's target page and 1 claims the reward. Any
                    // other value, such as 2, does nothing on click.
                    when (item.isFinish) {
                        0 -> {
                            Logger.log("RewardFragment--> Click notice item-->switchToSpecPage()")
                            switchToSpecPage2(item.specificType)
                        }
                        // Claiming needs a logged-in account. Otherwise the login screen opens and
                        // the click is tracked instead.
                        1 -> {
                            if (!LoginManager2.getInstance().isAccountLogin()) {
                                Logger.log("RewardFragment-->Click notice item-->login ")
                                EventTracker.pageLocation = "reward_novice_tasks"
                                Router.navigate(context, "/app/login/LoginActivity")
                                EventTracker.trackRewardClick(
                                    "rewards",
                                    "reward_novice_tasks_login_click",
                                    "36"
                                )
                            } else {
                                Logger.log("RewardFragment--> Click notice item-->reportTask()")
                                // reportSource must be set before reportTask, because
                                // showCoinReward sends it to trackGetBonus when the claim
                                // succeeds.
                                reportSource = "Novice task"
                                presenter.reportTask(item.taskId, item.taskType, item.specificType, item.prizeAmount)
                            }
                        }
                    }
                }
            }
        }

        dailyTaskAdapter?.setOnItemChildClickListener { viewHolder, position, item, viewId ->
            when (viewId) {
                R.id.tv_action -> {
                    when (item.isFinish) {
                        0 -> {
                            Logger.log("RewardFragment--> Click daily task item-->switchToDailySpecPage()")
                            switchToDailySpecPage2(item.specificType, item.taskId)
                        }

                        1 -> {
                            if (!LoginManager2.getInstance().isAccountLogin()) {
                                Logger.log("RewardFragment-->Click notice item-->login ")
                                EventTracker.pageLocation = "reward_daily_tasks"
                                Router.navigate(context, "/app/login/LoginActivity")
                                EventTracker.trackRewardClick(
                                    "rewards",
                                    "reward_daily_tasks_login_click",
                                    "37"
                                )
                            } else {
                                Logger.log("RewardFragment--> Click daily task item-->reportTask()")
                                reportSource = "Daily Task"
                                presenter.reportTask(item.taskId, item.taskType, item.specificType, item.prizeAmount)
                            }
                        }
                    }
                }
            }
        }

        binding.rewardsLayout.backButton.setOnClickListener {
            Logger.log("RewardFragment--> Click button back.")
            mContext.finish()
        }
        binding.rewardsLayout.rulesButton.setOnClickListener {
            Logger.log("RewardFragment--> Click rules.")
            showRewardRules()
        }

        binding.rewardsLayout.emptyView.setOnClickListener {
            Logger.log("RewardFragment--> Click empty view.")
            if (NetworkUtil.isConnected(mContext)) {
                var token = AccountUtils.getToken()
                // An empty token starts an automatic login instead of reloading. With a token, the
                // empty view is hidden and both requests are sent again.
                if (TextUtils.isEmpty(token)) {
                    showLoading(false)
                    LoginManager2.getInstance().autoLogin()
                } else {
                    binding.rewardsLayout.emptyView.visibility = View.GONE
                    presenter?.getSignTaskData(true)
                    presenter?.getTaskData(true)
                }
            } else {
                showToast(getString(R.string.net_connect_tip))
            }
        }

        binding.rewardsLayout.llCheckLogin.setOnClickListener {
            EventTracker.pageLocation = "reward_sign_in"
            Router.navigate(context, "/app/login/LoginActivity")
            EventTracker.trackRewardClick("rewards", "reward_sign_login_click", "33")
        }


    }

    private fun showRewardRules() {
        var sDialog = RewardGuizeFragment()
        if(sDialog.isAdded){
            sDialog.dismiss()
        }
        sDialog.showDialog(mContext,"rewardRules")
    }

    /**
     * Novice tasks with specificType 2 get their finish state from the local VIP flag, not from
     * the server. An entry with isFinish 2 is left as it is. Any other value becomes 1 for a VIP
     * and 0 otherwise. This must run before haveNoviceData is worked out and before the adapter is
     * refreshed.
     */
    private fun updateTaskStatus() {
        if (noviceTasks.isNotEmpty()) {
            for (i in noviceTasks) {
                if (i.specificType == 2 && i.isFinish != 2) {
                    i.isFinish = if (isVip) 1 else 0
                }
            }
        }
    }

    private fun showTodaySignReward() {
        var target: RewardSignBean.SignBean.SignListBean? = null
        for (i in signList) {
            // The match is an exact string compare against TimeUtils.getTodayString(). If no entry
            // matches, no dialog appears and reportSource stays as it was.
            if (TextUtils.equals(i.date, TimeUtils.getTodayString())) {
                target = i
                break
            }
        }
        if (target != null) {
            // This sets the source for this reward so it is not tracked under the label of an
            // earlier task claim.
            reportSource = "Daily Check"
            val pop = target.signPrizeAmount
            showCoinReward(pop)
        }
    }

    private fun switchToDailySpecPage2(type: Int?, taskId: String?) {
        if (type == null) {
            return
        }

        when (type) {
            0 -> {
                EventBusUtils.post(TaskJumpEvent(0))
                // Inside MainActivity the event is enough to switch pages. Any other host is
                // closed so the user returns to the main screen.
                if (mContext !is MainActivity)
                    mContext?.finish()
            }

            1 -> {
                // taskId and bookId are passed through so the recharge screen can link the
                // purchase to this task and book.
                RechargeNavigator.startWithTaskId(mContext, taskId, bookId)
                EventTracker.setPromotionInfo("", "", "", "Daily_recharge")
            }
        }
    }


    private fun switchToSpecPage2(type: Int?) {
        if (type == null) {
            return
        }
        when (type) {
            0 -> {
                EventTracker.pageLocation = "reward_novice_tasks"
                startActivity(Intent(mContext, NoviceTaskActivity::class.java))
            }

            1 -> {
                // The tab is switched directly when hosted in MainActivity. Otherwise an event is
                // posted and this activity is closed.
                if (mContext is MainActivity) {
                    (mContext as MainActivity).selectDiscoverTab()
                } else {
                    EventBusUtils.post(TaskJumpEvent(1))
                    mContext?.finish()
                }
            }

            2 -> {
                startActivity(Intent(mContext, VipActivity::class.java))
            }

            3 -> {
                Router.navigate(context, "/app/emLogin/EmailLoginActivity")
            }
        }
    }



    override fun showCoinReward(coin: String) {
        Logger.log("RewardFragment--> getCoinSuccess, coin:$coin")
        var pop = GetTaskCoinDialogFragment.newInstance(coin)
        if (pop.isAdded) {
            pop.dismiss()
        }
        pop.showDialog(mContext,"GetTaskCoin")
        // Once any reward dialog has been shown, every later onPause posts
        // CoinsGainedEvent(false). Nothing in this class clears the flag again.
        coinRewardPending = true
        // CoinsGainedEvent(true) is posted when the dialog opens. onPause posts the matching
        // false.
        EventBusUtils.post(CoinsGainedEvent(true))
        EventTracker.trackGetBonus(reportSource, coin)
    }

    override fun onPause() {
        super.onPause()
        if (coinRewardPending) {
            EventBusUtils.post(CoinsGainedEvent(false))
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.info("RewardFragment onResume-------")
        if (mContext is MainActivity) {
            // While this tab is visible inside MainActivity, the shared page index is set to
            // nonePage.
            model.pageIndex = model.nonePage
        }
        // The first load happens in initData with the loading flag set. Later resumes refresh
        // quietly, and only after sign data has arrived once. signDataLoaded is set only in
        // showSignData, so while logged out no resume refresh runs.
        if (signDataLoaded) {
            // VIP state is read again before the task list comes back, so that updateTaskStatus
            // works from the current value.
            isVip = DateFormatUtils.isVip(mContext)
            presenter.getSignTaskData(false)
            presenter.getTaskData(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onEvent(msg: EventMessage<Boolean>?) {
        msg?.let {
            // Code 1 is a login result. true restores the sign section and reloads both data sets,
            // and false only hides the loading state.
            if (msg.type == 1) {
                if (msg.data == true) {
                    binding.rewardsLayout.llCheckLogin.setVisible(false)
                    binding.rewardsLayout.tvDailyCheck.setVisible(true)
                    binding.rewardsLayout.rvCheck.setVisible(true)
                    presenter.getSignTaskData(true)
                    presenter.getTaskData(true)
                } else {
                    showLoading(false)
                }
            }
        }
    }

    companion object Factory {
        /**
         * JvmOverloads lets Java callers leave out isMainTab, which then defaults to true.
         */
        @JvmOverloads
        fun newInstance(bookId: String?, isMainTab: Boolean = true): RewardedFragment {
            return RewardedFragment().apply {
                // Arguments are attached only for a non-empty bookId, so isMainTab is dropped as
                // well when bookId is null or empty.
                if (!bookId.isNullOrEmpty()) {
                    val args = Bundle().also {
                        it.putString("bookId", bookId)
                        it.putBoolean("isMainTab", isMainTab)
                    }
                    arguments = args
                }
            }
        }
    }
}
