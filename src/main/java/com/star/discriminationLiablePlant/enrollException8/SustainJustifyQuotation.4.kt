package com.star.discriminationLiablePlant.enrollException8

import app.analytics.FacebookTracker
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.greenrobot.eventbus.Subscribe
import callback.BannerCallback
import app.chapter.BookSubscriptionListener
import chapterevents.BatchPurchaseEvent
import chapterevents.DownloadSuccessEvent
import chapterevents.PurchaseSuccessEvent
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.EventBusUtils
import com.tencent.common.util.PreferencesUtil
import com.baidu.baselibrary.util.ScreenUtils
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.enumclz.PageAnimMode
import com.star.exterior7.dorm.Competitor7
import com.star.grieve.relaxPartialPowerful.CentreRequireStudent
import com.star.presenter.read.ReadPresenter as FundEquationJoinExcite
import com.star.saganovel.R
import com.baidu.baselibrary.util.NetworkUtil
import app.data.ChapterCatalogCache
import app.reader.LocaleUtils
import log.Logger
import login.LoginManager2
import org.greenrobot.eventbus.ThreadMode
import reader.ReadCallback
import readerevents.AddBookShelfEvent
import readerevents.LanguageMismatchEvent
import readerevents.RefreshCatalogEvent
import readpage.ReadAdapter
import readstate.ReadFlags
import settings.ReadSettings

class SustainJustifyQuotation : VariousImprovementDesertDepartment(), BookSubscriptionListener, ReadCallback,
    View.OnClickListener {
    private var adapter: ReadAdapter? = null
    private var bookInfo: BookInfo? = null
    private lateinit var mBinding: ActivityReadBinding

    private var currentChapterId: String? = null
    private var errorState = 0

    private var drawerLayout: DrawerLayout? = null
    private var scrollReader: Competitor7? = null
    private var catalogLoaded = false
    private var hasReadFlag = false
    private var hasBookRecord = false
    private var isLoading = false
    private val logTag: String
    private var bookLoader: FundEquationJoinExcite

    override fun onDataError(e: ApiException?) {
        // Only code 10005 shows the data error view; other API errors leave the current screen
        // alone.
        if (e != null && e.code == 10005) {
            // errorState records the last cause: 1 after a chapter pick, 2 for a data error, 3 for
            // a network failure.
            errorState = 2
            mBinding.loadStatusView.setVisibility(0)
            mBinding.loadStatusView.showError(
                R.string.error_data_tip,
                R.drawable.default_load_fail
            )
        }
    }

    override fun showNetworkError() {
        errorState = 3
        // A failure while connected is shown as a data error rather than a network error.
        val connected =
            NetworkUtil.isConnected()
        if (!connected) {
            mBinding.loadStatusView.setVisibility(0)
            mBinding.loadStatusView.showError(
                R.string.error_net_tip,
                R.drawable.default_no_net
            )
        } else {
            mBinding.loadStatusView.setVisibility(0)
            mBinding.loadStatusView.showError(
                R.string.error_data_tip,
                R.drawable.default_load_fail
            )
        }
    }

    override fun onChapterListUpdated(list: List<BookChapter>?) {
        adapter?.mergeChapterList(list)
        scrollReader?.mergeChapterList(list)
        // The catalog cache is written only when both a book id and merged chapters exist, so an
        // empty merge never replaces a saved catalog.
        if (bookInfo?.book_id?.isNotEmpty() == true && adapter?.chapters?.isNotEmpty() == true) {
            ChapterCatalogCache
                .getInstance().saveChapters(
                    bookInfo?.book_id ?: "",
                    adapter?.chapters
                )
        }
    }

    override fun onRecommendLoaded(
        chapterId: String?,
        chapters: List<BookChapter>?
    ) {
        chapters?.let {
            // Chapters are handed over on the UI thread because this callback may arrive on
            // another thread, and the recommendation request runs even when chapters is null.
            runOnUiThread { onChaptersLoaded(this@SustainJustifyQuotation, it) }
        }
        bookLoader.getRecommendBooks(chapterId)
    }

    override fun setScrollBooks(list: List<BookInfo>) {
        if (CollectionUtils2.isNotEmpty(list)) {
            scrollReader?.setRecommendBooks(list)
        }
    }

    fun updateScrollPage(chapterId: String?) {
        if (ReadSettings.getInstance()
                .pageAnimMode === PageAnimMode.SCROLL
        ) {
            scrollReader?.clearPaymentState(chapterId)
        }
    }

    fun showScrollGuide() {
        // The guide shows only on the first call; the stored flag is cleared right after, so later
        // calls hide it.
        val show = PreferencesUtil.get(
            "chapter_scroll_guide",
            true
        )
        mBinding.scrollGuide.setVisibility(if (show) View.VISIBLE else View.GONE)
        PreferencesUtil.put(
            "chapter_scroll_guide",
            false
        )
        mBinding.scrollGuide.setOnClickListener { v -> hideLoadingView(
            this@SustainJustifyQuotation, v) }
    }

    fun updateChapterContent(txt: String?) {
        if (ReadSettings.getInstance()
                .pageAnimMode === PageAnimMode.SCROLL) {
            scrollReader?.clearChapterIntroById(txt)
        } else {
            adapter?.clearChapterIntroById(txt)
        }
    }

    fun updateScrollContent(chapterId: String?) {
        if (ReadSettings.getInstance()
                .pageAnimMode === PageAnimMode.SCROLL
        ) {
            scrollReader?.refreshChangedChapter(chapterId)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val reader = scrollReader
                if (reader != null && reader.isCurrentChapterNeedPay) {
                    // While the scroll reader's current chapter needs payment, a press that starts
                    // 195 dp or lower on screen is kept from turning pages, so the payment area
                    // below can take it; the flag is set once per gesture on ACTION_DOWN and reset
                    // to true otherwise.
                    ReadFlags.allowPageTouch =
                        ev.y < ScreenUtils.dp2px(this, 195f)
                } else {
                    ReadFlags.allowPageTouch = true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setCatalogData(bookChapterList: List<BookChapter>, isFreeChapterList: Boolean) {
        // An empty catalog or a missing adapter leaves the current chapter lists as they are.
        if (adapter == null || bookChapterList.isEmpty()) {
            Logger.warn(logTag, "setCatalogData--> null or empty, return.")
            return
        }

        Logger.log(
            logTag, "setCatalogData-->size: " + bookChapterList.size + ", isFreeChapterList: "
                    + isFreeChapterList
        )

        if (bookChapterList.isNotEmpty()) {
            // The book id follows the catalog's first chapter, so later requests use the id the
            // catalog belongs to.
            bookInfo?.book_id = bookChapterList[0].book_id
        }
        adapter?.refreshChapterList(
            bookChapterList,
            isFreeChapterList
        )
        scrollReader?.refreshChapterList(bookChapterList, isFreeChapterList)
        // Book info is bound only once a title is known, so an id-only placeholder is not shown.
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo?.title)) {
            adapter?.bindBookInfo(bookInfo)
            adapter?.refreshBookInfo()
        }
        // The book opens from the intent only on the first free catalog; later free catalogs only
        // refresh the lists.
        if (isFreeChapterList && !catalogLoaded) {
            initBookFromIntent()
        }
    }

    override fun onChapterSelected(cid: String) {
        showLoading(false)
        errorState = 1
        // With no adapter the chapter is not opened, but the loading view is already hidden and
        // errorState set.
        adapter?.openChapter(cid) ?: return
    }

    override fun loadBookDetail() {
        val study = CentreRequireStudent()

        Logger.log("getBookDetail, bookId: " + bookInfo?.book_id)
        study.getBookDetail(
            bookInfo?.book_id ?: "", 1,
            object : BannerCallback<BookInfo?>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Logger.log("getBookDetail-->onFail")
                    onLoadFailed(e)
                    showLoading(false)
                    if (!isPageLocked()) {
                        requestReload(this@SustainJustifyQuotation)
                    }
                }

                override fun onSuccess(httpResult: HttpResult<*>?, t: BookInfo?) {
                    Logger.log("getBookDetail-->onSuccess")
                    // The reply may arrive after the screen has closed, so it is dropped then
                    // instead of touching views.
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    loadBookInfo(this@SustainJustifyQuotation, t)
                    if (isPageLocked()) {
                        saveProgress(this@SustainJustifyQuotation)
                        FacebookTracker
                            .getInstance().trackBookClick(t?.com_book_id, t?.title)
                    }
                    showLoading(false)
                    if (!isPageLocked()) {
                        updateReadState(
                            this@SustainJustifyQuotation,
                            true
                        )

                        // A book in another language than the app switches the app language and
                        // posts an event instead of reloading here.
                        if (t?.language != LocaleUtils.getLanguage()) {
                            AppRestartUtils.switchLanguage(t?.language)
                            EventBusUtils.post(LanguageMismatchEvent())
                        } else {
                            requestReload(this@SustainJustifyQuotation)
                        }

                        if (t != null) {
                            EventBusUtils.post(RefreshCatalogEvent(t))
                        }
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookShelf(event: AddBookShelfEvent) {
        // The book is added to the shelf only when no record of it exists yet.
        if (!hasBookRecord) {
            addBookToShelf()
        }
    }

    @Subscribe
    fun handleDownloadSuccess(event: DownloadSuccessEvent) {
        if (bookInfo == null || adapter == null) {
            return
        }
        if (CollectionUtils2.isNotEmpty(scrollReader?.chapters)) {
            throw NullPointerException()
        }
    }

    @Subscribe
    fun handlePurchaseSuccess(event: PurchaseSuccessEvent) {
        if (bookInfo != null && adapter != null) {
            if (CollectionUtils2.isNotEmpty(scrollReader?.chapters) && event.chapter != null) {
                var bookChapterList: List<BookChapter>?
                if (ReadSettings.getInstance()
                        .pageAnimMode === PageAnimMode.SCROLL
                ) {
                    bookChapterList = scrollReader?.chapters
                } else {
                    bookChapterList = adapter?.chapters
                }
                if (bookChapterList == null || bookChapterList.isEmpty()) {
                    return
                }
                // index starts at -1 and is raised before the cid check, so on a match it holds
                // that chapter's position in the list, for example 0 for the first chapter.
                var index = -1
                for (bookChapter in bookChapterList) {
                    index++
                    if (TextUtils.equals(
                            bookChapter.cid,
                            event.chapter!!.cid
                        )
                    ) {
                        // The purchased chapter's url and txt are copied onto the list entry
                        // itself, so later reads of this list see the unlocked content.
                        bookChapter.url = event.chapter!!.url
                        bookChapter.txt = event.chapter!!.txt
                        if (ReadSettings.getInstance()
                                .pageAnimMode === PageAnimMode.SCROLL
                        ) {
                            scrollReader?.updateChapterContent(
                                bookChapter.cid,
                                bookChapter.url,
                                bookChapter.txt
                            )
                        } else {
                            // Text that came with the event is saved and shown at once; without it
                            // the content is fetched from the chapter url.
                            if (!TextUtils.isEmpty(bookChapter.txt)) {
                                bookLoader.saveChapterContentAndNotifyUpdate(
                                    bookInfo?.book_id ?: "",
                                    bookChapter,
                                    bookChapter.txt
                                )
                            } else {
                                bookLoader.getChapterContentByUrl(bookChapter)
                            }
                            adapter?.refreshContent()
                            // Loading starts from the position after the purchased chapter, which
                            // the paged adapter has just refreshed.
                            requestNextChapter2(index)
                        }
                        break
                    }
                }
            }
        }
        // These run after every purchase event, including those that changed no chapter.
        initImmersionBar2()
        checkHasRecord()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleBatchPurchase(event: BatchPurchaseEvent) {
        if (bookInfo == null || adapter == null) {
            return
        }
        if (CollectionUtils2.isNotEmpty(scrollReader?.chapters)) {
            if (!event.chapters.isNullOrEmpty()) {
                adapter?.updateChapterUrls(
                    event.chapters
                )
                if (ReadSettings.getInstance()
                        .pageAnimMode === PageAnimMode.SCROLL
                ) {
                    scrollReader?.updateChapterUrls(event.chapters)
                } else {
                    var bookChapterList: List<BookChapter>?
                    bookChapterList = adapter?.chapters
                    if (bookChapterList == null || bookChapterList.isEmpty()) {
                        return
                    }
                    bookChapterList = adapter?.chapters
                    // When no cid matches, the loop ends with index at the last position rather
                    // than -1, so the check below passes whenever the list is non-empty.
                    var index = -1
                    for (bookChapter in bookChapterList!!) {
                        index++
                        if (TextUtils.equals(
                                bookChapter.cid,
                                event.chapters[0].cid
                            )
                        ) {
                            break
                        }
                    }
                    // Loading includes the chapter at index, the first chapter of the batch, as
                    // well as the ones after it.
                    if (index != -1) {
                        requestNextChapterIncludeCurChapter2(index)
                    }
                }
            }
        }
    }

    fun loadFreeChapters() {
        // Without the read flag the free chapters are requested first, loading the full catalog
        // only if it has not been loaded; with the flag the book opens straight from the intent.
        if (!hasReadFlag) {
            if (bookInfo == null || bookInfo?.book_id.isNullOrEmpty()) return
            bookLoader.getFreeChapters(bookInfo?.book_id, !catalogLoaded)
        } else {
            initBookFromIntent()
        }
    }

    override fun onBackPressed() {
        // Back closes the topmost layer first: the slide panel, then the read menu, then the
        // drawer, and only then leaves the reader.
        if (mBinding.slidePanel.isOpened()) {
            mBinding.slidePanel.close()
            return
        }
        if (mBinding.readMenu.visibility == View.VISIBLE && !ReadSettings.getInstance()
                .isHideStatusBar
        ) {
            toggleReadMenu(true)
            return
        }
        if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            drawerLayout?.closeDrawer(GravityCompat.START)
            return
        }
        Logger.log("READ, onBackPressed->exitReader")
        exitReader()
    }

    override fun finish() {
        // The reading book id is cleared before finishing so other screens no longer treat this
        // book as open.
        AppContext.setReadingBookId("")
        Logger.log("READ, finish()")
        super.finish()
        // No enter animation is given, and this screen fades out.
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SETTINGS_REQUEST_CODE) {
            val hideStatusBar = ReadSettings.getInstance().isHideStatusBar
            // Window insets are rebuilt only when the hide-status-bar setting changed in settings;
            // isLoading holds the last applied value.
            if (isLoading != hideStatusBar) {
                isLoading = hideStatusBar
                initWindowInsets()
            }
        } else {
            // Results for other request codes go to the login handler, if one is set, so a login
            // started from this screen can finish.
            if (LoginManager2.getInstance().loginHandler != null) {
                LoginManager2.getInstance()
                    .loginHandler
                    ?.onActivityResult(requestCode, resultCode, data)
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
