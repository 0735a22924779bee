package com.star.reader.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import androidx.drawerlayout.widget.DrawerLayout
import bookshelf.BookShelfManager
import callback.ThemeListener
import app.chapter.BookSubscriptionListener
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppExecutors
import com.baidu.baselibrary.util.ToastUtils2
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.BaseActivity
import com.github.landerix.database.table.BookInfo
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.star.analytics.AnalyticsTracker
import com.star.book.loader.BookLoader
import com.star.saganovel.R
import com.star.saganovel.shucheng.RecommendBookDialog
import com.star.scroll.widget.ScrollReaderView
import com.tencent.common.util.TimeUtils
import log.Logger
import login.LoginManager2
import app.reader.ReadingReporter
import readpage.ReadAdapter
import settings.ReadSettings
import theme.ReadTheme

class ReadActivity :
    BaseActivity(), ThemeListener, View.OnClickListener,
    BookSubscriptionListener {

    private val logTag = "READ"

    private lateinit var mBinding: ActivityReadBinding
    /**
     * Despite its name, this holds the Settings.System URI for the screen brightness mode key, not
     * a book location.
     */
    private val bookUri: Uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE)
    /**
     * Despite its name, this holds the Settings.System URI for the screen brightness level key.
     */
    private val addShelfUri: Uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS)
    /**
     * Settings.System URI for the auto-brightness adjustment key; the key is passed as a raw
     * string rather than a Settings constant.
     */
    private val shareUri: Uri = Settings.System.getUriFor("screen_auto_brightness_adj")

    private var wakeLock: PowerManager.WakeLock? = null
    private var adapter: ReadAdapter? = null
    private var drawerLayout: DrawerLayout? = null

    companion object Companion {

        private const val SETTINGS_REQUEST_CODE = 0x1
        private const val EXTRA_BOOK_INFO = "book_info"
        private const val EXTRA_BOOK_ID = "chapter_id"
        private const val EXTRA_SOURCE_ID = "download_url"
        private const val EXTRA_BOOK_ID_FALLBACK = "book_id"
        private var bookMarkExtraKey = "book_mark"
        private var autoOpenKey = "read_record"
        private var EXTRA_FROM_SHELF = "is_inner_open"
        private var EXTRA_PAGE_SOURCE = "activityId"
        private var forceReloadKey = "is_from_deeplink"
        private const val LOADING_STATE_FLAG = 200

        @SensorsDataInstrumented
        private fun onDayBgClick(
            quotation: ReadActivity,
            view: View,
        ) {
            // Exactly one background option is selected at a time; each handler clears the other
            // four, so adding an option means updating all five handlers.
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = true
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = false
            quotation.adapter?.resetPages()
            quotation.adapter?.setTheme(ReadTheme.day())
            // Picking a preset background turns off the custom background and forces day colours,
            // since the presets are day themes.
            ReadSettings.getInstance().isUseCustomBackground = false
            quotation.nightMode = false
            quotation.applyThemeColors(false)
            quotation.applyReadTheme(ReadTheme.day())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onYellowBgClick(
            quotation: ReadActivity,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = true
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = false
            quotation.adapter?.resetPages()
            quotation.adapter?.setTheme(ReadTheme.yellow())
            ReadSettings.getInstance().isUseCustomBackground = false
            quotation.nightMode = false
            quotation.applyThemeColors(false)
            quotation.applyReadTheme(ReadTheme.yellow())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onGreenBgClick(
            quotation: ReadActivity,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = true
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = false
            quotation.adapter?.resetPages()
            quotation.adapter?.setTheme(ReadTheme.green())
            ReadSettings.getInstance().isUseCustomBackground = false
            quotation.nightMode = false
            quotation.applyThemeColors(false)
            quotation.applyReadTheme(ReadTheme.green())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onPinkBgClick(
            quotation: ReadActivity,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = true
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = false
            quotation.adapter?.resetPages()
            quotation.adapter?.setTheme(ReadTheme.pink())
            ReadSettings.getInstance().isUseCustomBackground = false
            quotation.nightMode = false
            quotation.applyThemeColors(false)
            quotation.applyReadTheme(ReadTheme.pink())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onCustomBgClick(
            quotation: ReadActivity,
            view: View,
        ) {
            quotation.mBinding.readMenu.settingPanel.bgDay.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgYellow.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgGreen.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgPink.isSelected = false
            quotation.mBinding.readMenu.settingPanel.bgCustom.isSelected = true
            quotation.adapter?.resetPages()
            // The custom background is only applied with night mode on; toggleNightMode runs only
            // when night mode is off, so a repeat press never turns it back off.
            if (!quotation.nightMode) {
                quotation.toggleNightMode()
            }
            // Unlike the preset backgrounds, this leaves isUseCustomBackground and the adapter
            // theme untouched; only the read theme changes here.
            quotation.applyReadTheme(ReadTheme.custom())
            Logger.log(quotation.logTag, "changeReaderBg")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onCoverAnimClick(
            quotation: ReadActivity,
            view: View,
        ) {
            Logger.log("PageAnimMode: COVER")
            quotation.selectFlipTypeView(quotation.mBinding.readMenu.settingPanel.rowFlipType1)
            val target =
                com.github.landerix.enumclz.PageAnimMode.COVER
            ReadSettings.getInstance().pageAnimMode = target
            quotation.adapter?.setAnimMode(target)
            // Cover and simulation modes re-pass the last book id to the adapter after switching
            // animation and hide the menu; scroll mode does neither and keeps the menu shown.
            quotation.adapter?.setBookId(quotation.lastBookId)
            quotation.setMenuVisible(false)
            // The mode is reported by its enum ordinal, so reordering PageAnimMode changes the
            // reported values.
            AnalyticsTracker.trackAnimMode(target.ordinal)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onSimulationAnimClick(
            quotation: ReadActivity,
            view: View,
        ) {
            Logger.log("PageAnimMode: SIMULATION")
            quotation.selectFlipTypeView(quotation.mBinding.readMenu.settingPanel.rowFlipType2)
            val target =
                com.github.landerix.enumclz.PageAnimMode.SIMULATION
            ReadSettings.getInstance().pageAnimMode = target
            quotation.adapter?.setAnimMode(target)
            quotation.adapter?.setBookId(quotation.lastBookId)
            quotation.setMenuVisible(false)
            AnalyticsTracker.trackAnimMode(target.ordinal)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onScrollAnimClick(
            quotation: ReadActivity,
            view: View,
        ) {
            Logger.log("PageAnimMode: SCROLL")
            quotation.selectFlipTypeView(quotation.mBinding.readMenu.settingPanel.rowFlipType3)
            val target =
                com.github.landerix.enumclz.PageAnimMode.SCROLL
            ReadSettings.getInstance().pageAnimMode = target
            quotation.adapter?.setAnimMode(target)
            // Scroll mode keeps the menu visible, unlike the page-flip modes, which hide it.
            quotation.setMenuVisible(true)
            AnalyticsTracker.trackAnimMode(target.ordinal)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onAddToBookshelfClick(
            quotation: ReadActivity,
            view: View,
        ) {
            // The record flag is set before the shelf call, so saveBookRecord will not add the
            // book a second time.
            quotation.hasBookRecord = true
            BookShelfManager
                .getInstance()
                .addBook(
                    quotation.bookInfo!!,
                    LoginManager2.getInstance().userId.toString(),
                )
            ToastUtils2.show(quotation.getString(R.string.pp_add_success))
            // Once the book is on the shelf, the add-to-shelf prompt is hidden for the rest of the
            // session.
            quotation.mBinding.addShelfLayout.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onFontSizeDecreaseClick(
            quotation: ReadActivity,
            view: View,
        ) {
            // Font size steps by 2 and must stay at or above 12; from 12, a press would give 10
            // and is ignored, so the setting is left unchanged.
            val newFontSize = ReadSettings.getInstance().fontSize - 2
            // The early return still reports the click to analytics, so ignored presses are
            // counted as well.
            if (newFontSize < 12) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            quotation.mBinding.readMenu.settingPanel.tvFontSize.text = newFontSize.toString()
            // Pages are reset before the new size is applied, so pagination is rebuilt for the new
            // text metrics.
            quotation.adapter?.resetPages()
            quotation.adapter?.setFontSize(newFontSize)
            quotation.scrollReader?.onTextSizeChanged()
            Logger.log(quotation.logTag, "changeFontSize--->decrease")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onFontSizeIncreaseClick(
            quotation: ReadActivity,
            view: View,
        ) {
            // Font size steps by 2 and must stay at or below 28; from 28, a press would give 30
            // and is ignored.
            val newFontSize = ReadSettings.getInstance().fontSize + 2
            // The early return still reports the click to analytics, so ignored presses are
            // counted as well.
            if (newFontSize > 28) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            quotation.mBinding.readMenu.settingPanel.tvFontSize.text = newFontSize.toString()
            quotation.adapter?.resetPages()
            quotation.adapter?.setFontSize(newFontSize)
            quotation.scrollReader?.onTextSizeChanged()
            Logger.log(quotation.logTag, "changeFontSize--->increase")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onRowSpaceSpace3Click(
            quotation: ReadActivity,
            view: View,
        ) {
            quotation.adapter?.resetPages()
            // Row spacing 0.5 is the tightest of the shown options; scroll mode re-lays out every
            // loaded chapter, not just the current one.
            quotation.adapter?.setRowSpacing(0.5f)
            quotation.scrollReader?.refreshAllChapters()
            quotation.applyBrightnessColors()
            Logger.log(quotation.logTag, "changeRowSpace--->space3")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Stamps the stored record with the current time and user and clears its update flag. Does
         * nothing when the book id is null or empty, or when no stored record exists.
         */
        private fun updateBookInfoLastRead(quotation: ReadActivity) {
            if (quotation.bookInfo?.book_id.isNullOrEmpty()) {
                return
            }
            val record = BookInfo.querySingle(quotation.bookInfo?.book_id)
            if (record != null) {
                record.lastRead = TimeUtils.getNowString()
                record.userId = AccountUtils.getUserId()
                record.update_time = TimeUtils.getNowString()
                // Zero clears the pending-update marker once the book has been opened.
                record.isUpdate = 0
                record.update()
            }
        }

        @SensorsDataInstrumented
        private fun onRowSpaceSpace2Click(
            quotation: ReadActivity,
            view: View,
        ) {
            quotation.adapter?.resetPages()
            // Row spacing 0.7 for the second option; chapters and colours are refreshed as in the
            // tighter option.
            quotation.adapter?.setRowSpacing(0.7f)
            quotation.scrollReader?.refreshAllChapters()
            quotation.applyBrightnessColors()
            Logger.log(quotation.logTag, "changeRowSpace--->space2")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private var bookId: String? = null
    private var chapterId = ""
    private var currentChapterId = ""
    private var pendingChapterUrl: String? = null
    private var chapterIndex = 0
    private var previousChapterIndex = 0
    private var shouldSaveProgress = false
    private var inAnimation: Animation? = null
    private var animation: Animation? = null
    private var slideBottomIn: Animation? = null
    private var hideAnimation: Animation? = null
    private var bookInfo: BookInfo? = null
    private var hasReadFlag = false
    /**
     * Maps a chapter index to a time value in milliseconds, as a Long.
     */
    private var chapterReadTimes = mutableMapOf<Int, Long>()
    private var isAutoPaging = false
    private var readSource = 0
    private var chapterIndex2 = 0
    private var chapterCount = 0
    private var shouldAddToBookshelf = false
    private var flipType = 0
    private var hasBookRecord = false
    private var nightMode = false
    private var fullScreenMode = true
    private var isDownloading = true
    private var contentLoaded = false
    private var isLoading = false
    private var cacheHelper: ReadingReporter? = null
    private var bookLoader = BookLoader()
    private var errorState = 0
    private var lastBookId = ""
    private var scrollReader: ScrollReaderView? = null
    private var touchY = 0f
    private var catalogLoaded = false

    // Keeps the battery level and clock shown by the reader up to date
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            // Called first so analytics sees every broadcast, including actions ignored below.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Only battery-changed and minute-tick broadcasts are handled; any other action is
            // ignored.
            if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                // Defaults to 0 when the extra is absent, so a missing level shows as empty.
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                adapter?.setBatteryLevel(level)
            } else if (intent.action == Intent.ACTION_TIME_TICK) {
                // ACTION_TIME_TICK arrives once a minute, which keeps the on-page clock current.
                adapter?.updateTime()
            }
        }
    }

    /**
     * Reference to this activity for use inside lambdas and anonymous objects.
     */
    private val self: ReadActivity = this

    @SuppressLint("ResourceType")
    private fun initImmersionBar() {
        // reset() clears earlier bar settings before the full-screen, transparent configuration is
        // applied.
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

    private fun showRecommendBookFragment() {
        if (bookInfo?.book_id.isNullOrEmpty()) {
            Logger.log("READ, showRecommendBookFragment->book_id is empty->finish")
            finish()
        }
        val dialog = RecommendBookDialog.newInstance(bookInfo?.book_id ?: "")
        // A freshly created dialog is normally not yet added, so this dismiss rarely runs.
        if (dialog.isAdded) {
            dialog.dismiss()
        }
        // The tag identifies the exit recommendation dialog in the fragment manager.
        dialog.showIn(this@ReadActivity, "exitReadRecommendBook")
    }

    private fun addBookToShelf() {
        hasBookRecord = true
        BookShelfManager
            .getInstance()
            .addBook(
                bookInfo,
                AccountUtils.getUserId(),
            )
        // The source is reported as "reader" once the catalog has loaded and "delive" otherwise.
        // The community book id is preferred, falling back to the book id.
        AnalyticsTracker.trackAddLibrary(
            if (catalogLoaded) "reader" else "delive",
            bookInfo?.com_book_id ?: bookInfo?.book_id,
        )
    }

    /**
     * When no shelf record exists, the book is added to the shelf and the flag is ignored.
     * Otherwise, progress is synced on the IO executor only when z is true.
     */
    private fun saveBookRecord(z: Boolean) {
        if (!hasBookRecord) {
            addBookToShelf()
        } else {
            if (!z) {
                return
            }
            // Progress sync runs off the main thread because it does storage work.
            AppExecutors.getInstance().threadPool.executor.execute {
                syncBookProgress(this@ReadActivity)
            }
        }
    }
}
