package com.star.discriminationLiablePlant.enrollException8

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.FacebookTracker
import app.analytics.LoginDialogs
import app.analytics.S3LogUploader
import app.book.source.BookShelfManager
import app.chapter.BookSubscriptionListener
import app.chapter.BookSubscriptionManager
import app.data.ChapterCatalogCache
import app.data.ReadingRecordStore
import app.deeplink.DeepLinkManager
import app.download.DownloadLimitManager
import app.network.EventTracker
import app.network.ResponseCallback
import app.reader.ActivityFilter
import app.reader.AnalyticsTracker
import app.reader.DateFormatUtils
import app.reader.LocaleUtils
import app.reader.ReadingReporter
import brightness.ProgressHelper
import callback.BannerCallback
import callback.ReadingRecordCallback
import chapterevents.BatchPurchaseEvent
import chapterevents.DownloadSuccessEvent
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.AppExecutors
import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.EventBusUtils
import com.baidu.baselibrary.util.KeyActionUtils
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.StatusBarUtils
import com.baidu.baselibrary.util.ToastUtils2
import com.baidu.baselibrary.util.UiUtils
import com.baidu.baselibrary.util.setVisible
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.BookMark
import com.github.landerix.database.table.ReadTimeRecord
import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.enumclz.PageType
import com.github.landerix.model.BookStore
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment
import com.lanvalix.service.GetUserIdWorker
import com.meta.ui.reader.PageView
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.star.help.feedback.SendFeedbackActivity
import com.star.discriminationLiablePlant.enrollException8.radiateEmit.StatuteMessenger
import com.star.elastic.rot.Atom1
import com.star.exterior7.dorm.Competitor7
import com.star.grieve.relaxPartialPowerful.CentreRequireStudent
import com.star.legislationSettlement.Educate
import com.star.presenter.read.ReadPresenter
import com.star.reader.widget.ReadLayoutManager
import com.star.reader.sync.UploadReadTimeWorker
import com.star.saganovel.R
import com.star.saganovel.shucheng.BookCatalogFragment2
import com.star.saganovel.shucheng.ExitReadRecommendBookDialogFragment
import com.star.saganovel.successfulImprovement.energy.Electron
import com.tencent.common.util.PreferencesUtil
import com.tencent.common.util.TimeUtils
import config.AppConfig
import event.AddBookShelfEvent
import event.CoinsGainedEvent
import event.ContentEvent
import event.LoginAlertEvent
import event.PendingOrderEvent
import event.ReadExitEvent
import event.RechargeSuccessEvent
import event.RefreshCatalogEvent
import events.PurchaseSuccessEvent
import flags.ReadFlags
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import log.Logger
import login.LoginManager2
import message.EventMessage
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reader.ReadAdapter
import reader.ReaderView
import readerevents.LanguageMismatchEvent
import retrofit2.Response
import settings.ReadSettings
import theme.ReadTheme
import timer.ReadTimer

/**
 * Besides the screen itself, this class is the presenter's ReaderView, the click listener for the
 * menu buttons routed through onClick, and a BookSubscriptionListener that is subscribed in
 * loadCurrentChapter and onFreeChaptersLoaded and unsubscribed in onDestroy.
 */
class SustainJustifyQuotation : VariousImprovementDesertDepartment(), ReaderView, View.OnClickListener,
    BookSubscriptionListener {

    /** 当前是否是夜间模式 **/
    private var nightMode: Boolean = false

    /**
     * Read only by expose, where together with hasReadFlag it forms the flag reported as a first
     * read.
     */
    private var isAutoPaging = false

    /**
     * True when the book counts as kept by the user: set by checkBookRecord's query, by
     * updateBookInfo from subscribe == 1 before any reading record exists, and by both
     * add-to-shelf paths; it decides whether saveBookRecord adds the book or only syncs progress,
     * and whether onAddBookShelf does anything.
     */
    private var hasBookRecord = false

    private val logTag = SustainJustifyQuotation::class.java.simpleName
    /**
     * May start with only book_id filled (startReadingById, startReadingForceReload, or the
     * fallback extra in init); an empty title is what loadBookData and loadBookDetail treat as an
     * id-only book whose detail must be fetched first.
     */
    private var bookInfo: BookInfo? = null
    private var adapter: ReadAdapter? = null
    /**
     * Compared with each chapter's cid in jumpToChapter and passed to jumpToChapterByCid when a
     * paged animation is picked; while it stays empty, jumpToChapter only reports a read start.
     */
    private var lastBookId: String = ""
    /**
     * The chapter_id of the chapter that onChapterChanged last moved to; read through the
     * chapterId getter, which turns null into an empty string.
     */
    private var currentChapterId: String? = null
    /**
     * Zero-based index of the current chapter in paged mode, set from the reading record, from
     * onChapterChanged and from jumpToChapter; the report handler adds one to it for display.
     */
    private var chapterIndex = 0
    private var scrollReader: Competitor7? = null
    /**
     * Becomes true once a local reading record is found or jumpToChapter runs; from then on
     * loadBookData and loadFreeChapters take the reload path, and onContentLoadFailed only marks
     * the scroll head page instead of showing the empty view.
     */
    private var hasReadFlag = false


    /**
     * Slide-out animation for the top bar, loaded once in initAnimations and also started by the
     * rvRead scroll listener.
     */
    private var animation: Animation? = null



    private var isDownloading = false

    /**
     * Total chapter count of the book; only updateBookInfo changes it and only upward, and it is
     * the denominator in expose, so while it is 0 no progress is reported.
     */
    private var chapterCount = 0

    // 是否已经加载到目录数据
    private var catalogLoaded = false
    /**
     * Assigned in onCreate before init runs; any member that touches the binding before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ActivityReadBinding

    /**
     * Handler for rowSpace1: pages are reset before the new spacing so the paged reader rebuilds
     * its layout, the scroll reader re-lays every chapter, and updateSpacingSelection reads the
     * stored spacing to dim the other two rows.
     */
    private fun onLineSpaceClick() {
        adapter?.resetPages()
        adapter?.setLineSpace(1.0f)
        scrollReader?.refreshAllChapters()
        updateSpacingSelection()
        Logger.log(logTag, "changeRowSpace--->space")
    }

    /**
     * Font type 0 pairs with rowStyleType1; highlightFlipTypeAt marks that row and
     * updateFlipTypeHighlight later maps the stored type 0 back to the same row whenever the theme
     * is reapplied.
     */
    private fun onDefaultFontClick() {
        adapter?.resetPages()
        highlightFlipTypeAt(0)
        adapter?.setTypeface(Typeface.DEFAULT)
        ReadSettings.getInstance().setFontType(0)
        scrollReader?.reloadFontFamily()
        Logger.log(logTag, "changeFontType")
    }

    /**
     * Loads the typeface from the app's assets; Typeface.createFromAsset throws if the file is
     * missing, so the font file and the stored type 1 must stay in step.
     */
    private fun onFontType1Click() {
        adapter?.resetPages()
        highlightFlipTypeAt(1)
        adapter?.setTypeface(Typeface.createFromAsset(assets, "font/font_type_1.ttf"))
        ReadSettings.getInstance().setFontType(1)
        scrollReader?.reloadFontFamily()
        Logger.log(logTag, "changeFontType")
    }

    /**
     * Same steps as onFontType1Click for the second asset font, stored as type 2 and shown on
     * rowStyleType3.
     */
    private fun onFontType2Click() {
        adapter?.resetPages()
        highlightFlipTypeAt(2)
        adapter?.setTypeface(Typeface.createFromAsset(assets, "font/font_type_2.ttf"))
        ReadSettings.getInstance().setFontType(2)
        scrollReader?.reloadFontFamily()
        Logger.log(logTag, "changeFontType")
    }

    /** 汇报阅读数据埋点 **/
    private fun reportReadProgress() {
        if (chapterCount != 0) {
            var index = 0
            adapter?.getChapters()?.let { books ->
                books.forEachIndexed { i, b ->
                    if (b.chapter_id == chapterId) {
                        index = i
                    }
                }
            }
            if (chapterCount != 0) {
                expose(index)
            }
        }
    }

    /**
     * Sends the exit-reader report from the counters collected in Educate. Progress is (index + 1)
     * / chapterCount, so index 4 of 10 chapters gives 0.5 and chapter 5, while index 9 gives 1.0
     * and marks the book finished. The counters are reset afterwards so the next stop reports only
     * what was read since.
     */
    private fun expose(index: Int) {
        // The shared com_book_id is preferred, falling back to book_id when it is null.
        val commonId = bookInfo?.com_book_id ?: bookInfo?.book_id
        Educate.trackExitReader(
            commonId,
            bookInfo?.title,
            "book",
            Educate.successCount + Educate.failCount,
            Educate.successCount,
            Educate.failCount,
            Educate.totalValue,
            1.0 * (index + 1) / chapterCount,
            index + 1,
            hasBookRecord,
            !hasReadFlag && !isAutoPaging,
            index + 1 == chapterCount,
            Educate.bookModule,
            Educate.bookModuleId,
            Educate.bookPosition,
            Educate.source
        )
        Educate.resetCounters()
    }

    /** 如果是加入书架的书籍，同步书籍信息 **/
    private fun syncBookProgress() {
        // Only a book already on the shelf gets its last-read state updated for the current user;
        // called after a normal detail load and, on a background executor, from
        // saveBookRecord(true).
        bookInfo?.let {
            if (BookShelfManager.getShared().exists(it)) {
                BookShelfManager.getShared().updateLastRead(it, AccountUtils.getUserId())
            }
        }
    }

    // 目录尚未加载时的进入阅读埋点
    private fun reportDeeplinkReadStart() {
        // Runs from init while catalogLoaded is still false, reporting the entry with a start flag
        // of true, no record, and the deep-link string as source.
        if (!catalogLoaded) {
            val commonId = bookInfo?.com_book_id ?: bookInfo?.book_id
            Educate.trackEnterReader(
                commonId, bookInfo?.title, "book",
                true, false,
                Educate.bookModule,
                Educate.bookModuleId,
                Educate.bookPosition,
                getString(R.string.facebook_deeplink)
            )
        }
    }

    /**
     * Entry report once the catalog is known. In scroll mode it counts as a start only when no
     * reading record exists; in paged mode it also counts as a start when the current page is the
     * book's head page.
     */
    private fun reportReadStart() {
        // 如果没有加载到目录，就不进行曝光埋点
        if (!catalogLoaded) return
        val isStart = if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            !hasReadFlag
        } else {
            if (!hasReadFlag) {
                true
            } else {
                adapter?.curPage?.pageType == PageType.HEAD_PAGE
            }
        }
        val commonId = bookInfo?.com_book_id ?: bookInfo?.book_id
        Educate.trackEnterReader(
            commonId, bookInfo?.title, "book",
            isStart, hasBookRecord,
            Educate.bookModule,
            Educate.bookModuleId,
            Educate.bookPosition,
            Educate.source
        )
    }

    /**
     * The flag picks the reader: true shows rvRead (scrolling it to chapterId only when it was
     * hidden) and makes the page view INVISIBLE, false hides rvRead and shows the page view.
     * rvRead is changed only when its state differs, so repeated calls do not rescroll.
     */
    private fun setMenuVisible(isClick: Boolean) {
        when (mBinding.rvRead.visibility) {
            View.GONE -> {
                if (isClick) {
                    mBinding.rvRead.visibility = View.VISIBLE
                    scrollReader?.scrollToChapterId(chapterId)
                }
            }

            View.VISIBLE -> {
                if (!isClick) {
                    mBinding.rvRead.visibility = View.GONE
                }
            }
        }
        mBinding.pageView.visibility = if (isClick) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Called from onRestart. With no lastBookId it reports a start once; otherwise each chapter
     * whose cid equals lastBookId sets chapterIndex and reports, so duplicate cids would report
     * more than once.
     */
    private fun jumpToChapter() {
        hasReadFlag = true
        if (lastBookId.isEmpty()) {
            reportReadStart()
            return
        }
        adapter?.getChapters()?.forEachIndexed { position, bookChapter ->
            if (bookChapter.cid == lastBookId) {
                chapterIndex = position
                reportReadStart()
            }
        }
    }

    /**
     * The adapter, icon, theme colours, stored flag and page background are updated in this order
     * from the new value; initImmersionBar runs last, so its transparent full-screen bar settings
     * replace the status bar colour set inside applyThemeColors.
     */
    private fun toggleNightMode() {
        nightMode = !nightMode
        adapter?.setNightMode(nightMode)
        updateNightModeIcon()

        // 切换主题样式
        applyThemeColors(nightMode)

        // 缓存夜间模式标志位
        ReadSettings.getInstance().setNightMode(nightMode)

        // 切换页面背景
        applyPageBackground(nightMode)

        initImmersionBar()
    }


    /** 应用页面背景颜色样式 **/
    private fun applyPageBackground(isNightMode: Boolean) {
        // Night uses the night colour directly; day falls back to the stored day theme through
        // applyReadTheme, whose NIGHT case calls back here with true, which does not recurse
        // further.
        if (isNightMode) {
            mBinding.rvRead.setBackgroundResource(R.color.nb_read_bg_night)
            scrollReader?.onTextColorChanged()
        } else {
            val currentSettingBk = ReadSettings.getInstance().getDayTheme()
            applyReadTheme(currentSettingBk)
        }
    }

    /** 应用各个模式的背景样式 **/
    private fun applyReadTheme(theme: ReadTheme) {
        // Each day theme sets its rvRead background and tells the scroll reader to recolour its
        // text; NIGHT is handed to applyPageBackground(true).
        when (theme) {
            ReadTheme.GREEN -> {
                mBinding.rvRead.setBackgroundResource(R.color.nb_read_bg_4)
                scrollReader?.onTextColorChanged()
            }

            ReadTheme.YELLOW -> {
                mBinding.rvRead.setBackgroundResource(R.color.nb_read_bg_2)
                scrollReader?.onTextColorChanged()
            }

            ReadTheme.DAY -> {
                mBinding.rvRead.setBackgroundResource(R.color.nb_read_bg_1)
                scrollReader?.onTextColorChanged()
            }

            ReadTheme.PINK -> {
                mBinding.rvRead.setBackgroundResource(R.color.nb_read_bg_5)
                scrollReader?.onTextColorChanged()
            }

            ReadTheme.NIGHT -> {
                applyPageBackground(true)
            }
        }
    }

    /**
     * 应用主题颜色
     */
    @SuppressLint("ResourceType")
    private fun applyThemeColors(isNightMode: Boolean) {
        //夜间模式整个页面变暗效果显示
        var ble = 1f
        if (isNightMode) {
            ble = 0.4f
        }
        // 根据模式设置颜色值
        val barBg = if (isNightMode) R.color.pp_color_090909 else R.color.pp_color_FFFFFF
        // Despite its name, barTxt is the resolved colour of barBg and is used as a background
        // colour below.
        val barTxt = ContextCompat.getColor(this, barBg)

        val enableTxt = ContextCompat.getColor(
            this,
            if (isNightMode) R.color.pp_color_666666 else R.color.pp_color_333333
        )

        mBinding.readMenu.readTvNightMode.setText(
            resources.getString(
                if (isNightMode) R.string.nb_mode_morning else R.string.nb_mode_night
            )
        )

        // 状态栏颜色
        ImmersionBar.with(this).statusBarColor(barBg).statusBarDarkFont(!isNightMode).init()

        //顶部导航栏
        mBinding.topBar.setBackgroundColor(barTxt)
        mBinding.readMenu.bottomBar.setBackgroundColor(barTxt)
        mBinding.readMenu.settingPanel.root.setBackgroundResource(
            if (isNightMode) R.drawable.radius_090909_top_right_12 else R.drawable.radius_background_top_right_12
        )
        mBinding.addShelfButton.setAlpha(ble)

        //Toolbar返回
        val colorDrawable =
            ContextCompat.getDrawable(
                this,
                if (isNightMode) R.drawable.icon_read_back_night else R.drawable.ic_back
            )
        mBinding.topBar.navigationIcon = colorDrawable
        //更多
        mBinding.ivMore.setImageResource(if (isNightMode) R.drawable.icon_read_more_night else R.mipmap.read_setting_more)

        mBinding.tvTitle.setTextColor(enableTxt)
        //目录
        mBinding.readMenu.catalogIcon.setBackgroundResource(if (isNightMode) R.drawable.ic_setup_catalog_night else R.drawable.ic_setup_catalog)
        mBinding.readMenu.readTvCategory.setTextColor(enableTxt)
        //太阳
        mBinding.readMenu.nightModeIcon.setBackgroundResource(if (isNightMode) R.drawable.ic_setup_sunmode_pressed else R.drawable.ic_setup_nightmode_pressed)
        mBinding.readMenu.readTvNightMode.setTextColor(enableTxt)
        mBinding.readMenu.settingIcon.setBackgroundResource(if (isNightMode) R.drawable.ic_setup_more_night else R.drawable.ic_setup_text)
        mBinding.readMenu.readTvSetting.setTextColor(enableTxt)


        //亮度-进度条
        setVisible(
            mBinding.readMenu.settingPanel.brightnessSeekBar,
            !isNightMode
        )
        setVisible(
            mBinding.readMenu.settingPanel.brightnessSeekBar2,
            isNightMode
        )
        mBinding.readMenu.settingPanel.brightnessSeekBar.progress = ReadSettings.getInstance().getBrightness()
        mBinding.readMenu.settingPanel.brightnessSeekBar2.progress = ReadSettings.getInstance().getBrightness()
        //亮度-减
        mBinding.readMenu.settingPanel.brightnessMin.setBackgroundResource(if (isNightMode) R.drawable.ic_light_min_night else R.drawable.ic_light_min)
        //亮度-大
        mBinding.readMenu.settingPanel.brightnessMax.setBackgroundResource(if (isNightMode) R.drawable.ic_light_max_night else R.drawable.ic_light_max)

        mBinding.readMenu.settingPanel.bgDay.alpha = ble
        mBinding.readMenu.settingPanel.bgYellow.alpha = ble
        mBinding.readMenu.settingPanel.bgGreen.alpha = ble

        mBinding.readMenu.settingPanel.bgPink.alpha = ble
        mBinding.readMenu.settingPanel.bgCustom.alpha = ble
        mBinding.readMenu.settingPanel.tvFontSize.setTextColor(enableTxt)

        updatePageAnimMode()

        updateFlipTypeHighlight()

    }

    /**
     * Despite the name it loads the current chapter when a book is present and finishes otherwise,
     * then records a content view with the EXTRA_SOURCE extra; called from the reload paths of
     * loadBookData and loadFreeChapters and from showChapters when the free list arrives before
     * the catalog.
     */
    private fun initBookFromIntent() {
        val source = intent.getStringExtra(EXTRA_SOURCE)
        if (bookInfo != null) {
            loadCurrentChapter()
        } else {
            Logger.log("READ, mBook is null. -->finish")
            finish()
        }
        FacebookTracker.getInstance().trackContentView(this, bookInfo?.com_book_id, source)
    }

    /**
     * First open, before any chapter jump, fetches free chapters, and the detail request runs
     * when the catalog is already present; a book known by its id alone (a link, the popup) asks
     * for its detail first, and its reply fetches the free chapters. Afterwards, book detail is
     * reloaded from the network instead.
     */
    private fun loadBookData() {
        if (!hasReadFlag) {
            // With an empty book_id nothing is requested and no loading indicator is shown.
            if (!bookInfo?.book_id.isNullOrEmpty()) {
                showLoading(true)
                val idOnly = bookInfo?.title.isNullOrEmpty()
                // Example: a book opened from the shelf with a title and no catalog yet skips the
                // detail here and only asks for free chapters; an id-only book asks for detail
                // only, and loadBookDetail's success then calls loadFreeChapters.
                if (catalogLoaded || idOnly) {
                    loadBookDetail()
                }
                if (!idOnly) bookLoader.getFreeChapters(bookInfo?.book_id, !catalogLoaded)
            }
        } else {
            initBookFromIntent()

            // A book reopened at chapter 0 shows the indicator; a restored later chapter keeps the
            // page visible while detail reloads.
            if (chapterIndex == 0) {
                showLoading(true)
            }

            // Reload path: fresh detail is fetched with its own CentreRequireStudent. Failures
            // reach onContentLoadFailed, which in this state (hasReadFlag true) only marks the
            // scroll head page.
            CentreRequireStudent().getBookDetail(bookInfo?.book_id ?: "", 1,
                object : BannerCallback<BookInfo>() {
                    override fun onError(e: ApiException) {
                        super.onError(e)
                        onContentLoadFailed(e)
                        showLoading(false)
                    }

                    override fun onSuccess(httpResult: HttpResult<*>, data: BookInfo) {
                        // The reply can arrive after the screen is closed, so it is dropped then
                        // instead of touching views.
                        if (isDestroyed || isFinishing) return
                        updateBookInfo(data)
                        showLoading(false)
                    }
                })
        }
    }

    /**
     * The title is shown in tvTitle, so the toolbar's own title is blanked; the back arrow goes
     * through onBackPressed so drawer and menu closing still apply.
     */
    override fun initToolbar() {
        mBinding.topBar.title = ""
        setSupportActionBar(mBinding.topBar)
        mBinding.topBar.setNavigationOnClickListener { onBackPressed() }
    }
    private val LOG_TAG = this.javaClass.simpleName

    /**
     * Holds the EXTRA_BOOK_ID value, which startReadingChapter fills with a chapter id;
     * onChaptersLoaded compares it with chapter cids to jump there and then sets it to null.
     */
    private var bookId: String? = null //书籍ID

    private var sourceId: String? = null
    /**
     * Read from EXTRA_FROM_SHELF, which every companion launcher except startReadingForceReload
     * sets to true through getReloadKey; true turns off the scroll reader's auto-scroll on load.
     */
    private var fromShelf = false

    /**
     * Index of the chapter that was current before the latest change; reportReadTime(false) and
     * saveReadTime use it as the key into chapterReadTimes.
     */
    private var previousChapterIndex = 0 //上一个章节下标

    /**
     * Created lazily the first time reportReadTime runs with isPrev true.
     */
    private var cacheHelper: ReadingReporter? = null


    /**
     * Holds the last known hide-status-bar setting; onActivityResult compares it with the stored
     * value to rerun initWindowInsets only when the setting changed.
     */
    private var isLoading = false

    private var wakeLock: PowerManager.WakeLock? = null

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
        // Exact float comparison against the same literals the three spacing handlers pass (1.0,
        // 0.7, 0.5); any other stored value leaves the row alphas as they were.
        val spacing = ReadSettings.getInstance().getLineSpacing()
        if (spacing == 1.0f) {
            setMenuAlpha(1.0f, 0.4f, 0.4f)
        } else if (spacing == 0.7f) {
            setMenuAlpha(0.4f, 1.0f, 0.4f)
        } else if (spacing == 0.5f) {
            setMenuAlpha(0.4f, 0.4f, 1.0f)
        }
    }

    /**
     * Called in onResume. The timeout setting is in seconds, so 300 becomes a 300000 ms timed
     * acquire that lets go by itself; ON_AFTER_RELEASE keeps the screen on briefly after release.
     * Any failure is only printed.
     */
    private fun acquireWakeLock() {
        try {
            val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                "com.example.reader::reading"
            )
            // Each call replaces wakeLock with a new lock; onPause releases the previous one
            // first.
            wakeLock?.acquire(ReadSettings.getInstance().getScreenOnTimeout() * 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isHeld is checked because a timed lock may already have expired, and releasing a lock that
     * is no longer held throws.
     */
    private fun releaseWakeLock() {
        try {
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
        // Every swatch is cleared first so exactly one ends up selected; in night mode the custom
        // swatch is selected whatever the day theme is.
        mBinding.readMenu.settingPanel.bgDay.isSelected = false
        mBinding.readMenu.settingPanel.bgYellow.isSelected = false
        mBinding.readMenu.settingPanel.bgGreen.isSelected = false
        mBinding.readMenu.settingPanel.bgPink.isSelected = false
        mBinding.readMenu.settingPanel.bgCustom.isSelected = false
        if (nightMode) {
            mBinding.readMenu.settingPanel.bgCustom.isSelected = true
        } else {
            when (ReadSettings.getInstance().getDayTheme()) {
                ReadTheme.DAY -> mBinding.readMenu.settingPanel.bgDay.isSelected = true
                ReadTheme.YELLOW -> mBinding.readMenu.settingPanel.bgYellow.isSelected = true
                ReadTheme.GREEN -> mBinding.readMenu.settingPanel.bgGreen.isSelected = true
                ReadTheme.PINK -> mBinding.readMenu.settingPanel.bgPink.isSelected = true
                ReadTheme.NIGHT -> mBinding.readMenu.settingPanel.bgCustom.isSelected = true
            }
        }
    }

    /**
     * 重置菜单布局边距和系统窗口适配
     */
    private fun initWindowInsets() {
        updateNightModeIcon()
        //底部边距设置为0
        val lp = mBinding.readMenu.root.layoutParams as ViewGroup.MarginLayoutParams
        lp.bottomMargin = 0
        mBinding.readMenu.root.fitsSystemWindows = true
        mBinding.readMenu.root.setOnApplyWindowInsetsListener { view, insets ->
            if (view != null) {
                mBinding.readMenu.root.setPadding(
                    0,
                    0,
                    0,
                    insets.systemWindowInsetBottom
                )
            }
            insets.consumeSystemWindowInsets()
        }

        mBinding.readMenu.root.layoutParams = lp
    }

    /**
     * Sets RecyclerView's private mMaxFlingVelocity (pixels per second) to 6500 through
     * reflection. getDeclaredField only looks in the runtime class itself, so if that lookup
     * throws, the exception is printed and the default fling speed stays.
     */
    private fun overrideMaxFlingVelocity() {
        try {
            val field = mBinding.rvRead.javaClass.getDeclaredField("mMaxFlingVelocity")
            field.isAccessible = true
            field.set(mBinding.rvRead, 6500)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置屏幕亮度和生命周期监听
     */
    private fun initBrightnessAndObservers() {
        // StatuteMessenger is added as a lifecycle observer and calls back with the change flag
        // and URI, which onSystemSettingChanged filters.
        lifecycle.addObserver(StatuteMessenger(this) { changed: Boolean, uri: Uri? ->
            onSystemSettingChanged(changed, uri)
        })

        // 亮度进行控制
        if (ReadSettings.getInstance().getBrightness() == -1) {
            ReadSettings.getInstance().setBrightness(ProgressHelper.getScreenBrightness(this))
        }
        ProgressHelper.setScreenBrightness(this, ReadSettings.getInstance().getBrightness())
        mBinding.readMenu.settingPanel.brightnessSeekBar.progress = ProgressHelper.getScreenBrightness(this)
    }

    /**
     * Hides the status and navigation bars for reading; used when the menu closes, on resume and
     * after a purchase, while initImmersionBar is the style used with the menu shown.
     */
    private fun initImmersionBar2() {
        ImmersionBar.with(this)
            .reset()
            .transparentBar()
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    /**
     * Order matters here: initReadView creates scrollReader before it is configured below, the
     * adapter needs a non-null bookInfo from the intent, and initClickListeners must run after the
     * adapter exists because it installs the adapter's page listener. checkReadRecord answers
     * asynchronously and that answer starts the book loading.
     */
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
        // Filled by startReadingWithExtra through getExtraKey; a missing extra becomes an empty
        // string.
        ReadFlags.rechargeSource = intent.getStringExtra(EXTRA_PAGE_SOURCE) ?: ""
        var bookInfo = intent.getParcelableExtra<BookInfo>(EXTRA_BOOK_INFO)
        // Without a parcelled book the plain "book_id" extra is used to build a BookInfo holding
        // only the id.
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
        // Cleared again in finish and in onDestroy.
        AppContext.setReadingBookId(bookInfo.book_id)
        Logger.log("READ, init(), bookId: ${this.bookInfo?.book_id}")
        scrollReader?.setAutoScrollOnLoad(!fromShelf)

        // The adapter comes from the page view and, like mBinding, must exist before night mode
        // and theme colours are applied below.
        adapter = mBinding.pageView.ensurePageProvider(this.bookInfo!!)
        nightMode = ReadSettings.getInstance().isNightMode()
        isLoading = ReadSettings.getInstance().isHideStatusBar
        adapter?.setNightMode(nightMode)
        applyThemeColors(nightMode)

        scrollReader?.setBookInfo(this.bookInfo)
        checkBookRecord()
        checkReadRecord(this.bookInfo)
        initClickListeners()
        reportDeeplinkReadStart()
        mBinding.viewPending.getPendingOrder()
    }

    /**
     * Acts only in the paged modes; in scroll mode nothing is requested here. With a catalog
     * already in the adapter it loads just the chapter at adapter.chapterIndex (index 5 of a
     * 20-chapter catalog loads catalog[5]); with no catalog it subscribes to catalog updates and
     * asks for the catalog first. The empty view is hidden in both paged cases.
     */
    private fun loadCurrentChapter() {
        var requestNextChapter: BookChapter? = null
        val oldMode = ReadSettings.getInstance().getPageAnimMode()
        if (oldMode != PageAnimMode.SCROLL) {
            adapter?.resetPages()
            bookLoader.loadBookConfig(bookInfo?.book_id)
            val chapterMap = adapter?.getChapters()
            if (chapterMap?.isEmpty() == false) {
                if (adapter != null) {
                    val catalog = adapter!!.getChapters()
                    requestNextChapter = catalog?.get(adapter?.chapterIndex ?: 0)
                }
                if (requestNextChapter != null) {
                    val chapters = mutableListOf(requestNextChapter)
                    Logger.log(LOG_TAG, "requestNetErrorChapter()-->loadChapter()")
                    bookLoader.loadChapter(bookInfo, chapters, 0)
                }
            } else {
                BookSubscriptionManager.getInstance().subscribe(bookInfo?.book_id, this@SustainJustifyQuotation)
                bookLoader.loadCatalog(bookInfo?.book_id)
            }
            mBinding.emptyView.visibility = View.GONE

        }
    }

    /**
     * Cancels pending downloads and clears the tracker cache; runs at the start of onCreate and
     * onNewIntent and again in onDestroy for downloads.
     */
    private fun releaseResources() {
        DownloadLimitManager.getInstance().cancelAll()
        EventTracker.getInstance().clearCache()
    }

    /**
     * 提交刷新数据事件
     */
    private fun postRefreshEvent() {
        // Posted sticky, so a subscriber that registers later still receives the last such
        // message.
        val msg: EventMessage<*> = EventMessage<Any?>()
        msg.type = 15
        EventBus.getDefault().postSticky(msg)
    }

    /**
     * Requests only the chapter after pos, so pos 3 loads cursor[4]; at the last chapter the list
     * is empty and loadChapter receives nothing to fetch.
     */
    private fun requestNextChapter2(pos: Int) {
        adapter?.let {
            val cursor = it.getChapters()
            if (cursor != null) {
                val requestNextChapter2: MutableList<BookChapter>
                requestNextChapter2 = ArrayList()
                if (pos + 1 < cursor.size) {
                    requestNextChapter2.add(cursor[pos + 1])
                }
                Logger.log(LOG_TAG, "requestNextChapter()-->loadChapter()")
                bookLoader.loadChapter(bookInfo, requestNextChapter2, 0)
            }
        }
    }

    /**
     * Paged-mode reading-time report. isPrev true (from onStop) uses the current chapter and also
     * sends reading info; false (chapter change or EventMessage 1) uses the previous chapter. A
     * chapter counts only after 10 s: a start time of 1,000,000 ms and a now of 1,025,000 ms gives
     * 25000 ms, so 25 s are added to the counters, while 9 s adds nothing.
     */
    private fun reportReadTime(isPrev: Boolean) {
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
                        if (chapterIndexA < adapter?.getChapters()!!.size) {
                            var isFree = true
                            val bookChapter =
                                adapter?.getChapters()!![chapterIndexA]
                            // A chapter without intro data is treated as free; one with intro data
                            // is free only when needPay is false, and only free chapters save
                            // their time locally.
                            if (null != bookChapter && null != bookChapter.introBean) {
                                isFree = adapter?.getChapters()!![chapterIndexA].introBean?.needPay == false
                            }
                            if (bookChapter == null || isFree) {
                                if (ReadSettings.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
                                    saveReadTime()
                                }
                            }
                            // Price "0" is counted as a free chapter in the counters, independent
                            // of the intro check above.
                            var price = adapter?.getChapters()!![chapterIndexA].price

                            //true 免费，false 收费
                            Educate.accumulateCounters(
                                TextUtils.equals("0", price),
                                ((System.currentTimeMillis() - lastChangeTime) / 1000).toInt()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Despite the name it requests only the chapter at pos, and only when pos is inside the
     * catalog; used after a recharge, a failed coin reward and a batch purchase to reload the
     * chapter the reader is on.
     */
    private fun requestNextChapterIncludeCurChapter2(pos: Int) {
        adapter?.let {
            val cursor = it.getChapters()
            if (cursor != null) {
                val chapterList: MutableList<BookChapter>
                chapterList = ArrayList()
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
        // The reading-end report needs both a book and a current page; scroll mode reports through
        // the scroll reader, paged mode sends the chapter cid, title and shelf state.
        bookInfo?.let { b ->
            adapter?.let { a ->
                if (a.curPage != null) {
                    val sequence = BookShelfManager.getShared().exists(b)
                    if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                        scrollReader?.reportChapterView(sequence)
                    } else {
                        val position = a.curPage?.bookChapter?.cid
                        AnalyticsTracker.getInstance().logReadingEnd(b.book_id, b.title, position,
                            a.curPage?.chapterTitle, sequence, adapter?.chapterIndex ?: 1)
                    }
                }
            }
        }
        // Without recommended books the screen closes at once; otherwise the recommendation dialog
        // is shown and the screen stays open.
        val recommendBooks = ActivityFilter.getRecommendBooks()
        if (recommendBooks == null || recommendBooks.isEmpty()) {
            Logger.log("READ, exitReader->recommendBooks is empty->finish")
            finish()
            return
        }
        showRecommendBookFragment()
    }

    /**
     * Replaces bookInfo wholesale with the fetched detail. chapterCount only grows: with 120
     * already known and a reply of 118 it stays 120. The record flag is taken from subscribe only
     * before any reading record exists, so a restored reading keeps what checkBookRecord found.
     */
    private fun updateBookInfo(newInfo: BookInfo?) {
        bookInfo = newInfo
        mBinding.tvTitle.text = newInfo?.title ?: ""
        chapterCount = maxOf(chapterCount, bookInfo?.chapter_count ?: 0)
        adapter?.setBookInfo(newInfo)
        scrollReader?.setBookInfo(newInfo)
        scrollReader?.updateHeadPageBookInfo(newInfo)
        if (!hasReadFlag) {
            hasBookRecord = newInfo != null && newInfo.subscribe == 1
        }
        mBinding.viewPending.setBookId(bookInfo?.com_book_id)
        ActivityFilter.setBookIds(newInfo?.com_book_id, newInfo?.book_id)
    }

    /**
     * Stores the value kept in chapterReadTimes for previousChapterIndex; nothing is saved without
     * a book id or when that value is 0 or missing.
     */
    private fun saveReadTime() {
        val time = (chapterReadTimes[previousChapterIndex] ?: 0L)
        val id = bookInfo?.book_id
        if (id.isNullOrEmpty()) return
        if (time == 0L) return
        ReadTimeRecord.saveReadTimeRecord(id, time)
    }

    /**
     * Lighter update used by onNewIntent for the same book: the title, chapter count, record flag
     * and tracker ids are left unchanged.
     */
    private fun updateBook(newInfo: BookInfo?) {
        bookInfo = newInfo
        adapter?.setBookInfo(newInfo)
        scrollReader?.setBookInfo(bookInfo)
    }
    /**
     * cid of the current chapter, set in onChapterChanged and sent with chapter feedback from the
     * report menu.
     */
    private var chapterCid: String? = null
    /**
     * When set, onChaptersLoaded copies it onto the target chapter's url before jumping, then
     * clears it.
     */
    private var pendingChapterUrl: String? = null
    /**
     * Last source passed to showChapterCount; a change triggers the read-flag fetch and a new
     * preload threshold.
     */
    private var readSource = 0
    private var inAnimation: Animation? = null
    private var slideBottomIn: Animation? = null
    private var hideAnimation: Animation? = null
    /**
     * Chooses the retry when the empty view is clicked: 0 reloads book data, 1 reloads the current
     * chapter, 3 asks for free chapters, 4 closes the screen; 2, set by showError, has no branch
     * there, so that click only records tracking.
     */
    private var errorState = 0
    private var retryCount = 0
    /**
     * Makes onReadContent mark a deep-link book as read once per screen.
     */
    private var contentLoaded = false




    /**
     * Loads the four slide animations once, guarded by inAnimation; only the two out animations
     * are shortened to LOADING_STATE_FLAG (200 ms), the in animations keep their resource
     * durations.
     */
    private fun initAnimations() {
        if (inAnimation != null) {
            return
        }
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)
        animation?.setDuration(LOADING_STATE_FLAG.toLong())
        hideAnimation?.setDuration(LOADING_STATE_FLAG.toLong())
    }


    private fun bindViewListeners() {
        mBinding.readMenu.settingPanel.getRoot().setOnClickListener(View.OnClickListener { view: View? ->
            SensorsDataAutoTrackHelper.trackViewOnClick(
                view
            )
        })

        // Runs for every progress change, whether from a drag or from setProgress elsewhere,
        // applying the value to the window, storing it and switching auto brightness off.
        mBinding.readMenu.settingPanel.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                ProgressHelper.setScreenBrightness(this@SustainJustifyQuotation, seekBar.getProgress())
                ReadSettings.getInstance().setBrightness(seekBar.getProgress())
                ReadSettings.getInstance().setAutoBrightness(false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })


        // Same handling for the seek bar shown in night mode, so both bars write the same stored
        // brightness.
        mBinding.readMenu.settingPanel.brightnessSeekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                ProgressHelper.setScreenBrightness(this@SustainJustifyQuotation, seekBar.getProgress())
                ReadSettings.getInstance().setBrightness(seekBar.getProgress())
                ReadSettings.getInstance().setAutoBrightness(false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })


        mBinding.readMenu.settingPanel.fontSizeDecrease.setOnClickListener { onFontSizeDecreaseClick(this, it) }
        mBinding.readMenu.settingPanel.fontSizeIncrease.setOnClickListener { onFontSizeIncreaseClick(this, it) }

        // Each group's highlight is set from the stored settings before its listeners are
        // attached, so the panel opens showing the current choice.
        updateSpacingSelection()

        mBinding.readMenu.settingPanel.rowSpace3.setOnClickListener { onRowSpaceSpace3Click(this, it) }
        mBinding.readMenu.settingPanel.rowSpace2.setOnClickListener { onRowSpaceSpace2Click(this, it) }
        mBinding.readMenu.settingPanel.rowSpace1.setOnClickListener { onLineSpaceClick() }

        updateFlipTypeHighlight()

        mBinding.readMenu.settingPanel.rowStyleType1.setOnClickListener { onDefaultFontClick() }
        mBinding.readMenu.settingPanel.rowStyleType2.setOnClickListener { onFontType1Click() }
        mBinding.readMenu.settingPanel.rowStyleType3.setOnClickListener { onFontType2Click() }

        updateThemeSelection()
        mBinding.readMenu.settingPanel.bgDay.setOnClickListener { onDayBgClick(this, it) }
        mBinding.readMenu.settingPanel.bgYellow.setOnClickListener { onYellowBgClick(this, it) }
        mBinding.readMenu.settingPanel.bgGreen.setOnClickListener { onGreenBgClick(this, it) }
        mBinding.readMenu.settingPanel.bgPink.setOnClickListener { onPinkBgClick(this, it) }
        mBinding.readMenu.settingPanel.bgCustom.setOnClickListener { onCustomBgClick(this, it) }

        updatePageAnimMode()
        mBinding.readMenu.settingPanel.rowFlipType1.setOnClickListener { onCoverAnimClick(this, it) }
        mBinding.readMenu.settingPanel.rowFlipType2.setOnClickListener { onSimulationAnimClick(this, it) }
        mBinding.readMenu.settingPanel.rowFlipType3.setOnClickListener { onScrollAnimClick(this, it) }
    }


    private fun showReadMenuPopup(view: View) {
        // Inflated with no parent, so the popup takes its size from its own layout.
        @SuppressLint("InflateParams") val popupView = layoutInflater.inflate(R.layout.module_view_read_pop_menu, null
        )
        val popupWindow: PopupWindow
        // Only night mode restyles the popup; the day look comes from the layout.
        if (nightMode) {
            (popupView.findViewById<View?>(R.id.view_read_pop_menu) as LinearLayout).setBackgroundResource(
                R.drawable.radius_090909_2dp
            )
            (popupView.findViewById<View?>(R.id.view_read_pop_menu_img) as ImageView).setBackgroundResource(
                R.drawable.icon_read_detail
            )
            (popupView.findViewById<View?>(R.id.view_read_pop_menu_text) as TextView).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.pp_color_666666
                )
            )
        }
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        // Placed 44 dp below the top of the visible frame and 10 dp in from the end edge.
        val y = rect.top + DateFormatUtils.dpToPx(44f)
        val dpToPx = DateFormatUtils.dpToPx(10f)
        popupWindow =
            PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        // Focusable and outside-touchable, so a tap outside dismisses it, and dismissing resets
        // the window alpha to 1.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = android.R.style.Animation_Dialog
        popupWindow.showAtLocation(view, Gravity.TOP or Gravity.END, dpToPx, y)
        popupWindow.setOnDismissListener { restoreWindowAlpha(this) }
        (popupView.findViewById<View?>(R.id.view_read_pop_menu_detail) as LinearLayout).setOnClickListener(
            View.OnClickListener { view1: View? ->
                onMenuDetailClick(
                    this,
                    popupWindow,
                    view1
                )
            })
        (popupView.findViewById<View?>(R.id.view_read_pop_menu_report) as LinearLayout).setOnClickListener(
            View.OnClickListener { view1: View? ->
                onMenuReportClick(
                    this,
                    popupWindow,
                    view1
                )
            })
    }

    /**
     * The top bar's visibility decides the direction. Hiding restores immersive bars and lets the
     * page view turn pages again; showing disables page turning in paged mode so taps on the page
     * do not flip it, saves the reading record in scroll mode, and shows the add-shelf button only
     * for a book not on the shelf. bookInfo must be non-null when the menu is shown.
     */
    fun toggleReadMenu(showContentRect: Boolean) {
        initAnimations()

        mBinding.readMenu.settingPanel.getRoot().setVisibility(View.GONE)
        if (mBinding.topBar.getVisibility() == View.VISIBLE) {
            initImmersionBar2()
            mBinding.topBar.startAnimation(animation)
            mBinding.readMenu.getRoot().startAnimation(hideAnimation)
            mBinding.topBar.setVisibility(View.GONE)
            mBinding.readMenu.getRoot().setVisibility(View.GONE)
            mBinding.addShelfButton.setVisibility(View.GONE)
            adapter?.setPageTurnEnabled(true)
        } else {
            initImmersionBar()
            if (ReadSettings.getInstance().getPageAnimMode() !== PageAnimMode.SCROLL) {
                adapter?.setPageTurnEnabled(false)
            } else {
                scrollReader?.saveReadRecord(bookInfo, false)
            }
            mBinding.topBar.setVisibility(View.VISIBLE)
            mBinding.readMenu.getRoot().setVisibility(View.VISIBLE)
            mBinding.topBar.startAnimation(inAnimation)
            mBinding.readMenu.getRoot().startAnimation(slideBottomIn)
            if (!BookShelfManager.getShared().exists(bookInfo!!)) {
                mBinding.addShelfButton.setVisibility(View.VISIBLE)
            } else {
                mBinding.addShelfButton.setVisibility(View.GONE)
            }
            mBinding.addShelfButton.setOnClickListener { onAddToBookshelfClick(this, it) }

            applyThemeColors(nightMode)
        }
    }


    /**
     * Jumps to the chapter requested at launch (bookId holds its cid). With a pending URL the
     * matching chapter gets that URL first and the jump happens even without a match; without one
     * the jump needs a matching cid. Both values are cleared afterwards so later catalog loads do
     * not jump again.
     */
    override fun onChaptersLoaded(bookChapterList: List<BookChapter>) {
        showLoading(false)

        // No requested chapter means nothing to jump to, and the values stay as they are.
        if (TextUtils.isEmpty(bookId)) return
        if (!TextUtils.isEmpty(pendingChapterUrl)) {
            for (bookChapter in bookChapterList) {
                if (TextUtils.equals(bookChapter.cid, bookId)) {
                    bookChapter.url = pendingChapterUrl
                    break
                }
            }

            if (ReadSettings.getInstance().getPageAnimMode() !== PageAnimMode.SCROLL) {
                adapter?.jumpToChapterByCid(bookId)
            } else {
                scrollReader?.scrollToChapterCid(bookId)
            }
        } else {
            var targetChapter: BookChapter? = null
            for (item in bookChapterList) {
                if (TextUtils.equals(item.cid, bookId)) {
                    targetChapter = item
                    break
                }
            }
            targetChapter?.let {
                if (ReadSettings.getInstance().getPageAnimMode() !== PageAnimMode.SCROLL) {
                    adapter?.jumpToChapterByCid(bookId)
                } else {
                    scrollReader?.scrollToChapterCid(bookId)
                }
            }
        }

        bookId = null
        pendingChapterUrl = null
    }

    /**
     * Only scroll mode reacts; the update is posted to the UI thread.
     */
    override fun showScrollChapter(bookChapter: BookChapter) {
        if (ReadSettings.getInstance().getPageAnimMode() === PageAnimMode.SCROLL) {
            runOnUiThread { scrollReader?.notifyChapterChanged(bookChapter) }
        }
    }

    /**
     * Updates the night mode icon based on current night mode state.
     */
    fun updateNightModeIcon() {
        if (nightMode) {
            mBinding.readMenu.nightModeIcon.setBackgroundResource(R.drawable.ic_setup_nightmode_pressed)
        } else {
            mBinding.readMenu.nightModeIcon.setBackgroundResource(R.drawable.ic_setup_sunmode_pressed)
        }
    }

    /**
     * Moves the paged reader to the downloaded chapter; with no adapter the call is ignored.
     */
    override fun onChapterDownloaded(targetChapter: BookChapter) {
        adapter?: return

        adapter?.let { it.jumpToChapterByCid(targetChapter.cid) }
    }


    /**
     * Callback for chapter content load failure.
     * Handles network errors and book-not-found errors.
     */
    fun onContentLoadFailed(error: ApiException?) {
        // Once a reading record exists the content is already on screen, so only the scroll head
        // page is marked instead of covering it with the empty view.
        if (hasReadFlag) {
            scrollReader?.markHeadPageError()
            return
        }

        // Check if it's a "book not found" error (error code 20020)
        val isBookNotFound = error != null && error.getCode() == 20020

        if (isBookNotFound) {
            // State 4 makes a click on the empty view close the screen.
            errorState = 4
            mBinding.emptyView.setVisibility(View.VISIBLE)
            mBinding.emptyView.showState(
                R.string.book_load_error,
                R.drawable.reader_no_book
            )
        } else {
            // State 0 makes a click on the empty view rerun loadBookData.
            errorState = 0

            if (!NetworkUtil.isConnected()) {
                // No network connection
                mBinding.emptyView.setVisibility(View.VISIBLE)
                mBinding.emptyView.showState(
                    R.string.error_net_tip,
                    R.drawable.default_no_net
                )
            } else {
                if (ReadSettings.getInstance().getPageAnimMode() === PageAnimMode.SCROLL) {
                    scrollReader?.markHeadPageError()
                } else {
                    // Show error view for other page modes
                    mBinding.emptyView.setVisibility(View.VISIBLE)
                    mBinding.emptyView.showState(
                        R.string.error_data_tip,
                        R.drawable.default_load_fail
                    )
                }
            }
        }
    }

    /**
     * Preloads chapters if current loaded count is less than total chapters.
     */
    fun preloadChaptersIfNeeded() {
        val loadedCount = adapter?.getChapters()?.size ?: 0

        val totalCount = chapterCount

        // Only preload if there are more chapters to load
        if (loadedCount < totalCount) {
            BookSubscriptionManager
                .getInstance()
                .updateChapters(
                    bookInfo?.book_id,
                    adapter?.getChapters()
                )
        }
    }


    /**
     * Found by the same id as mBinding.readDlSlide and locked closed in onCreate, so only code
     * (the catalog button) opens it.
     */
    private var drawerLayout: DrawerLayout? = null

    override fun showError(e: ApiException?) {
        // Only code 10005 is handled; visibility 0 is View.VISIBLE, and any other error leaves the
        // screen unchanged.
        if (e != null && e.code == 10005) {
            errorState = 2
            mBinding.emptyView.setVisibility(0)
            mBinding.emptyView.showState(
                R.string.error_data_tip,
                R.drawable.default_load_fail
            )
        }
    }

    /**
     * State 3 makes a click on the empty view ask for the free chapters again; the message depends
     * on whether a network is connected.
     */
    override fun onFreeChaptersFailed() {
        errorState = 3
        val connected =
            NetworkUtil.isConnected()
        if (!connected) {
            mBinding.emptyView.setVisibility(0)
            mBinding.emptyView.showState(
                R.string.error_net_tip,
                R.drawable.default_no_net
            )
        } else {
            mBinding.emptyView.setVisibility(0)
            mBinding.emptyView.showState(
                R.string.error_data_tip,
                R.drawable.default_load_fail
            )
        }
    }

    /**
     * New chapters go to both readers, then the adapter's merged list is cached under the book id
     * once both are non-empty.
     */
    override fun appendChapters(list: List<BookChapter>) {
        adapter?.addChapters(list)
        scrollReader?.mergeChapterList(list)
        if (bookInfo?.book_id?.isNotEmpty() == true && adapter?.chapters?.isNotEmpty() == true) {
            ChapterCatalogCache
                .getOrCreate().saveChapters(
                    bookInfo?.book_id ?: "",
                    adapter?.chapters
                )
        }
    }

    /**
     * Hands any chapters to onChaptersLoaded on the UI thread, then asks for recommendations for
     * the given chapter whether or not chapters came.
     */
    fun onRecommendLoaded(
        chapterId: String?,
        chapters: List<BookChapter>?
    ) {
        chapters?.let {
            runOnUiThread { onChaptersLoaded(it) }
        }
        bookLoader.getRecommendBooks(chapterId)
    }

    override fun showRecommendBooks(list: List<BookInfo>) {
        // An empty list is ignored, so the scroll reader keeps any earlier recommendations.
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

    /**
     * Shows the guide only while the stored flag is still true (its default) and then stores
     * false, so it appears once; a tap hides it.
     */
    fun showScrollGuide() {
        val show = PreferencesUtil.get(
            "chapter_scroll_guide",
            true
        )
        mBinding.scrollGuide.setVisibility(if (show) View.VISIBLE else View.GONE)
        PreferencesUtil.put(
            "chapter_scroll_guide",
            false
        )
        mBinding.scrollGuide.setOnClickListener { v -> mBinding.scrollGuide.visibility =
            View.GONE }
    }

    /**
     * The parameter carries a chapter id, which is passed to whichever reader is active to clear
     * that chapter's intro.
     */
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

    /**
     * On each touch down, if the scroll reader's current chapter needs payment, page touches are
     * allowed only in the top 195 dp; at density 3 that is 585 px, so a touch at y 600 is blocked.
     * The flag is only recomputed on ACTION_DOWN, so it holds for the whole gesture, and the event
     * is always passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val reader = scrollReader
                if (reader != null && reader.isCurrentChapterNeedPay) {
                    ReadFlags.allowPageTouch =
                        ev.y < ScreenUtils.dp2px(this, 195f)
                } else {
                    ReadFlags.allowPageTouch = true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Free-chapter and full lists both arrive here; the first chapter's book_id replaces the
     * book's id, both readers get the list, and the paged layout is refreshed only once a title is
     * known.
     */
    override fun showChapters(bookChapterList: List<BookChapter>, isFreeChapterList: Boolean) {
        if (adapter == null || bookChapterList.isEmpty()) {
            Logger.warn(logTag, "showChapters--> null or empty, return.")
            return
        }

        Logger.log(
            logTag, "showChapters-->size: " + bookChapterList.size + ", isFreeChapterList: "
                    + isFreeChapterList
        )

        if (bookChapterList.isNotEmpty()) {
            bookInfo?.book_id = bookChapterList[0].book_id
        }
        adapter?.setChapters(
            bookChapterList,
            isFreeChapterList
        )
        scrollReader?.refreshChapterList(bookChapterList, isFreeChapterList)
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo?.title)) {
            adapter?.setBookInfo(bookInfo)
            adapter?.refreshLayout()
        }
        // A free list arriving before the catalog starts the first chapter load through
        // initBookFromIntent.
        if (isFreeChapterList && !catalogLoaded) {
            initBookFromIntent()
        }
    }

    /**
     * State 1 makes a click on the empty view reload the current chapter; the paged reader is
     * moved to the failed chapter.
     */
    override fun showChapterError(cid: String) {
        showLoading(false)
        errorState = 1
        adapter?.jumpToChapterByCid(cid) ?: return
    }

    /**
     * Fetches book detail for the first-open path. On failure a deep-link open still tries to load
     * the current chapter. On success the id-only check is made before updateBookInfo replaces
     * bookInfo, because the new detail would fill the title; an id-only book then fetches its free
     * chapters.
     */
    fun loadBookDetail() {
        val study = CentreRequireStudent()

        Logger.log("getBookDetail, bookId: " + bookInfo?.book_id)
        study.getBookDetail(
            bookInfo?.book_id ?: "", 1,
            object : BannerCallback<BookInfo>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    Logger.log("getBookDetail-->onFail")
                    onContentLoadFailed(e)
                    showLoading(false)
                    if (!isNormalOpen()) {
                        loadCurrentChapter()
                    }
                }

                override fun onSuccess(httpResult: HttpResult<*>?, t: BookInfo?) {
                    Logger.log("getBookDetail-->onSuccess")
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    val idOnly = bookInfo?.title.isNullOrEmpty()
                    updateBookInfo(t)
                    if (idOnly) loadFreeChapters()
                    // A normal open syncs shelf progress and records a book click; a deep-link
                    // open instead goes to the branch below.
                    if (isNormalOpen()) {
                        syncBookProgress()
                        FacebookTracker
                            .getInstance().trackBookClick(t?.com_book_id, t?.title)
                    }
                    showLoading(false)
                    if (!isNormalOpen()) {
                        // For a deep-link open the book is added to the shelf when not yet
                        // recorded, or its progress is synced.
                        saveBookRecord(
                            true
                        )

                        // A book in another language switches the app language and posts a
                        // mismatch event instead of loading a chapter in the current language.
                        if (t?.language != LocaleUtils.getLanguage()) {
                            AppRestartUtils.switchLanguage(t?.language)
                            EventBusUtils.post(LanguageMismatchEvent())
                        } else {
                            loadCurrentChapter()
                        }

                        if (t != null) {
                            EventBusUtils.post(RefreshCatalogEvent(t))
                        }
                    }
                }
            })
    }

    /**
     * Adds the book only when it is not already recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookShelf(event: AddBookShelfEvent) {
        if (!hasBookRecord) {
            addBookToShelf()
        }
    }

    /**
     * The refresh needs the scroll reader to hold chapters even when the paged reader is active;
     * then only the active reader redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDownloadSuccess(event: DownloadSuccessEvent) {
        if (bookInfo == null || adapter == null) {
            return
        }
        if (CollectionUtils2.isNotEmpty(scrollReader?.chapters)) {
            if (ReadSettings.getInstance().pageAnimMode === PageAnimMode.SCROLL) {
                scrollReader?.notifyDataSetChanged()
            } else {
                adapter?.refreshLayout()
            }
        }
    }

    /**
     * Has no thread mode, so it runs on the thread that posted the event. It copies the bought
     * chapter's url and text onto the matching chapter of the active reader. In paged mode the
     * text is saved when present, otherwise fetched by url, and the next chapter is prefetched: a
     * match at index 2 requests index 3.
     */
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
                // Returning here also skips the bar reset and record check below.
                if (bookChapterList == null || bookChapterList.isEmpty()) {
                    return
                }
                var index = -1
                for (bookChapter in bookChapterList) {
                    index++
                    if (TextUtils.equals(
                            bookChapter.cid,
                            event.chapter!!.cid
                        )
                    ) {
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
                            if (!TextUtils.isEmpty(bookChapter.txt)) {
                                bookLoader.saveChapterContentAndNotifyUpdate(
                                    bookInfo?.book_id ?: "",
                                    bookChapter,
                                    bookChapter.txt
                                )
                            } else {
                                bookLoader.getChapterContentByUrl(bookChapter)
                            }
                            adapter?.refreshLayout()
                            requestNextChapter2(index)
                        }
                        break
                    }
                }
            }
        }
        // The bars are hidden again after the purchase flow, and a book without a record is added
        // to the shelf.
        initImmersionBar2()
        checkHasRecord()
    }

    /**
     * Drops the intros of the bought chapters, then scroll mode updates their URLs while paged
     * mode reloads the chapter where the search stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleBatchPurchase(event: BatchPurchaseEvent) {
        if (bookInfo == null || adapter == null) {
            return
        }
        if (CollectionUtils2.isNotEmpty(scrollReader?.chapters)) {
            if (!event.chapters.isNullOrEmpty()) {
                adapter?.removeIntro(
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
                    // index starts at -1 and grows before each comparison, so after the loop it
                    // holds the position where the search stopped.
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
                    if (index != -1) {
                        requestNextChapterIncludeCurChapter2(index)
                    }
                }
            }
        }
    }

    /**
     * First-open path asks for free chapters (needing a book id); once a record exists it loads
     * the current chapter instead.
     */
    fun loadFreeChapters() {
        if (!hasReadFlag) {
            if (bookInfo == null || bookInfo?.book_id.isNullOrEmpty()) return
            bookLoader.getFreeChapters(bookInfo?.book_id, !catalogLoaded)
        } else {
            initBookFromIntent()
        }
    }

    /**
     * Each back press closes one layer in this order: the slide drawer, the menu (unless the
     * status bar is hidden by setting), the start drawer, and only then exits through exitReader.
     */
    override fun onBackPressed() {
        if (mBinding.readDlSlide.isOpen) {
            mBinding.readDlSlide.close()
            return
        }
        if (mBinding.readMenu.root.visibility == View.VISIBLE && !ReadSettings.getInstance()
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

    /**
     * The reading id is cleared first, and the fade-out transition is set after super.finish.
     */
    override fun finish() {
        AppContext.setReadingBookId("")
        Logger.log("READ, finish()")
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the settings screen only reapplies insets when the hide-status-bar
        // setting changed; other results go to the login handler when one is set.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            val hideStatusBar = ReadSettings.getInstance().isHideStatusBar
            if (isLoading != hideStatusBar) {
                isLoading = hideStatusBar
                initWindowInsets()
            }
        } else {
            if (LoginManager2.getInstance().loginHandler != null) {
                LoginManager2.getInstance()
                    .loginHandler
                    ?.handleResult(requestCode, resultCode, data)
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }




    private var readCounter = 0
    /**
     * Read from the account settings in onCreate.
     */
    private var fullScreenMode = false

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        if (view == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        when (view.id) {
            R.id.iv_more -> {
                showReadMenuPopup(mBinding!!.ivMore)

            }
            R.id.read_btn_download -> {
                // The download screen opens only once a current chapter id is known.
                if (bookInfo != null && chapterId.length > 0) {
                    Atom1.startWithChapter(self, true,
                            bookInfo?.com_book_id?:bookInfo?.book_id,
                            chapterId,
                            bookInfo?.title,
                            chapterIndex)
                }

            }
            R.id.empty_view -> {
                // Offline, the retry is refused with a toast and the menu is shown instead.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    Logger.log("READ, click empty_view-->net available.")
                    ToastUtils2.show(getString(R.string.net_connect_tip))
                    // 显示操作界面
                    toggleReadMenu(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // Retry chosen by errorState; see the field for the meaning of each value.
                when (errorState) {
                    1 -> {
                        Logger.log("READ, click empty_view-->mErrorType: 1, requestNetErrorChapter")
                        loadCurrentChapter()
                        mBinding!!.emptyView.visibility = View.GONE
                    }
                    3 -> {
                        Logger.log("READ, click empty_view-->mErrorType: 3, getFreeChapters")
                        showLoading(true)
                        bookLoader.getFreeChapters(bookInfo?.book_id, !catalogLoaded)
                        mBinding!!.emptyView.visibility = View.GONE
                    }
                    0 -> {
                        Logger.log("READ, click empty_view-->mErrorType: 0, initReaderAsync")
                        showLoading(true)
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

            // Refreshes both seek bars and the size label from the settings before opening, then
            // slides the panel in when it is hidden and out when it is shown.
            R.id.read_tv_setting -> {
                mBinding!!.readMenu.settingPanel.brightnessSeekBar.setProgress(ReadSettings.getInstance().getBrightness())
                mBinding!!.readMenu.settingPanel.brightnessSeekBar2.setProgress(ReadSettings.getInstance().getBrightness())
                mBinding!!.readMenu.settingPanel.tvFontSize.setText(ReadSettings.getInstance().getTextSize().toString())
                applyThemeColors(nightMode)
                animateMenu(mBinding!!.readMenu.settingPanel.root.visibility == View.GONE)
            }
            // The menu is closed first, then the drawer is opened and the catalog fragment is
            // replaced with one built from the current book; bookInfo must be non-null.
            R.id.read_tv_category -> {
                Logger.log(logTag, "click catalog.")
                toggleReadMenu(false)
                drawerLayout?.openDrawer(Gravity.START)
                val args = Bundle()
                args.putParcelable("book_info", bookInfo)
                args.putBoolean("show_lock", true)
                args.putBoolean("in_read", true)
                args.putInt("totalCount", chapterCount)
                if (!TextUtils.isEmpty(bookInfo!!.latestChapterTip)) {
                    args.putString("last_update", bookInfo!!.latestChapterTip)
                }
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.chapter_view_pager, BookCatalogFragment2.newInstance(args))
                        .commit()
            }

            // The swatch selection is refreshed after the toggle so the custom swatch follows
            // night mode.
            R.id.read_tv_night_mode -> {
                toggleNightMode()
                updateThemeSelection()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleUtils.applyLanguage(this)
        // From API 28 the content may extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) { // P
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        StatusBarUtils.setTransparent(this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_read)
        // Pending downloads and tracker cache from an earlier screen are cleared before this book
        // starts.
        releaseResources()
        fullScreenMode = AccountUtils.isFullScreenMode()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The presenter is made with the screen and is bound to this view and its lifecycle here.
        bookLoader.attachView(this)
        // Attached before init because init starts requests whose answers come back through this
        // view.
        lifecycle.addObserver(bookLoader)

        drawerLayout = findViewById<View>(R.id.read_dl_slide) as DrawerLayout?
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerLayout?.setFocusableInTouchMode(true)

        // Must be read before init so isNormalOpen is already correct when the first detail
        // request answers.
        shouldSaveProgress = intent.getBooleanExtra(forceReloadKey, false)
        if (shouldSaveProgress) {
            PreferencesUtil.put("uploadAlog", true)
        }
        PreferencesUtil.put("isReading", true)
        init()
        // Monkey test runs close the screen right after init.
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

    /**
     * Runs on the posting thread with priority 8. Type 1 with true reports the previous chapter's
     * reading time, type 10 sets night mode from the data (a non-Boolean value throws on the
     * cast), and type 13 redraws the paged reader.
     */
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
                    adapter?.refreshLayout()
                    val downloadChapter = event.data
                    if (downloadChapter is String) {
                        val chapterCid = downloadChapter as String
                    }
                }

            }
        }
    }

    /**
     * Only a failed reward reloads: scroll mode refreshes the chapter intro, paged mode reloads
     * the current chapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetRewardCoinSuccess(event: CoinsGainedEvent) {
        if (!event.isSuccess()) {
            if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
                scrollReader?.refreshChapterIntro()
            } else {
                requestNextChapterIncludeCurChapter2(chapterIndex)
            }
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger.log(logTag, "onKeyDown (" + KeyEvent.keyCodeToString(keyCode) + ", " + KeyActionUtils.actionToString(event.action) + ")")
        // With volume paging on and an adapter present, the return value is the adapter's answer,
        // so a key that cannot turn a page is reported as unhandled and goes back to the system.
        if (ReadSettings.getInstance().isVolumeKeyPageTurn() && adapter != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return adapter!!.canTurnPrev()
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return adapter!!.canTurnNext()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A bookmark extra moves the paged reader to it. A book extra for the same book only updates
     * the data; a different book replaces the intent and recreates the screen so onCreate runs
     * again with the new extras. A chapter id extra then jumps in the active reader.
     */
    @SuppressLint("WrongConstant")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releaseResources()

        val curReadBookMark = intent.getParcelableExtra<BookMark>(bookMarkExtraKey)
        if (curReadBookMark != null) {
            if (adapter != null) {
                adapter!!.jumpToBookmark(curReadBookMark)
            }
        }

        val grabBookId = intent.getStringExtra(EXTRA_BOOK_ID)
        val grabBook = intent.getParcelableExtra<BookInfo>(EXTRA_BOOK_INFO)
        if (grabBook != null) {
            if (bookInfo == null || TextUtils.equals(bookInfo?.book_id, grabBook.book_id)) {
                // update bookInfo直接刷新
                updateBook(grabBook)
            } else {//重启Activity
                setIntent(intent)
                recreate()
            }
        }

        Logger.log("READ, onNewIntent(), resetBookId: " + bookInfo?.book_id + ", chapterId: " + grabBookId)
        if (!TextUtils.isEmpty(grabBookId)) {
            if (ReadSettings.getInstance().getPageAnimMode() != PageAnimMode.SCROLL) {
                adapter?.jumpToChapterByCid(grabBookId)
            } else {
                scrollReader?.scrollToChapterCid(grabBookId)
            }

        }
        drawerLayout?.closeDrawer(Gravity.START)
    }


    /**
     * Set from the force-reload extra, which only startReadingForceReload puts; it also marks the
     * log upload flag in onCreate.
     */
    private var shouldSaveProgress: Boolean = false

    /** False when the reader was opened from a deep link (the force-reload extra). */
    fun isNormalOpen(): Boolean = !shouldSaveProgress

    /**
     * The active reader saves its reading record and the wake lock is released, so onResume has to
     * acquire a new one.
     */
    override fun onPause() {
        super.onPause()
        Logger.log("READ, onPause()")
        // 保存阅读记录
        if (ReadSettings.getInstance().getPageAnimMode() !== PageAnimMode.SCROLL) {
            adapter?.saveReadRecordAsync(false)
        } else {
            scrollReader?.saveReadRecord(bookInfo, false)
        }
        releaseWakeLock()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadContent(event: ContentEvent) {
        // Only the first successful content event counts; for a deep-link open the book is marked
        // as read, using the chapter's com_book_id and falling back to the book's.
        if (event.success && !contentLoaded) {
            contentLoaded = true

            if (shouldSaveProgress) {
                var comBookId = event.chapter?.com_book_id
                if (comBookId.isNullOrEmpty()) {
                    comBookId = bookInfo ?.com_book_id
                }
                DeepLinkManager.getInstance().markBookRead(comBookId)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadLoginHintContent(event: LoginAlertEvent) {
        // A logged-in user gets the pay login dialog, any other the consumption dialog, each with
        // its own page location and exposure record.
        if (event.isLoggedIn) {
            Educate.pageLocation = "read_pay_page"

            LoginDialogs.showPayLoginDialog(this)
            Educate.trackFloatCardExposure(
                "reader",
                "60001",
                "",
                "login_warn_window"
            )
        } else {
            Educate.pageLocation = "read_consumption_page"
            LoginDialogs.showConsumptionLoginDialog(this)
            Educate.trackFloatCardExposure(
                "reader",
                "70001",
                "",
                "login_warn_window"
            )
        }

    }


    /**
     * Scroll mode lets the scroll reader react and refreshes the pending-order view; paged mode
     * reloads the current chapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeSuccess(event: RechargeSuccessEvent) {
        if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            scrollReader?.onRechargeSuccess()
            mBinding!!.viewPending.getPendingOrder()
        } else {
            requestNextChapterIncludeCurChapter2(chapterIndex)
        }
    }
    /**
     * Restarts timing for previousChapterIndex at now, so time spent away is not counted, then
     * runs jumpToChapter.
     */
    override fun onRestart() {
        super.onRestart()
        Logger.log("READ, onRestart()")
        if (scrollReader != null) {
            scrollReader!!.recordReadStart()
        }
        chapterReadTimes[previousChapterIndex] = System.currentTimeMillis()
        jumpToChapter()
    }

    /**
     * Only a positive position is restored; 0 means the first chapter or nothing saved, and the
     * current state is kept.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val savedReadPosition = savedInstanceState.getInt("currentReadPosition")
        if (savedReadPosition > 0) {
            if (scrollReader != null) {
                scrollReader!!.setSavedReadPosition(savedReadPosition)
            }
            if (adapter != null) {
                adapter!!.cachedPosition = savedReadPosition
            }
            Logger.log(logTag, "onRestoreInstanceState: $savedReadPosition")
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.log("READ, onResume()")
        // The lock is acquired each resume and released each pause, so the screen stays on only
        // while the reader is in front.
        acquireWakeLock()
        initImmersionBar2()
        Educate.resetCounters()
    }

    /**
     * The active reader's chapter position is written before super saves the rest of the state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (ReadSettings.getInstance().getPageAnimMode() === PageAnimMode.SCROLL) {
            outState.putInt("currentReadPosition", if (scrollReader != null) scrollReader!!.getCurrentChapterPosition() else 0)
            Logger.log(logTag, "onSaveInstanceState-->scroll: " + (if (scrollReader != null) scrollReader!!.getCurrentChapterPosition() else 0))
        } else {
            outState.putInt("currentReadPosition", if (adapter != null) adapter!!.chapterIndex else 0)
            Logger.log(logTag, "onSaveInstanceState-->not scroll: " + if (adapter != null) adapter!!.chapterIndex else 0)
        }

        super.onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPendingOrder(event: PendingOrderEvent) {
        // Show requests fetch the pending order; otherwise state 1 shows the view only if an order
        // is pending and any other state hides it.
        val isShowPending = event.shouldShow()
        if (isShowPending) {
            mBinding!!.viewPending.getPendingOrder()
        } else {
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

    private val chapterId get() = currentChapterId ?: ""

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("READ, onDestroy()")
        PreferencesUtil.put("isReading", false)
        AppContext.setReadingBookId("")

        // A screen closed before its catalog loaded posts EventMessage 16.
        if (!catalogLoaded) {
            EventBusUtils.post(EventMessage<Any>(16))
        }

        // The page listener is removed before the adapter is destroyed, then the reference is
        // dropped.
        if (adapter != null) {
            adapter!!.setPageChangeListener(null)
        }
        // batteryReceiver was registered in init().
        unregisterReceiver(batteryReceiver)
        EventBus.getDefault().unregister(this)
        // Removes the delayed loadCurrentChapter posted by onFreeChaptersLoaded along with any
        // other pending callbacks.
        handler.removeCallbacksAndMessages(null)
        if (adapter != null) {
            adapter!!.destroy()
        }
        adapter = null

        // pruneWork removes finished work records; pending work tagged "snackbar_upload" is
        // cancelled.
        WorkManager.getInstance().pruneWork();
        WorkManager.getInstance().cancelAllWorkByTag("snackbar_upload")

        EventBusUtils.post(ReadExitEvent())
        ReadFlags.reset()

        ReadTimer.getInstance().stop()
        ReadTimer.getInstance().release()

        DownloadLimitManager.getInstance().cancelAll()
        BookSubscriptionManager.getInstance().unsubscribe(bookInfo?.book_id, this)
        // The read time saved while reading (and at onStop) goes to the server now.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(UploadReadTimeWorker::class.java))
    }


    private var chapterPosition: Int = 0
    /**
     * One-based index of the current page in its chapter, set by onPageIndexChanged and logged in
     * onStop.
     */
    private var pageIndex: Int = 0
    /**
     * True when the last page change landed at the end of a chapter; cleared on each chapter
     * change.
     */
    private var needsRefresh: Boolean = false
    var isActive: Boolean = false
        private set
    /**
     * Keeps showChapterCount from asking for the read flag again once setBookReadFlag has
     * answered.
     */
    private var readFlagLoaded: Boolean = false
    private var subscribed = false
    private var hasEntered = false
    private var fromDeepLink = false
    private var isLoadSuccess = false
    private var curChapterId: String? = null
    private var cId: String? = null
    private var chapterTimeMap: MutableMap<Int, Long> = HashMap()


    /**
     * Logs the position, schedules the log upload, then reports reading time through the active
     * reader and sends the progress report.
     */
    override fun onStop() {
        val mode = ReadSettings.getInstance().getPageAnimMode()
        if (mode == PageAnimMode.SCROLL) {
            Logger.log("READ, onStop()->pageMode:SCROLL, isLoadSuccess: $isLoadSuccess, ReadAdapter.currentChapIndex: ${scrollReader?.currentChapterPosition}, topOffset: ${scrollReader?.topOffset}")
        } else {
            Logger.log("READ, onStop()->pageMode:${ReadSettings.getInstance().getPageAnimMode()}, isLoadSuccess: $isLoadSuccess, chapterIndex: ${chapterIndex + 1}, pageIndex: $pageIndex")
        }
        S3LogUploader.scheduleUpload()
        super.onStop()
        if (ReadSettings.getInstance().getPageAnimMode() == PageAnimMode.SCROLL) {
            scrollReader?.reportReadDuration(0, true)
        } else {
            reportReadTime(true)
        }
        reportReadProgress()
        if (fromDeepLink && isLoadSuccess) {
            DeepLinkManager.getInstance().markBookRead(bookInfo?.com_book_id)
        }
    }

    /**
     * Regaining focus, for example after a dialog closes, hides the menu if it is showing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideMenuIfShown()
        }
    }

    // Returns true when the read menu was showing and has been toggled
    open fun hideMenuIfShown(): Boolean {
        if (mBinding.readMenu.root.visibility == View.VISIBLE) {
            toggleReadMenu(true)
            return true
        }
        return false
    }

    fun setChapterPosition(curChapterId: String, cId: String, position: Int?) {
        this.curChapterId = curChapterId
        this.cId = cId
        chapterPosition = position ?: 0
    }

    /**
     * Acts only when the source changes: fills a missing com_book_id, asks once for the read flag,
     * and sets the adapter's preload threshold from the source.
     */
    override fun showChapterCount(source: Int, comBookId: String?) {
        if (readSource != source) {
            readSource = source
            if (!comBookId.isNullOrEmpty()) {
                if (bookInfo?.com_book_id.isNullOrEmpty()) {
                    bookInfo?.com_book_id = comBookId
                }
            }
            if (!readFlagLoaded) {
                bookLoader.getBookReadFlag(bookInfo?.book_id)
            }
            adapter?.setPreloadThreshold(readSource)
        }
    }

    /**
     * Removes every attached fragment before recreating; the commit is allowed after state has
     * been saved, and any failure is printed so the recreate still happens.
     */
    override fun recreate() {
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

    override fun showLoading(visible: Boolean) {
        if (visible) {
            mBinding.loadingView.show()
            mBinding.loadingLayout.visibility = View.VISIBLE
        } else {
            mBinding.loadingView.hide()
            mBinding.loadingLayout.visibility = View.GONE
        }
    }

    /**
     * catalogLoaded is set even when the list is empty or no adapter exists, so later reports and
     * loads treat the catalog as known.
     */
    override fun onCatalogLoaded(bookChapterList: List<BookChapter>) {
        catalogLoaded = true
        showLoading(false)
        if (adapter == null) {
            return
        }
        if (bookChapterList.isEmpty()) {
            return
        }
        adapter?.setChapters(bookChapterList, false)
        scrollReader?.refreshChapterList(bookChapterList, false)
        onChaptersLoaded(bookChapterList)
    }

    // Runs the book info update on a background executor
    private fun updateBookInfoAsync() {
        // Updates the book's database row off the main thread.
        AppExecutors.getInstance().threadPool.executor.execute { updateBookInfoLastRead(this) }
    }

    /**
     * Feeds a successful content event for the chapter straight into onReadContent.
     */
    private fun openChapter(chapter: BookChapter?) {
        if (chapter != null) {
            onReadContent(ContentEvent(true, chapter))
        }
    }

    private fun refreshUserInfo() {
        // Loads the current chapter once login is ensured; an error does nothing.
        LoginManager2.getInstance().ensureLogin(object : ResponseCallback {
            override fun onResponse(response: Response<ResponseBody>) {
                loadCurrentChapter()
            }

            override fun onError(e: ApiException?) {}
        })
    }

    /**
     * Runs on the UI thread and skips a closing screen; the chapter's intro is updated only when
     * the adapter holds that chapter, and the layout is refreshed either way.
     */
    override fun showChapterContent(bookChapter: BookChapter) {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (!isDestroyed && !isFinishing) {
                    mBinding.emptyView.visibility = View.GONE
                    if (adapter == null) {
                        return
                    }
                    if (adapter?.hasChapter(bookChapter.cid) == true) {
                        adapter?.updateChapterIntro(bookChapter)
                        adapter?.invalidatePage()
                    }
                    adapter?.refreshLayout()
                }
            }
        })
    }

    /**
     * Status 1 means subscribed, and 0 means the book has no read flag yet, so it is sent; null
     * sets neither.
     */
    override fun setBookReadFlag(status: Int?) {
        subscribed = status == 1
        readFlagLoaded = true
        // A book never opened before is marked as read on the server.
        if (status == 0) {
            bookLoader.sendBookReadFlag(bookInfo?.book_id)
        }
    }

    override fun onChapterListFailed() {
        showLoading(false)
    }

    override fun registerEventBus(): Boolean {
        return true
    }

    /**
     * A null list is ignored; otherwise the catalog is handled on the UI thread.
     */
    override fun onChapterListLoaded(bookId: String?, list: List<BookChapter>?) {
        list?.let {
            runOnUiThread { onCatalogLoaded(it) }
        }
    }

    fun onResult(data: Any?) {}

    /**
     * Each call to lifecycleSubject creates a new PublishSubject, so callers receive a fresh
     * subject each time.
     */
    override fun getLifecycleSubject(): Subject<Lifecycle.Event> {
        return lifecycleSubject()
    }

    override fun hideLoading() {
        showLoading(false)
    }

    override fun lifecycleSubject(): Subject<Lifecycle.Event> {
        return PublishSubject.create()
    }

    override fun setupWindow() {
        UiUtils.setup(this)
    }

    /**
     * Chapter index at which reportReadTime(false) last ran, so staying in the same chapter does
     * not report twice.
     */
    private var startPage: Int = 0





    private fun initClickListeners() {
        adapter?.setPageChangeListener(object : ReadAdapter.PageChangeListener {
            // Copy of the adapter's chapter list, used to look up chapter_id and cid by position;
            // an empty list leaves the previous copy.
            private var cachedChapters: MutableList<BookChapter> = mutableListOf()
            override fun onChaptersSet(chapters: List<BookChapter>) {
                if (CollectionUtils2.isNotEmpty(chapters)) {
                    cachedChapters = chapters as MutableList<BookChapter>
                }
            }

            override fun requestChapters(requestChapters: List<BookChapter>, index: Int) {
                Logger.log(logTag, "initClick()-->requestChapters()-->loadChapter()")
                bookLoader.loadChapter(bookInfo, requestChapters, index)
            }

            // Order matters: the new chapter's start time is stored before reportReadTime(false),
            // which reads previousChapterIndex, still the old chapter. Going from chapter 2 to 3
            // stores times[3] = now, reports chapter 2 from times[2], then sets
            // previousChapterIndex to 3.
            override fun onChapterChanged(pos: Int, chapterId: String) {
                Logger.log(
                    logTag, "onChapterChange, lastChapterIndex:" + (chapterIndex + 1) + ", new chapterIndex: " + (pos + 1)
                )
                needsRefresh = false
                chapterIndex = pos
                chapterReadTimes[chapterIndex] = System.currentTimeMillis()
                if (cachedChapters.size > pos) {
                    currentChapterId = cachedChapters[pos].chapter_id
                    chapterCid = cachedChapters[pos].cid
                }
                if (adapter != null && startPage != chapterIndex) {
                    reportReadTime(false)
                    startPage = chapterIndex
                }
                // Leaving the first chapter adds an unrecorded book to the shelf.
                if (pos > 0) {
                    saveBookRecord(false)
                }
                previousChapterIndex = pos
                //章节页数大于2时上报章节阅读
                if ((adapter?.curPageList?.size ?: 0) > 2) {
                    val bookId = adapter?.chapters?.get(chapterIndex)?.com_book_id//书籍id
                    val chapterid = chapterIndex + 1
                    val isfree = TextUtils.equals("0", adapter?.chapters?.get(chapterIndex)?.price) //是否免费 0免费
                    Educate.trackChapterBrowse(
                        bookId, chapterid, isfree,
                        if (isNormalOpen()) Educate.source else getString(R.string.facebook_deeplink)
                    )
                }

                val adapterSize: Int = adapter?.curPageList?.size ?: 0
                // A chapter with more than two pages or with intro data counts as content read,
                // which lets onReadContent mark a deep-link book once.
                if (adapterSize > 2 || adapter?.chapters?.get(chapterIndex)?.introBean != null) {
                    val chapter = adapter?.chapters?.get(chapterIndex)
                    openChapter(chapter)
                }
                Educate.trackChapterBrowseTest(
                    adapter?.chapters?.get(chapterIndex)?.com_book_id,
                    chapterIndex + 1
                )

                adapter?.saveReadRecordAsync(true)
            }

            override fun onPageCountChanged(chapterIndex: Int) {}

            // The parameter named chapterIndex here shadows the activity field, so
            // this@SustainJustifyQuotation is needed to log the field.
            override fun onPageIndexChanged(chapterIndex: Int, isEndOfChapter: Boolean) {
                mBinding.chapterTip.visibility = View.GONE
                Logger.log(
                    logTag, "onPageChange, chapterIndex: " + (this@SustainJustifyQuotation.chapterIndex + 1) + ", oldPageIndex:" + pageIndex + ", currentPageIndex: " + (chapterIndex + 1) + ", isEndOfChapter: " + isEndOfChapter
                )
                // Stores the page as one-based, so the first page gives 1.
                pageIndex = chapterIndex + 1
                needsRefresh = isEndOfChapter
            }
        })
        mBinding.pageView.setTouchListener(object : PageView.TouchListener {
            override fun onTouchDown(x: Int, y: Int): Boolean {
                // A touch that hides the menu is not passed on, so it does not also turn a page.
                return !hideMenuIfShown()
            }

            override fun onTouchMove(x: Int, y: Int) {}
            override fun onMoveSelection(diff: Int, handleId: Int) {}
            override fun onHandleDrag(diff: Int, handleId: Int) {}
            override fun onTouchUp(x: Int, y: Int) {}
            override fun onTap(x: Int, y: Int) {
                if (adapter == null || adapter?.curPage == null) {
                    return
                }
                // 当前页状态为3时点击重新加载
                if (adapter?.curPage?.status == 3) {
                    if (!NetworkUtil.isConnected()) {
                        ToastUtils2.show(getString(R.string.pp_please_check_network))
                        return
                    }
                    if (AccountUtils.isLoggedIn()) {
                        loadCurrentChapter()
                    } else {
                        loadBookData()
                    }
                }
            }

            override fun onLongTap(x: Int, y: Int) {}
            // A tap without a drag toggles the menu unless text is selected.
            override fun onTouchEndNoDrag() {
                if (mBinding.pageView.hasSelection()) {
                    return
                }
                Logger.log("Click center(read_pv_page)-->toggleMenu()")
                toggleReadMenu(true)
            }

            override fun onTouchReady() {}
            override fun onTouchMoveRaw(x: Int, y: Int) {}
            override fun onTouchCancel() {}
            override fun cancel() {}
            override fun onPageTurnStart() {}
        })

        val l = SelectionListener()
        mBinding.pageView.setBookNoteClickListener(l)
        mBinding.readBtnDownload.setOnClickListener(this)
        mBinding.ivMore.setOnClickListener(this)
        mBinding.readMenu.readTvCategory.setOnClickListener(this)
        mBinding.readMenu.readTvNightMode.setOnClickListener(this)
        mBinding.readMenu.readTvSetting.setOnClickListener(this)
        mBinding.chapterTip.setOnClickListener(this)
        mBinding.emptyView.setOnClickListener(this)

    }

    /**
     * Each row is set to the given alpha: 1.0 marks the chosen spacing and 0.4 dims the others.
     */
    private fun setMenuAlpha(alphaTitle: Float, alphaFill: Float, alphaFunc: Float) {
        mBinding.readMenu.settingPanel.rowSpace1.alpha = alphaTitle
        mBinding.readMenu.settingPanel.rowSpace2.alpha = alphaFill
        mBinding.readMenu.settingPanel.rowSpace3.alpha = alphaFunc
    }

    // 系统设置变化时同步到当前页面
    private fun onSystemSettingChanged(selfChange: Boolean, uri: Uri?) {
        if (selfChange) return
        if (shareUri != uri) {
            if (addShelfUri == uri && !ProgressHelper.isAutoMode(this)) {
                ProgressHelper.setScreenBrightness(this, ProgressHelper.getScreenBrightness(this))
            } else if (bookUri == uri && ProgressHelper.isAutoMode(this)) {
                ProgressHelper.applyDefault(this)
            }
        }
    }

    /**
     * Slides the setting panel between 300 dp below and its place over 200 ms; the menu's
     * background and elevation are removed during the slide and restored in onAnimationEnd, and
     * hiding sets the panel to GONE only after it has slid out.
     */
    private fun animateMenu(show: Boolean) {
        val originalTranslationY = ScreenUtils.dp2px(300f).toFloat()
        mBinding.readMenu.root.elevation = 0f
        mBinding.readMenu.root.setBackgroundColor(Color.TRANSPARENT)

        if (show) {
            mBinding.readMenu.settingPanel.root.visibility = View.VISIBLE
            val animator = ObjectAnimator.ofFloat(
                mBinding.readMenu.settingPanel.root, "translationY", originalTranslationY, 0f
            )
            animator.duration = 200
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {

                    mBinding.readMenu.settingPanel.root.setBackgroundColor(Color.TRANSPARENT)
                    mBinding.readMenu.root.setBackgroundResource(
                        if (nightMode) R.drawable.radius_090909_top_right_12
                        else R.drawable.radius_background_top_right_12
                    )
                    mBinding.readMenu.root.elevation = ScreenUtils.dp2px(6f).toFloat()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        } else {
            mBinding.readMenu.settingPanel.root.setBackgroundResource(
                if (nightMode) R.drawable.radius_090909_top_right_12
                else R.drawable.radius_background_top_right_12
            )
            val animator = ObjectAnimator.ofFloat(
                mBinding.readMenu.settingPanel.root, "translationY", 0f, originalTranslationY
            )
            animator.duration = 200
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.readMenu.settingPanel.root.visibility = View.GONE
                    mBinding.readMenu.root.setBackgroundResource(if (nightMode) R.drawable.radius_090909_top_right_12 else R.drawable.radius_background_top_right_12)
                    mBinding.readMenu.root.elevation = ScreenUtils.dp2px(6f).toFloat()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }
    }

    /**
     * Query result arrives in a callback and is ignored once the screen is destroyed; a found row
     * marks the book as recorded.
     */
    private fun checkBookRecord() {
        BookInfo.hasRecord(bookInfo?.book_id, AccountUtils.getUserId()) { _, bookinfo ->
            if (isDestroyed) return@hasRecord
            hasBookRecord = bookinfo != null
        }
    }

    /**
     * The guide is marked shown before the destroyed check, so it counts as shown even when the
     * screen closes before displaying it.
     */
    private fun showNewUserGuide() {
        if (!ReadSettings.getInstance().needShowGuide()) return
        ReadSettings.getInstance().setGuideShown()
        if (isDestroyed || isFinishing) return
        Logger.log(logTag, "show new user guide.")
        mBinding.newUserGuide.visibility = View.VISIBLE
        mBinding.newUserGuide.setOnClickListener { v: View? ->
            Logger.log(logTag, "click new user guide.")
            mBinding.newUserGuide.visibility = View.GONE
        }
        S3LogUploader.scheduleUpload()
    }

    /**
     * Settings URIs compared in onSystemSettingChanged: bookUri is the brightness mode,
     * addShelfUri the brightness level, shareUri the auto-adjust value.
     */
    private val bookUri: Uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE)
    private val addShelfUri: Uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
    private val shareUri: Uri = Settings.System.getUriFor("screen_auto_brightness_adj")



    /**
     * Maps a chapter index to the time in milliseconds when it became current, set in
     * onChapterChanged and onRestart and read by the reading-time reports.
     */
    private var chapterReadTimes = mutableMapOf<Int, Long>()
    private var chapterIndex2 = 0
    private var shouldAddToBookshelf = false
    private var flipType = 0
    /**
     * Created with the screen, attached to it and to its lifecycle in onCreate.
     */
    private var bookLoader = ReadPresenter()
    private var touchY = 0f

    // Keeps the battery level and clock shown by the reader up to date
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                adapter?.setBatteryLevel(level)
            } else if (intent.action == Intent.ACTION_TIME_TICK) {
                adapter?.invalidatePage()
            }
        }
    }

    /**
     * Lets the companion handlers pass this screen as the context for the feedback and download
     * screens.
     */
    private val self: SustainJustifyQuotation = this

    @SuppressLint("ResourceType")
    private fun initImmersionBar() {
        ImmersionBar
            .with(this)
            .reset()
            .transparentBar()
            .fullScreen(true)
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .navigationBarColor(R.color.pp_color_FFFFFF)
            .init()
    }

    /**
     * Shows the exit recommendation dialog under the tag "exitReadRecommendBook".
     */
    private fun showRecommendBookFragment() {
        if (bookInfo?.book_id.isNullOrEmpty()) {
            Logger.log("READ, showRecommendBookFragment->book_id is empty->finish")
            finish()
        }
        val dialog = ExitReadRecommendBookDialogFragment.newInstance(bookInfo?.book_id ?: "")
        if (dialog.isAdded) {
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager, "exitReadRecommendBook")
    }

    /**
     * Marks the book recorded before saving it for the current account; the add event source is
     * "reader" once the catalog has loaded and "delive" before that. bookInfo must be non-null.
     */
    private fun addBookToShelf() {
        hasBookRecord = true
        BookShelfManager
            .getShared()
            .save(
                bookInfo!!,
                AccountUtils.getUserId(),
            )
        Educate.trackAddLibrary(
            if (catalogLoaded) "reader" else "delive",
            bookInfo?.com_book_id ?: bookInfo?.book_id,
        )
    }

    /**
     * Adds an unrecorded book to the shelf; for a recorded book only z true syncs progress, on a
     * background executor.
     */
    private fun saveBookRecord(z: Boolean) {
        if (!hasBookRecord) {
            addBookToShelf()
        } else {
            if (!z) {
                return
            }
            AppExecutors.getInstance().threadPool.executor.execute {
                syncBookProgress()
            }
        }
    }
    private var loadingState = 0
    /**
     * Y of the last ACTION_DOWN in the scroll reader, used to detect a pull-up at the end of the
     * list.
     */
    private var startY = 0f
    private var isContentFinished = false
    private var needBuy = false
    private var extraText: String? = null


    /**
     * 判断书籍是否存在阅读记录。
     * 通过 `BookInfo.hasRecord` 查询，更新 `hasBookRecord` 字段。
     */
    private fun checkHasRecord() {
        // Runs after a purchase; for a book not yet recorded the query result updates the flag and
        // the book is then added to the shelf whatever the query returned.
        if (!hasBookRecord) {
            //阅读记录
            BookInfo.hasRecord(bookInfo?.book_id, AccountUtils.getUserId()) { _: QueryTransaction, bookInfo: BookInfo? ->
                if (isDestroyed) {
                    return@hasRecord
                }
                hasBookRecord = bookInfo != null
                addBookToShelf()
            }
        }
    }

    /**
     * 初始化 RecyclerView 的阅读视图，设置布局管理器、适配器、样式与触摸监听。
     * 布局管理器出现 `IndexOutOfBoundsException` 时关闭页面。
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initReadView() {
        // An IndexOutOfBoundsException reported by the layout manager closes the screen; other
        // exceptions are ignored here.
        mBinding.rvRead.layoutManager = ReadLayoutManager(this) { e: Exception ->
            if (e is IndexOutOfBoundsException) {
                finish()
            }
        }
        scrollReader = Competitor7(this, null, bookLoader)
        mBinding.rvRead.setAdapter(scrollReader)
        mBinding.rvRead.visibility = View.VISIBLE
        if (mBinding.rvRead.getItemAnimator() is SimpleItemAnimator) {
            (mBinding.rvRead.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        // 设置缓存的 item 数量
        mBinding.rvRead.setItemViewCacheSize(1)

        //配置阅读设置
        val readTheme: ReadTheme = ReadSettings.getInstance().getTheme()
        applyReadTheme(readTheme)
        mBinding.rvRead.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any scroll while the top bar is visible hides the menu, the panel and the loading
            // view without going through toggleReadMenu.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mBinding.topBar.visibility == View.VISIBLE) {
                    showLoading(false)
                    mBinding.readMenu.settingPanel.root.visibility = View.GONE
                    initImmersionBar2()
                    mBinding.topBar.startAnimation(animation)
                    mBinding.readMenu.root.startAnimation(hideAnimation)
                    mBinding.topBar.visibility = View.GONE
                    mBinding.readMenu.root.visibility = View.GONE
                    mBinding.menuBackground.visibility = View.GONE
                }
            }
        })
        scrollReader?.setTouchListener { v: View, event: MotionEvent ->
            if (v.id != R.id.tv_loading && v.id != R.id.headPageView && v.id != R.id.recommendView) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    startY = event.y
                }
                if (event.action == MotionEvent.ACTION_MOVE) {
                    val y: Float = event.y
                    Logger.debug(logTag, "y==" + y + ",mTouchY==" + startY)
                    if (!mBinding.rvRead.canScrollVertically(1)) {
                        // Pulling up by more than 8 px at the bottom, for example from y 500 to
                        // 480 (-20), asks for more chapters when no recommendation page is added,
                        // no load is running, and the paged list is empty or shorter than
                        // chapterCount.
                        if (scrollReader?.appendRecommendPage() == false && y - startY < -8) {
                            if (mBinding.loadingView.visibility == View.GONE) {
                                val pageCount = adapter?.chapters?.size ?: 0
                                if (pageCount == 0 || pageCount < chapterCount) {
                                    showLoading(true)
                                    BookSubscriptionManager.getInstance()
                                        .updateChapters(bookInfo?.book_id, adapter?.chapters)
                                }
                            }
                        }
                    }
                }
                // Releasing a touch on any other item toggles the menu; touches on the loading,
                // head page or recommendation views toggle it for every event.
                if (MotionEvent.ACTION_UP == event.action) {
                    Logger.log("ReadAdapter.ACTION_UP-->toggleMenu()")
                    toggleReadMenu(true)
                }
            } else {
                toggleReadMenu(true)
            }
            false
        }
        // A chapter change in the scroll reader adds an unrecorded book to the shelf.
        scrollReader?.setChapterChangeListener {
            if (!this.hasBookRecord) {
                saveBookRecord(false)
            }
        }
        this.overrideMaxFlingVelocity()
    }

    /**
     * 检查指定位置的章节：需要付费、已有章节简介且余额足够、且章节未更新时，调用 loadChapter 加载该章节。
     */
    private fun checkNeedRequestChapter(index: Int) {
        val size = adapter?.chapters?.size ?: 0
        if (size == 0) {
            return
        }
        val endIndex = if (index >= size) {
            size - 1
        } else index
        val position = if (endIndex < 0) 0 else endIndex
        val isUpdated = AppConfig.isChapterCached(
            bookInfo?.book_id,
            adapter?.chapters?.get(position)?.chapter_id,
            adapter?.chapters?.get(position)?.update_time
        )
        if (ReadFlags.IS_FREE && adapter?.chapters?.get(position)?.need_pay == 1) {
            val introBean = adapter?.chapters?.get(position)?.introBean
            if (introBean == null || introBean.notEnough || isUpdated) {
                return
            }
            val pages = arrayListOf<BookChapter>()
            val chapter = adapter?.chapters?.get(position) ?: return
            pages.add(chapter)
            Logger.log(logTag,"checkNeedRequestChapter()-->loadChapter()")
            bookLoader.loadChapter(this.bookInfo, pages, 0)
        }
    }

    /**
     * 查询书籍的阅读记录，找到时应用到阅读视图与适配器，随后刷新页面。
     */
    private fun checkReadRecord(bookInfo: BookInfo?) {
        val bookId = bookInfo?.book_id
        if (bookInfo == null || TextUtils.isEmpty(bookId)) {
            Logger.log("READ, no_bookId")
            return
        }
        // The record is looked up by book_id together with com_book_id, or book_id again when
        // com_book_id is empty.
        val sourceId = if (TextUtils.isEmpty(bookInfo.com_book_id)) bookInfo.book_id
        else bookInfo.com_book_id
        ReadingRecordStore.getOrCreate().loadReadingRecord(bookInfo.book_id, sourceId, object : ReadingRecordCallback.ReadingRecordListener {
            override fun onFailure() {
                showLoading(false)
                loadBookData()
                Logger.log("ReadActivity-->checkReadRecord-->onDataNotAvailable")
            }

            // hasReadFlag is set before loadBookData so that call takes the reload path; both
            // outcomes end in loadBookData.
            override fun onSuccess(record: ReadingRecord) {
                hasReadFlag = true
                scrollReader?.setReadingRecord(record)
                adapter?.restoreRecord(record)
                chapterIndex = record.chapterPos
                showLoading(false)
                loadBookData()
                Logger.log(
                    "ReadActivity-->checkReadRecord-->bookId: " + record.bookId + "-->" + record.comBookId + "-->chapterPosition: " + record.chapterPos + "-->topOffset: " + record.topOffset
                )
            }
        })
    }

    /**
     * 如果当前用户 ID 为空，则通过 WorkManager 启动 GetUserIdWorker 获取用户 ID。
     */
    private fun requestUserIdIfNeeded() {
        //阅读页面，确保能获取到userId，保证传参数的正确性
        if (TextUtils.isEmpty(AccountUtils.getUserId())) {
            val getUserIdWorker = OneTimeWorkRequest.Builder(GetUserIdWorker::class.java)
                .addTag("requestUserId").build()
            WorkManager.getInstance(this).enqueue(getUserIdWorker)
        }
    }

    /**
     * 选中对应的翻页模式视图，并更新文字样式。
     */
    private fun selectFlipTypeView(selectTextView: TextView) {
        val textViews = arrayOf(
            mBinding.readMenu.settingPanel.rowFlipType1,
            mBinding.readMenu.settingPanel.rowFlipType2,
            mBinding.readMenu.settingPanel.rowFlipType3
        )
        for (textView in textViews) {
            val isSelected = textView === selectTextView
            if (this.nightMode) {
                textView.setBackgroundResource(if (isSelected) R.drawable.read_check_font_night else R.drawable.read_check_font_night_not_sel)
                textView.setTextColor(
                    ContextCompat.getColor(
                        this,
                        if (isSelected) R.color.pp_color_666666 else R.color.pp_color_3E3E3E
                    )
                )
            } else {
                textView.setBackgroundResource(if (isSelected) R.drawable.read_check_font_background2 else R.drawable.read_check_font_background1)
                textView.setTextColor(
                    ContextCompat.getColor(
                        this,
                        if (isSelected) R.color.pp_color_333333 else R.color.pp_color_999999
                    )
                )
            }
            textView.setTypeface(if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }
    }

    /**
     * 高亮翻页类型选项，根据索引更新对应视图和文字颜色。
     */
    private fun highlightFlipTypeAt(type: Int) {
        val textViews = arrayOf(
            mBinding.readMenu.settingPanel.rowStyleType1,
            mBinding.readMenu.settingPanel.rowStyleType2,
            mBinding.readMenu.settingPanel.rowStyleType3
        )
        val len = textViews.size
        var i = 0
        var index = 0
        while (i < len) {
            val textView = textViews[i]
            val isSelected = index == type
            val textColor = ContextCompat.getColor(
                this,
                if (isSelected) R.color.pp_color_666666 else R.color.pp_color_3E3E3E
            )
            val secondaryTextColor = ContextCompat.getColor(
                this,
                if (isSelected) R.color.pp_color_333333 else R.color.pp_color_999999
            )
            val selectedDrawable = if (isSelected) R.drawable.read_check_font_background2 else R.drawable.read_check_font_background1
            val nightDrawable = if (isSelected) R.drawable.read_check_font_night else R.drawable.read_check_font_night_not_sel
            val backgroundRes = if (this.nightMode) nightDrawable else selectedDrawable
            textView.setBackgroundResource(backgroundRes)
            val textColorRes =
                if (this.nightMode) textColor else secondaryTextColor
            textView.setTextColor(textColorRes)
            textView.setTypeface( if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
            i++
            index++
        }
    }

    /**
     * 加载书籍配置与目录，注册章节订阅，并在 350ms 后加载章节。
     */
    override fun onFreeChaptersLoaded() {
        bookLoader.loadBookConfig(bookInfo?.book_id)
        BookSubscriptionManager.getInstance().subscribe(bookInfo?.book_id, this)
        bookLoader.loadCatalog(bookInfo?.book_id)
        handler.postDelayed({ loadCurrentChapter() }, 350)
    }

    /**
     * 根据当前设置的翻页模式选中对应视图，并调用 setMenuVisible。
     */
    private fun updatePageAnimMode() {
        when (ReadSettings.getInstance().getPageAnimMode()) {
            PageAnimMode.COVER -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType1)
                setMenuVisible(false)
            }

            PageAnimMode.SIMULATION -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType2)
                setMenuVisible(false)
            }

            PageAnimMode.SCROLL -> {
                selectFlipTypeView(mBinding.readMenu.settingPanel.rowFlipType3)
                setMenuVisible(true)
            }

            else -> {}
        }
    }

    /**
     * 根据当前设置高亮相应翻页类型选项
     */
    private fun updateFlipTypeHighlight() {
        // Only stored types 0, 1 and 2 are highlighted; any other value leaves the rows as they
        // are.
        when (ReadSettings.getInstance().getFontType()) {
            0 -> highlightFlipTypeAt(0)
            1 -> highlightFlipTypeAt(1)
            2 -> highlightFlipTypeAt(2)
            else -> {}
        }
    }

    companion object {
        /**
         * Built from the class's simple name plus "_source".
         */
        private val EXTRA_SOURCE = SustainJustifyQuotation::class.java.simpleName + "_source"

        private var sourceTag: String? = null
        private val EXTRA_BOOK_INFO: String = "extra_book_info"
        private val EXTRA_BOOK_ID: String = "extra_book_id"
        private val EXTRA_SOURCE_ID: String = "extra_source_id"
        private var autoOpenKey: String = "extra_auto_open"
        private var EXTRA_FROM_SHELF: String = "extra_from_shelf"
        private var EXTRA_PAGE_SOURCE: String = "extra_page_source"
        private var forceReloadKey: String = "extra_force_reload"

        /**
         * getReloadKey returns the from-shelf key, so this and the other launchers using it open
         * with fromShelf true.
         */
        @JvmStatic
        fun startReading(context: Context?, bookInfo: BookInfo?) {
            if (context == null || bookInfo == null) return
            val intent = Intent(context, SustainJustifyQuotation::class.java)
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
            if (context == null || bookInfo == null || TextUtils.isEmpty(chapterId)) return
            val intent = Intent(context, SustainJustifyQuotation::class.java)
            intent.putExtra(getBookInfoKey(), bookInfo)
            intent.putExtra(getChapterIdKey(), chapterId)
            if (!TextUtils.isEmpty(source)) {
                intent.putExtra(getSourceKey(), source)
            }
            intent.putExtra(getReloadKey(), true)
            context.startActivity(intent)
        }

        fun startReadingAutoOpen(context: Context?, bookInfo: BookInfo?, autoOpened: Boolean) {
            if (context == null || bookInfo == null) return
            val intent = Intent(context, SustainJustifyQuotation::class.java)
            intent.putExtra(getBookInfoKey(), bookInfo)
            intent.putExtra(getAutoOpenKey(), autoOpened)
            intent.putExtra(getReloadKey(), true)
            context.startActivity(intent)
        }

        /**
         * Builds a BookInfo with id, title and cover, so the screen does not treat it as id-only;
         * an empty book id or null context opens nothing.
         */
        @JvmStatic
        fun startReadingFromStore(context: Context?, data: BookStore.DataBean?) {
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
            val intent = Intent(context, SustainJustifyQuotation::class.java)
            intent.putExtra(getBookInfoKey(), info)
            intent.putExtra(getReloadKey(), true)
            context.startActivity(intent)
        }

        /**
         * Sends a BookInfo holding only the id, so loadBookData fetches the detail first.
         */
        @JvmStatic
        fun startReadingById(context: Context?, book_id: String) {
            if (context == null || TextUtils.isEmpty(book_id)) return
            val info = BookInfo()
            info.book_id = book_id
            val intent = Intent(context, SustainJustifyQuotation::class.java)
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
            val intent = Intent(context, SustainJustifyQuotation::class.java)
            intent.putExtra(getBookInfoKey(), bookInfo)
            intent.putExtra(getReloadKey(), true)
            intent.putExtra(getExtraKey(), extra)
            context.startActivity(intent)
        }

        /**
         * The only launcher without the from-shelf extra; the force-reload flag makes isNormalOpen
         * return false, which sends detail loading down the deep-link branch.
         */
        @JvmStatic
        fun startReadingForceReload(context: Context?, book_id: String) {
            if (context == null || TextUtils.isEmpty(book_id)) return
            val info = BookInfo()
            info.book_id = book_id
            val intent = Intent(context, SustainJustifyQuotation::class.java)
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

        /**
         * Sets the window alpha back to 1 when the popup menu closes.
         */
        private fun restoreWindowAlpha(activity: SustainJustifyQuotation) {
            val layoutParams = activity.window.attributes
            layoutParams.alpha = 1f
            activity.window.attributes = layoutParams
        }

        @SensorsDataInstrumented
        private fun onMenuDetailClick(
            activity: SustainJustifyQuotation,
            popupWindow: PopupWindow,
            view: View?
        ) {
            // Opens Electron with the book id, then closes the popup.
            Electron.open(activity, activity.bookInfo?.book_id)
            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onMenuReportClick(
            activity: SustainJustifyQuotation,
            popupWindow: PopupWindow,
            view: View?
        ) {
            // Feedback on the first chapter is sent as book feedback; otherwise chapter feedback
            // with the chapter's id and position. Scroll mode sends the 0-based position and
            // chapter_id, paged mode sends chapterIndex + 1 and the chapter cid.
            if (ReadSettings.getInstance().getPageAnimMode() === PageAnimMode.SCROLL) {
                if (activity.scrollReader != null && activity.scrollReader!!.getCurrentChapterPosition() == 0) {
                    SendFeedbackActivity.startWithBook(activity.self, 1, activity.bookInfo?.book_id)
                } else {
                    SendFeedbackActivity.startWithChapter(
                        activity.self,
                        2,
                        activity.bookInfo?.book_id,
                        activity.scrollReader?.getChapters()
                            ?.get(activity.scrollReader?.getCurrentChapterPosition() ?: 0)
                            ?.chapter_id,
                        activity.scrollReader?.getCurrentChapterPosition() ?: 0
                    )
                }
            } else if (activity.chapterIndex == 0) {
                SendFeedbackActivity.startWithBook(activity.self, 1, activity.bookInfo?.book_id)
            } else {
                SendFeedbackActivity.startWithChapter(
                    activity.self,
                    2,
                    activity.bookInfo?.book_id,
                    activity.chapterCid,
                    activity.chapterIndex + 1
                )
            }
            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Request code that onActivityResult treats as the return from the settings screen.
         */
        private const val SETTINGS_REQUEST_CODE = 0x1
        private const val EXTRA_BOOK_ID_FALLBACK = "book_id"
        private var bookMarkExtraKey = "book_mark"
        /**
         * Used as the duration in milliseconds of both slide-out animations.
         */
        private const val LOADING_STATE_FLAG = 200

        /**
         * Selects the day swatch, resets pages and applies the day theme. The nightMode field is
         * set to false directly; unlike toggleNightMode this does not call
         * ReadSettings.setNightMode.
         */
        @SensorsDataInstrumented
        private fun onDayBgClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = true
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = false
            quotation.adapter?.resetPages()
            quotation.adapter?.applyTheme(ReadTheme.day())
            ReadSettings.getInstance().isUseCustomBackground = false
            quotation.nightMode = false
            quotation.applyThemeColors(false)
            quotation.applyReadTheme(ReadTheme.day())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onYellowBgClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = true
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = false
            quotation.adapter?.resetPages()
            quotation.adapter?.applyTheme(ReadTheme.yellow())
            ReadSettings.getInstance().isUseCustomBackground = false
            quotation.nightMode = false
            quotation.applyThemeColors(false)
            quotation.applyReadTheme(ReadTheme.yellow())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onGreenBgClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = true
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = false
            quotation.adapter?.resetPages()
            quotation.adapter?.applyTheme(ReadTheme.green())
            ReadSettings.getInstance().isUseCustomBackground = false
            quotation.nightMode = false
            quotation.applyThemeColors(false)
            quotation.applyReadTheme(ReadTheme.green())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onPinkBgClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = true
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = false
            quotation.adapter?.resetPages()
            quotation.adapter?.applyTheme(ReadTheme.pink())
            ReadSettings.getInstance().isUseCustomBackground = false
            quotation.nightMode = false
            quotation.applyThemeColors(false)
            quotation.applyReadTheme(ReadTheme.pink())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * The custom swatch stands for night mode: night is toggled on only when off, so repeated
         * clicks keep it on, then the night background is applied.
         */
        @SensorsDataInstrumented
        private fun onCustomBgClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = true
            quotation.adapter?.resetPages()
            if (!quotation.nightMode) {
                quotation.toggleNightMode()
            }
            quotation.applyReadTheme(ReadTheme.night())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Stores the mode, gives it to the adapter, jumps the paged reader to lastBookId and shows
         * the page view; the ordinal is sent to Educate.
         */
        @SensorsDataInstrumented
        private fun onCoverAnimClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            Logger.log("PageAnimMode: COVER")
            quotation.selectFlipTypeView(quotation.mBinding.readMenu.settingPanel.rowFlipType1)
            val target =
                com.github.landerix.enumclz.PageAnimMode.COVER
            ReadSettings.getInstance().pageAnimMode = target
            quotation.adapter?.setPageAnimMode(target)
            quotation.adapter?.jumpToChapterByCid(quotation.lastBookId)
            quotation.setMenuVisible(false)
            Educate.setTurningPage(target.ordinal)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onSimulationAnimClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            Logger.log("PageAnimMode: SIMULATION")
            quotation.selectFlipTypeView(quotation.mBinding.readMenu.settingPanel.rowFlipType2)
            val target =
                com.github.landerix.enumclz.PageAnimMode.SIMULATION
            ReadSettings.getInstance().pageAnimMode = target
            quotation.adapter?.setPageAnimMode(target)
            quotation.adapter?.jumpToChapterByCid(quotation.lastBookId)
            quotation.setMenuVisible(false)
            Educate.setTurningPage(target.ordinal)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Unlike the paged modes, no chapter jump is made; the list is shown and scrolled to the
         * current chapter.
         */
        @SensorsDataInstrumented
        private fun onScrollAnimClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            Logger.log("PageAnimMode: SCROLL")
            quotation.selectFlipTypeView(quotation.mBinding.readMenu.settingPanel.rowFlipType3)
            val target =
                com.github.landerix.enumclz.PageAnimMode.SCROLL
            ReadSettings.getInstance().pageAnimMode = target
            quotation.adapter?.setPageAnimMode(target)
            quotation.setMenuVisible(true)
            Educate.setTurningPage(target.ordinal)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Marks the book recorded and saves it with the id from LoginManager2, then hides the
         * add-shelf layout.
         */
        @SensorsDataInstrumented
        private fun onAddToBookshelfClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            quotation.hasBookRecord = true
            BookShelfManager
                .getShared()
                .save(
                    quotation.bookInfo!!,
                    LoginManager2.getInstance().getUserId().toString(),
                )
            ToastUtils2.show(quotation.getString(R.string.pp_add_success))
            quotation.mBinding.addShelfLayout.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Steps of 2 with a minimum of 12: 14 goes to 12, while at 12 the click is only tracked.
         * The label, paged reader and scroll reader are updated together.
         */
        @SensorsDataInstrumented
        private fun onFontSizeDecreaseClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            val newFontSize = ReadSettings.getInstance().textSize - 2
            if (newFontSize < 12) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            quotation.mBinding.readMenu.settingPanel.tvFontSize.text = newFontSize.toString()
            quotation.adapter?.resetPages()
            quotation.adapter?.setTextSize(newFontSize)
            quotation.scrollReader?.onTextSizeChanged()
            Logger.log(quotation.logTag, "changeFontSize--->decrease")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Steps of 2 with a maximum of 28: 26 goes to 28, while at 28 the click is only tracked.
         */
        @SensorsDataInstrumented
        private fun onFontSizeIncreaseClick(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            val newFontSize = ReadSettings.getInstance().textSize + 2
            if (newFontSize > 28) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            quotation.mBinding.readMenu.settingPanel.tvFontSize.text = newFontSize.toString()
            quotation.adapter?.resetPages()
            quotation.adapter?.setTextSize(newFontSize)
            quotation.scrollReader?.onTextSizeChanged()
            Logger.log(quotation.logTag, "changeFontSize--->increase")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * rowSpace3 stores spacing 0.5, matching the value updateSpacingSelection checks for that
         * row.
         */
        @SensorsDataInstrumented
        private fun onRowSpaceSpace3Click(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            quotation.adapter?.resetPages()
            quotation.adapter?.setLineSpace(0.5f)
            quotation.scrollReader?.refreshAllChapters()
            quotation.updateSpacingSelection()
            Logger.log(quotation.logTag, "changeRowSpace--->space3")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Runs on a background executor from updateBookInfoAsync; with no book id nothing happens,
         * and an existing row gets the current time as last read and update time, the current user
         * and isUpdate 0.
         */
        private fun updateBookInfoLastRead(quotation: SustainJustifyQuotation) {
            if (quotation.bookInfo?.book_id.isNullOrEmpty()) {
                return
            }
            val record = BookInfo.querySingle(quotation.bookInfo?.book_id)
            if (record != null) {
                record.lastRead = TimeUtils.getNowString()
                record.userId = AccountUtils.getUserId()
                record.update_time = TimeUtils.getNowString()
                record.isUpdate = 0
                record.update()
            }
        }

        /**
         * rowSpace2 stores spacing 0.7, matching the value updateSpacingSelection checks for that
         * row.
         */
        @SensorsDataInstrumented
        private fun onRowSpaceSpace2Click(
            quotation: SustainJustifyQuotation,
            view: View,
        ) {
            quotation.adapter?.resetPages()
            quotation.adapter?.setLineSpace(0.7f)
            quotation.scrollReader?.refreshAllChapters()
            quotation.updateSpacingSelection()
            Logger.log(quotation.logTag, "changeRowSpace--->space2")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
