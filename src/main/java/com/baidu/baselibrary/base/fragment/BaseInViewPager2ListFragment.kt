/*
 * Shows a paged list inside a refresh layout, built for use inside a ViewPager2. Subclasses fetch
 * a page in loadData, and the presenter answers through showData or showError. The shared page
 * counter always names the next page to fetch. A full page moves it forward and turns load-more
 * on, while a short or empty page stops paging. Pull-down and a tap on the empty view reset page
 * to 1 and reload, and pull-up loads only while hasMore holds. The network is checked only to pick
 * which error state to show.
 */
package com.baidu.baselibrary.base.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshListener
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.RefreshUtil
import com.baidu.baselibrary.util.setVisible
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.CommonListLayout2Binding
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent

abstract class BaseInViewPager2ListFragment<T, P : BasePresenter<*>> : BaseFragment<CommonListLayout2Binding, P>(),
    BaseView<List<T>> {

    /**
     * Next page to request. It is reset to 1 on refresh or retry and is raised only in showData,
     * after a page of at least pageSize items.
     */
    var page = 1
    open val pageSize = 10
    private var dataList = mutableListOf<T>()
    /**
     * Set only in showData. It stays false until a full page arrives, so onLoadMore closes the
     * footer instead of loading.
     */
    private var hasMore = false

    override fun getLayoutId() = R.layout.common_list_layout2

    override fun initViews() {
        loadData()
    }

    override fun initData() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : RefreshListener {
            override fun onRefresh(refreshLayout: RefreshEvent) {
                page = 1
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshEvent) {
                if (hasMore) {
                    loadData()
                } else {
                    // No request will follow to finish the footer, so its loading state is ended
                    // right away.
                    binding.refreshLayout.finishLoadMore()
                }
            }
        })
        // Retry from the empty state: hides it, goes back to page 1 and reloads.
        binding.emptyView.setOnClickListener {
            binding.emptyView.setVisible(false)
            page = 1
            loadData()
        }
    }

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
        if (page == 1) {  // 刷新失败，显示空状态页
            // A failure on a later page leaves the list as it is. Only a first-page failure swaps
            // in an error state, chosen by whether the network is up.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                binding.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                binding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
    }

    override fun showData(data: List<T>) {
        hasMore = false
        // Example: an empty page 1 hides the refresh layout and shows the no-data state, while an
        // empty page 3 keeps the list on screen and only stops paging.
        val isEmpty = page == 1 && data.isEmpty()
        binding.refreshLayout.setVisible(!isEmpty)
        binding.emptyView.setVisible(isEmpty)
        if (isEmpty) {
            binding.emptyView.showState(R.string.common_no_data, R.drawable.default_no_data)
        }
        if (data.isNotEmpty()) {
            if (page == 1) {
                dataList.clear()
            }
            dataList.addAll(data)
            onItemsLoaded(data)
            // Example with pageSize 10: 10 items on page 1 set hasMore and move page to 2, while 7
            // items leave hasMore false and page at 1.
            if (data.size >= pageSize) {
                hasMore = true
                page++
            }
        }
        RefreshUtil.setLoadMoreEnabled(hasMore, binding.refreshLayout)
    }

    override fun showLoading(show: Boolean) {
        // The base indicator is neither shown nor hidden while the refresh layout is pulling down,
        // refreshing or loading more, so its own header or footer shows progress in those states.
        if (binding.refreshLayout.state != RefreshState.PullDownToRefresh
            && binding.refreshLayout.state != RefreshState.Refreshing
            && binding.refreshLayout.state != RefreshState.Loading
        ) {
            super.showLoading(show)
        }
    }
}
