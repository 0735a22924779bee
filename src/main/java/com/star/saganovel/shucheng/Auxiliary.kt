/*
 * Base fragment for a paged RecyclerView list with pull-to-refresh and an empty view. Subclasses
 * supply the adapter, the loadData request and onItemsLoaded, while this class tracks the page,
 * collects results in items and drives the refresh layout. initView installs the layout manager,
 * decoration and adapter, and initData starts the first load. The presenter's result returns
 * through showData, which chooses between the list and the empty state, appends results and
 * advances the page. Refresh and empty-view taps reset page to 1 before reloading, and load-more
 * reloads only while hasMore is set.
 */
package com.star.saganovel.shucheng

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener as RefreshListener
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.base.fragment.BaseCustomFragment
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.RefreshUtil
import com.jess.baselibrary.databinding.CommonListLayout2Binding
import com.star.saganovel.R
import com.tencent.common.util.ViewUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshEvent

/**
 * 分页列表基类：页码从 1 开始，返回条数不少于 pageSize 时认为还有下一页
 */
abstract class Auxiliary<T, P : BasePresenter<*>> : BaseCustomFragment<CommonListLayout2Binding?, P>(), BaseView<List<T>> {
    /**
     * Page to request next; showData increments it only after a full page, so a short page makes
     * the next load ask for the same page again.
     */
    var page = 1
    private var hasMore = false
    val items: MutableList<T> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.common_list_layout2
    }

    override fun showData(t: List<T>) {
        var showEmpty = false
        // Reset on every result, so any short or empty page ends load-more until a refresh finds a
        // full page again.
        hasMore = false

        if (page == 1 && t.isEmpty()) {
            showEmpty = true
        }
        ViewUtils.setVisible(binding!!.refreshLayout, !showEmpty)
        ViewUtils.setVisible(binding!!.emptyView, showEmpty)
        if (showEmpty) {
            binding!!.emptyView.showState(R.string.common_no_data, R.drawable.default_no_data)
        }

        if (!t.isEmpty()) {
            if (page == 1) {
                items.clear()
            }
            items.addAll(t)
            onItemsLoaded(t)
            // Example with pageSize 10: 10 items on page 1 set hasMore and page becomes 2; 7 items
            // leave page at 1 and hasMore false.
            if (t.size >= pageSize) {
                hasMore = true
                page++
            }
        }
        RefreshUtil.finishRefresh(hasMore, binding!!.refreshLayout)
    }

    override fun showError(e: ApiException) {
        super.showError(e)
        if (!NetworkUtil.isConnected(mContext)) {
            binding!!.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
        }
        // On page 1 this overwrites the offline state set just above with the load-failed state,
        // so the no-network message survives only on later pages.
        if (page == 1) {
            binding!!.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
        }
    }

    override fun bindListeners() {
        binding!!.refreshLayout.setOnRefreshLoadMoreListener(object : RefreshListener {
            override fun onLoadMore(refreshLayout: RefreshEvent) {
                if (hasMore) {
                    loadData()
                } else {
                    binding!!.refreshLayout.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshEvent) {
                page = 1
                loadData()
            }
        })
        binding!!.emptyView.setOnClickListener { v: View? ->
            ViewUtils.setVisible(v, false)
            page = 1
            loadData()
        }
    }

    override fun initView() {
        super.initView()
        binding!!.recyclerView.setLayoutManager(createLayoutManager())
        val itemDecoration = createItemDecoration()
        if (itemDecoration != null) {
            binding!!.recyclerView.addItemDecoration(itemDecoration)
        }
        binding!!.recyclerView.setAdapter(createAdapter())
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    abstract override fun loadData()
    abstract fun onItemsLoaded(newItems: List<T>)
    abstract fun createAdapter(): RecyclerView.Adapter<*>
    /**
     * The threshold showData uses to decide whether another page exists; subclasses may override
     * it.
     */
    open val pageSize = 10

    override fun initData() {
        loadData()
    }
}
