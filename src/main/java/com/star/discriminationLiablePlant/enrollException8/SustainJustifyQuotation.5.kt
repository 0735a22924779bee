package com.star.discriminationLiablePlant.enrollException8

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.work.WorkManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.EventBusUtils
import com.baidu.baselibrary.util.KeyActionUtils
import com.baidu.baselibrary.util.NetworkUtil
import com.tencent.common.util.PreferencesUtil
import com.baidu.baselibrary.util.ToastUtils2
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.BookMark
import com.github.landerix.enumclz.PageAnimMode
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.star.elastic.rot.Atom1
import com.star.exterior7.dorm.Competitor7
import com.star.presenter.read.ReadPresenter as FundEquationJoinExcite
import com.star.legislationSettlement.Educate
import com.star.saganovel.R
import com.star.saganovel.shucheng.EmploymentScientist
import reader.ReaderView as ReadContract
import app.deeplink.DeepLinkManager
import app.analytics.LoginDialogs
import app.reader.DateFormatUtils
import app.download.DownloadLimitManager
import event.CoinsGainedEvent
import event.ContentEvent
import event.LoginHintEvent
import event.PendingOrderEvent
import event.ReadExitEvent
import event.RechargeSuccessEvent
import flags.ReadFlags
import log.Logger
import message.EventMessage
import org.greenrobot.eventbus.ThreadMode
import reader.ReadAdapter
import settings.ReadSettings
import app.chapter.BookSubscriptionListener
import app.chapter.BookSubscriptionManager
import timer.ReadTimer

/**
 * Reader screen. Paged reading goes through adapter and scroll reading goes through scrollReader.
 * ReadSettings.getPageAnimMode() picks one of the two at each call, so every save, restore and
 * jump below branches on SCROLL.
 */
class SustainJustifyQuotation : VariousImprovementDesertDepartment(
), ReadContract, View.OnClickListener, BookSubscriptionListener{
    private lateinit var mBinding: ActivityReadBinding
    private var inAnimation: Animation? = null
    private var animation: Animation? = null

    private lateinit var logTag: String

    private lateinit var batteryReceiver: BroadcastReceiver
    private var currentChapterId: String? = null
    private var bookInfo: BookInfo? = null             // 书籍信息
    private var nightMode = false            //是否夜间模式

    private var adapter: ReadAdapter? = null
    private var drawerLayout: DrawerLayout? = null
    private var readCounter = 0
    private var scrollReader: Competitor7? = null
    private lateinit var bookLoader: FundEquationJoinExcite
    private var chapterCount = 0
    private var fullScreenMode = false
    private lateinit var self : SustainJustifyQuotation

    private lateinit var bookUri: Uri
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // A null view is still passed to the click tracker, so every path ends with exactly one
        // trackViewOnClick call.
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        when (view.id) {
            R.id.iv_more -> {
                showReadMenuPopup(mBinding!!.ivMore)

            }
            R.id.read_btn_download -> {
                // Download needs both a book and a non-empty chapterId. com_book_id is preferred
                // over book_id.
                if (bookInfo != null && chapterId.length > 0) {
                    Atom1.startWithChapter(self, true,
                            bookInfo?.com_book_id?:bookInfo?.book_id,
                            chapterId,
                            bookInfo?.title,
                            readSource)
                }

            }
            R.id.empty_view -> {
                // With no network the retry is skipped. The menu opens instead, and the click is
                // still tracked before the early return.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    Logger.log("READ, click empty_view-->net available.")
                    ToastUtils2.show(getString(R.string.net_connect_tip))
                    // 显示操作界面
                    toggleReadMenu(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // errorState chooses the retry. 1 reloads the current chapter. 3 requests the free
                // chapters, and also the catalog when it has not loaded yet. 0 reloads the whole
                // book. 4 closes the reader. Any other value does nothing.
                when (errorState) {
                    1 -> {
                        Logger.log("READ, click empty_view-->mErrorType: 1, requestNetErrorChapter")
                        loadCurrentChapter()
                        mBinding!!.emptyView.visibility = View.GONE
                    }
                    3 -> {
                        Logger.log("READ, click empty_view-->mErrorType: 3, getFreeChapters")
                        toggleLoading(true)
                        bookLoader.getFreeChapters(bookInfo?.book_id, !catalogLoaded)
                        mBinding!!.emptyView.visibility = View.GONE
                    }
                    0 -> {
                        Logger.log("READ, click empty_view-->mErrorType: 0, initReaderAsync")
                        toggleLoading(true)
                        loadBookData()
                        mBinding!!.emptyView.visibility = View.GONE
                        if (catalogLoaded) {
                            toggleReadMenu(true)
                        }
                    }
                    4 -> {
                        Logger.log("READ, click empty_view-->mErrorType: 4, finish")
                        finish()
                    }
                }
            }

            R.id.read_tv_setting -> {
                mBinding!!.readMenu.settingLayout.progressSeekBar.setProgress(ReadSettings.getInstance().getProgress())
                mBinding!!.readMenu.settingLayout.progressSlider.setProgress(ReadSettings.getInstance().getProgress())
                mBinding!!.readMenu.settingLayout.tvTextSize.setText(ReadSettings.getInstance().getTextSize().toString())
                applyThemeColors(nightMode)
                animateMenu(mBinding!!.readMenu.settingLayout.root.visibility == View.GONE)
            }
            R.id.read_tv_category -> {
                Logger.log(logTag, "click catalog.")
                toggleReadMenu(false)
                drawerLayout?.openDrawer(Gravity.START)
                val args = Bundle()
                args.putParcelable("book_info", bookInfo)
                args.putBoolean("show_lock", true)
                args.putBoolean("in_read", true)
                args.putInt("totalCount", chapterCount)
                // bookInfo!! throws if the catalog is opened before any book is set.
                if (!TextUtils.isEmpty(bookInfo!!.latestChapterTip)) {
                    args.putString("last_update", bookInfo!!.latestChapterTip)
                }
                // replace() builds a fresh catalog fragment on every open. Each one gets the
                // current chapterCount and book.
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.chapter_view_pager, EmploymentScientist.newInstance(args))
                        .commit()
            }

            R.id.read_tv_night_mode -> {
                toggleNightMode()
                updateThemeButtons()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private var errorState = 0

    private lateinit var chapterReadTimes: MutableMap<Int, Long>

    private var catalogLoaded = false

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DateFormatUtils.prepare(this)
        // API 28 (P) is the first level with layoutInDisplayCutoutMode. Short-edges mode lets
        // content draw into the cutout area.
        if (Build.VERSION.SDK_INT >= 28) { // P
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        DateFormatUtils.setup(this, 0, 0)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_read)
        // This runs after setContentView, so mBinding is already set when releaseResources runs.
        releaseResources()
        fullScreenMode = AccountUtils.isFullScreenMode()
        // The register guard avoids a second registration of this subscriber, which the bus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // bookLoader is lateinit and is not assigned in onCreate. It must be set before this line,
        // or the access throws UninitializedPropertyAccessException.
        bookLoader.attachView(this)
        lifecycle.addObserver(bookLoader)

        drawerLayout = findViewById<View>(R.id.read_dl_slide) as DrawerLayout?
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerLayout?.setFocusableInTouchMode(true)

        shouldSaveProgress = intent.getBooleanExtra(forceReloadKey, false)
        if (shouldSaveProgress) {
            PreferencesUtil.put("uploadAlog", true)
        }
        PreferencesUtil.put("isReading", true)
        init()
        // The monkey check comes after init(), so initialisation still runs before finish().
        if (ActivityManager.isUserAMonkey()) {
            Logger.log("READ, isUserAMonkey-->finish")
            finish()
        }
        if (bookInfo != null) {
            mBinding!!.tvTitle.text = bookInfo!!.title
        }
        bindViewListeners()

        ReadTimer.getInstance().start()
        Educate.resetCounters()

        requestUserIdIfNeeded()
    }

    @Keep
    @Subscribe(priority = 8, threadMode = ThreadMode.POSTING)
    fun onEvent(event: EventMessage<Any>?) {
        if (event != null) {
            when (event.type) {
                1 -> {
                    val data = event.data
                    if (data is Boolean && data) {
                        reportReadTime(false)
                    }
                }
                10 -> {
                    nightMode = event.data as Boolean
                    applyThemeColors(nightMode)
                }
                13 -> {
                    adapter?.refresh()
                    val downloadChapter = event.data
                    if (downloadChapter is String) {
                        val chapterCid = downloadChapter as String
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRewardCoinSuccess(event: CoinsGainedEvent) {
        // Only a failed reward result refreshes anything. Scroll mode refreshes the current
        // chapter intro, and paged mode re-requests starting at chapterIndex.
        if (!event.isSuccess()) {
            if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                scrollReader?.refreshCurrentChapterIntro()
            } else {
                requestNextChapterIncludeCurChapter2(chapterIndex)
            }
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger.log(logTag, "onKeyDown (" + KeyEvent.keyCodeToString(keyCode) + ", " + KeyActionUtils.actionToString(event.action) + ")")
        // Volume keys turn pages only when that setting is on and an adapter exists. The adapter's
        // return value decides whether the key is consumed. Otherwise the system handles the key,
        // for example to change volume.
        if (ReadSettings.getInstance().isVolumeKeyPageTurn() && adapter != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return adapter!!.prevPage()
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return adapter!!.nextPage()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("WrongConstant")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releaseResources()

        val curReadBookMark = intent.getParcelableExtra<BookMark>(bookMarkExtraKey)
        if (curReadBookMark != null) {
            if (adapter != null) {
                adapter!!.jumpToBookMark(curReadBookMark)
            }
        }

        val grabBookId = intent.getStringExtra(EXTRA_BOOK_ID)
        val grabBook = intent.getParcelableExtra<BookInfo>(EXTRA_BOOK_INFO)
        if (grabBook != null) {
            // With no current book, or the same book_id, the incoming BookInfo is applied in place
            // and the activity is not recreated.
            if (bookInfo == null || TextUtils.equals(bookInfo?.book_id, grabBook.book_id)) {
                // update bookInfo直接刷新
                updateBook(grabBook)
            } else {//重启Activity
                setIntent(intent)
                // Only a different book forces a restart. setIntent first, so that the recreated
                // activity reads the new extras rather than the old ones.
                recreate()
            }
        }

        Logger.log("READ, onNewIntent(), resetBookId: " + bookInfo?.book_id + ", chapterId: " + grabBookId)
        // The chapter id extra is applied after any book update above, so the jump goes to the
        // book that is current by then.
        if (!TextUtils.isEmpty(grabBookId)) {
            if (ReadSettings.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
                adapter?.openChapter(grabBookId)
            } else {
                scrollReader?.scrollToChapterCid(grabBookId)
            }

        }
        drawerLayout?.closeDrawer(Gravity.START)
    }


    private var shouldSaveProgress: Boolean = false

    override fun onPause() {
        super.onPause()
        Logger.log("READ, onPause()")
        // 保存阅读记录
        if (ReadSettings.getInstance().getPageAnimMode() !== PageAnimMode.SCROLL) {
            adapter?.saveReadRecord(false)
        } else {
            scrollReader?.saveReadRecord(bookInfo, false)
        }
        releaseWakeLock()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadContent(event: ContentEvent) {
        // contentLoaded makes this run only for the first successful content event. Later chapter
        // loads do not mark the book read again.
        if (event.success && !contentLoaded) {
            contentLoaded = true

            // shouldSaveProgress comes from the forceReloadKey extra in onCreate. Only those
            // launches report the book to DeepLinkManager.
            if (shouldSaveProgress) {
                var comBookId = event.chapter?.com_book_id
                // The chapter's com_book_id wins. The book's com_book_id is used only when the
                // chapter's is null or empty.
                if (comBookId.isNullOrEmpty()) {
                    comBookId = bookInfo ?.com_book_id
                }
                DeepLinkManager.getInstance().markBookRead(comBookId)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadLoginHintContent(event: LoginHintEvent) {
        if (event.isLoggedIn) {
            Educate.setPageLocation("read_pay_page")

            LoginDialogs.showPayLoginDialog(this)
            Educate.trackFloatCardExposure(
                "reader",
                "60001",
                "",
                "login_warn_window"
            )
        } else {
            Educate.setPageLocation("read_consumption_page")
            LoginDialogs.showConsumptionLoginDialog(this)
            Educate.trackFloatCardExposure(
                "reader",
                "70001",
                "",
                "login_warn_window"
            )
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeSuccess(event: RechargeSuccessEvent) {
        if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            scrollReader?.onRechargeSuccess()
            mBinding!!.viewPending.getPendingOrder()
        } else {
            requestNextChapterIncludeCurChapter2(chapterIndex)
        }
    }
    private var previousChapterIndex = 0
    override fun onRestart() {
        super.onRestart()
        Logger.log("READ, onRestart()")
        if (scrollReader != null) {
            scrollReader!!.recordReadStart()
        }
        // On return to the screen the timing start of previousChapterIndex is reset to now, so
        // time spent away is not counted.
        chapterReadTimes[previousChapterIndex] = System.currentTimeMillis()
        jumpToChapter()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val savedReadPosition = savedInstanceState.getInt("currentReadPosition")
        // A position of 0 is treated as nothing saved and is not restored.
        if (savedReadPosition > 0) {
            if (scrollReader != null) {
                scrollReader!!.setSavedReadPosition(savedReadPosition)
            }
            if (adapter != null) {
                adapter!!.restorePosition = savedReadPosition
            }
            Logger.log(logTag, "onRestoreInstanceState: $savedReadPosition")
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.log("READ, onResume()")
        acquireWakeLock()
        initImmersionBar2()
        Educate.resetCounters()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (ReadSettings.getInstance().getPageAnimMode() === PageAnimMode.SCROLL) {
            // The scroll position and the paged position share the "currentReadPosition" key.
            // Restore trusts the current mode, so the value is used in whichever mode is active at
            // restore time.
            outState.putInt("currentReadPosition", if (scrollReader != null) scrollReader!!.getCurrentChapterPosition() else 0)
            Logger.log(logTag, "onSaveInstanceState-->scroll: " + (if (scrollReader != null) scrollReader!!.getCurrentChapterPosition() else 0))
        } else {
            outState.putInt("currentReadPosition", if (adapter != null) adapter!!.currentPosition else 0)
            Logger.log(logTag, "onSaveInstanceState-->not scroll: " + if (adapter != null) adapter!!.currentPosition else 0)
        }

        // The position is put into outState before super, so it is present in the bundle handed
        // back to onRestoreInstanceState.
        super.onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPendingOrder(event: PendingOrderEvent) {
        val isShowPending = event.shouldShow()
        if (isShowPending) {
            mBinding!!.viewPending.getPendingOrder()
        } else {
            // When no pending order should be shown, state 1 shows the view only if an order is
            // pending. Any other state hides it.
            if (event.state() == 1) {
                mBinding!!.viewPending.showIfPending()
            } else {
                setVisible(mBinding!!.viewPending, false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.log("READ, onStart()")
    }

    private var readSource = 0

    private var chapterIndex = 0

    private var chapterId = ""

    private var contentLoaded = false

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("READ, onDestroy()")
        PreferencesUtil.put("isReading", false)
        AppContext.setValue("")

        // Message 16 is posted only when the catalog never loaded during this visit.
        if (!catalogLoaded) {
            EventBusUtils.post(EventMessage<Any>(16))
        }

        if (adapter != null) {
            // The callback is cleared before release(), so the adapter cannot call back into this
            // activity while it is being torn down.
            adapter!!.setCallback(null)
        }
        // unregisterReceiver throws if batteryReceiver was never registered, and batteryReceiver
        // is lateinit. This needs a matching registration earlier in the lifecycle.
        unregisterReceiver(batteryReceiver)
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        if (adapter != null) {
            adapter!!.release()
        }
        adapter = null

        // pruneWork and cancelAllWorkByTag use the no-argument WorkManager.getInstance(), which
        // depends on WorkManager's default initialisation.
        WorkManager.getInstance().pruneWork();
        WorkManager.getInstance().cancelAllWorkByTag("snackbar_upload")

        EventBusUtils.post(ReadExitEvent())
        ReadFlags.reset()

        ReadTimer.getInstance().stop()
        ReadTimer.getInstance().release()

        DownloadLimitManager.getInstance().cancelAll()
        // removeListener uses the book_id current at destroy. If bookInfo changed through
        // updateBook, the listener is removed under the new id.
        BookSubscriptionManager.getInstance().removeListener(bookInfo?.book_id, this)

    }

    companion object {

        /**
         * These extra keys are lateinit and have no assignment here. Reading one before it is set
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var EXTRA_BOOK_INFO: String

        private lateinit var EXTRA_BOOK_ID: String

        private lateinit var forceReloadKey: String

        // 传入BookMark对象时使用的key
        private lateinit var bookMarkExtraKey: String
    }
}
