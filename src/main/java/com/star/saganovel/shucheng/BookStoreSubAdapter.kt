/*
 * Renders book store modules as a multi-type RecyclerView list, where each BookStore item's view
 * type number selects both the inflated layout and the bind method. The init block registers a
 * layout per type number, and convert dispatches on the same numbers to a bind method. Each binder
 * hides its root view when there is nothing to show, fills a title and hands the entries to a
 * nested list, pager or banner. Most binders also wire a "view all" click that routes a non-empty
 * uri through Router, or else opens a local screen and reports the click. When sourceType is 0,
 * the three-line, one-line and row binders also report the first books of the module at adapter
 * position 0 on a background thread.
 */
package com.star.saganovel.shucheng

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.router.Router
import com.baidu.baselibrary.util.setVisible
import com.baidu.baselibrary.util.AppExecutors
import com.fold.recyclyerview.BaseMultiItemQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.landerix.model.BookStore
import com.meta.ui.bookstore.OneLineSmallRecyclerView
import com.meta.ui.bookstore.OneLineViewNumRecyclerView
import com.meta.ui.bookstore.RowNColumn1RecyclerView
import com.meta.ui.bookstore.ThreeLineRecyclerView
import com.meta.ui.bookstore.ZoomOutPageTransformer
import com.star.contest.kilometer.supplement.ModuleBookListActivity
import com.star.legislationSettlement.Educate as AnalyticsTracker
import com.star.saganovel.R
import com.star.saganovel.adapter.PopulationGracefulRival as BookBannerAdapter
import com.star.saganovel.adapter.Reflection1 as ZoomOutPagerAdapter
import com.star.saganovel.successfulImprovement.energy.RankingActivity
import com.star.saganovel.successfulImprovement.energy.SummaryEnterViolence as SmallModuleActivity
import com.baidu.baselibrary.util.CollectionUtils2
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import log.Logger

/**
 * The activity launches follow-up screens and supplies their transitions and the banner's
 * lifecycle. A sourceType of 0 turns on exposure reporting. pageName is handed through to the
 * nested lists, pager and banner adapters.
 */
class BookStoreSubAdapter(
    data: List<BookStore>,
    private val activity: FragmentActivity,
    private val sourceType: Int,
    private val pageName: String
) :
    BaseMultiItemQuickAdapter<BookStore, BaseViewHolder>(data) {

    private var exposed: Boolean = false

    interface Callback {}

    private var listener: Callback? = null

    fun setListener(listener: Callback?) {
        this.listener = listener
    }

    /**
     * Maps each view type number to the layout inflated for it. Seven numbers (5, 20, 81, 7, 12,
     * 18 and 22) share item_template_one_line_viewnum, and convert passes the number itself on so
     * their nested lists can differ while the layout stays the same.
     */
    init {
        addItemType(1, R.layout.item_template_banner)
        addItemType(15, R.layout.item_template_three_line)
        addItemType(4, R.layout.item_template_one_line_small)
        addItemType(
            5,
            R.layout.item_template_one_line_viewnum
        )
        addItemType(
            20,
            R.layout.item_template_one_line_viewnum
        )
        addItemType(
            81,
            R.layout.item_template_one_line_viewnum
        )
        addItemType(
            7,
            R.layout.item_template_one_line_viewnum
        )
        addItemType(
            12,
            R.layout.item_template_one_line_viewnum
        )
        addItemType(
            18,
            R.layout.item_template_one_line_viewnum
        )
        addItemType(
            22,
            R.layout.item_template_one_line_viewnum
        )
        addItemType(21, R.layout.item_template_row_n)
        addItemType(24, R.layout.item_template_ranking)
        addItemType(23, R.layout.layout_template_zoom_out_viewpager)
    }

    /**
     * Each branch reads view ids from the layout that init registered for that number, so a type
     * number and its binder must change together. A view type with no branch here leaves the
     * holder unbound.
     */
    override fun convert(helper: BaseViewHolder, item: BookStore) {
        when (helper.itemViewType) {
            1 -> {
                bindBanner(helper, item)
            }
            15 -> {
                // 3 is the same constant the ranking binder passes to its own
                // ThreeLineRecyclerView.setup.
                bindThreeLine(helper, item, 3)
            }
            4 -> {
                bindOneLineSmall(helper, item)
            }
            5 -> {
                bindOneLineViewNum(helper, item, 5)
            }
            20 -> {
                bindOneLineViewNum(helper, item, 20)
            }
            81 -> {
                bindOneLineViewNum(helper, item, 81)
            }
            7 -> {
                bindOneLineViewNum(helper, item, 7)
            }
            12 -> {
                bindOneLineViewNum(helper, item, 12)
            }
            18 -> {
                bindOneLineViewNum(helper, item, 18)
            }
            22 -> {
                bindOneLineViewNum(helper, item, 22)
            }
            21 -> {
                bindRowNColumn1(helper, item)
            }
            23 -> {
                bindZoomOutPager(helper, item)
            }
            24 -> {
                bindRankingGroup(helper, item)
            }
        }
    }

    /**
     * 三行书籍
     */
    private fun bindThreeLine(
        helper: BaseViewHolder,
        item: BookStore?,
        bookstoreThreeLine: Int
    ) {
        // The !! below assumes this layout always contains the group, whether or not the item is
        // shown.
        val itemGroup: ViewGroup? = helper.getView(R.id.item_template_three_line_group)
        // Hides the whole block when there is nothing worth showing. For example,
        // module_min_show_number 4 with 3 entries hides it, while 4 entries show it. A null item,
        // null module or empty list also hides it, and the early return skips every listener
        // below.
        if (item == null || CollectionUtils2.isEmpty(item.moduleData) || item.module == null || item.module.module_min_show_number > item.moduleData.size) {
            setVisible(itemGroup!!, false)
            return
        }
        // Visibility is set back to true on every bind because a recycled holder may have been
        // hidden by an earlier item.
        setVisible(itemGroup!!, true)
        val title = itemGroup.findViewById<TextView>(R.id.item_template_three_line_title)
        val tvMore = itemGroup.findViewById<TextView>(R.id.item_template_three_line_more)
        val rvBook = itemGroup.findViewById<ThreeLineRecyclerView>(R.id.item_template_three_line_content)
        rvBook.setup(rvBook.context, bookstoreThreeLine)
        title.text = item.module.name
        // The third argument is left empty here. The ranking binder fills the same slot with the
        // selected tab's category_name.
        rvBook.setData(
            item.moduleData,
            item.module,
            "",
            pageName
        )
        // The listener is replaced on each bind, so a recycled holder always opens the module it
        // currently shows.
        tvMore.setOnClickListener {
            if (item.module != null) {
                ModuleBookListActivity.start(
                    activity,
                    item,
                    item.module.name,
                    "" + item.module.module_id,
                    AnalyticsTracker.getDefaultTab()
                )
                AnalyticsTracker.trackPageElementClick(
                    AnalyticsTracker.getDefaultTab(),
                    "view_all",
                    "12",
                    ""
                )
            }
        }
        // Only sourceType 0 reports exposure, and exposeBanner further limits reporting to
        // position 0. This binder reads absoluteAdapterPosition, while the other binders read
        // adapterPosition.
        if (sourceType == 0) {
            helper.absoluteAdapterPosition.let {
                this.exposeBanner(it, item)
            }
        }
    }

    /**
     * banner
     */
    private fun bindBanner(helper: BaseViewHolder, item: BookStore?) {
        val banner: Banner<BookStore.DataBean, BookBannerAdapter>? = helper.getView(R.id.bookstore_banner)
        // Same hide rule as the three-line binder. For example, a minimum of 5 with 2 entries
        // hides the banner.
        if (item == null || CollectionUtils2.isEmpty(item.moduleData) || item.module == null || item.module.module_min_show_number > item.moduleData.size) {
            setVisible(banner!!, false)
            return
        }
        setVisible(banner!!, true)
        val list = item.module_data

        // 配置轮播图
        val imgs: ArrayList<String?> = ArrayList()
        list.forEach {
            imgs.add(it.img)
        }

        // The banner adapter receives the activity, the entries and pageName.
        // addBannerLifecycleObserver ties the banner to the activity in addition to the observer
        // registered below.
        banner.setAdapter(BookBannerAdapter(activity, list, pageName)).addBannerLifecycleObserver(activity)
            .setIndicator(CircleIndicator(activity))

        // Events are compared by name, and any event other than ON_START or ON_STOP is ignored.
        activity.lifecycle.addObserver(
            GenericLifecycleObserver { _, event -> // 根据 Activity 生命周期控制，onStart 时调用
                if (Lifecycle.Event.ON_START.name == event.name) {
                    banner.start()
                } else if (Lifecycle.Event.ON_STOP.name == event.name) { // 根据 Activity 生命周期控制，onStop 时调用
                    banner.stop()
                }
            })
    }

    /**
     * 一行小图标
     */
    private fun bindOneLineSmall(
        helper: BaseViewHolder,
        item: BookStore?
    ) {
        // Same layout-presence and hide rules as the other list binders, applied to the small
        // one-line group.
        val itemGroup: ViewGroup? = helper.getView(R.id.item_template_one_line_small_group)
        if (item == null || CollectionUtils2.isEmpty(item.moduleData) || item.module == null || item.module.module_min_show_number > item.moduleData.size) {
            setVisible(itemGroup!!, false)
            return
        }
        setVisible(itemGroup!!, true)
        val title = itemGroup.findViewById<TextView>(R.id.item_template_one_line_small_title)
        val tvMore = itemGroup.findViewById<TextView>(R.id.item_template_one_line_small_more)
        val rvBook = itemGroup.findViewById<OneLineSmallRecyclerView>(R.id.item_template_one_line_small_content)
        title.text = item.module.name
        // Unlike the other nested lists, this one receives neither a type number nor pageName.
        rvBook.setData(item.moduleData, item.module)
        // The click handler is rebuilt on every bind so it captures the current item.
        tvMore.setOnClickListener(convertOneLineSmallMoreClick(helper, item))
        if (sourceType == 0) {
            helper.adapterPosition.let {
                this.exposeBanner(it, item)
            }
        }
    }

    /**
     * 有实际序号的一行横向列表
     */
    private fun bindOneLineViewNum(
        helper: BaseViewHolder,
        item: BookStore?,
        bookstoreoneLineBookCategory: Int
    ) {
        // Shared by all seven view-num type numbers. The hide rule matches the three-line binder.
        val itemGroup: ViewGroup? = helper.getView(R.id.item_template_one_line_viewnum_group)
        if (item == null || CollectionUtils2.isEmpty(item.moduleData) || item.module == null || item.module.module_min_show_number > item.moduleData.size) {
            setVisible(itemGroup!!, false)
            return
        }
        setVisible(itemGroup!!, true)
        val title = itemGroup.findViewById<TextView>(R.id.item_template_one_line_viewnum_title)
        val tvMore = itemGroup.findViewById<TextView>(R.id.item_template_one_line_viewnum_more)
        val rvBook = itemGroup.findViewById<OneLineViewNumRecyclerView>(R.id.item_template_one_line_viewnum_content)
        // The view type number becomes the category for both setup and setData. A type-20 item and
        // a type-5 item therefore use the same layout, but their nested lists receive 20 and 5
        // respectively.
        rvBook.setup(rvBook.context, bookstoreoneLineBookCategory)
        title.text = item.module.name
        rvBook.setData(
            item.moduleData,
            bookstoreoneLineBookCategory,
            item.module,
            pageName
        )
        // The click handler prefers item.uri over the module list screen.
        tvMore.setOnClickListener(
            convertOneLineViewNumMoreClick(
                helper,
                item
            )
        )
        if (sourceType == 0) {
            helper.adapterPosition.let {
                this.exposeBanner(it, item)
            }
        }
    }

    /**
     * 首位模块前几本书的曝光上报
     */
    private fun exposeBanner(zIndex: Int, item: BookStore?) {
        // Only the module at adapter position 0 is reported. Any other position, including
        // RecyclerView.NO_POSITION (-1) for a holder without a position, returns without doing any
        // work.
        if (zIndex == 0) {
            val runnable = Runnable {

                if (item != null) {
                    var list: MutableList<BookStore.DataBean?>? = null
                    // Reports the first 4 books when there are at least 4, and otherwise only the
                    // first one. For example, 6 entries report indexes 0 to 3, 3 entries report
                    // only index 0, and an empty list leaves list null so nothing is sent.
                    if (item.moduleData.size >= 4) {
                        list = item.moduleData.subList(0, 4)
                    } else if (item.moduleData.size >= 1) {
                        list = item.moduleData.subList(0, 1)
                    }
                    // Each book is sent with the module's name and id, and null-safe reads pass
                    // null for a null entry.
                    list?.forEach {
                        AnalyticsTracker.trackExposureBook(
                            item.module.name, item.module.module_id.toString(),
                            it?.com_book_id, it?.title
                        )
                    }
                }
            }
            // The reporting runs on the shared thread pool rather than inside the bind call.
            AppExecutors.getInstance().threadPool.executor.execute(runnable)
        }
    }

    fun setExposed(isExposed: Boolean) {
        this.exposed = isExposed
    }

    /**
     * A non-empty uri is routed through Router. Otherwise SmallModuleActivity is launched and the
     * click is reported. Unlike the other "view all" builders, this one does not require
     * item.module.
     */
    private fun convertOneLineSmallMoreClick(
        helper: BaseViewHolder?,
        item: BookStore?
    ): View.OnClickListener? {
        return View.OnClickListener {
            // isNullOrEmpty on item?.uri is also true when item is null, so a null item falls
            // through to the else branch.
            if (!item?.uri.isNullOrEmpty()) {
                Router.openUri(mContext, Router.buildUri(item?.uri))
                // overridePendingTransition is called right after the start so it applies to that
                // screen change.
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
            } else {
                SmallModuleActivity.launch(activity)

                activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
                AnalyticsTracker.trackPageElementClick(
                    AnalyticsTracker.getDefaultTab(),
                    "view_all",
                    "12",
                    ""
                )
            }
        }
    }

    /**
     * Acts only when item.module is present. A non-empty uri takes precedence over the module list
     * screen, and only the module list branch reports the click.
     */
    private fun convertOneLineViewNumMoreClick(
        helper: BaseViewHolder?,
        item: BookStore?
    ): View.OnClickListener? {
        return View.OnClickListener {
            if (item?.module != null) {
                if (!item.uri.isNullOrEmpty()) {
                    Router.openUri(mContext, Router.buildUri(item.uri))
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
                } else {
                    ModuleBookListActivity.start(
                        activity,
                        item,
                        item.module.name,
                        "" + item.module.module_id,
                        AnalyticsTracker.getDefaultTab()
                    )
                    AnalyticsTracker.trackPageElementClick(
                        AnalyticsTracker.getDefaultTab(),
                        "view_all",
                        "12",
                        ""
                    )
                }
            }
        }
    }
    
    /**
     * 单排N列  横向滑动
     */
    private fun bindRowNColumn1(
        helper: BaseViewHolder,
        item: BookStore?
    ) {
        // Same hide rule as the other list binders, applied to the horizontally scrolling row
        // layout.
        val itemGroup: ViewGroup? = helper.getView(R.id.item_group)
        if (item == null || CollectionUtils2.isEmpty(item.moduleData) || item.module == null || item.module.module_min_show_number > item.moduleData.size) {
            setVisible(itemGroup!!, false)
            return
        }
        setVisible(itemGroup!!, true)
        val title = itemGroup.findViewById<TextView>(R.id.tv_item_title)
        val tvMore = itemGroup.findViewById<TextView>(R.id.tv_view_all)
        val rvBook = itemGroup.findViewById<RowNColumn1RecyclerView>(R.id.row_n_recyclerview)
        rvBook.isNestedScrollingEnabled = false//反正嵌套语滑动
        // setup receives pageName here, while setData below receives only the entries and the
        // module.
        rvBook.setup(rvBook.context, pageName)
        title.text = item.module.name
        rvBook.setData(item.moduleData, item.module)
        tvMore.setOnClickListener(convertRowNColumn1MoreClick(helper, item))
        // Exposure follows the same rule as the other list binders, with the sourceType check
        // placed inside let.
        helper.adapterPosition.let {
            if (sourceType == 0) {
                this.exposeBanner(it, item)
            }
        }
    }
    
    //tab榜单
    private fun bindRankingGroup(
        helper: BaseViewHolder,
        item: BookStore?
    ) {
        // Ranking tabs. Unlike the other binders, this one does not consult
        // module_min_show_number.
        val itemGroup: ViewGroup? = helper.getView(R.id.item_group)
        // Hides only for a missing item, module or data. A ranking with a single tab still shows
        // even if the module's minimum is higher.
        if (item == null || CollectionUtils2.isEmpty(item.moduleData) || item.module == null) {
            setVisible(itemGroup!!, false)
            return
        }
        setVisible(itemGroup!!, true)
        val title = itemGroup.findViewById<TextView>(R.id.tv_item_title)
        val tvMore = itemGroup.findViewById<TextView>(R.id.tv_view_all)
        val rvTab = itemGroup.findViewById<RecyclerView>(R.id.rv_tab)
        val rvBook = itemGroup.findViewById<ThreeLineRecyclerView>(R.id.rv_book)
        rvBook.setup(itemGroup.context, 3)
        // The tabs scroll horizontally above the book list.
        rvTab.layoutManager = LinearLayoutManager(itemGroup.context, RecyclerView.HORIZONTAL, false)
        // Every module_data entry becomes one tab, and each entry carries its own book_list and
        // category_name for rvBook.
        val adapter = RankingTabAdapter(
            R.layout.item_book_store_ranking_tab,
            itemGroup.context,
            item.module_data
        )
        rvTab.adapter = adapter
        // The first tab's books are loaded only when its book_list is non-empty. Otherwise setData
        // is not called for the initial state.
        if (item.module_data != null && !item.module_data.isEmpty()) {
            if ((item.module_data[0] as BookStore.DataBean).book_list != null && !(item.module_data[0] as BookStore.DataBean).book_list.isEmpty()) {
                rvBook.setData(
                    (item.module_data[0] as BookStore.DataBean).book_list,
                    item.module,
                    (item.module_data[0] as BookStore.DataBean).category_name,
                    pageName
                )
            }
        }
        // The position indexes module_data, and the size check drops out-of-range positions. For
        // example, with 3 tabs, position 2 shows the third entry while position 3 is ignored.
        // Unlike the initial load, an empty book_list is passed through here.
        adapter.setOnTabSelectListener { position ->
            if (item.module_data != null && !item.module_data.isEmpty() && item.module_data.size > position) {
                rvBook.setData(
                    (item.module_data[position] as BookStore.DataBean).book_list,
                    item.module,
                    (item.module_data[position] as BookStore.DataBean).category_name,
                    pageName
                )
            }
        }
        title.text = item.module.name
        // A non-empty uri is routed through Router. Otherwise RankingActivity is opened and the
        // click is reported. A null module only writes a log line.
        tvMore.setOnClickListener {
            if (item.module != null) {
                if (!item.uri.isNullOrEmpty()) {
                    Router.openUri(mContext, Router.buildUri(item.uri))
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
                } else {
                    activity.startActivity(
                        Intent(
                            activity,
                            RankingActivity::class.java
                        )
                    )
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
                    AnalyticsTracker.trackPageElementClick(
                        AnalyticsTracker.getDefaultTab(),
                        "view_all",
                        "12",
                        ""
                    )
                }
            } else {
                Logger.log("Click [" + tvMore.id + "] no response, item.module is null.")
            }
        }
    }

    private fun convertRowNColumn1MoreClick(
        helper: BaseViewHolder?,
        item: BookStore?
    ): View.OnClickListener? {
        return View.OnClickListener {
            if (item?.module != null) {
                if (!item.uri.isNullOrEmpty()) {
                    Router.openUri(mContext, Router.buildUri(item.uri))
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
                } else {
                    ModuleBookListActivity.start(
                        activity,
                        item,
                        item.module.name,
                        "" + item.module.module_id,
                        AnalyticsTracker.getDefaultTab()
                    )
                    AnalyticsTracker.trackPageElementClick(
                        AnalyticsTracker.getDefaultTab(),
                        "view_all",
                        "12",
                        ""
                    )
                }
            }
        }
    }

    /**
     * 缩放翻页的书籍列表
     */
    private fun bindZoomOutPager(
        helper: BaseViewHolder,
        item: BookStore?
    ) {
        // Zoom-out pager. The hide rule is the same as in the other list binders.
        val itemGroup: ViewGroup? = helper.getView(R.id.ll_root)
        if (item == null  || CollectionUtils2.isEmpty(item.moduleData) || item.module == null || item.module.module_min_show_number > item.moduleData.size) {
            setVisible(itemGroup!!, false)
            return
        }
        setVisible(itemGroup!!, true)
        val tvItem = itemGroup.findViewById<TextView>(R.id.tv_item_title)
        val tvMore = itemGroup.findViewById<TextView>(R.id.tv_view_all)
        val viewPager = itemGroup.findViewById<ViewPager>(R.id.viewPager)
        val tvBookTitle = itemGroup.findViewById<TextView>(R.id.tv_book_title)
        val tvIntro = itemGroup.findViewById<TextView>(R.id.tv_intro)
        tvItem.text = item.module.name
        // Shows the first entry before any page is selected. The check above guarantees moduleData
        // is non-empty here.
        tvBookTitle.text = (item.moduleData[0] as BookStore.DataBean).title
        tvIntro.text = (item.moduleData[0] as BookStore.DataBean).intro

        // This "view all" always opens the module list and never consults item.uri.
        tvMore.setOnClickListener {
            if (item.module != null) {
                ModuleBookListActivity.start(
                    activity,
                    item,
                    item.module.name,
                    "" + item.module.module_id,
                    AnalyticsTracker.getDefaultTab()
                )
                AnalyticsTracker.trackPageElementClick(
                    AnalyticsTracker.getDefaultTab(),
                    "view_all",
                    "12",
                    ""
                )
            }
        }
        // Keeps two pages alive on each side of the current page.
        viewPager.offscreenPageLimit = 2
        // The true argument draws pages in reverse order while ZoomOutPageTransformer scales them.
        viewPager.setPageTransformer(true, ZoomOutPageTransformer())
        var dataBeanList = item.moduleData
        // Caps the pager's list for dynamic modules. For example, with is_dynamic_data 1,
        // dynamic_books_num 5 and 8 entries, only the first 5 are shown, while 5 or fewer entries
        // keep the full list.
        if (item.module.is_dynamic_data == 1 && item.module.dynamic_books_num > 0 && item.moduleData.size > item.module.dynamic_books_num) {
            dataBeanList = item.moduleData.subList(0, item.module.dynamic_books_num)
        }
        // The pager adapter and the listener below both use dataBeanList, so the title and intro
        // stay in step with the capped pages.
        viewPager.adapter = ZoomOutPagerAdapter(helper.itemView.context,
            item.module,
            dataBeanList, pageName)
        // Only onPageSelected acts. It updates the title and intro below the pager to match the
        // centered book.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                p0: Int,
                p1: Float,
                p2: Int
            ) {
            }

            override fun onPageSelected(p0: Int) {
                // The page index runs past the list (the pager adapter has Integer.MAX_VALUE pages),
                // so it is wrapped onto the list the pager shows, which may be a capped sublist.
                tvBookTitle.text = (dataBeanList[p0 % dataBeanList.size] as BookStore.DataBean).title
                tvIntro.text = (dataBeanList[p0 % dataBeanList.size] as BookStore.DataBean).intro
            }

            override fun onPageScrollStateChanged(p0: Int) {
            }
        })

    }

}
