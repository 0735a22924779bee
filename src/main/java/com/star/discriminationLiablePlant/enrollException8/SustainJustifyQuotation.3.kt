package com.star.discriminationLiablePlant.enrollException8

import android.annotation.SuppressLint
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import b8.ReadView
import com.baidu.baselibrary.request.ApiException
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.enumclz.PageAnimMode
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.star.discount.victorExtentAutonomousTransmit.Range
import com.star.exterior7.dorm.Competitor7
import com.star.presenter.read.ReadPresenter as FundEquationJoinExcite
import com.star.saganovel.R
import com.star.saganovel.successfulImprovement.energy.Electron
import com.baidu.baselibrary.util.NetworkUtil
import app.reader.DateFormatUtils
import t7.ReadAdapter
import w5.BookShelfManager
import app.chapter.BookSubscriptionListener
import app.chapter.BookSubscriptionManager
import y7.ReadSettings
import a8.BrightnessController

class SustainJustifyQuotation : VariousImprovementDesertDepartment(),
    View.OnClickListener,ReadView,BookSubscriptionListener {
    private lateinit var binding: ActivityReadBinding
    private var chapterCid: String? = null
    private var pendingChapterUrl: String? = null
    private var bookInfo: BookInfo? = null
    private var adapter: ReadAdapter? = null
private lateinit var logTag:String
    private var readSource = 0
    private var animation: Animation? = null
    private var inAnimation: Animation? = null
    private var slideBottomIn: Animation? = null
    private var hideAnimation: Animation? = null
    private lateinit var self:SustainJustifyQuotation
    private lateinit var bookLoader: FundEquationJoinExcite
    private var scrollReader: Competitor7?=null
    private var errorState = 0
    private var retryCount = 0
    private lateinit var bookUri: Uri
    private lateinit var shareUri: Uri
    private var hasBookRecord = false
    private var chapterIndex = 0
    private var chapterCount = 0
    private var isLoading = false
    private var contentLoaded = false

    private var lastBookId: String? = null
    private var hasReadFlag = false
    private var isDownloading = false
    private var bookId: String? = null

    private var  chapterId:String?=null
    private var nightMode: Boolean = false


    private fun initAnimations() {
        // Animations are loaded only once. inAnimation acts as the marker that all four are
        // already set.
        if (inAnimation != null) {
            return
        }
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        animation = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        slideBottomIn = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)
        // Both hide animations use LOADING_STATE_FLAG as their duration in milliseconds. The show
        // animations keep their resource durations.
        animation?.setDuration(LOADING_STATE_FLAG.toLong())
        hideAnimation?.setDuration(LOADING_STATE_FLAG.toLong())
    }


    private fun bindViewListeners() {
        binding.bottomMenu.settingPanel.getRoot().setOnClickListener(View.OnClickListener { view: View? ->
            trackViewClick(
                view
            )
        })

        binding.bottomMenu.settingPanel.brightnessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Any progress change, including changes made from code, applies the brightness to
                // the window, stores it, and turns auto-brightness off.
                BrightnessController.applyToWindow(currentActivity(), seekBar.getProgress())
                ReadSettings.getInstance().setBrightness(seekBar.getProgress())
                ReadSettings.getInstance().setAutoBrightness(false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })


        // The second brightness slider mirrors the first one's behaviour exactly.
        binding.bottomMenu.settingPanel.brightnessSeekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                BrightnessController.applyToWindow(currentActivity(), seekBar.getProgress())
                ReadSettings.getInstance().setBrightness(seekBar.getProgress())
                ReadSettings.getInstance().setAutoBrightness(false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })


        binding.bottomMenu.settingPanel.fontSizeDecrease.setOnClickListener (::onFontSizeDecreaseClick)
        binding.bottomMenu.settingPanel.fontSizeIncrease.setOnClickListener (::onFontSizeIncreaseClick)

        applyBrightnessColors()

        binding.bottomMenu.settingPanel.rowSpace3.setOnClickListener (::onRowSpaceSpace3Click)
        binding.bottomMenu.settingPanel.rowSpace2.setOnClickListener (::onRowSpaceSpace2Click)
        binding.bottomMenu.settingPanel.rowSpace1.setOnClickListener (::onRowSpaceSpace1Click)

        updateFlipTypeHighlight()

        binding.bottomMenu.settingPanel.styleOption1.setOnClickListener (::onStyleOption1Click)
        binding.bottomMenu.settingPanel.styleOption2.setOnClickListener (::onStyleOption2Click)
        binding.bottomMenu.settingPanel.styleOption3.setOnClickListener (::onStyleOption3Click)

        updateThemeButtons()
        binding.bottomMenu.settingPanel.bgDay.setOnClickListener (::onDayBgClick)
        binding.bottomMenu.settingPanel.bgYellow.setOnClickListener (::onYellowBgClick)
        binding.bottomMenu.settingPanel.bgGreen.setOnClickListener (::onGreenBgClick)
        binding.bottomMenu.settingPanel.bgPink.setOnClickListener (::onPinkBgClick)
        binding.bottomMenu.settingPanel.bgCustom.setOnClickListener (::onCustomBgClick)

        updatePageAnimMode()
        binding.bottomMenu.settingPanel.animCover.setOnClickListener (::onCoverAnimClick)
        binding.bottomMenu.settingPanel.animSimulation.setOnClickListener (::onSimulationAnimClick)
        binding.bottomMenu.settingPanel.animScroll.setOnClickListener (::onScrollAnimClick)
    }


    private fun showReadMenuPopup(view: View) {
        @SuppressLint("InflateParams") val popupView = layoutInflater.inflate(R.layout.module_view_read_pop_menu, null
        )
        val popupWindow: PopupWindow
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
        // The popup sits 44dp below the top of the visible frame and 10dp in from the end edge,
        // converted to pixels.
        val y = rect.top + DateFormatUtils.dpToPx(44f)
        val dpToPx = DateFormatUtils.dpToPx(10f)
        popupWindow =
            PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = android.R.style.Animation_Dialog
        popupWindow.showAtLocation(view, Gravity.TOP or Gravity.END, dpToPx, y)
        // Dismissing the popup resets window alpha to 1, undoing any dimming.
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

    fun toggleReadMenu(showContentRect: Boolean) {
        initAnimations()

        // The settings panel is always hidden on toggle, whichever way the menu goes, so it never
        // stays open over or without the bars.
        binding.bottomMenu.settingPanel.getRoot().setVisibility(View.GONE)
        if (binding.topBar.getVisibility() == View.VISIBLE) {
            initImmersionBar2()
            binding.topBar.startAnimation(animation)
            binding.bottomMenu.getRoot().startAnimation(hideAnimation)
            binding.topBar.setVisibility(View.GONE)
            binding.bottomMenu.getRoot().setVisibility(View.GONE)
            binding.addShelfButton.setVisibility(View.GONE)
        } else {
            initImmersionBar()
            // In paged modes, page turning is switched off while the menu is open. In scroll mode
            // the read position is saved instead.
            if (ReadSettings.getInstance().getPageAnimMode() !== PageAnimMode.SCROLL) {
                adapter?.setPageTurnEnabled(false)
            } else {
                scrollReader?.saveReadRecord(bookInfo, false)
            }
            binding.topBar.setVisibility(View.VISIBLE)
            binding.bottomMenu.getRoot().setVisibility(View.VISIBLE)
            binding.topBar.startAnimation(inAnimation)
            binding.bottomMenu.getRoot().startAnimation(slideBottomIn)
            // bookInfo must be non-null by the time the menu is shown, or this throws.
            if (!BookShelfManager.getInstance().isInShelf(bookInfo!!)) {
                binding.addShelfButton.setVisibility(View.VISIBLE)
            } else {
                binding.addShelfButton.setVisibility(View.GONE)
            }
            // The listener is set again on every show. Repeated calls just replace it.
            binding.addShelfButton.setOnClickListener(::onAddToBookshelfClick)

            applyThemeColors(nightMode)
        }
    }


    override fun onChaptersLoaded(bookChapterList: List<BookChapter>) {
        toggleLoading(false)

        // Loading is hidden before this check, so an empty bookId still dismisses the spinner even
        // though nothing else happens.
        if (TextUtils.isEmpty(bookId)) return
        // A pending chapter URL is written onto the chapter whose cid equals bookId before jumping
        // to it. Only the first match is updated.
        if (!TextUtils.isEmpty(pendingChapterUrl)) {
            for (bookChapter in bookChapterList) {
                if (TextUtils.equals(bookChapter.cid, bookId)) {
                    bookChapter.url = pendingChapterUrl
                    break
                }
            }

            // The chapter jump goes to the reader that owns the current mode: the paged adapter or
            // the scroll reader.
            if (ReadSettings.getInstance().getPageAnimMode() !== PageAnimMode.SCROLL) {
                adapter?.scrollToChapter(bookId)
            } else {
                scrollReader?.scrollToChapterCid(bookId)
            }
        } else {
            // Without a pending URL, the reader only jumps when some chapter in the list has a cid
            // matching bookId. An empty list or no match leaves the position unchanged.
            var targetChapter: BookChapter? = null
            for (item in bookChapterList) {
                if (TextUtils.equals(item.cid, bookId)) {
                    targetChapter = item
                    break
                }
            }
            targetChapter?.let {
                if (ReadSettings.getInstance().getPageAnimMode() !== PageAnimMode.SCROLL) {
                    adapter?.scrollToChapter(bookId)
                } else {
                    scrollReader?.scrollToChapterCid(bookId)
                }
            }
        }

        // Both fields are cleared after one delivery, so a later chapter-list callback cannot
        // repeat the jump or reapply the URL.
        bookId = null
        pendingChapterUrl = null
    }

    override fun onChapterChanged(bookChapter: BookChapter) {
        if (ReadSettings.getInstance().getPageAnimMode() === PageAnimMode.SCROLL) {
            // In scroll mode this callback is posted to the UI thread before touching views, so it
            // is safe to call from a background thread. Other modes ignore it.
            runOnUiThread { showChapterOnPage(this, bookChapter) }
        }
    }

    /**
     * Updates the night mode icon based on current night mode state.
     */
    fun updateNightModeIcon() {
        if (nightMode) {
            binding.bottomMenu.nightModeIcon.setBackgroundResource(R.drawable.ic_setup_nightmode_pressed)
        } else {
            binding.bottomMenu.nightModeIcon.setBackgroundResource(R.drawable.ic_setup_sunmode_pressed)
        }
    }

    override fun onChapterJump(targetChapter: BookChapter) {
        // Returns early when no adapter exists, which is the case for scroll-mode reading.
        adapter?: return

        adapter?.let { it?.scrollToChapter(targetChapter.cid) }
    }

    companion object {
        private val SETTINGS_REQUEST_CODE: Int
        private val LOADING_STATE_FLAG: Int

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
            if (ReadSettings.getInstance().getPageAnimMode() === PageAnimMode.SCROLL) {
                // The first chapter (position 0) is reported as a book-level issue with type 1.
                // Any other position is reported as a chapter issue with type 2.
                if (activity.scrollReader != null && activity.scrollReader!!.getCurrentChapterPosition() == 0) {
                    Range.startWithBook(activity.self, 1, activity.bookInfo?.book_id)
                } else {
                    Range.startWithChapter(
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
                // In paged mode chapterIndex is zero-based, so index 0 is reported as a book-level
                // issue, the same as the first chapter in scroll mode.
                Range.startWithBook(activity.self, 1, activity.bookInfo?.book_id)
            } else {
                // The chapter position is passed as chapterIndex + 1, but the scroll branch above
                // passes the raw position. A paged reader on index 3 sends 4, while scroll mode on
                // position 3 sends 3.
                Range.startWithChapter(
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
    }

    /**
     * Callback for chapter content load failure.
     * Handles network errors and book-not-found errors.
     */
    fun onContentLoadFailed(error: ApiException?) {
        // Once hasReadFlag is set, any failure is handed to the scroll reader, and none of the
        // full-screen error views below are shown.
        if (hasReadFlag) {
            scrollReader?.onLoadError()
            return
        }

        // Check if it's a "book not found" error (error code 20020)
        val isBookNotFound = error != null && error.getCode() == 20020

        if (isBookNotFound) {
            // errorState is set to 4 only for the book-not-found case and reset to 0 for every
            // other failure.
            errorState = 4
            binding.errorView.setVisibility(View.VISIBLE)
            binding.errorView.showError(
                R.string.book_load_error,
                R.drawable.reader_no_book
            )
        } else {
            errorState = 0

            if (!NetworkUtil.isConnected()) {
                // No network connection
                binding.errorView.setVisibility(View.VISIBLE)
                binding.errorView.showError(
                    R.string.error_net_tip,
                    R.drawable.default_no_net
                )
            } else {
                // On a connected network, scroll mode lets the scroll reader handle the error
                // inline. Paged modes cover the page with the error view.
                if (ReadSettings.getInstance().getPageAnimMode() === PageAnimMode.SCROLL) {
                    scrollReader?.onLoadError()
                } else {
                    // Show error view for other page modes
                    binding.errorView.setVisibility(View.VISIBLE)
                    binding.errorView.showError(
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
        // When the adapter or its chapter list is null, loadedCount is 0, so preloading is still
        // requested whenever chapterCount is positive.
        val loadedCount = adapter?.getChapters()?.size ?: 0

        val totalCount = chapterCount

        // Only preload if there are more chapters to load
        if (loadedCount < totalCount) {
            BookSubscriptionManager
                .getInstance()
                .preloadChapters(
                    bookInfo?.book_id,
                    adapter?.getChapters()
                )
        }
    }
}
