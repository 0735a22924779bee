/*
 * Shows a paged list on a refresh layout, with the same flow as the custom-fragment variant but
 * built on BaseFragment. loadData in a subclass fetches the page named by page, and showData or
 * showError update the list, the empty view and the recycler view's page bookkeeping. Pull-up and
 * the recycler view's own load-more listener both go through hasMore, canRequest(page) and
 * markRequested(page) before calling loadData. Refresh, load-more and retry check the network
 * first and show a toast instead of loading when it is down.
 */
package com.baidu.baselibrary.base.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshListener
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.RefreshUtil
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.setVisible
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.CommonListLayoutBinding
import com.scwang.smart.refresh.layout.constant.RefreshState
import log.Logger
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent

/**
 * 有下拉刷新、上拉加载的列表Fragment
 */
abstract class BaseListFragment<T, P : BasePresenter<*>> : BaseFragment<CommonListLayoutBinding, P>(),
    BaseView<List<T>> {
    /**
     * Next page to request. It is reset to 1 by refresh or retry and incremented only after a page
     * of at least pageSize items.
     */
    var page = 1
    /**
     * Read by initViews for the recycler view's request limit and by every showData to decide
     * whether another page may exist.
     */
    open var pageSize = 10
    private var dataList = mutableListOf<T>()
    private var hasMore = false

    override fun getLayoutId() = R.layout.common_list_layout
    override fun initViews() {
        // The limit is set before the first load so that it applies from the start.
        binding.recyclerView.setOnceRequestLimit(pageSize)
        loadData()
    }

    override fun initData() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : RefreshListener {
            override fun onRefresh(refreshLayout: RefreshEvent) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    page = 1
                    // Resets the recycler view's curPage together with page before reloading the
                    // first page.
                    binding.recyclerView.curPage = page
                    loadData()
                } else {
                    // No load is started, so the header and footer are stopped here, and page and
                    // the list stay unchanged.
                    finishRefreshing()
                    showToastTop(getString(R.string.net_connect_tip), ScreenUtils.dp2px(activity, 40f))
                }
            }

            override fun onLoadMore(refreshLayout: RefreshEvent) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    if (hasMore) {
                        // hasMore is checked first, then canRequest(page), and markRequested(page)
                        // is called before loadData.
                        if (binding.recyclerView.canRequest(page)) {
                            binding.recyclerView.markRequested(page)
                            loadData()
                        }
                    } else {
                        // Without another page, the footer is finished immediately because nothing
                        // else would end it.
                        binding.refreshLayout.finishLoadMore()
                    }
                } else {
                    finishRefreshing()
                    showToastBottom(getString(R.string.net_connect_tip), ScreenUtils.dp2px(activity, 50f))
                }
            }
        })
        binding.emptyView.setOnClickListener {
            // Retry from the empty view: with a network it hides the view and reloads from page 1;
            // otherwise it only shows a toast.
            if (NetworkUtil.isNetworkAvailable(activity)) {
                binding.emptyView.setVisible(false)
                page = 1
                binding.recyclerView.curPage = page
                loadData()
            } else {
                showToast(getString(R.string.net_connect_tip))
            }
        }
        // This second trigger comes from the recycler view itself and checks both hasMore and
        // canRequest.
        binding.recyclerView.setOnLoadMoreListener {
            Logger.log("isLoadingMore=====>")
            if (hasMore && binding.recyclerView.canRequest(page)) {
                binding.recyclerView.markRequested(page)
                loadData()
            }
        }
    }

    /**
     * 主动调用该方法获取数据
     */
    abstract fun loadData()

    abstract fun createAdapter(): RecyclerView.Adapter<*>
    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(activity)
    open fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun onPreInit() {
        super.onPreInit()
        binding.recyclerView.layoutManager = createLayoutManager()
        createItemDecoration()?.let { binding.recyclerView.addItemDecoration(it) }
        binding.recyclerView.adapter = createAdapter()
    }

    abstract fun onItemsLoaded(items: List<T>)
    override fun showError(e: ApiException) {
        super.showError(e)
        // The error state is shown only when the first page fails and dataList is still empty, so
        // rows from an earlier load stay visible.
        if (page == 1 && CollectionUtils2.isEmpty(dataList)) {  // 刷新失败，显示空状态页
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                binding.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                binding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
        // page was not incremented on failure, so the recycler view is told the page whose request
        // failed.
        binding.recyclerView.onRequestFailed(page)
    }

    override fun showData(data: List<T>) {
        hasMore = false
        // Example: page 1 with no items shows the no-data state in place of the refresh layout,
        // while page 4 with no items keeps the rows and only disables load-more.
        val isEmpty = page == 1 && data.isEmpty()
        binding.refreshLayout.setVisible(!isEmpty)
        binding.emptyView.setVisible(isEmpty)
        if (isEmpty) {
            binding.emptyView.showState(R.string.common_no_data, R.drawable.default_no_data)
        }
        // Called before any increment, so it reports the page this data belongs to.
        binding.recyclerView.updatePage(page)
        if (data.isNotEmpty()) {
            // Page 1 replaces the buffered rows and later pages append, while onItemsLoaded
            // receives only this batch.
            if (page == 1) {
                dataList.clear()
            }
            dataList.addAll(data)
            onItemsLoaded(data)
            // Example with pageSize 10: 10 items on page 1 set hasMore and move page to 2, while 9
            // items leave hasMore false and page at 1.
            if (data.size >= pageSize) {
                hasMore = true
                page++
            }
        }
        RefreshUtil.setLoadMoreEnabled(hasMore, binding.refreshLayout)
    }

    override fun showLoading(show: Boolean) {
        // While the layout pulls down, refreshes or loads more, the base indicator is neither
        // shown nor hidden. In other states, including pull-up, the call reaches the base class.
        if (binding.refreshLayout.state != RefreshState.PullDownToRefresh
            && binding.refreshLayout.state != RefreshState.Refreshing
            && binding.refreshLayout.state != RefreshState.Loading
        ) {
            super.showLoading(show)
        }
    }

    /**
     * Stops both the header and the footer. It is used when a gesture finds no network and no
     * request is made.
     */
    fun finishRefreshing() {
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }
}
