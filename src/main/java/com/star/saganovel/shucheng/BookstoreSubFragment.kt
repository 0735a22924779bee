/*
 * Shows one bookstore tab: a list of modules fetched through the presenter, and below it a second,
 * paged list of book items with pull-to-refresh and load-more. The request methods send work to
 * the presenter, and results come back through the BookStoreView overrides (onBookStoreData,
 * onUpdateBooks, onNewestBooks, onRequestError, setLoaded, onLoadEnd). These callbacks set the
 * shared state that later requests read. curPage, hasMore and moduleType are shared by the refresh
 * listener, requestNextPage and the two paging callbacks. A visibility tracker reports a module's
 * exposure once it has been on screen for more than two seconds.
 */
package com.star.saganovel.shucheng

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshListener
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tracking.BookStoreFilter
import tracking.ExposureTracker
import app.analytics.FacebookTracker
import app.reader.ScreenShotUploadUtil
import bookstore.BookStoreView
import com.baidu.baselibrary.base.fragment.BaseCustomFragment
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.RefreshUtil as RefreshStateHelper
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.FragmentListToolbarBinding
import com.lanvalix.viewmodel.SwitchPageViewModel
import com.bumptech.glide.Glide
import com.github.landerix.model.BookStore
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.star.grieve.relaxPartialPowerful.HaveFraction
import com.star.legislationSettlement.Adventure
import com.star.legislationSettlement.Educate
import com.star.saganovel.R
import com.star.saganovel.adapter.NewestUpdateBookAdapter
import com.star.saganovel.ui.activity.SearchActivity
import constants.ModuleTypes
import login.LoginManager2
import event.SelectFragmentEvent
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import log.Logger
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent

class BookstoreSubFragment : BaseCustomFragment<FragmentListToolbarBinding, HaveFraction>(), BookStoreView,
    ScreenAutoTracker {

    companion object {
    }

    /**
     * Read from the arguments, passed to the adapter, and compared with ModuleTypes.SPECIAL and
     * ShuchengFragment.TYPE_HOME.
     */
    private var pageIndex = 0
    /**
     * Set only by onLoadEnd; once true, onResume stops refetching and an empty result shows the
     * empty state.
     */
    private var loadEnd = false
    /**
     * Set by setLoaded; while it is false and loadEnd is also false, onRequestError shows a
     * full-screen error state.
     */
    private var hasLoaded = false
    private var bookStoreAdapter: BookStoreSubAdapter? = null
    private var newestUpdateAdapter: NewestUpdateBookAdapter? = null
    /**
     * 0 sends paging to getNewUpdateBooks, any other value to getRowNColumn1Books; onNewestBooks
     * assigns it.
     */
    private var moduleType = 0
    private var switchPageViewModel: SwitchPageViewModel? = null
    private var impressionTracker: Adventure? = null

    /**
     * Taken from the module with module_type_code 19 in the store data and handed to the update
     * adapter on page 1 of onUpdateBooks.
     */
    private var updateModule: BookStore.ModuleBean? = null
    /**
     * Taken from the module with module_type_code 6 and handed to the adapter on page 1 of
     * onNewestBooks.
     */
    private var newestModule: BookStore.ModuleBean? = null
    private var pairChangeListener: PairChangeListener? = null
    private var fromCache = false
    /**
     * Counts onLoadEnd calls; from 2 on, every store result except the first is passed through
     * BookStoreFilter.
     */
    private var failCount = 0

    private var pageCode = "1"
    private var pageName = ""

    /**
     * Next page to request. It starts at 1 and moves forward only after a page returns at least 10
     * items.
     */
    private var curPage = 1
    private var hasMore = true
    /**
     * Replaced as a whole by onBookStoreData; the exposure tracker's indices are looked up in it.
     */
    private var bookStores: List<BookStore> = ArrayList()
    private var updateBookList: MutableList<BookStore.DataBean> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.fragment_list_toolbar
    }

    override fun initData() {
        requestBookStoreData(true, false)
    }

    // Registers this fragment for onSelectFragmentEvent
    override fun useEventBus(): Boolean = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        pageCode = arguments?.getString("pageCode") ?: "1"
        pageName = arguments?.getString("pageName") ?: BookstoreSubFragment::class.java.simpleName
        pageIndex = arguments?.getInt("pageIndex", 0) ?: 0
        // Scoped to the activity, so sibling fragments share it; the cast assumes mContext is a
        // FragmentActivity.
        switchPageViewModel = ViewModelProvider(mContext as FragmentActivity)[SwitchPageViewModel::class.java]
    }

    override fun initView() {
        super.initView()
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with whatever list bookStores holds now; later results reach it
        // through setNewData.
        bookStoreAdapter = BookStoreSubAdapter(bookStores, mContext as FragmentActivity, pageIndex, pageName)
        bookStoreAdapter!!.bindToRecyclerView(binding.recyclerView)

        binding.rvUpdate.layoutManager = LinearLayoutManager(mContext)
        newestUpdateAdapter = NewestUpdateBookAdapter(R.layout.item_new_update_book, mContext, updateBookList, pageName)
        binding.rvUpdate.adapter = newestUpdateAdapter
        binding.rvUpdate.isNestedScrollingEnabled = false
    }

    override fun bindListeners() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : RefreshListener {
            override fun onLoadMore(refreshLayout: RefreshEvent) {
                // Load-more needs a network, hasMore, and canLoadPage for curPage; the page is
                // marked as loading before the request goes out.
                if (NetworkUtil.isConnected(mContext)) {
                    if (hasMore) {
                        if (binding.rvUpdate.canLoadPage(curPage)) {
                            binding.rvUpdate.markPageLoading(curPage)
                            if (moduleType == 0) {
                                presenter.getNewUpdateBooks(curPage)

                            } else {
                                presenter.getRowNColumn1Books(curPage,  moduleType)
                            }
                        }
                    } else {
                        // With no further pages, only the load-more animation is stopped.
                        binding.refreshLayout.finishLoadMore()
                    }
                } else {
                    // Offline: both spinners stop and a toast appears 65dp from the bottom.
                    finishRefresh()
                    showToastBottom(getString(R.string.net_connect_tip), ScreenUtils.dip2px(mContext, 65f))
                }
            }

            override fun onRefresh(refreshLayout: RefreshEvent) {
                if (NetworkUtil.isConnected(mContext)) {
                    // A refresh resets paging to page 1 and reloads the store data network-only,
                    // without the loading indicator.
                    curPage = 1
                    binding.rvUpdate.setCurPage(1)
                    requestBookStoreData(false, true)
                } else {
                    finishRefresh()
                    showToastTop(getString(R.string.net_connect_tip), ScreenUtils.dip2px(mContext, 70f))
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Glide requests are paused during any drag or fling and resumed when the list
                // goes idle.
                updateGlideOnScroll(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                getScrollListener()?.onPairChanged(dx, dy)
                // Only scroll steps larger than 20px are logged, so small movements stay out of
                // the log.
                if (Math.abs(dy) > 20)
                    Logger.i("$pageName is scroll: $dy")
            }
        })
        // Another way into paging; unlike onLoadMore, it does not check the network or
        // canLoadPage.
        binding.rvUpdate.setOnLoadMoreListener {
            requestNextPage()
        }
        // Any vertical scroll of scrollerLayout sets loading to true in the shared ViewModel.
        binding.scrollerLayout.setOnVerticalScrollChangeListener { v, deltaX, deltaY, preDeltaY ->
            switchPageViewModel?.setLoading(true)
        }
        // With no item animator, whole-list replacements by setNewData are not animated.
        binding.recyclerView.setItemAnimator(null)

        bookStoreAdapter?.setListener(object : BookStoreSubAdapter.Callback {})
        binding.searchBarLayout.setOnClickListener {
            openCalculateProgress(it)
        }

        impressionTracker = Adventure(binding.recyclerView)
        impressionTracker!!.observe((mContext as AppCompatActivity).lifecycle, object : Adventure.VisibilityListener {
            override fun onItemVisible(index: Int) {
                Logger.d("onItemViewVisible==>$index")
            }

            override fun onItemInvisible(index: Int, showTime: Long) {
                Logger.d("onItemViewInvisible==>$index"+",showTime==>$showTime")
                // Guards the index, because bookStores may have been replaced by a shorter list
                // since the item was shown.
                if (bookStores.isNotEmpty() && bookStores.size > index) {
                    // 上报模块统计行为
                    if (showTime > 2 * 1000L) {
                        // Only exposures over 2000 ms count: a showTime of 1500 is dropped, while
                        // 2500 is sent to both Educate and FacebookTracker.
                        Educate.trackModuleExposure(
                            pageName, bookStores[index].module.name, bookStores[index].module.module_id.toString()
                        )
                        FacebookTracker.getInstance().trackModuleExpose(bookStores[index].module.name)
                    }
                }
            }
        })

        binding.emptyView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                onRetryClick(p0)
            }
        })
        // When the shared page index switches to pageTwo and data is already loaded, the page
        // exposure is tracked again.
        switchPageViewModel?.pageIndexData?.observe(this, Observer {
            if (it == switchPageViewModel?.pageTwo && bookStores.isNotEmpty()) {
                trackPageExposure()
            }
        })

    }

    /**
     * Requests the page in curPage from the endpoint that moduleType selects; nothing is sent when
     * hasMore is false.
     */
    private fun requestNextPage() {
        if (hasMore) {
            if (moduleType == 0) {
                presenter.getNewUpdateBooks(curPage)
            } else {
                presenter.getRowNColumn1Books(curPage, moduleType)
            }
        }
    }

    private fun openCalculateProgress(it: View?) {
        startActivity(Intent(mContext, SearchActivity::class.java))
    }

    /**
     * Offline, it only shows a toast. Without an access token it starts autoLogin and leaves the
     * empty view up. Otherwise it hides the empty view and reloads with the loading indicator.
     */
    private fun onRetryClick(view: View?) {
        if (NetworkUtil.isConnected(mContext)) {
            if (TextUtils.isEmpty(AccountUtils.getAccessToken())) {
                LoginManager2.getInstance().autoLogin()
            } else {
                binding.emptyView.setVisibility(View.GONE)
                requestBookStoreData(true, false)
            }
        } else {
            showToast(getString(R.string.net_connect_tip))
        }
    }


    private fun updateGlideOnScroll(newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> Glide.with(AppContext.getContext()).resumeRequests()
            else -> Glide.with(AppContext.getContext()).pauseRequests()
        }
    }

    /**
     * The last argument is true only when pageIndex equals ModuleTypes.SPECIAL.
     */
    private fun requestBookStoreData(showLoading: Boolean, networkOnly: Boolean) {
        presenter.getBookStoreData(pageCode, showLoading, networkOnly, pageIndex == ModuleTypes.SPECIAL)
    }

    fun getScrollListener(): PairChangeListener?  {
        return pairChangeListener
    }

    override fun onResume() {
        super.onResume()
        // Records a page view named "discover_" plus pageName on each resume.
        Educate.delayTrackPageView("discover_$pageName")
        // Quietly reloads when data has arrived but the load has not ended.
        if (hasLoaded && !loadEnd) {
            requestBookStoreData(false, false)
        }
        if (bookStores.isNotEmpty()) {
            trackPageExposure()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectFragmentEvent(event: SelectFragmentEvent) {
        if (pageCode == event.pageCode) {
            if (bookStores.isNotEmpty()) {
            }
        }
    }

    /**
     * Does anything only for the home tab, where it schedules a screenshot tagged "bookStore-"
     * plus pageCode.
     */
    private fun trackPageExposure() {
        if (pageIndex == ShuchengFragment.TYPE_HOME) {
            ScreenShotUploadUtil.scheduleScreenshot(mContext, "bookStore-$pageCode")
        }
    }
    override fun onBookStoreData(result: List<BookStore>) {
        // Worked out before bookStores is overwritten; the first result is never filtered.
        val isFirst = bookStores.isEmpty()
        bookStores = result
        // Off the main thread, or while the list is laying out or scrolling, the adapter update
        // is posted to the list's thread instead of run directly.
        if (Looper.myLooper() != Looper.getMainLooper() || binding.recyclerView.isComputingLayout || binding.recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            binding.recyclerView.post {
                bookStoreAdapter?.setNewData(if (!isFirst && failCount >= 2) BookStoreFilter.filter(result) else result)
            }
        } else {
            bookStoreAdapter?.setNewData(if (!isFirst && failCount >= 2) BookStoreFilter.filter(result) else result)
        }
        trackPageExposure()
        // Scans every module; when several share a type code, the last match wins.
        if (bookStores.isNotEmpty()) {
            for (i in bookStores.indices) {
                val moduleTypeCode = bookStores[i].module?.module_type_code
                if (moduleTypeCode == 19 && bookStores[i].module != null) {
                    updateModule = bookStores[i].module
                }
                if (moduleTypeCode == 6 && bookStores[i].module != null) {
                    newestModule = bookStores[i].module
                }
            }
        } else if (loadEnd) {
            showLoading(false)
            binding.emptyView.showState(R.string.error_empty_data_tip, R.drawable.default_no_data)
        }
        ExposureTracker.onRequestFinished(mContext)
    }

    override fun onRequestError(e: ApiException) {
        // Once any load has succeeded or ended, errors leave the current content on screen.
        if (!hasLoaded && !loadEnd) {
            if (!NetworkUtil.isConnected(mContext)) {
                binding.emptyView.showState(R.string.error_net_tip, R.drawable
                    .default_no_net)
            } else {
                binding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
        ExposureTracker.onRequestFinished(mContext)
    }

    override fun onUpdateBooks(result: List<BookStore.DataBean>) {
        // hasMore starts false and becomes true only for a full page. Example: page 1 returns 10
        // items, so curPage becomes 2 and hasMore stays true; page 2 returns 7, so hasMore is
        // false and curPage stays 2. An empty result changes nothing in the list.
        hasMore = false
        // The list gets the page number before curPage is advanced below.
        binding.rvUpdate.setCurPage(curPage)
        if (result.isNotEmpty()) {
            if (curPage == 1) {
                updateBookList.clear()
                newestUpdateAdapter?.setData(result)
                newestUpdateAdapter?.setModule(updateModule)
            } else {
                newestUpdateAdapter?.addData(result)
            }
            if (result.size >= 10) {
                hasMore = true
                curPage++
            }
        }
        RefreshStateHelper.setHasMore(hasMore, binding.refreshLayout)

    }
    override fun onNewestBooks(result: List<BookStore.DataBean>, integer: Int?) {
        // The type is saved so later pages go to getRowNColumn1Books; a null type falls back to 0,
        // the update-books endpoint.
        moduleType = integer ?: 0
        // The paging rule matches onUpdateBooks: a page of 10 or more items advances curPage and
        // keeps load-more on.
        hasMore = false
        if (result.isNotEmpty()) {
            if (curPage == 1) {
                updateBookList.clear()
                newestUpdateAdapter?.setData(result)
                newestUpdateAdapter?.setModule(newestModule)
            } else {
                newestUpdateAdapter?.addData(result)
            }
            if (result.size >= 10) {
                hasMore = true
                curPage++
            }
        }
        RefreshStateHelper.setHasMore(hasMore, binding.refreshLayout)

    }

    /**
     * A null or empty title hides the header. Load-more and the list's visibility both follow
     * enable.
     */
    override fun showUpdateBooks(enable: Boolean, title: String?) {
        binding.refreshLayout.setEnableLoadMore(enable)
        binding.tvUpdateBooks.setVisible(!TextUtils.isEmpty(title))
        binding.rvUpdate.setVisible(enable)
        binding.tvUpdateBooks.setText(if (title != null) title else "")
    }

    override fun setLoaded(fromCache: Boolean) {
        hasLoaded = true
        this.fromCache = fromCache
    }

    override fun finishRefresh() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Marks the adapter as exposed, ends loading for the onResume and empty-state checks, and
     * raises failCount.
     */
    override fun onLoadEnd() {
        bookStoreAdapter?.setExposed(true)
        loadEnd = true
        failCount++
    }

    override fun getScreenUrl(): String {
        return pageName
    }
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val props = JSONObject()
        props.put("page_exposure_name", pageName)
        props.put("page_id", pageCode)
        props.put("page_type", "2")
        return props
    }

}
