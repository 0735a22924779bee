package com.star.discriminationLiablePlant.enrollException8

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.Lifecycle
import readpage.ReadPageCallback
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.AppExecutors
import com.baidu.baselibrary.util.UiUtils
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.BaseActivity
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.model.BookStore
import com.star.exterior7.dorm.ScrollReadAdapter
import com.star.presenter.read.ReadPresenter
import event.ContentEvent
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import log.Logger
import app.analytics.S3LogUploader
import readview.ReadAdapter
import app.network.ResponseCallback
import app.deeplink.DeepLinkManager
import login.LoginManager2
import okhttp3.ResponseBody
import retrofit2.Response
import app.chapter.BookSubscriptionListener
import settings.ReadSettings

class ReadActivity : BaseActivity(), ReadPageCallback, View.OnClickListener,
    BookSubscriptionListener {

    private lateinit var mBinding: ActivityReadBinding
    private var scrollReader: ScrollReadAdapter? = null

    private var bookInfo: BookInfo? = null
    private var adapter: ReadAdapter? = null
    lateinit var bookLoader: ReadPresenter
        private set

    private var inAnimation: Animation? = null
    private var animation: Animation? = null
    private var hideAnimation: Animation? = null
    private var chapterIndex: Int = 0
    private var previousChapterIndex: Int = 0
    private var chapterPosition: Int = 0
    private var pageIndex: Int = 0
    private var needsRefresh: Boolean = false
    var isActive: Boolean = false
        private set
    private var readFlagLoaded: Boolean = false
    private var readSource = 0
    private var chapterCount: Int = 0
    private var subscribed = false
    private var hasEntered = false
    private var fromDeepLink = false
    private var isLoadSuccess = false
    private val logTag: String = javaClass.simpleName
    private var curChapterId: String? = null
    private var cId: String? = null
    private var chapterTimeMap: MutableMap<Int, Long> = HashMap()
    val self: ReadActivity = this

    companion object {
        private val EXTRA_BOOK_INFO: String = "extra_book_info"
        private val EXTRA_BOOK_ID: String = "extra_book_id"
        private val EXTRA_SOURCE_ID: String = "extra_source_id"
        private var autoOpenKey: String = "extra_auto_open"
        private var EXTRA_FROM_SHELF: String = "extra_from_shelf"
        private var EXTRA_PAGE_SOURCE: String = "extra_page_source"
        private var forceReloadKey: String = "extra_force_reload"

        @JvmStatic
        fun startReading(context: Context?, bookInfo: BookInfo?) {
            if (context == null || bookInfo == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(getBookInfoKey(), bookInfo)
            intent.putExtra(getReloadKey(), true)
            context.startActivity(intent)
        }

        /**
         * 打开阅读器并指定章节ID
         * @param context 上下文
         * @param bookInfo 书籍信息
         * @param chapterId 章节ID
         */
        fun startReadingChapter(context: Context?, bookInfo: BookInfo?, chapterId: String, source:String?) {
            // An empty chapterId aborts the launch entirely rather than opening at a default
            // chapter.
            if (context == null || bookInfo == null || TextUtils.isEmpty(chapterId)) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(getBookInfoKey(), bookInfo)
            intent.putExtra(getChapterIdKey(), chapterId)
            // The source extra is added only when non-empty, so readers of it must allow for its
            // absence.
            if (!TextUtils.isEmpty(source)) {
                intent.putExtra(getSourceKey(), source)
            }
            intent.putExtra(getReloadKey(), true)
            context.startActivity(intent)
        }

        fun startReadingAutoOpen(context: Context?, bookInfo: BookInfo?, autoOpened: Boolean) {
            if (context == null || bookInfo == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(getBookInfoKey(), bookInfo)
            intent.putExtra(getAutoOpenKey(), autoOpened)
            intent.putExtra(getReloadKey(), true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startReadingFromStore(context: Context?, data: BookStore.DataBean?) {
            // Launch needs a non-empty book_id. com_book_id is copied only when present, so an
            // empty value never replaces the default on BookInfo.
            if (data == null) return
            val bookId = data.book_id
            if (context == null || TextUtils.isEmpty(bookId)) return
            val info = BookInfo()
            info.book_id = bookId
            if (!data.com_book_id.isNullOrEmpty()) {
                info.com_book_id = data.com_book_id
            }
            info.title = data.title
            info.cover = data.cover
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(getBookInfoKey(), info)
            intent.putExtra(getReloadKey(), true)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startReadingById(context: Context?, book_id: String) {
            // An empty id or a null context makes this a no-op, and no activity is started.
            if (context == null || TextUtils.isEmpty(book_id)) return
            val info = BookInfo()
            info.book_id = book_id
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(getBookInfoKey(), info)
            intent.putExtra(getReloadKey(), true)
            context.startActivity(intent)
        }

        /**
         * 打开阅读器，带有额外的标识
         * @param context 上下文
         * @param bookInfo 书籍信息
         * @param extra 额外信息
         */
        fun startReadingWithExtra(context: Context?, bookInfo: BookInfo?, extra: String?) {
            if (context == null || bookInfo == null) return
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(getBookInfoKey(), bookInfo)
            intent.putExtra(getReloadKey(), true)
            intent.putExtra(getExtraKey(), extra)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startReadingForceReload(context: Context?, book_id: String) {
            if (context == null || TextUtils.isEmpty(book_id)) return
            val info = BookInfo()
            info.book_id = book_id
            val intent = Intent(context, ReadActivity::class.java)
            intent.putExtra(getBookInfoKey(), info)
            // 标记为强制重新加载
            intent.putExtra(getForceReloadKey(), true)
            context.startActivity(intent)
        }

        /**
         * 获取 EXTRA_PAGE_SOURCE
         */
        fun getExtraKey(): String {
            return EXTRA_PAGE_SOURCE
        }

        /**
         * 获取 EXTRA_BOOK_INFO
         */
        fun getBookInfoKey(): String {
            return EXTRA_BOOK_INFO
        }

        /**
         * 获取 EXTRA_BOOK_ID
         */
        fun getChapterIdKey(): String {
            return EXTRA_BOOK_ID
        }

        /**
         * 获取 EXTRA_SOURCE_ID
         */
        fun getSourceKey(): String {
            return EXTRA_SOURCE_ID
        }

        /**
         * 获取 autoOpenKey
         */
        fun getAutoOpenKey(): String {
            return autoOpenKey
        }

        /**
         * 获取 forceReloadKey
         */
        fun getForceReloadKey(): String {
            return forceReloadKey
        }

        /**
         * 获取 EXTRA_FROM_SHELF
         */
        fun getReloadKey(): String {
            return EXTRA_FROM_SHELF
        }
    }

    override fun onStop() {
        val mode = ReadSettings.instance().pageAnimMode()
        if (mode == PageAnimMode.SCROLL) {
            Logger.log("READ, onStop()->pageMode:SCROLL, isLoadSuccess: $isLoadSuccess, ReadAdapter.currentChapIndex: ${scrollReader?.currentChapIndex}, topOffset: ${scrollReader?.topOffset}")
        } else {
            // chapterIndex is logged one-based, so the first chapter shows as 1.
            Logger.log("READ, onStop()->pageMode:${ReadSettings.instance().pageAnimMode()}, isLoadSuccess: $isLoadSuccess, chapterIndex: ${chapterIndex + 1}, pageIndex: $pageIndex")
        }
        // Logs are uploaded before super.onStop(), so the entries just written above are included.
        S3LogUploader.upload()
        super.onStop()
        // The mode is read again after super.onStop(), so the branch follows the setting as it is
        // now, not the value captured in the log above.
        if (ReadSettings.instance().pageAnimMode() == PageAnimMode.SCROLL) {
            // In scroll mode the adapter records its own position. Paged mode reports read time
            // instead. Progress is reported in both modes.
            scrollReader?.recordPosition(0, true)
        } else {
            reportReadTime(true)
        }
        reportReadProgress()
        // The deep link is told of the read only when the launch came from a deep link and content
        // loaded. A failed load reports nothing.
        if (fromDeepLink && isLoadSuccess) {
            DeepLinkManager.instance().onBookRead(bookInfo?.com_book_id)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus, for example after a dialog or the system UI, always closes an open
        // menu.
        if (hasFocus) {
            hideMenuIfShown()
        }
    }

    // Returns true when the read menu was showing and has been toggled
    open fun hideMenuIfShown(): Boolean {
        if (mBinding.menuLayout.visibility == View.VISIBLE) {
            // Passing true toggles the menu closed. The return value tells the caller whether a
            // menu was dismissed.
            toggleReadMenu(true)
            return true
        }
        return false
    }

    fun setChapterPosition(curChapterId: String, cId: String, position: Int?) {
        this.curChapterId = curChapterId
        this.cId = cId
        // A null position falls back to 0, the start of the chapter.
        chapterPosition = position ?: 0
    }

    override fun onReadSourceChanged(source: Int, comBookId: String?) {
        // Nothing happens when the source is unchanged, so repeated calls with the same value are
        // cheap.
        if (readSource != source) {
            readSource = source
            if (!comBookId.isNullOrEmpty()) {
                // A known com_book_id is never overwritten. Only an empty one is filled from the
                // callback.
                if (bookInfo?.com_book_id.isNullOrEmpty()) {
                    bookInfo?.com_book_id = comBookId
                }
            }
            // The read flag is requested only until it has been loaded once.
            if (!readFlagLoaded) {
                bookLoader.getBookReadFlag(bookInfo?.book_id)
            }
            adapter?.setReadSource(readSource)
        }
    }

    override fun recreate() {
        // All attached fragments are removed before super.recreate(), so the system does not
        // restore them into the rebuilt activity. The removal is committed with state loss
        // allowed, because state may already be saved. Any exception is only printed, so
        // recreation always goes ahead.
        try {
            val transaction = supportFragmentManager.beginTransaction()
            val fragments = supportFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                for (fragment in fragments) {
                    if (fragment != null) {
                        transaction.remove(fragment)
                    }
                }
            }
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.recreate()
    }

    override fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            mBinding.loadingView.show()
            mBinding.loadingLayout.visibility = View.VISIBLE
        } else {
            mBinding.loadingView.hide()
            mBinding.loadingLayout.visibility = View.GONE
        }
    }

    override fun showChapterList(bookChapterList: List<BookChapter>) {
        // The loading view is hidden before the early returns, so an empty list or a missing
        // adapter still clears the spinner.
        setLoadingVisible(false)
        if (adapter == null) {
            return
        }
        if (bookChapterList.isEmpty()) {
            return
        }
        adapter?.setChapterList(bookChapterList)
        scrollReader?.setChapterList(bookChapterList)
    }

    // Runs the book info update on a background executor
    private fun updateBookInfoAsync() {
        // updateBookInfoLastRead runs on the IO worker pool, keeping the work off the UI thread.
        AppExecutors.getInstance().threadPool.executor.execute { updateBookInfoLastRead() }
    }

    private fun openChapter(chapter: BookChapter?) {
        // A null chapter is ignored. Otherwise it is opened as a content event with the flag set
        // to true.
        if (chapter != null) {
            onReadContent(ContentEvent(true, chapter))
        }
    }

    private fun refreshUserInfo() {
        LoginManager2.instance().refreshUserInfo(object : ResponseCallback {
            override fun onResponse(response: Response<ResponseBody>) {
                // The current chapter is reloaded only after user info refreshes successfully.
                // Errors are ignored and the chapter stays as it was.
                loadCurrentChapter()
            }

            override fun onError(e: ApiException?) {}
        })
    }

    override fun onChapterLoaded(bookChapter: BookChapter) {
        // The callback may arrive off the main thread. Views are touched only on the UI thread,
        // and only while the activity is not finishing or destroyed.
        runOnUiThread(object : Runnable {
            override fun run() {
                if (!isDestroyed && !isFinishing) {
                    mBinding.errorLayout.visibility = View.GONE
                    if (adapter == null) {
                        return
                    }
                    // Only a chapter the adapter already holds is replaced and its page redrawn.
                    // notifyChanged() below runs either way.
                    if (adapter?.hasChapter(bookChapter.cid) == true) {
                        adapter?.updateChapter(bookChapter)
                        adapter?.refreshCurrentPage()
                    }
                    adapter?.notifyChanged()
                }
            }
        })
    }

    override fun onSubscribeStatus(status: Int?) {
        // Only a status of exactly 1 counts as subscribed. Null or any other value clears the
        // flag.
        subscribed = status == 1
    }

    override fun onChapterListFailed() {
        setLoadingVisible(false)
    }

    override fun registerEventBus(): Boolean {
        return true
    }

    override fun onChapterListLoaded(bookId: String?, list: List<BookChapter>?) {
        // A null list is dropped silently. A non-null one is shown on the UI thread.
        list?.let {
            runOnUiThread { showChapterList(it) }
        }
    }

    override fun onResult(data: Any?) {}

    override fun lifecycleSubject(): Subject<Lifecycle.Event> {
        // Each call returns a new subject, so callers never share one instance.
        return PublishSubject.create()
    }

    override fun setupWindow() {
        UiUtils.setup(this)
    }

}
