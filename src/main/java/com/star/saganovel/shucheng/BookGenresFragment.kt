/*
 * Genres tab that shows book categories as a two-column grid, or as a single-column list when
 * AppFlags.isListStyle is set. It reuses the paging base with a page size of 1000, so load-more is
 * enabled only when a response holds at least 1000 categories. Each loadData reads the type
 * argument and asks the presenter for the category list. Results return through the base showData
 * to onItemsLoaded, which replaces or extends the adapter data. An EventBus message of type 1 can
 * re-request the list. Item clicks open a category screen, and Adventure reports items that stayed
 * visible for more than two seconds.
 */
package com.star.saganovel.shucheng

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.ScreenUtils
import com.github.landerix.model.CategoryItem
import com.meta.ui.widget.GridSpacingItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.star.grieve.relaxPartialPowerful.DictateMemorial6
import com.star.legislationSettlement.Adventure
import com.star.legislationSettlement.Educate
import com.star.saganovel.R
import com.star.saganovel.successfulImprovement.energy.FragmentOwnerMisleadAuthority
import app.reader.AnalyticsTracker
import login.LoginManager2
import message.EventMessage
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import log.Logger
import app.analytics.FacebookTracker as ExposureTracker
import config.FeatureFlags as AppFlags
import com.star.saganovel.shucheng.CategoryAdapter

import org.greenrobot.eventbus.Subscribe

/**
 * 文件描述： 分类
 */
class BookGenresFragment : Auxiliary<CategoryItem, DictateMemorial6>(), ScreenAutoTracker {
    private var adapter: CategoryAdapter? = null
    private var exposureTracker: Adventure? = null
    private var type = 0

    /**
     * Backs the pageSize override; responses under 1000 items count as the last page.
     */
    private var pageSize2 = 1000
    private var isSubTab = true
    override fun loadData() {
        type = arguments?.getInt("type") ?: 0
        // Refresh is switched off on every load, so the base onRefresh path never runs here.
        binding!!.refreshLayout.setEnableRefresh(false)
        // Always passes true here, while onEvent passes false whenever type is non-zero.
        presenter!!.getCategoryList(page, true)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return if (AppFlags.isListStyle) {
            null
        } else GridSpacingItemDecoration(2, ScreenUtils.dp2px(26f), ScreenUtils.dp2px(18f), true)
    }

    override fun onItemsLoaded(newItems: List<CategoryItem>) {
        if (page == 1) {
            adapter?.setNewData(newItems)
        } else {
            adapter?.addData(newItems)
        }
    }

    /**
     * Replaces the base handling entirely, with no super call. The failed-load state is shown on
     * any page, and only the offline branch forces the empty view visible.
     */
    override fun showError(e: ApiException) {
        if (!NetworkUtil.isConnected(mContext)) {
            binding!!.emptyView.setVisibility(View.VISIBLE)
            binding!!.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
        } else {
            binding!!.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance().logScreenView(getString(R.string.genres), BookGenresFragment::class.java.simpleName)
        Educate.setDefaultTab(screenUrl)
        // Visibility is checked 200 ms later through the RecyclerView's message queue, not during
        // onResume itself.
        binding!!.recyclerView.postDelayed({ checkExposure() }, 200L)
        ExposureTracker.getInstance().trackPageExpose("genres", "genres")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage<Boolean>?) {
        if (event == null) {
            return
        }
        // Only type 1 is handled: true re-requests the current page and false only hides the
        // loading indicator.
        if (event.type == 1) {
            if (event.data as Boolean) {
                presenter!!.getCategoryList(page, if (type != 0) false else true)
            } else {
                showLoading(false)
            }
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        // Called after super.bindListeners, which is after initView created the adapter, so adapter
        // is set here.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getData()[position] as CategoryItem
            if (AppFlags.isListStyle) {
                FragmentOwnerMisleadAuthority.launcher.open(mContext, item.tag_category_id, item.name)
            } else {
                FragmentOwnerMisleadAuthority.launcher.open(mContext, item.book_category_id, item.book_category)
            }
            Educate.trackGenreClick(item.book_category, position)
        }
        // The tracker is created here and observes the host activity's lifecycle, not the
        // fragment's own, so mContext must be a FragmentActivity.
        exposureTracker = Adventure(binding!!.recyclerView)
        exposureTracker!!.observe((mContext as FragmentActivity).lifecycle, object : Adventure.VisibilityListener {
            override fun onItemVisible(position: Int) {
                Logger.debug("onItemViewVisible==>$position")
            }

            override fun onItemInvisible(position: Int, showTime: Long) {
                Logger.debug("onItemViewInvisible==>" + position + ",showTime==>" + showTime)
                // The bounds check keeps position inside items, and only stays over 2000 ms are
                // reported; 2500 ms reports, while exactly 2000 ms does not.
                if (!items.isEmpty() && items.size > position && showTime > 2000) {
                    Educate.trackGenreExposure(position, items[position].book_category)
                }
            }
        })
        // Overrides the listener set by super.bindListeners, so a tap here never resets page to 1
        // or hides the view before the token check.
        binding!!.emptyView.setOnClickListener { v: View? ->
            if (NetworkUtil.isConnected(mContext)) {
                if (TextUtils.isEmpty(AccountUtils.getToken())) {
                    // With no stored token, the view shows loading and starts auto-login instead
                    // of requesting the list.
                    showLoading(true)
                    LoginManager2.getInstance().autoLogin()
                } else {
                    binding!!.emptyView.setVisibility(View.GONE)
                    presenter!!.getCategoryList(page, true)
                }
            } else {
                showToast(getString(R.string.net_connect_tip))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun checkExposure() {
        if (exposureTracker != null) {
            exposureTracker!!.checkVisibleItems()
        }
    }

    override fun initView() {
        super.initView()
        val bundle = arguments
        // Missing arguments count as not a sub-tab, which gives a status-bar-tall spacer and a
        // transparent status bar.
        isSubTab = bundle != null && bundle.getBoolean("isSubTab", false)
        if (isSubTab) {
            // Setting the height through the existing layoutParams takes effect because initView
            // runs before the first layout pass.
            binding!!.separatorView.layoutParams.height = 0
        } else {
            binding!!.separatorView.layoutParams.height = ScreenUtils.getStatusBarHeight(mContext)
        }
    }

    override fun isDarkStatusBar(): Boolean {
        return resources.getBoolean(R.bool.main_tab_genres_dark)
    }

    override fun useTransparentStatusBar(): Boolean {
        return !isSubTab
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Span count follows the same flag as createItemDecoration: one column for list style,
        // otherwise two columns with spacing decoration.
        return GridLayoutManager(context, if (AppFlags.isListStyle) 1 else 2)
    }

    override val pageSize: Int
        get() = pageSize2

    override fun createAdapter(): CategoryAdapter {
        adapter = CategoryAdapter()
        return adapter!!
    }

    override fun getScreenUrl(): String {
        return "genres"
    }

    override fun getTrackProperties(): JSONObject? {
        return Educate.getPageExposureInfo("genres")

    }
}
