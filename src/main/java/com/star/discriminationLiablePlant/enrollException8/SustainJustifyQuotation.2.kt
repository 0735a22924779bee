package com.star.discriminationLiablePlant.enrollException8

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.baidu.baselibrary.util.AppContext
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.event.EventDispatcher
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadTimeRecord
import com.github.landerix.enumclz.PageAnimMode
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.star.discriminationLiablePlant.enrollException8.radiateEmit.StatuteMessenger
import com.star.exterior7.dorm.Competitor7
import com.star.presenter.read.ReadPresenter as FundEquationJoinExcite
import com.star.legislationSettlement.Educate
import app.reader.ActivityFilter
import app.reader.AnalyticsTracker
import app.reader.ReadingReporter
import app.download.DownloadLimitManager
import app.chapter.BookSubscriptionListener
import app.chapter.BookSubscriptionManager
import theme.ThemeColorType
import callback.ReaderCallback
import brightness.ProgressHelper
import tracker.EventTracker
import message.EventMessage
import log.Logger
import state.ReadFlags
import page.ReadAdapter
import util.RangeUtils
import shelf.BookShelfManager
import settings.ReadSettings

class SustainJustifyQuotation : VariousImprovementDesertDepartment(), ReaderCallback,
    View.OnClickListener, BookSubscriptionListener {
    private val LOG_TAG = this.javaClass.simpleName

    private lateinit var mBinding: ActivityReadBinding
    private var adapter: ReadAdapter? = null   //页面显示适配器
    private var scrollReader: Competitor7? = null    //书籍滚动加载器
    private var bookInfo: BookInfo? = null    //书籍信息
    private var bookId: String? = null //书籍ID

    private var sourceId: String? = null
    private var fromShelf = false

    private var chapterIndex = 0 //当前章节下标
    private var previousChapterIndex = 0 //上一个章节下标
    private lateinit var chapterReadTimes: MutableMap<Int, Long>

    private var hasReadFlag = false
    private var cacheHelper: ReadingReporter? = null

    private var nightMode = false   //是否是黑暗模式

    private var chapterCount = 0 //章节数量
    private lateinit var bookLoader: FundEquationJoinExcite  //书籍内容加载
    private var isLoading = false

    private var animation: Animation? = null
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    private var wakeLock: PowerManager.WakeLock? = null
    private var hasBookRecord = false

    companion object {
        private lateinit var EXTRA_BOOK_INFO: String
        private lateinit var EXTRA_BOOK_ID: String
        private lateinit var EXTRA_BOOK_ID_FALLBACK: String
        private lateinit var EXTRA_FROM_SHELF: String
        private lateinit var EXTRA_SOURCE_ID: String
        private lateinit var EXTRA_PAGE_SOURCE: String
    }

    /**
     * 监听电池信息
     */
    private fun registerBatteryReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_TIME_TICK)
        registerReceiver(batteryReceiver, filter)
    }

    /**
     * 根据当前间距设置高亮对应选项
     */
    private fun updateSpacingSelection() {
        val spacing = ReadSettings.getInstance().getLineSpacing()
        // Exact float comparison: only the three preset spacings 1.0, 0.7 and 0.5 highlight an
        // option. Any other value leaves the alpha values unchanged.
        if (spacing == 1.0f) {
            setMenuAlpha(1.0f, 0.4f, 0.4f)
        } else if (spacing == 0.7f) {
            setMenuAlpha(0.4f, 1.0f, 0.4f)
        } else if (spacing == 0.5f) {
            setMenuAlpha(0.4f, 0.4f, 1.0f)
        }
    }

    private fun acquireWakeLock() {
        try {
            val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                "com.example.reader::reading"
            )
            // The lock is acquired with a timeout taken from the screen-on setting, which is in
            // seconds, hence * 1000. Example: 300 becomes 300000 ms, so the lock releases itself
            // even if releaseWakeLock never runs.
            wakeLock?.acquire(ReadSettings.getInstance().getScreenOnTimeout() * 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseWakeLock() {
        try {
            // The wake lock is released only if it is still held, because the timeout may already
            // have released it. The reference is cleared either way so a new lock can be created.
            wakeLock?.let { lock ->
                if (lock.isHeld) {
                    lock.release()
                }
                wakeLock = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据当前背景主题设置选中状态
     */
    private fun updateThemeSelection() {
        // Every option is cleared first, so at most one stays selected after the branch below
        // runs.
        mBinding.menuLayout.settingLayout.rlBgView1.isSelected = false
        mBinding.menuLayout.settingLayout.rlBgView2.isSelected = false
        mBinding.menuLayout.settingLayout.rlBgView3.isSelected = false
        mBinding.menuLayout.settingLayout.rlBgView4.isSelected = false
        mBinding.menuLayout.settingLayout.rlNightMode.isSelected = false
        // Night mode takes priority over the stored background theme.
        if (nightMode) {
            mBinding.menuLayout.settingLayout.rlNightMode.isSelected = true
        } else {
            when (ReadSettings.getInstance().getBgTheme()) {
                ThemeColorType.firstTheme() -> mBinding.menuLayout.settingLayout.rlBgView1.isSelected = true
                ThemeColorType.secondTheme() -> mBinding.menuLayout.settingLayout.rlBgView2.isSelected = true
                ThemeColorType.thirdTheme() -> mBinding.menuLayout.settingLayout.rlBgView3.isSelected = true
                ThemeColorType.fourthTheme() -> mBinding.menuLayout.settingLayout.rlBgView4.isSelected = true
                ThemeColorType.nightTheme() -> mBinding.menuLayout.settingLayout.rlNightMode.isSelected = true
            }
        }
    }

    /**
     * 重置菜单布局边距和系统窗口适配
     */
    private fun initWindowInsets() {
        updateNightModeIcon()
        //底部边距设置为0
        val lp = mBinding.menuLayout.root.layoutParams as ViewGroup.MarginLayoutParams
        lp.bottomMargin = 0
        mBinding.menuLayout.root.fitsSystemWindows = true
        mBinding.menuLayout.root.setOnApplyWindowInsetsListener { view, insets ->
            if (view != null) {
                // Padding the menu bottom by the system inset keeps it above the navigation bar.
                // The bottom margin was zeroed above so the space is not counted twice.
                mBinding.menuLayout.root.setPadding(
                    0,
                    0,
                    0,
                    insets.systemWindowInsetBottom
                )
            }
            // The insets are consumed so child views do not apply them a second time.
            insets.consumeSystemWindowInsets()
        }

        mBinding.menuLayout.root.layoutParams = lp
    }

    private fun overrideMaxFlingVelocity() {
        try {
            // The RecyclerView's private fling-velocity cap is set by reflection. If the field is
            // not found, the exception is printed and the default limit stays in place.
            val field = mBinding.recyclerView.javaClass.getDeclaredField("mMaxFlingVelocity")
            field.isAccessible = true
            field.set(mBinding.recyclerView, 6500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置屏幕亮度和生命周期监听
     */
    private fun initBrightnessAndObservers() {
        lifecycle.addObserver(StatuteMessenger(this) { changed, uri ->
            onShelfUriChange(changed, uri)
        })

        // 亮度进行控制
        if (ReadSettings.getInstance().getBrightness() == -1) {
            ReadSettings.getInstance().setBrightness(ProgressHelper.getScreenBrightness(this))
        }
        ProgressHelper.setScreenBrightness(this, ReadSettings.getInstance().getBrightness())
        mBinding.menuLayout.settingLayout.sb.progress = ProgressHelper.getScreenBrightness(this)
    }

    private fun initImmersionBar2() {
        ImmersionBar.with(this)
            .reset()
            .transparentBar()
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    private fun init() {
        registerBatteryReceiver()
        initToolbar()
        initWindowInsets()
        initBrightnessAndObservers()
        showNewUserGuide()
        initReadView()
        bookId = intent.getStringExtra(EXTRA_BOOK_ID)
        sourceId = intent.getStringExtra(EXTRA_SOURCE_ID)
        fromShelf = intent.getBooleanExtra(EXTRA_FROM_SHELF, false)
        ReadFlags.pageSource = intent.getStringExtra(EXTRA_PAGE_SOURCE) ?: ""
        var bookInfo = intent.getParcelableExtra<BookInfo>(EXTRA_BOOK_INFO)
        // When the parcel carries no BookInfo, a bare BookInfo is built holding only the fallback
        // id. finish() here does not return, so the rest of init still runs with a possibly empty
        // book_id.
        if (bookInfo == null) {
            val book_id = intent.getStringExtra(EXTRA_BOOK_ID_FALLBACK)
            if (TextUtils.isEmpty(book_id)) {
                Logger.log("READ, bookId isEmpty-->finish")
                finish()
            }
            bookInfo = BookInfo()
            bookInfo.book_id = book_id
        }
        this.bookInfo = bookInfo
        AppContext.setBookId(bookInfo.book_id)
        Logger.log("READ, init(), bookId: ${this.bookInfo?.book_id}")
        // When the book is opened from the shelf, auto-scroll on load is turned off. Any other
        // entry point turns it on.
        scrollReader?.setAutoScrollOnLoad(!fromShelf)

        // The bookInfo property was just assigned a non-null value on the line above, so the !!
        // cannot fail at this point.
        adapter = mBinding.pageView.ensurePageProvider(this.bookInfo!!)
        nightMode = ReadSettings.getInstance().isNightMode()
        isLoading = ReadSettings.getInstance().isLoading()
        adapter?.setNightMode(nightMode)
        applyThemeColors(nightMode)

        scrollReader?.setBookInfo(this.bookInfo)
        checkBookRecord()
        checkReadRecord(this.bookInfo)
        initClickListeners()
        reportBookOpen()
        mBinding.pendingView.pendingOrder
    }

    private fun loadCurrentChapter() {
        var requestNextChapter: BookChapter? = null
        val oldMode = ReadSettings.getInstance().getPageAnimMode()
        // Everything below runs only outside SCROLL mode. In SCROLL mode this method does nothing.
        if (oldMode != PageAnimMode.SCROLL) {
            adapter?.reset()
            bookLoader.loadBookConfig(bookInfo?.book_id)
            val chapterMap = adapter?.getChapters()
            // If the catalog is already loaded, only the chapter at chapterPos (default 0) is
            // reloaded. Otherwise this activity registers as a subscription listener and the whole
            // catalog is fetched.
            if (chapterMap?.isEmpty() == false) {
                if (adapter != null) {
                    val catalog = adapter!!.getChapters()
                    requestNextChapter = catalog?.get(adapter?.chapterPos ?: 0)
                }
                if (requestNextChapter != null) {
                    val chapters = mutableListOf(requestNextChapter)
                    Logger.log(LOG_TAG, "requestNetErrorChapter()-->loadChapter()")
                    bookLoader.loadChapter(bookInfo, chapters, 0)
                }
            } else {
                BookSubscriptionManager.getInstance().addListener(bookInfo?.book_id, this@SustainJustifyQuotation)
                bookLoader.loadCatalog(bookInfo?.book_id)
            }
            showNetError(false)

        }
    }

    private fun releaseResources() {
        DownloadLimitManager.getInstance().cancelAll()
        EventTracker.getInstance().recordExposureData()
    }

    /**
     * 提交刷新数据事件
     */
    private fun postRefreshEvent() {
        val msg: EventMessage<*> = EventMessage<Any?>()
        // Code 15 is posted as a sticky event, so subscribers that register later still receive
        // it.
        msg.type = 15
        EventDispatcher.getInstance().postSticky(msg)
    }

    private fun requestNextChapter2(pos: Int) {
        adapter?.let {
            val cursor = it.getChapters()
            if (cursor != null) {
                val requestNextChapter2: MutableList<BookChapter>
                requestNextChapter2 = ArrayList()
                // Only the chapter after pos is requested. If pos is the last index, loadChapter
                // is still called, with an empty list.
                if (pos + 1 < cursor.size) {
                    requestNextChapter2.add(cursor[pos + 1])
                }
                Logger.log(LOG_TAG, "requestNextChapter()-->loadChapter()")
                bookLoader.loadChapter(bookInfo, requestNextChapter2, 0)
            }
        }
    }

    private fun reportReadTime(isPrev: Boolean) {
        // If isPrev is true, the current chapterIndex is reported. Otherwise previousChapterIndex
        // is used. The start time for that index comes from chapterReadTimes.
        val chapterIndexA = if (isPrev) chapterIndex else previousChapterIndex

        val lastChangeTime = chapterReadTimes[chapterIndexA]

        if (isPrev) {
            if (null == cacheHelper) {
                cacheHelper = ReadingReporter()
            }
            cacheHelper?.reportReadingInfo(bookInfo?.book_id ?: "", chapterIndexA, 0, 0)
        }

        //阅读满10秒才上报数据
        if (lastChangeTime != null && 0L != lastChangeTime) {
            val d = System.currentTimeMillis() - lastChangeTime
            if (d >= 10 * 1000L) {
                if (null == bookInfo || null == bookInfo?.book_id) {
                    return
                }
                if (ReadSettings.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
                    if (adapter?.getChapters() != null && adapter?.getChapters()!!.size > 0) {
                        // chapterIndexA has to be below the catalog size before it is used to
                        // index the chapter list. It is not checked against negatives.
                        if (chapterIndexA < adapter?.getChapters()!!.size) {
                            // A chapter counts as free unless its introBean says needPay is true.
                            // A chapter without introBean is treated as free.
                            var isFree = true
                            val bookChapter =
                                adapter?.getChapters()!![chapterIndexA]
                            if (null != bookChapter && null != bookChapter.introBean) {
                                isFree = adapter?.getChapters()!![chapterIndexA].introBean?.needPay == false
                            }
                            if (bookChapter == null || isFree) {
                                if (ReadSettings.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
                                    saveReadTime()
                                }
                            }
                            var price = adapter?.getChapters()!![chapterIndexA].price

                            //true 免费，false 收费
                            Educate.accumulateCounts(
                                TextUtils.equals("0", price),
                                ((System.currentTimeMillis() - lastChangeTime) / 1000).toInt()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun requestNextChapterIncludeCurChapter2(pos: Int) {
        adapter?.let {
            val cursor = it.getChapters()
            if (cursor != null) {
                val chapterList: MutableList<BookChapter>
                chapterList = ArrayList()
                // pos is range-checked so an out-of-range position results in an empty request
                // rather than an index error.
                if (pos in 0 until cursor.size) {
                    chapterList.add(cursor[pos])
                }
                Logger.log(LOG_TAG, "requestNextChapterIncludeCurChapter()-->loadChapter()")
                bookLoader.loadChapter(bookInfo, chapterList, 0)
            }
        }
    }

    /**
     * 退出页面
     */
    private fun exitReader() {
        bookInfo?.let { b ->
            adapter?.let { a ->
                if (a.curPageData != null) {
                    // SCROLL mode saves the exit record through the scroll loader. Page modes
                    // instead report the current chapter id and position, with chapterPos
                    // defaulting to 1.
                    val sequence = BookShelfManager.getInstance().isInShelf(b)
                    if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                        scrollReader?.saveExitRecord(sequence)
                    } else {
                        val position = a.curPageData?.bookChapter?.cid
                        AnalyticsTracker.getInstance().trackExitReader(b.book_id, b.title, position,
                            a.curPageData?.chapterTitle, sequence, adapter?.chapterPos ?: 1)
                    }
                }
            }
        }
        val recommendBooks = ActivityFilter.getRecommendBooks()
        // With no recommended books the page closes at once. Otherwise the recommendation fragment
        // is shown instead of finishing.
        if (recommendBooks == null || recommendBooks.isEmpty()) {
            Logger.log("READ, exitReader->recommendBooks is empty->finish")
            finish()
            return
        }
        showRecommendBookFragment()
    }

    private fun updateBookInfo(newInfo: BookInfo?) {
        bookInfo = newInfo
        mBinding.tvTitle.text = newInfo?.title ?: ""
        // chapterCount never shrinks: it keeps the larger of the known count and the new book's
        // chapter_count.
        chapterCount = RangeUtils.max(chapterCount, bookInfo?.chapter_count ?: 0)
        adapter?.setBookInfo(newInfo)
        scrollReader?.setBookInfo(newInfo)
        scrollReader?.refreshBook(newInfo)
        // The subscription flag is taken from the book info only while hasReadFlag is false.
        if (!hasReadFlag) {
            hasBookRecord = newInfo != null && newInfo.subscribe == 1
        }
        mBinding.pendingView.setBookId(bookInfo?.com_book_id)
        ActivityFilter.setBookIds(newInfo?.com_book_id, newInfo?.book_id)
    }

    private fun saveReadTime() {
        // Nothing is saved when there is no book id or the timestamp for previousChapterIndex is
        // missing or zero.
        val time = (chapterReadTimes[previousChapterIndex] ?: 0L)
        val id = bookInfo?.book_id
        if (id.isNullOrEmpty()) return
        if (time == 0L) return
        ReadTimeRecord.saveReadTimeRecord(id, time)
    }

    private fun updateBook(newInfo: BookInfo?) {
        bookInfo = newInfo
        adapter?.setBookInfo(newInfo)
        scrollReader?.setBookInfo(bookInfo)
    }

}
