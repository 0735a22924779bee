/*
 * Shows a book's chapter catalog: a header with cover, title, category, status and chapter count,
 * above a list that can be flipped between ascending and descending order. initViews reads the
 * arguments, builds the adapter over the shared chapters list, applies padding and day or night
 * colors, subscribes to the book's chapter updates and asks the presenter for the catalog. The
 * presenter callbacks fill chapters in place and call refreshCatalogUi, which rebinds the header,
 * notifies the adapter and reloads the reading record to highlight the last read chapter. Chapter
 * clicks open the reader, with a guest on a paid chapter going through a login step first.
 */
package com.star.saganovel.shucheng

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import catalog.ChapterListView
import app.chapter.BookSubscriptionListener
import app.chapter.BookSubscriptionManager
import com.baidu.baselibrary.base.fragment.BaseFragment
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.ClickUtils
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.RefreshUtil
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.FragmentBookcatalog2Binding
import com.lanvalix.novelverse.presenter.BookCatalogPresenter
import com.blankj.utilcode.util.ToastUtils
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadingRecord
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.star.saganovel.R
import com.star.saganovel.successfulImprovement.energy.Electron as BookDetailActivity
import event.RefreshCatalogEvent
import app.glide.ImageLoader
import log.Logger
import login.LoginManager2
import app.network.ResponseCallback
import okhttp3.ResponseBody
import org.greenrobot.eventbus.ThreadMode
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import callback.ReadingRecordCallback
import app.data.ReadingRecordStore as ReadingRecordManager
import retrofit2.Response
import app.drawing.DensityUtils as DensityUtil
import com.star.saganovel.shucheng.ChapterCatalogAdapter as BookCatalogAdapter

import settings.ReadSettings
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import java.lang.ref.WeakReference

/**
 * 目录界面
 */
class BookCatalogFragment2 : BaseFragment<FragmentBookcatalog2Binding, BookCatalogPresenter>(), ChapterListView, BookSubscriptionListener {

    /**
     * 书籍信息
     */
    private var bookInfo: BookInfo? = null

    /**
     * 是否显示章节锁
     */
    private var showLock = false

    /**
     * 是否在阅读
     */
    private var inRead = false

    /**
     * 点击书籍信息后是否关闭页面
     */
    private var needCloseActivity = false

    // 目录适配器
    private var catalogAdapter: BookCatalogAdapter? = null
    // 章节数量
    private var chapterCount = 0
    // 上次滚动到的位置
    private var scrollPosition = 0
    // 回调
    private var callback: CatalogCallback? = null
    // 日志标签
    private val tag = "BookCatalogFragment2"
    // 是否是升序
    private var ascending = true
    // 章节列表
    private var chapters: MutableList<BookChapter> = ArrayList()
    /**
     * Argument keys read in initViews; a Bundle passed to newInstance must use these same strings.
     */
    private val keyBookInfo = "book_info"
    private val keyBookId = "book_id"
    private val keyShowLock = "show_lock"
    private val keyInRead = "in_read"
    private val keyNeedCloseActivity = "need_close_activity"

    override fun getLayoutId(): Int {
        return R.layout.fragment_bookcatalog2
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Arguments must be read before setupRecyclerView, because the adapter takes showLock and
     * needCloseActivity at construction.
     */
    override fun initViews() {
        // 获取参数
        val arguments = arguments
        if (arguments != null) {
            bookInfo = arguments.getParcelable(keyBookInfo)
            // When absent, showLock and inRead default to true and needCloseActivity to false.
            showLock = arguments.getBoolean(keyShowLock, true)
            inRead = arguments.getBoolean(keyInRead, true)
            needCloseActivity = arguments.getBoolean(keyNeedCloseActivity, false)
            setupRecyclerView()
        }

        // ID 为空
        if (bookInfo == null || TextUtils.isEmpty(bookInfo!!.book_id)) {
            // Without a book ID the activity is closed and nothing is loaded.
            activity.finish()
            return

        }
        // 目录数量
        if (chapterCount != 0) {
            binding.tvChapterCount.text = getString(R.string.chapters, chapterCount)
            binding.divider.visibility = View.VISIBLE
            binding.ivSort.visibility = View.VISIBLE
        }
        // 内边距
        val padding = DensityUtil.dp2px(20f)
        // 在阅读页中
        if (inRead) {
            // Inside the reader the header gets 32dp of top padding and the list 30dp of bottom
            // padding; elsewhere only the 20dp side padding is applied.
            binding.bookInfoLayout.setPadding(padding, DensityUtil.dp2px(32f), padding, 0)
            binding.refreshLayout.setPadding(0, 0, 0, DensityUtil.dp2px(30f))
        } else {
            binding.bookInfoLayout.setPadding(padding, 0, padding, 0)
        }
        //颜色模式更新
        updateThemeColors()
        // Registers this fragment for the book's chapter updates; onDestroy removes it using the
        // same book id.
        BookSubscriptionManager.getInstance().subscribe(bookInfo?.book_id, this)
        // 加载状态
        showLoading2(true)
        // 加载目录
        presenter.loadCatalog(bookInfo?.book_id)
        Logger.info(tag, "目录页 initData-->loadCatalog")
    }

    /**
     * The adapter is reached through ?., so if setupRecyclerView did not run, no chapter click
     * handler is attached.
     */
    override fun initData() {
        // 章节点击监听
        catalogAdapter?.setClickListener { chapter -> onChapterClicked(chapter) }
        // 排序
        binding.ivSort.setOnClickListener { v -> onSortClicked(v) }
        // 刷新
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onRefreshRequested(refreshLayout) }
        // 重试
        binding.emptyView.setOnClickListener { v -> onRetryClicked(v) }
    }

    /**
     * In descending mode the list is kept reversed, so new chapters go on its ascending end. For
     * example, with [5,4,3] and t=[6,7], the reversed copy [3,4,5] plus [6,7] gives [3..7], stored
     * as [7,6,5,4,3].
     */
    override fun appendChapters(t: List<BookChapter>) {
        binding.emptyView.setVisible(false)
        if (ascending) {
            chapters.addAll(t)
        } else {
            val chaptersList = ArrayList<BookChapter>()
            chaptersList.addAll(chapters.reversed())
            chaptersList.addAll(t)
            chapters.clear()
            chapters.addAll(chaptersList.reversed())
        }
        chapterCount = chapters.size
        refreshCatalogUi()
        RefreshUtil.setEnableLoadMore(chapters.size < chapterCount, binding.refreshLayout)
    }

    override fun onRefreshComplete() {
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * Replaces the whole list with the locally stored catalog; onCatalogLoaded then updates the
     * count and UI only if the list is not empty.
     */
    override fun onLoadLocalCatalogSuccess(list: List<BookChapter>) {
        Logger.info(tag, "onLoadLocalCatalogSuccess, size: " + list.size)
        //加载状态
        showLoading2(false)
        binding.emptyView.setVisible(false)
        chapters.clear()
        chapters.addAll(list)
        onCatalogLoaded(list)
    }

    /**
     * A full network list clears the old chapters first, so appendChapters' descending branch
     * reverses only the new ones.
     */
    override fun onChapterListLoaded(bookId: String?, list: MutableList<BookChapter>?) {
        if (list != null) {
            chapters.clear()
            appendChapters(list)
        }
        finishRefreshing()
    }

    /**
     * showError changes the screen only when no chapters are shown, so a failure over an already
     * loaded list leaves that list visible.
     */
    override fun onChapterListFailed() {
        showError(ApiException(-10000, ""))
        finishRefreshing()
    }

    /**
     * A page of 100 or more chapters keeps load-more enabled; with 37 it is turned off, and a null
     * or empty page also turns it off.
     */
    override fun onMoreChaptersLoaded(bookId: String?, list: MutableList<BookChapter>?) {
        if (list != null) {
            appendChapters(list)
            RefreshUtil.setEnableLoadMore(list.size >= 100, binding.refreshLayout)
        }
        if (list == null || list.isEmpty()) {
            RefreshUtil.setEnableLoadMore(false, binding.refreshLayout)
        }
        finishRefreshing()
    }

    //结束刷新和加载
    private fun finishRefreshing() {
        //加载状态
        showLoading2(false)
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
    }

    /**
     * 处理加载失败
     */
    override fun showError(e: ApiException?) {
        //目录为空时显示错误页
        if (chapters.isEmpty()) {
            //网络不给力
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                //加载失败
                binding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
    }

    /**
     * Pairs with the subscribe call in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        BookSubscriptionManager.getInstance().unsubscribe(bookInfo?.book_id, this)
    }

    /**
     * 接收事件刷新目录界面中的书籍信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCatalogBookInfoEvent(event: RefreshCatalogEvent) {
        // Only a non-null book replaces the current one. Only the header is rebound; the chapter
        // list is untouched.
        if (event.bookInfo != null) {
            bookInfo = event.bookInfo
            bindBookHeader()
        }
    }

    /**
     * 显示或隐藏加载动画
     */
    fun showLoading2(show: Boolean) {
        // The animation runs only while the view is visible and is cancelled when it is hidden.
        binding.loadingView.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding.loadingView.playAnimation()
        } else {
            binding.loadingView.cancelAnimation()
        }
    }

    // 点击章节事件
    private fun onChapterClicked(chapter: BookChapter) {
        // Clicks are ignored until bookInfo is set. The optional callback is told about the click
        // before the reader opens.
        if (bookInfo != null) {
            if (callback != null) {
                callback!!.onItemClicked()
            }
            //未登录，不是免费章节
            if (!AccountUtils.isLogin() && !chapter.isFree()) {
                Logger.info(tag, "OnCatalogItemClick, guestLogin")
                fetchChapterThenRead(chapter)
            } else {
                Logger.info(
                    tag, "OnCatalogItemClick, index: " + chapter.index + ", cid: " + chapter.cid + ", chapterId: "
                            + chapter.chapter_id
                )
                SustainJustifyQuotation.startReadingChapter(context, bookInfo!!, chapter.cid, null)
            }
        }
    }

    /**
     * Shows loading while ensureLogin runs. On success the reader opens on the clicked chapter's
     * cid; on error only the loading view is hidden.
     */
    private fun fetchChapterThenRead(chapter: BookChapter) {
        showLoading2(true)
        // The page that opens the reader, kept as the catalog's host may close it while the login runs.
        val host = activity
        LoginManager2.getInstance().ensureLogin(object : ResponseCallback {
            override fun onResponse(response: Response<ResponseBody>?) {
                SustainJustifyQuotation.startReadingChapter(host, getBookInfo()!!, chapter.cid, null)
                showLoading2(false)
            }

            override fun onError(e: ApiException?) {
                showLoading2(false)
            }
        })
    }

    /**
     * A tap that ClickUtils reports as fast for the 1500 ms window changes nothing, but it is
     * still tracked.
     */
    @SensorsDataInstrumented
    private fun onSortClicked(v: View?) {
        if (!ClickUtils.isFastClick(1500)) {
            ascending = !ascending
            // 颜色模式
            if (ReadSettings.getInstance().isNightMode && !needCloseActivity) {
                // The up icon marks descending order; night icons are used only under the same
                // condition that updateThemeColors checks.
                binding.ivSort.setImageResource(if (!ascending) R.drawable.icon_sort_up_night else R.drawable.icon_sort_down_night)
            } else {
                binding.ivSort.setImageResource(if (!ascending) R.drawable.icon_sort_up else R.drawable.icon_sort_down)
            }
            //排序
            chapters.reverse()
            // Recomputes the highlighted position for the new order without scrolling.
            syncReadingProgress(false)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Bound to load-more; hands the manager a new list that is always in ascending order, whatever
     * order is shown.
     */
    private fun onRefreshRequested(refreshLayout: RefreshLayout) {
        val newChapters: MutableList<BookChapter>
        if (ascending) {
            newChapters = ArrayList()
            newChapters.addAll(chapters)
        } else {
            newChapters = ArrayList()
            newChapters.addAll(chapters.reversed())
        }
        BookSubscriptionManager.getInstance().updateChapters(bookInfo?.book_id, newChapters)
    }

    @SensorsDataInstrumented
    private fun onRetryClicked(v: View?) {
        // Fetches from the network only when online; otherwise it shows a toast and leaves the
        // screen as it is.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            showLoading2(true)
            presenter.loadCatalogFromNet(bookInfo?.book_id)
        } else {
            ToastUtils.showShort(getString(R.string.net_connect_tip))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 颜色模式更新
     */
    private fun updateThemeColors() {
        // 夜晚模式
        if (ReadSettings.getInstance().isNightMode && !needCloseActivity) {
            binding.contentLayout.setBackgroundResource(R.drawable.radius_121212_12dp)
            binding.bookInfoLayout.setBackgroundResource(R.drawable.radius_a6000000_12dp)
            // Each color lookup is skipped when no context is attached, leaving that view's
            // previous color.
            if (context != null) {
                binding.outsideView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.pp_color_ad000000))
            }
            if (context != null) {
                binding.refreshLayout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.pp_color_121212))
            }
            binding.nightCover.visibility = View.VISIBLE
            // Resets the sort icon to the ascending one, which matches the initial value of
            // ascending.
            binding.ivSort.setImageResource(R.drawable.icon_sort_down_night)
            if (context != null) {
                binding.tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.pp_color_66ffffff))
            }
            if (context != null) {
                val ctg = ContextCompat.getColor(context!!, R.color.pp_color_33ffffff)
                binding.tvCategory.setTextColor(ctg)
                binding.tvStatus.setTextColor(ctg)
                binding.divider.setBackgroundColor(ctg)
                binding.tvChapterCount.setTextColor(ctg)
            }
            binding.arrowView.setBackgroundResource(R.drawable.icon_arrow_gray)
        } else {
            binding.contentLayout.setBackgroundResource(R.drawable.radius_ffffff_12dp)
            binding.bookInfoLayout.setBackgroundResource(R.drawable.radius_background_gray_12)
            if (context != null) {
                binding.outsideView.setBackgroundColor(ContextCompat.getColor(context!!, R.color.pp_color_0d000000))
            }
            if (context != null) {
                binding.refreshLayout.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
            }
            binding.nightCover.visibility = View.GONE
            binding.ivSort.setImageResource(R.drawable.icon_sort_down)
            if (context != null) {
                binding.tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.pp_color_333333))
            }
            if (context != null) {
                val ctg = ContextCompat.getColor(context!!, R.color.pp_color_999999)
                binding.tvCategory.setTextColor(ctg)
                binding.tvStatus.setTextColor(ctg)
                binding.divider.setBackgroundColor(ctg)
                binding.tvChapterCount.setTextColor(ctg)
            }
            binding.arrowView.setBackgroundResource(R.drawable.ic_arrow)
        }
    }

    /**
     * 初始化目录列表
     */
    private fun setupRecyclerView() {
        // Setting the item animator to null means the frequent notifyDataSetChanged calls redraw
        // rows without change animations.
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        this.catalogAdapter = BookCatalogAdapter(R.layout.item_bookcatalog, showLock, needCloseActivity)
        val myAdapter = catalogAdapter
        // Passes the chapters list itself, so later in-place edits to chapters are what the
        // adapter shows.
        myAdapter!!.setNewData(chapters)
        binding.recyclerView.adapter = myAdapter
        binding.recyclerView.itemAnimator = null
    }

    /**
     * 书籍信息
     */
    private fun bindBookHeader() {
        // The category falls back in order: the first entry of categories, then category, then the
        // author name string.
        if (bookInfo != null) {
            ImageLoader.loadImage(binding.ivCover, bookInfo!!.cover)
            binding.tvTitle.text = bookInfo!!.title
            binding.arrowView.visibility = View.VISIBLE

            // 分类
            if (bookInfo!!.categories != null && bookInfo!!.categories.size > 0) {
                binding.tvCategory.text = bookInfo!!.categories[0]
            } else if (bookInfo!!.category != null) {
                binding.tvCategory.text = bookInfo!!.category
            } else {
                binding.tvCategory.text = bookInfo!!.authorNameStr
            }

            // 数量
            binding.divider.visibility = View.VISIBLE
            binding.ivSort.visibility = View.VISIBLE
            // Shows chapterCount, which is the list size as of the last load.
            binding.tvChapterCount.text = getString(R.string.chapters, chapterCount)

            // 连载状态
            if (bookInfo!!.finished == BookInfo.STATUS_SERIAL_COMPELETED) {
                binding.tvStatus.text = resources.getString(R.string.pp_book_completed)
            } else {
                binding.tvStatus.text = resources.getString(R.string.pp_book_ongoing)
            }
            //点击书籍信息
            binding.bookInfoLayout.setOnClickListener { view -> onReadButtonClicked(view) }
        }
    }

    @SensorsDataInstrumented
    private fun onReadButtonClicked(view: View?) {
        // Opens the book detail page; when needCloseActivity is true, the host activity is
        // finished right after.
        BookDetailActivity.open(activity, bookInfo!!.book_id)
        if (needCloseActivity) {
            if (activity != null) {
                activity!!.finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // 目录数据
    @SuppressLint("SetTextI18n")
    private fun onCatalogLoaded(list: List<BookChapter>?) {
        // A null or empty list leaves the count and UI unchanged.
        if (list != null && list.isNotEmpty()) {
            chapterCount = list.size
            refreshCatalogUi()
        }
    }

    // 上次的进度
    private fun syncReadingProgress(scroll: Boolean) {
        // Does nothing until the adapter exists. The record's chapterPos is read as an index in
        // ascending order.
        if (catalogAdapter != null) {
            ReadingRecordManager.getOrCreate().loadReadingRecord(
                bookInfo?.book_id!!, bookInfo?.com_book_id ?: "",
                object : ReadingRecordCallback.ReadingRecordListener {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onSuccess(record: ReadingRecord) {
                        // The record arrives through a callback, so it is dropped if the fragment
                        // is detached or no chapters are loaded.
                        if (!isAdded || getChapterCount() == 0) return
                        var position = record.chapterPos
                        if (!isAscending()) {
                            // Maps an ascending index to descending order: with 50 chapters,
                            // position 10 becomes 50 - 10 - 1 = 39.
                            position = getChapterCount() - position - 1
                        }
                        // A stored position beyond the count would map to a negative index in
                        // descending order; it is clamped to 0.
                        if (position < 0) {
                            position = 0
                        }
                        getCatalogAdapter()?.setSelectedPosition(position)
                        // A full redraw is needed so that the old highlighted row is cleared as
                        // well.
                        getCatalogAdapter()?.notifyDataSetChanged()
                        // Scrolls only when asked to and only when the target differs from the
                        // last one, so repeated refreshes do not jump the list.
                        if (scroll && position != scrollPosition) {
                            (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                        }
                        scrollPosition = position
                    }

                    override fun onFailure() {}
                })
        }
    }

    /**
     * Order matters: the header is bound first, then the adapter is notified, then the reading
     * record is loaded, which highlights a row and scrolls to it.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshCatalogUi() {
        //刷新书籍信息UI
        bindBookHeader()
        // The adapter holds the chapters list itself; it is told when that list has changed.
        catalogAdapter?.notifyDataSetChanged()
        //刷新目录信息UI
        syncReadingProgress(true)
    }

    /**
     * These accessors are used from the anonymous callbacks in syncReadingProgress and
     * fetchChapterThenRead.
     */
    fun getCatalogAdapter(): BookCatalogAdapter? {
        return catalogAdapter
    }

    fun getChapterCount(): Int {
        return chapterCount
    }

    fun isAscending(): Boolean {
        return ascending
    }

    fun getBookInfo(): BookInfo? {
        return bookInfo
    }

    /**
     * Optional; with null, chapter clicks notify no one.
     */
    fun setCallback(callback: CatalogCallback?) {
        this.callback = callback
    }

    /**
     * Called on every chapter click while bookInfo is set, before the reader or the login step
     * starts.
     */
    interface CatalogCallback {
        fun onItemClicked()
    }

    companion object Factory {
        /**
         * Arguments are stored unchanged; initViews reads them using the key fields above.
         */
        fun newInstance(bundle: Bundle): BookCatalogFragment2 {
            val fragment = BookCatalogFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
