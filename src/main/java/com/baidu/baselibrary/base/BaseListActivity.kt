/*
 * Drives a paged list screen: subclasses supply the adapter, the request and the handling of each
 * new page. This class tracks the page number, shows the empty or error view and tells the refresh
 * layout whether more pages can load. showData and showError end each request; onRefresh restarts
 * at page 1, and onLoadMore asks again only after a full page.
 */
package com.baidu.baselibrary.base

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.RefreshUtil
import com.baidu.baselibrary.util.setVisible
import com.jess.baselibrary.R
import com.jess.baselibrary.databinding.CommonListLayoutBinding
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.api.RefreshLayout

abstract class BaseListActivity<T, P : BasePresenter<*>> : BaseActivity<CommonListLayoutBinding, P>(), BaseView<List<T>> {

    /**
     * Holds all rows received since the last first-page load; showError checks it before replacing
     * the empty view.
     */
    private val items = mutableListOf<T>()
    var pageIndex = 1
    private var pageSize = 10
    private var isLoading = false

    override fun getLayoutId(): Int = R.layout.common_list_layout

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(activity)

    open fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    abstract fun createAdapter(): RecyclerView.Adapter<*>

    abstract fun request()

    abstract fun handleNewItems(newItems: List<T>)

    override fun setupViews() {
        request()
    }

    override fun showData(t: List<T>) {
        isLoading = false
        /**
         * pageIndex == 1=true/itemsEmpty=true => isEmpty =true ,
         */
        val isEmpty = pageIndex == 1 && t.isEmpty()
        binding.refreshLayout.setVisible(!isEmpty)
        binding.emptyView.setVisible(isEmpty)
        // A full page (size at least pageSize) means more may follow, so isLoading turns true and
        // pageIndex moves on. With pageSize 10, a first page of 10 rows leaves pageIndex 2 and
        // isLoading true; a next page of 4 keeps pageIndex 2 and isLoading false, so load-more
        // then just finishes.
        if (t.isNotEmpty()) {
            if (pageIndex == 1) {
                items.clear()
            }
            items.addAll(t)
            handleNewItems(t)
            if (t.size >= pageSize) {
                isLoading = true
                pageIndex++
            }
        }
        RefreshUtil.updateLoadState(isLoading, binding.refreshLayout)
    }

    // 网络请求失败后调用，更新空视图提示和页码
    override fun showError(e: ApiException?) {
        // The empty view changes only while nothing is shown: it shows the no-network tip when
        // offline and the load-failure tip otherwise. Both finish calls pass false to mark the
        // refresh and the load-more as failed.
        if (pageIndex == 1 && CollectionUtils2.isEmpty(items)) {
            if (!NetworkUtil.isNetworkConnected(activity))
                binding.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
           else
                binding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
        }
        binding.recyclerView.curPage = pageIndex
        binding.refreshLayout.finishRefresh(false)
        binding.refreshLayout.finishLoadMore(false)
    }

    override fun showLoading(toggle: Boolean) {
        // 下拉刷新、刷新中或加载更多时不交给父类处理
        if (binding.refreshLayout.state != RefreshState.PullDownToRefresh &&
            binding.refreshLayout.state != RefreshState.Refreshing &&
            binding.refreshLayout.state != RefreshState.Loading
        ) {
            super.showLoading(toggle)
        }
    }

    override fun setClickListeners() {
        super.setClickListeners()
        binding.recyclerView.apply {
            layoutManager = createLayoutManager()
            val itemDecoration = createItemDecoration()
            if (itemDecoration != null) {
                addItemDecoration(itemDecoration)
            }
            adapter = createAdapter()
        }
    }

    override fun loadData() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // isLoading is set only by a full page in showData, so load-more requests the next
                // page only then.
                if (isLoading) request()
                else binding.refreshLayout.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the next showData clear items before adding the new rows.
                pageIndex = 1
                request()
            }

        })
    }

}
