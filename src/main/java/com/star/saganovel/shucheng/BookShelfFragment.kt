/*
 * Shows the user's bookshelf as a three-column grid, with a banner carousel above it and a
 * recommended book that may sit in row 0. loadData starts a local database load and a banner
 * fetch, and the presenter answers through the BookShelfView callbacks (onBooksCached,
 * onBooksUpdated, onBooksLoaded, onBannersLoaded, onRecommendLoaded) that fill the fragment's
 * lists. shelfBooks is what the adapter is built on and is passed back through setNewData after
 * changes, and a placeholder row is appended after the real books. The adapter reports edit-mode
 * switches, selection counts and taps back through its Listener methods, which swap the toolbar
 * frames and the tab bar. An EventBus message can clear the shelf and trigger a full reload.
 */
package com.star.saganovel.shucheng

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.FragmentBookshelfBinding
import com.lanvalix.viewmodel.SwitchPageViewModel
import com.bumptech.glide.request.RequestOptions
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.BannerDataBean
import com.github.landerix.operation.BookShelfRecommendBookBean
import com.meta.ui.widget.BannerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.baidu.baselibrary.base.fragment.BaseCustomFragment as BaseMvpFragment
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation as ReaderActivity
import com.star.grieve.relaxPartialPowerful.DiscountIgnorePrimaryActress as BookShelfPresenter
import com.star.grieve.relaxPartialPowerful.Knowledge3 as ShelfBookRecorder
import com.star.legislationSettlement.Educate as EventReporter
import com.star.user.history.activity.ReadHistoryActivity
import com.star.saganovel.R
import com.star.saganovel.ui.activity.SearchActivity
import com.star.saganovel.successfulImprovement.energy.MajorDeposit as MainActivity
import com.star.saganovel.successfulImprovement.energy.Tradition as RewardActivity
import com.baidu.baselibrary.util.ToastUtils2
import callback.BannerCallback
import transform.RoundedCornersTransform
import app.reader.ActivityFilter
import app.reader.AnalyticsTracker
import app.reader.DateFormatUtils
import com.star.legislationSettlement.Educate as EventTracker
import app.reader.ScreenShotUploadUtil
import app.glide.GlideRequestManager
import login.LoginManager2
import message.EventMessage
import com.bumptech.glide.request.target.SimpleTarget
import recommend.RecommendBookManager
import app.dialog.TipDialogManager
import dialog.ConfirmDialog
import org.greenrobot.eventbus.Subscribe
import bookshelf.BookShelfView
import app.book.source.BookShelfManager
import drawable.DrawableUtil
import org.greenrobot.eventbus.ThreadMode
import com.star.saganovel.shucheng.OuropeanDecayFancy as BookShelfAdapter

/**书架*/
class BookShelfFragment : BaseMvpFragment<FragmentBookshelfBinding, BookShelfPresenter>(), BookShelfView, BookShelfAdapter.Listener,
    View.OnClickListener {
    /**
     * Rows shown by the grid: an optional recommendation at index 0, then shelf books, then the
     * placeholder appended by addRecommendPlaceholder.
     */
    private val shelfBooks: MutableList<BookInfo> = ArrayList() //书架list
    /**
     * Books known locally; onBooksUpdated checks it for new ids, and it is resent to
     * presenter.updateLocalBooks.
     */
    private val allBooks: MutableList<BookInfo> = ArrayList()   //本地db里面的书
    /**
     * Ids that arrived in onBooksUpdated without a match in allBooks; each stays here until
     * addToLibrary succeeds for it after the user opens that book.
     */
    private val pendingBookIds: MutableList<String> = ArrayList()
    /**
     * Last non-empty banner list; its indexes match the banner view's pages for exposure and click
     * lookups.
     */
    private val banners: MutableList<BannerDataBean> = ArrayList()
    private lateinit var mAdapter: BookShelfAdapter
    private lateinit var model: SwitchPageViewModel


    /** 添加书架中的占位item */
    private fun addRecommendPlaceholder() {
        // Only book_id is set, to the adapter's placeholder id.
        val shelfBook = BookInfo()
        shelfBook.book_id = BookShelfAdapter.getPlaceholderBookId()
        shelfBooks.add(shelfBook)
    }


    //加载banner
    private fun loadBannerImages(list: List<BannerDataBean>) {
        // Each image loads asynchronously, and the captured index i makes every bitmap land on its
        // own page whatever order the loads finish in.
        for (i in list.indices) {
            val requestBuilder = GlideRequestManager.with(DateFormatUtils.getAppContext()).asBitmap().load(list[i].img)
                .centerCrop().placeholder(R.drawable.default_bg_banner).error(R.drawable.default_bg_banner)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornersTransform(
                            ScreenUtils.dpToPx(
                                hostContext,
                                8f
                            )
                        )
                    )
                )
            // Bitmaps are requested at 320 x 75 dp, converted to pixels.
            val width = DateFormatUtils.dp(320f)
            val height = DateFormatUtils.dp(75f)
            requestBuilder.into(object : SimpleTarget<Bitmap>(width, height) {
                override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                    // A recycled bitmap can't be drawn, so it is skipped.
                    if (!resource.isRecycled) {
                        binding.bannerView.setBannerImage(i, resource)
                    }
                }
            })
            // Only the first page is reported here, as position 1; later pages are reported by
            // onBannerExposed as they show. The book id prefers com_book_id and falls back to
            // book_id.
            if (i == 0 && banners.size > 0) {
                var bookId = banners[i].com_book_id
                if (bookId == null) {
                    bookId = banners[i].book_id
                }
                EventTracker.trackBanner(binding.bannerView, "library", "library_banner", "", bookId, 1)
            }
        }
    }

    /**刷新推荐书籍*/
    private fun refreshRecommendBook() {
        val recommendBook = RecommendBookManager.getRecommendBook()  //获取推荐
        // An empty shelf means books haven't loaded yet, so no recommendation is inserted on its
        // own.
        if (shelfBooks.isEmpty()) {   //列表为空不刷新
            return
        }
        if (recommendBook != null) {
            // Row 0 is replaced when it holds a recommendation, else the recommendation is
            // inserted before the first book.
            if (shelfBooks[0].isRecommendBook) shelfBooks[0] = recommendBook else shelfBooks.add(0, recommendBook)
            // A full refresh is used because the row either changed or every position shifted by
            // one.
            mAdapter.notifyDataSetChanged()  //更新推荐
        } else if (CollectionUtils2.isNotEmpty(shelfBooks) && shelfBooks[0].isRecommendBook()) {
            shelfBooks.removeAt(0)
            mAdapter.notifyItemRemoved(0)
        }
    }


    /** 确定/删除选中的所有书籍 */
    private fun confirmRemoveSelected() {
        // Can be reached before initView has built the adapter.
        if (!::mAdapter.isInitialized) {
            return
        }
        val selectedPositions = mAdapter.getSelectedPositions()
        // With nothing selected the user gets a toast and no dialog opens.
        if (selectedPositions.isEmpty()) {
            ToastUtils2.show(getString(R.string.pp_please_chose_one_book))
            return
        }
        TipDialogManager.getInstance()
            .showConfirmDialog(hostContext, getString(R.string.pp_remove_book_title), getString(R.string.pp_remove_book_content), "", "", object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    // Selected positions are read again at confirmation time, and every book is
                    // collected by position before anything is removed, so the positions still
                    // match the data.
                    val removeBooks: MutableList<BookInfo> = ArrayList()
                    val bookIds: MutableList<String> = ArrayList()
                    for (position in mAdapter.getSelectedPositions()) {
                        val book = mAdapter.data[position]
                        removeBooks.add(book)
                        // removeBooks keeps every selected row, but only non-empty ids reach
                        // ActivityFilter.ignoreBookIds.
                        if (!mAdapter.data.isNullOrEmpty()) {
                            if (mAdapter.data[position] != null) {
                                val bookId = mAdapter.data[position].book_id
                                if (!bookId.isNullOrEmpty()) bookIds.add(bookId)
                            }
                        }
                    }
                    ActivityFilter.ignoreBookIds(bookIds)
                    // The removal is stored under the current user id.
                    BookShelfManager.getInstance().removeBooks(removeBooks, LoginManager2.getInstance().getUserId())
                    mAdapter.enterNormalMode()
                    // The removed objects are dropped from shelfBooks, and the shorter list is
                    // passed back to the adapter.
                    shelfBooks.removeAll(removeBooks)
                    mAdapter.setNewData(shelfBooks)
                }

                override fun onCancel() {
                }
            })
    }


    override fun onResume() {
        super.onResume()
        // The server is asked only while allBooks is empty; later resumes skip the call once it
        // holds books.
        if (allBooks.isEmpty()) {
            //onResume 并且数据为空则调用一次接口
            presenter.getAllShelfBooks()
        }
        AnalyticsTracker.getInstance().logViewLibrary("")
        AnalyticsTracker.getInstance().logScreenView(getString(R.string.nav_bookshelf), BookShelfFragment::class.java.simpleName)
        ActivityFilter.setCurrentPage("library")
        // Uses model as assigned in loadData and marks the bookshelf page as the current one.
        if (model.pageIndex != model.pageOne) {   //设置主页fragment
            model.pageIndex = model.pageOne
        }
        refreshRecommendBook()
        EventReporter.trackModuleExposure("library", "library_recommend", "")
        setVisible(binding.loginHint, !LoginManager2.getInstance().isAccountLogin())
        // The count includes the recommendation and placeholder rows, so one real book plus both
        // gives 3 and schedules a screenshot.
        if (shelfBooks.size > 2) {
            ScreenShotUploadUtil.scheduleScreenshot(mContext, "library")
        }
        EventReporter.delayTrackPageView("library")
    }

    override fun loadData() {
        // The model comes from the activity's ViewModelProvider, so its page index is shared with
        // other users of that activity.
        showLoading(true)
        presenter.loadBookListFromDB()
        presenter.getBanner()
        model = ViewModelProvider(mContext as FragmentActivity).get(SwitchPageViewModel::class.java)
    }

    override fun onBooksCached(t: List<BookInfo>) {
        // Replaces the whole list with what the cache returned.
        allBooks.clear()
        allBooks.addAll(t)
    }

    /**
     * @param list 新的书籍
     */
    override fun onBooksUpdated(list: List<BookInfo>) {
        // Every entry whose book_id matches nothing in allBooks (as it stood before the append) is
        // queued: ids {1,2} in allBooks and {2,3} in list queue only 3.
        if (list.isNotEmpty()) {
            for (newInfo in list) {
                var exist = false
                for (oldInfo in allBooks) {
                    if (oldInfo.book_id == newInfo.book_id) {
                        exist = true
                        break
                    }
                }
                if (!exist) {
                    pendingBookIds.add(newInfo.book_id)
                }
            }
            allBooks.addAll(list)
            EventReporter.reportBookList(allBooks)
        }
        // Runs for an empty list too, so even an empty update pushes allBooks and hides the
        // loading state.
        presenter.updateLocalBooks(allBooks)
        showLoading(false)
    }

    override fun initView() {
        super.initView()
        //初始化书籍recycle
        binding.bookRecyclerView.layoutManager = GridLayoutManager(hostContext, 3)
        binding.bookRecyclerView.setHasFixedSize(true)
        (binding.bookRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mAdapter = BookShelfAdapter(shelfBooks)
        binding.bookRecyclerView.adapter = mAdapter
        mAdapter.setListener(this)
        binding.hintText.background = DrawableUtil.createRoundDrawable(mContext, 6, R.color.black_percent50)
        setVisible(binding.loginHint, !LoginManager2.getInstance().isAccountLogin())
        // Float card exposure is reported only when no account is logged in.
        if (!AccountUtils.isLogin()) {
            EventReporter.trackFloatCardExposure("library", "50001", "", "")
        }
    }

    override fun bindListeners() {
        // The subtitle selects all; the other views share onClick, which dispatches on the view
        // id.
        binding.subtitleView.setOnClickListener { view: View? -> onSelectAllClick(view) }
        binding.footerText.setOnClickListener(this)
        binding.secondIcon.setOnClickListener(this)
        binding.titleView.setOnClickListener(this)
        binding.firstIcon.setOnClickListener(this)
        binding.actionLayout.setOnClickListener(this)
        binding.firstAnimation.setOnClickListener(this)
        binding.actionIcon.setOnClickListener(this)
        binding.hintText.setOnClickListener(this)
        binding.emptyView.setOnClickListener(this)
        binding.bannerView.setOnBannerClickListener(object : BannerView.OnBannerClickListener {
            override fun onBannerExposed(index: Int) {
                // Guards against an index past the banner list; the reported position is index +
                // 1.
                if (banners.size > index) {
                    val bookId = banners[index].com_book_id
                    EventTracker.trackBanner(
                        binding.bannerView,
                        "library",
                        "library_banner", "", if (bookId == null) banners[index].book_id else bookId,
                        index + 1
                    )
                }
            }

            override fun onBannerClick(index: Int) {
                presenter.onBannerClick(mContext, banners[index])
            }
        })
    }

    override fun isDarkStatusBar(): Boolean {
        // Read from a resource, so it can vary by configuration.
        return resources.getBoolean(R.bool.main_tab_bookshelf_dark)
    }

    @SensorsDataInstrumented
    private fun onSelectAllClick(view: View?) {
        mAdapter.selectAll()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    override fun onLoadFailed(e: ApiException?) {
        // Loading is hidden first; when offline nothing more happens, otherwise the local books
        // are resent to the presenter.
        showLoading(false)
        if (!NetworkUtil.isConnected()) {
            return
        }
        presenter.updateLocalBooks(allBooks)
    }

    override fun onBooksLoaded(books: List<BookInfo>) {
        // An empty result leaves the loading state to other callbacks such as onBooksUpdated or
        // onLoadError.
        if (books.isNotEmpty()) {
            showLoading(false)
        }
        if (shelfBooks.isEmpty()) {
            // First load hides the empty view, then appends books and the placeholder: books [A,
            // B] give [A, B, P].
            setVisible(binding.emptyView, false)
            shelfBooks.addAll(books)
            addRecommendPlaceholder()
            mAdapter.setNewData(shelfBooks)
        } else {
            // On reload a recommendation in row 0 is kept while old books and the old placeholder
            // are dropped: [R, A, P] with books [A, B, C] becomes [R, A, B, C, P].
            val firstItem = shelfBooks[0]
            shelfBooks.clear()
            if (firstItem.isRecommendBook) shelfBooks.add(firstItem)
            shelfBooks.addAll(books)
            mAdapter.setNewData(shelfBooks)
            // The placeholder is appended after the adapter has already been given the list, and
            // announced here.
            addRecommendPlaceholder()
            mAdapter.notifyDataSetChanged()
        }
        // Same threshold as in onResume, counting the extra rows.
        if (shelfBooks.size > 2) {
            ScreenShotUploadUtil.scheduleScreenshot(mContext, "library")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bookshelf
    }

    override fun onLoadError(e: ApiException?) {
        // The error state shows only when fewer than two rows exist, so a shelf with content keeps
        // its rows on error.
        if (shelfBooks.size < 2) {
            showLoading(false)
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                binding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
    }

    override fun isNeedPaddingTop(): Boolean {
        return true
    }

    override fun onEditModeEntered() {
        // Edit mode gives the grid a 56 dp bottom margin, hides bottomLayout, shows both frames
        // and hides the host's tab bar when the host is MainActivity.
        val params = binding.bookRecyclerView.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = DateFormatUtils.dp(56f)
        binding.bookRecyclerView.layoutParams = params
        binding.bottomLayout.visibility = View.GONE
        binding.topFrame.visibility = View.VISIBLE
        binding.bottomFrame.visibility = View.VISIBLE
        if (mContext is MainActivity) {
            (mContext as MainActivity).hideTabBar()
        }
    }

    override fun onNormalModeEntered() {
        // Reverses onEditModeEntered: zero margin, bottomLayout back, frames hidden, tab bar
        // shown.
        val params = binding.bookRecyclerView.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = DateFormatUtils.dp(0f)
        binding.bookRecyclerView.layoutParams = params
        binding.bottomLayout.visibility = View.VISIBLE
        binding.topFrame.visibility = View.GONE
        binding.bottomFrame.visibility = View.GONE
        if (mContext is MainActivity) {
            (mContext as MainActivity).showTabBar()
        }
    }

    override fun onSelectedCountChanged(selectedCount: Int) {
        // With 3 selected, the remove label ends in " (3)".
        binding.footerText.text = (getString(R.string.pp_xml_remove) + " (" + selectedCount + ")")
    }

    override fun onBookOpened() {
        // Does nothing unless the host is MainActivity.
        if (mContext is MainActivity) {
            (mContext as MainActivity).selectDiscoverTab()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Dispatches on resource ids; unmatched ids fall through to the tracking call at the end.
        if (view?.id == R.id.btn_delete) {  //删除选中的书籍
            confirmRemoveSelected()
        } else if (view?.id == R.id.book_shelf_top_action_edit) {  //点击编辑
            if (::mAdapter.isInitialized) {
                mAdapter.enterEditMode(null)
            }
        } else if (view?.id == R.id.book_shelf_edit_done) {  //点击完成
            if (::mAdapter.isInitialized) {
                mAdapter.enterNormalMode()
            }
        } else if (view?.id == R.id.book_shelf_top_action_search) {  //点击搜索
            SearchActivity.start(mContext, "Library")
        } else if (view?.id == R.id.error_layout) {
            (mContext as MainActivity).selectDiscoverTab()
        } else if (view?.id == R.id.lav_reward) {
            // Both screens slide in from the left with no exit animation.
            startActivity(Intent(hostContext, RewardActivity::class.java))
            hostContext.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
        } else if (view?.id == R.id.iv_history) {
            startActivity(Intent(hostContext, ReadHistoryActivity::class.java))
            hostContext.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
        } else if (view?.id == R.id.tv_close) {
            binding.rlBanner.visibility = View.GONE
        } else if (view?.id == R.id.empty_view) {
            // Retry from the empty view: offline shows a toast; with no token it shows loading and
            // auto-logs in; otherwise it hides the empty view and refetches the shelf.
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                if (TextUtils.isEmpty(AccountUtils.getToken())) {
                    showLoading(true)
                    LoginManager2.getInstance().autoLogin()
                } else {
                    binding.emptyView.visibility = View.GONE
                    presenter.getAllShelfBooks()
                }
            } else {
                showToast(getString(R.string.net_connect_tip))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBookClicked(item: BookInfo) {
        // The reader opens before tracking; recommended rows are tagged "library_recommend" in
        // both tracking calls, other rows "library".
        ReaderActivity.startReading(hostContext, item)
        EventReporter.trackBookClick(item.com_book_id, "library", if (item.isRecommendBook) "library_recommend" else "", "", 0)  //打点
        EventReporter.setBookModule(if (item.isRecommendBook) "library_recommend" else "library", "", -1, if (!item.isRecommendBook) "library" else "library_recommend")
        // Runs before the clicked recommendation is removed from RecommendBookManager at the end,
        // so row 0 takes whatever getRecommendBook returns now.
        refreshRecommendBook()
        if (item.isRecommendBook) { //推荐item点击
            // Recommendation clicks are recorded with 0 and pending-add opens with 1.
            ShelfBookRecorder().record(item.book_id, 0)
        }
        // The first open of a newly arrived book sends addToLibrary; the id stays pending until
        // that succeeds, so a failed call is repeated on the next open.
        if (pendingBookIds.isNotEmpty() && pendingBookIds.contains(item.book_id)) {  //书加入书架
            presenter.addToLibrary(item.book_id, object : BannerCallback<Any?>() {
                override fun onSuccess(result: HttpResult<*>?, o: Any?) {
                    if (pendingBookIds.contains(item.book_id)) {
                        pendingBookIds.remove(item.book_id)
                    }
                }
            })
            //打点
            ShelfBookRecorder().record(item.book_id, 1)
        }
        AnalyticsTracker.getInstance().logSelectBook(item.book_id, item.title)
        if (item.isRecommendBook) {
            // An opened recommendation is removed from the manager so it isn't offered again.
            RecommendBookManager.removeRecommendBook(item.book_id)
        }

    }

    override fun onBannersLoaded(bannerData: MutableList<BannerDataBean>) {
        // The banner area shows only for a non-empty list; an empty list hides it but keeps the
        // old banners.
        setVisible(binding.rlBanner, bannerData.isNotEmpty())
        if (bannerData.isNotEmpty()) {
            banners.clear()
            banners.addAll(bannerData)
            // The page count is set before images load so that setBannerImage has a page at each
            // index.
            binding.bannerView.setCount(bannerData.size)
            loadBannerImages(bannerData)
        }
    }

    override fun onRecommendLoaded(books: List<BookShelfRecommendBookBean>) {
        // An empty list leaves any current recommendation row in place.
        if (books.isEmpty()) {
            return
        }
        RecommendBookManager.setRecommendBooks(books)
        val recommendBook = RecommendBookManager.getRecommendBook()
        if (recommendBook != null) {
            // A recommendation already in row 0 is replaced, so recommendations never stack.
            if (shelfBooks.isNotEmpty() && shelfBooks[0].isRecommendBook) shelfBooks[0] = recommendBook else shelfBooks.add(0, recommendBook)
            // The updated list is passed back to the adapter whether the row was replaced or
            // inserted.
            mAdapter.setNewData(shelfBooks)
        }
        // model may still be unassigned when this arrives; the recommendation exposure is reported
        // only when page index 1 is current.
        if (::model.isInitialized) {
            if (model.pageIndex == 1) {
                EventReporter.trackModuleExposure("library", "library_recommend", "")
            }
        }
    }


    /**
     * Delivered on the main thread, since it touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    @Keep
    fun onEvent(eventMessage: EventMessage<*>?) {
        if (eventMessage != null) {
            // Only type 1 is handled: data true clears the shelf, redraws it empty and reloads
            // from server and database, so onBooksLoaded takes its first-load branch; any other
            // data only hides loading.
            if (eventMessage.type == 1) {
                val o = eventMessage.data
                if (o is Boolean && o == true) {
                    shelfBooks.clear()
                    mAdapter.notifyDataSetChanged()
                    presenter.getAllShelfBooks()
                    presenter.loadBookListFromDB()
                } else {
                    showLoading(false)
                }
            }
        }
    }


}
