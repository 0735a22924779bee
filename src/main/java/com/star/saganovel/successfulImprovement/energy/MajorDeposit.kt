/*
 * Runs the app's main screen, which hosts four tab pages in one container and swaps between them
 * through selectTab. onCreate binds the layout, gets the shared SwitchPageViewModel, wires each
 * tab view to its index and shows the saved or requested tab. It then handles any push or link in
 * the launch intent, and on a fresh start it runs the app checks, whose results come back through
 * the UserPriorityView callbacks below. onNewIntent either rebuilds the screen or repeats the tab
 * and link handling for the later intent. A TaskJumpEvent from the event bus switches to Discover.
 */
package com.star.saganovel.successfulImprovement.energy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.operation.ActivityDataBean
import com.github.landerix.operation.CheckNoticeBean
import com.github.landerix.operation.PushDataBean
import com.lanvalix.novelverse.databinding.ActivityMainBinding
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment
import com.lanvalix.viewmodel.SwitchPageViewModel
import com.star.grieve.relaxPartialPowerful.OpportunityRefreshConserve
import com.star.grieve.relaxPartialPowerful.UserPriority
import com.star.saganovel.R
import com.star.saganovel.shucheng.ActivityPopupDialog
import com.star.saganovel.shucheng.AuthorityTurnQuantityConversation2
import com.star.saganovel.shucheng.BookShelfFragment
import com.star.saganovel.shucheng.RecommendBookDialog
import com.star.saganovel.shucheng.RewardedFragment
import com.star.saganovel.shucheng.ShuchengFragment
import app.analytics.ActivityRotation
import app.analytics.MergeAccountHelper
import app.deeplink.DeepLinkManager
import app.dialog.TipDialogManager
import app.reader.ActivityFilter
import app.reader.DateFormatUtils
import app.reader.LocaleUtils
import app.router.Router
import callback.BannerCallback
import config.DeepLinkConfig
import event.TaskJumpEvent
import io.reactivex.subjects.Subject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import view.UserPriorityView

/**
 * Main screen: one tab host over Bookshelf, Discover, Rewards and Profile. The tab to show can be
 * passed as the "selectTab" extra (0 to 3, in that order; a push of the shelf's updates asks for
 * 0); Discover is shown otherwise.
 */
class MajorDeposit : VariousImprovementDesertDepartment(), UserPriorityView {

    /**
     * Set in onCreate; hideTabBar, showTabBar and selectTab throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var pageModel: SwitchPageViewModel

    /**
     * Cache of tab pages by index. It is empty after the activity is rebuilt, and selectTab then
     * falls back to looking the pages up by tag.
     */
    private val tabFragments = arrayOfNulls<Fragment>(TAB_COUNT)
    /**
     * -1 matches no tab, so the first selectTab call never returns early.
     */
    private var currentTab = -1

    /**
     * binding and pageModel must be set before selectTab, which reads the tab views and writes
     * pageModel.pageIndex. Example: after a rotation with Rewards shown, the saved 2 selects
     * Rewards; a fresh launch with no extra selects Discover, 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleUtils.applyLanguage(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // The tabs share this model through the activity, so each reads which page is shown.
        pageModel = ViewModelProvider(this).get(SwitchPageViewModel::class.java)
        DeepLinkConfig.appStarted = true
        tabViews().forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        // Rebuilt (e.g. in a new language), the screen shows the tab it showed before.
        selectTab(savedInstanceState?.getInt(KEY_CURRENT_TAB) ?: intent.getIntExtra(EXTRA_SELECT_TAB, TAB_DISCOVER))
        openLaunchTarget(intent)
        // Only a fresh creation runs the checks; a rebuild after rotation or recreate() has a
        // saved state and skips them.
        if (savedInstanceState == null) {
            runAppChecks()
        }
    }

    /**
     * The notice check (which goes on to the version check when there is no notice; an upgrade
     * is offered in a dialog here), the signed-in user's promotions, the books the server hides
     * from the shelf, and the list of languages the app offers.
     */
    private fun runAppChecks() {
        val checks = UserPriority()
        checks.attachView(this)
        checks.checkNotice()
        checks.getActivityData()
        val config = OpportunityRefreshConserve()
        // A null or empty list leaves ActivityFilter untouched.
        config.getHideBooks(object : BannerCallback<List<String>>() {
            override fun onSuccess(result: HttpResult<*>?, data: List<String>?) {
                if (!data.isNullOrEmpty()) {
                    ActivityFilter.ignoreBookIds(data)
                }
            }
        })
        config.getLanguageList()
    }

    override fun showNotice(notice: CheckNoticeBean) {
        // A notice that arrives after the screen is finishing or destroyed is dropped, so no
        // dialog is added to a closing screen.
        if (isFinishing || isDestroyed) return
        TipDialogManager.getInstance().showAlertDialog(
            supportFragmentManager, notice.title ?: "", notice.content ?: "", getString(R.string.pp_sure), false
        ) {
            // The upgrade page opens only when the notice carries a non-empty url; otherwise the
            // callback does nothing.
            if (!notice.url.isNullOrEmpty()) {
                DateFormatUtils.openUpgradeUrl(this, notice.url)
            }
        }
    }

    /**
     * The promotions rotate by position; this screen shows position 1's next one: a popup for
     * tipsType 0, else the recommended-books sheet.
     */
    override fun showActivityData(list: List<ActivityDataBean>?) {
        if (list == null || isFinishing || isDestroyed) return
        ActivityRotation.loadActivities(list)
        // Asks with true first and falls back to false; when both return null, nothing is shown.
        val activity = ActivityRotation.nextPosition1(true) ?: ActivityRotation.nextPosition1(false) ?: return
        if (activity.tipsType == 0) {
            // A missing id or image url is passed as an empty string.
            ActivityPopupDialog.newInstance(activity.id ?: "", activity.title, activity.imgUrl ?: "", activity.books, activity.jumpType, activity.uri)
                .showDialog(this, "activity_popup")
        } else {
            // Missing books are passed as an empty list.
            RecommendBookDialog.newInstance(this, activity.id ?: "", activity.desc, activity.books ?: arrayListOf()).showDialog()
        }
    }

    override fun getLifecycleSubject(): Subject<Lifecycle.Event> = lifecycleSubject()

    override fun showLoading(show: Boolean) {
    }

    override fun hideLoading() {
    }

    override fun showError(e: ApiException?) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored as the current intent, so later getIntent calls, and the extras removed in
        // openLaunchTarget, refer to this one.
        setIntent(intent)
        // Started again after the language was changed elsewhere: rebuild in the new language.
        if (intent.getBooleanExtra(EXTRA_RECREATE, false)) {
            recreate()
            return
        }
        // Without the extra, the current tab stays as it is.
        if (intent.hasExtra(EXTRA_SELECT_TAB)) {
            selectTab(intent.getIntExtra(EXTRA_SELECT_TAB, TAB_DISCOVER))
        }
        openLaunchTarget(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate ahead of the intent's selectTab extra.
        outState.putInt(KEY_CURRENT_TAB, currentTab)
    }

    override fun onResume() {
        super.onResume()
        // A link the app was launched with (or found later) opens once the main screen shows.
        DeepLinkManager.getInstance().onResumeOpenDeeplink(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // A merge code that another of the maker's apps put on the clipboard offers to merge that
        // account into this one; the clipboard can be read only while the window has focus.
        if (hasFocus) {
            MergeAccountHelper.checkMergeAccount(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A rebuild for a configuration change keeps the flag true, since the new instance sets it
        // again in onCreate; only a real close clears it.
        if (!isChangingConfigurations) {
            DeepLinkConfig.appStarted = false
        }
    }

    override fun registerEventBus(): Boolean = true

    /**
     * A push that launched the app is passed on to the push screen; an "openUrl" goes through
     * the router. Each is taken only once.
     */
    private fun openLaunchTarget(intent: Intent) {
        val pushData = intent.getStringExtra(EXTRA_PUSH_DATA)
        if (!pushData.isNullOrEmpty()) {
            intent.removeExtra(EXTRA_PUSH_DATA)
            val push = JsonUtils.fromJson(pushData, PushDataBean::class.java)
            // A null parse result, or a push with no pushType, starts nothing; the raw string, not
            // the parsed object, is forwarded to Formation2.
            if (!push?.pushType.isNullOrEmpty()) {
                startActivity(Intent(this, Formation2::class.java).putExtra(EXTRA_PUSH_DATA, pushData))
            }
        }
        val openUrl = intent.getStringExtra(EXTRA_OPEN_URL)
        if (!openUrl.isNullOrEmpty()) {
            intent.removeExtra(EXTRA_OPEN_URL)
            Router.openUri(this, Uri.parse(openUrl))
        }
    }

    /**
     * Shows the tab at index (0 Bookshelf, 1 Discover, 2 Rewards, 3 Profile; any other value
     * means Discover). Tabs are made on first use and kept: the others are hidden and paused.
     */
    fun selectTab(index: Int) {
        // Example: selectTab(7) or selectTab(-1) shows Discover, index 1.
        val target = if (index in 0 until TAB_COUNT) index else TAB_DISCOVER
        // Tapping the tab already shown commits nothing.
        if (target == currentTab) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        for (i in 0 until TAB_COUNT) {
            // After a rebuild the tab pages come back from the saved state, found by their tags.
            val shown = tabFragments[i] ?: fm.findFragmentByTag(tabTag(i))
            if (i != target && shown != null) {
                transaction.hide(shown)
                // Capping hidden tabs at STARTED pauses them while keeping their views and state.
                transaction.setMaxLifecycle(shown, Lifecycle.State.STARTED)
            }
        }
        var fragment = tabFragments[target] ?: fm.findFragmentByTag(tabTag(target))
        if (fragment == null) {
            fragment = createTab(target)
            // The tag lets findFragmentByTag find this page after a rebuild.
            transaction.add(R.id.fl_container, fragment, tabTag(target))
        } else {
            transaction.show(fragment)
        }
        // Only the shown tab may reach RESUMED, so one tab page at most is resumed at a time.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        tabFragments[target] = fragment
        // commitAllowingStateLoss lets the switch go through even after the state was saved, such
        // as from onNewIntent. A switch made then can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss()
        currentTab = target
        tabViews().forEachIndexed { i, tab -> tab.isSelected = i == target }
        // Rewards has no page of its own in the model and maps to nonePage.
        pageModel.pageIndex = pageIndexOf(target)
    }

    fun selectDiscoverTab() {
        selectTab(TAB_DISCOVER)
    }

    fun getCurrentTab(): Int = currentTab

    /**
     * Hides the tab bar, for example while the bookshelf is in edit mode.
     */
    fun hideTabBar() {
        binding.llTab.visibility = View.GONE
    }

    fun showTabBar() {
        binding.llTab.visibility = View.VISIBLE
    }

    /**
     * Any TaskJumpEvent, whatever its contents, lands on Discover, and it is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onTaskJump(event: TaskJumpEvent) {
        // Both the bookstore's daily page (0) and the Discover tab (1) are in the Discover tab.
        selectDiscoverTab()
    }

    private fun tabViews(): Array<TextView> =
        arrayOf(binding.tabBookshelf, binding.tabDiscover, binding.tabRewards, binding.tabProfile)

    /**
     * Discover, and any index outside the other three, gets a new ShuchengFragment.
     */
    private fun createTab(index: Int): Fragment = when (index) {
        TAB_BOOKSHELF -> BookShelfFragment()
        TAB_REWARDS -> RewardedFragment.newInstance(null, true)
        TAB_PROFILE -> AuthorityTurnQuantityConversation2()
        else -> ShuchengFragment()
    }

    private fun pageIndexOf(index: Int): Int = when (index) {
        TAB_BOOKSHELF -> pageModel.pageOne
        TAB_DISCOVER -> pageModel.pageTwo
        TAB_PROFILE -> pageModel.pageThree
        else -> pageModel.nonePage
    }

    /**
     * Example: Rewards, index 2, is tagged "main_tab_2".
     */
    private fun tabTag(index: Int) = "main_tab_$index"

    companion object {
        const val EXTRA_SELECT_TAB = "selectTab"
        const val EXTRA_RECREATE = "recreate"
        const val EXTRA_PUSH_DATA = "pushData"
        const val EXTRA_OPEN_URL = "openUrl"

        const val TAB_BOOKSHELF = 0
        const val TAB_DISCOVER = 1
        const val TAB_REWARDS = 2
        const val TAB_PROFILE = 3
        /**
         * Sizes tabFragments and bounds the indices selectTab accepts.
         */
        private const val TAB_COUNT = 4
        private const val KEY_CURRENT_TAB = "main_current_tab"
    }
}
