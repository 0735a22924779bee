/*
 * Shows a paged ranking list of store books for one status value passed in through the fragment
 * arguments. newInstance stores the status in the bundle, and setupInitialLoad reads it back into
 * bookStatus. createAdapter builds the adapter that bindListeners and onItemsLoaded then reuse.
 * Loaded items arrive through onItemsLoaded; loadData itself sends no request.
 */
package com.star.saganovel.shucheng

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.baidu.baselibrary.base.ItemsLoadedCallback
import com.baidu.baselibrary.base.fragment.BaseListCustomFragment
import com.baidu.baselibrary.util.setVisible
import com.github.landerix.model.BookStore
import com.jess.baselibrary.databinding.CommonListLayoutBinding
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.grieve.relaxPartialPowerful.RatioRegulate
import com.star.legislationSettlement.Educate
import com.star.saganovel.R

class BookStoreTopChartsFragment : BaseListCustomFragment<BookStore.DataBean, RatioRegulate>(), ItemsLoadedCallback<List<BookStore.DataBean>> {

    private var adapter: BookRanksListAdapter? = null
    private var bookStatus: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(status: Int): BookStoreTopChartsFragment {
            val bundle = Bundle()
            val fragment = BookStoreTopChartsFragment()
            bundle.putInt("ARGUMENT_BOOK_STATUS", status)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun setupInitialLoad() {
        val arguments = this.arguments
        // A missing key or null arguments both leave bookStatus at 0.
        this.bookStatus = arguments?.getInt("ARGUMENT_BOOK_STATUS") ?: 0
    }
    override fun loadData() {

    }

    override fun bindListeners() {
        super.bindListeners()
        // If createAdapter has not run yet, adapter is null and no click listener is attached.
        adapter?.let {
            it.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getData()[position] as BookStore.DataBean?
                if (item != null && item.book_id != null) {
                    SustainJustifyQuotation.startReadingFromStore(mContext, item)
                    // 上报排行榜
                    Educate.trackBookClick(item.com_book_id, "discover_ranking", "", "", position)
                    // 为点书事件绑定模块和位置
                    Educate.setBookModule("", "", position, "discover_ranking")
                }
            }
        }
    }

    override fun onItemsLoaded(t: List<BookStore.DataBean>) {
        val emptyView = (binding as CommonListLayoutBinding).emptyView
        // The empty view is hidden on every result, even an empty list.
        setVisible(emptyView, false)
        // On page 1 the list is replaced, and on page 2 and later pages the items are appended.
        if (page == 1) {

            adapter?.setNewData(t)
        } else {
            adapter?.addData(t)
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        adapter = BookRanksListAdapter(R.layout.item_book_rank_list_view)
        // The adapter is kept in the field so the listener and load callbacks work on the same
        // instance the list shows.
        return adapter!!
    }

}
