/*
 * Paged list fragment for the books of one category, tracked as the "genres_list" screen.
 * newInstance stores the id, name and type arguments, and setupInitialLoad copies them into fields
 * before the base load starts. loadData asks the presenter for the current page, by name alone or
 * by id and type depending on a feature flag. onItemsLoaded replaces the list on page 1 and
 * appends on later pages. A tapped book is tracked and then opened for reading.
 */
package com.star.saganovel.shucheng

import android.os.Bundle
import android.view.View
import com.baidu.baselibrary.base.fragment.BaseListCustomFragment
import com.fold.recyclyerview.BaseQuickAdapter
import com.github.landerix.model.BookStore
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.grieve.relaxPartialPowerful.DuringTransistorCriminalTruck
import com.star.legislationSettlement.Educate
import com.star.saganovel.R
import com.star.saganovel.successfulImprovement.energy.FragmentOwnerMisleadAuthority
import org.json.JSONObject
import config.FeatureFlags as Flags

class ReligionExploreInterestingPartner : BaseListCustomFragment<BookStore.DataBean, DuringTransistorCriminalTruck>(),
    ScreenAutoTracker {
    override fun getScreenUrl(): String? {
        return "genres_list"
    }

    override fun getTrackProperties(): JSONObject? {
        return Educate.getPageExposureInfo("genres_list")
    }


    companion object {
        /**
         * These keys must match the ones setupInitialLoad reads back.
         */
        fun newInstance(id: String, name: String, type: String): ReligionExploreInterestingPartner {
            val args = Bundle()
            args.putString("key_id", id)
            args.putString("tag_name", name)
            args.putString("tag_type", type)
            val fragment = ReligionExploreInterestingPartner()
            fragment.setArgumentBundle(args)
            return fragment
        }

        private fun onBookItemClick(
            fragment: ReligionExploreInterestingPartner,
            adapter: BaseQuickAdapter<*, *>,
            view: View?,
            position: Int
        ) {
            // The cast allows null, in which case a null book id is tracked and a null bean is
            // passed on to startReadingFromStore.
            val dataBean = adapter.getData()[position] as BookStore.DataBean?
            Educate.trackBookClick(
                dataBean?.getCom_book_id(),
                "genres_list",
                "",
                "",
                position
            )
            Educate.setBookModule("", "", position, "genres_list")
            SustainJustifyQuotation.startReadingFromStore(fragment.getHostContext(), dataBean)

        }
    }

    private var adapter: CategoryBooksAdapter? = null
    private var categoryId = ""
    private var categoryType = ""
    private var categoryName = ""

    override fun loadData() {
        // When Flags.nameOnly is set, only categoryName is sent; categoryId and categoryType are
        // ignored.
        if (Flags.nameOnly) {
            presenter.getCategoryBooks(page, categoryName)
        } else {
            presenter.getCategoryBooks(page, categoryId, categoryType)
        }
    }

    override fun onItemsLoaded(items: List<BookStore.DataBean>) {
        adapter?.setPageSource(categoryName)
        // Page 1 replaces the data and, if the host is a FragmentOwnerMisleadAuthority and items
        // exist, shows the first item's category there; an empty first page only clears the list.
        if (page == 1) {
            if (hostActivity is FragmentOwnerMisleadAuthority) {
                if (items.isNotEmpty()) {
                    (hostActivity as FragmentOwnerMisleadAuthority).showMessage(items[0].getBook_category())
                }
            }
            adapter?.setNewData(items)
        } else {
            adapter?.addData(items)
        }
    }

    /**
     * Kept in a field so onItemsLoaded and bindListeners reach this same instance.
     */
    override fun createAdapter(): CategoryBooksAdapter {
        adapter = CategoryBooksAdapter(R.layout.item_booklist_view, categoryName)
        adapter?.setPreLoadNumber(0)
        return adapter as CategoryBooksAdapter
    }

    override fun setupInitialLoad() {
        // Missing arguments become empty strings; the fields are set before
        // super.setupInitialLoad() so anything it runs sees them.
        categoryId = getArgs().getString("key_id")?:""
        categoryName = getArgs().getString("tag_name")?:""
        categoryType = getArgs().getString("tag_type")?:""
        super.setupInitialLoad()
    }


    override fun bindListeners() {
        // If adapter is still null at this point, the safe call means no item click listener is
        // attached.
        super.bindListeners()
        adapter?.setOnItemClickListener { adapter, view, position ->
            onBookItemClick(
                this@ReligionExploreInterestingPartner,
                adapter,
                view,
                position
            )
        }
    }

    override fun onPageResume() {
        super.onPageResume()
    }
}
