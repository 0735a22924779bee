package com.star.ui.read

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import callback.ReadCallback
import app.chapter.BookSubscriptionListener
import app.chapter.BookSubscriptionManager
import com.baidu.baselibrary.util.AccountUtils
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.BaseActivity
import com.lanvalix.service.GetUserIdWorker
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadingRecord
import com.github.landerix.enumclz.PageAnimMode
import com.star.presenter.read.ReadPresenter
import com.star.reader.widget.ReadLayoutManager
import com.star.reader.widget.ScrollReadAdapter
import com.star.saganovel.R
import config.AppConfig
import flags.ReadFlags
import history.ReadingRecordCallback
import history.ReadingRecordManager
import log.Logger
import page.ReadAdapter
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction
import settings.ReadSettings
import theme.ReadTheme

/**
 * 阅读页面。
 */
class ReadActivity : BaseActivity(), ReadCallback, View.OnClickListener,
    BookSubscriptionListener {

    private var scrollReader: ScrollReadAdapter? = null
    private var chapterCount = 0
    private var loadingState = 0
    private var startY = 0f
    private var hasBookRecord = false
    private var isNight = false
    private var isContentFinished = false
    private var needBuy = false
    private lateinit var mBinding: ActivityReadBinding
    private var adapter: ReadAdapter? = null
    private var pageAnim: Animation? = null
    private var hideAnim: Animation? = null
    private var bookInfo: BookInfo? = null
    private val logTag: String
    private var extraText: String? = null
    private var presenter: ReadPresenter

    companion object {
        private val DEFAULT_CODE: Int
    }

    /**
     * 判断书籍是否存在阅读记录。
     * 通过 `BookInfo.hasRecord` 查询，更新 `hasBookRecord` 字段。
     */
    private fun checkHasRecord() {
        // The lookup runs only while no record is known; after one is found later calls do
        // nothing.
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
        // An IndexOutOfBoundsException reported by the layout manager closes the page instead of
        // leaving it in a broken layout.
        mBinding.rvRead.layoutManager = ReadLayoutManager(this) { e: Exception ->
            if (e is IndexOutOfBoundsException) {
                finish()
            }
        }
        scrollReader = ScrollReadAdapter(this, null, presenter)
        mBinding.rvRead.setAdapter(scrollReader)
        mBinding.rvRead.visibility = View.VISIBLE
        // Change animations are turned off so that updating an item in place does not make the
        // page flash.
        if (mBinding.rvRead.getItemAnimator() is SimpleItemAnimator) {
            (mBinding.rvRead.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        // 设置缓存的 item 数量
        mBinding.rvRead.setItemViewCacheSize(1)

        //配置阅读设置
        val readTheme: ReadTheme = ReadSettings.getInstance().getReadTheme()
        applyReadTheme(readTheme)
        mBinding.rvRead.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first scroll while the menus are shown closes them, so reading never
                // continues behind an open menu.
                if (mBinding.topMenu.visibility == View.VISIBLE) {
                    finishLoading()
                    mBinding.bottomMenu.settingMenu.root.visibility = View.GONE
                    this@ReadActivity.readTheme()
                    mBinding.topMenu.startAnimation(hideAnim)
                    mBinding.bottomMenu.root.startAnimation(pageAnim)
                    mBinding.topMenu.visibility = View.GONE
                    mBinding.bottomMenu.root.visibility = View.GONE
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
                        // Only reached when the list cannot scroll further down and the recommend
                        // page was not appended; a finger travelling more than 8 px upward from
                        // the ACTION_DOWN point counts as a pull to load more chapters.
                        if (scrollReader?.appendRecommendPage() == false && y - startY < -8) {
                            // A visible loading view means a chapter request is already in flight,
                            // so a second pull does not send a duplicate request.
                            if (mBinding.loadingView.visibility == View.GONE) {
                                val pageCount = adapter?.pages?.size ?: 0
                                // More chapters are requested when nothing is loaded yet or fewer
                                // pages are held than chapterCount; for example 12 pages of 40
                                // chapters asks for more, 40 of 40 does not.
                                if (pageCount == 0 || pageCount < chapterCount) {
                                    setLoading(true)
                                    BookSubscriptionManager.getInstance()
                                        .requestChapters(bookInfo?.book_id, adapter?.pages)
                                }
                            }
                        }
                    }
                }
                // Every touch that ends in ACTION_UP toggles the menu, including the end of a drag
                // that started a load.
                if (MotionEvent.ACTION_UP == event.action) {
                    Logger.log("ReadAdapter.ACTION_UP-->toggleMenu()")
                    toggleReadMenu(true)
                }
            } else {
                // Taps on the loading text, head page or recommend view skip the pull-to-load
                // logic and only toggle the menu.
                toggleReadMenu(true)
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // flings normally under this listener.
            false
        }
        // A chapter change saves the reading record only while the book has none, so the record is
        // created once.
        scrollReader?.setChapterChangeListener {
            if (!this.hasBookRecord) {
                saveBookRecord(false)
            }
        }
        this.adjustMaxFlingVelocity()
    }

    /**
     * 检查指定位置的章节：需要付费、已有章节简介且余额足够、且章节未更新时，调用 loadChapter 加载该章节。
     */
    private fun checkNeedRequestChapter(index: Int) {
        val size = adapter?.pages?.size ?: 0
        // Guards the clamping below, which would otherwise yield index -1 on an empty list.
        if (size == 0) {
            return
        }
        // An index past the end is clamped to the last page and a negative one to 0; with 5 pages,
        // index 9 checks page 4 and index -2 checks page 0.
        val endIndex = if (index >= size) {
            size - 1
        } else index
        val position = if (endIndex < 0) 0 else endIndex
        val isUpdated = AppConfig.isChapterUpdated(
            bookInfo?.book_id,
            adapter?.pages?.get(position)?.chapter_id,
            adapter?.pages?.get(position)?.update_time
        )
        if (ReadFlags.IS_FREE && adapter?.pages?.get(position)?.need_pay == 1) {
            val introBean = adapter?.pages?.get(position)?.introBean
            // Nothing is loaded for a paid chapter without intro data, with a balance that is not
            // enough, or when AppConfig reports it as updated.
            if (introBean == null || introBean.notEnough || isUpdated) {
                return
            }
            val pages = arrayListOf<BookChapter>()
            val chapter = adapter?.pages?.get(position) ?: return
            pages.add(chapter)
            Logger.log(logTag,"checkNeedRequestChapter()-->loadChapter()")
            // Only the single checked chapter is passed, starting at offset 0 of that list.
            presenter.loadChapter(this.bookInfo, pages, 0)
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
        // The record is looked up by com_book_id when it is set and falls back to book_id
        // otherwise.
        val sourceId = if (TextUtils.isEmpty(bookInfo.com_book_id)) bookInfo.book_id
        else bookInfo.com_book_id
        ReadingRecordManager.getInstance().fetchRecord(bookInfo.book_id, sourceId, object : ReadingRecordCallback.ReadingRecordListener {
            // With no saved record the page still leaves the loading state and shows the current
            // page.
            override fun onDataNotAvailable() {
                dismissLoading()
                this@ReadActivity.reloadCurrentPage()
                Logger.log("ReadActivity-->checkReadRecord-->onDataNotAvailable")
            }

            override fun onRecordLoaded(record: ReadingRecord) {
                // The record is applied to both the scroll reader and the page adapter before the
                // pending index is set, so the reload that follows opens at the saved chapter.
                setBookReadFlagged(true)
                scrollReader?.setReadingRecord(record)
                adapter?.applyRecord(record)
                setPendingIndex(record.chapterPos)
                dismissLoading()
                this@ReadActivity.reloadCurrentPage()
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
            // The tag lets this request be found or cancelled by the name requestUserId; it is
            // enqueued only while the user ID is empty.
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
            mBinding.bottomMenu.settingMenu.rowFlipType1,
            mBinding.bottomMenu.settingMenu.rowFlipType2,
            mBinding.bottomMenu.settingMenu.rowFlipType3
        )
        for (textView in textViews) {
            // Reference equality picks the one chosen view; every other view gets the unselected
            // style.
            val isSelected = textView === selectTextView
            if (this.isNight) {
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
            mBinding.bottomMenu.settingMenu.rowStyleType1,
            mBinding.bottomMenu.settingMenu.rowStyleType2,
            mBinding.bottomMenu.settingMenu.rowStyleType3
        )
        val len = textViews.size
        var i = 0
        var index = 0
        while (i < len) {
            val textView = textViews[i]
            // index grows in step with i, so the option at position type is highlighted; a type
            // outside 0..2 leaves all three unselected.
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
            val backgroundRes = if (this.isNight) nightDrawable else selectedDrawable
            textView.setBackgroundResource(backgroundRes)
            // At night the darker palette is used and in day mode the lighter one, matching
            // selectFlipTypeView.
            val textColorRes =
                if (this.isNight) textColor else secondaryTextColor
            textView.setTextColor(textColorRes)
            textView.setTypeface( if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
            i++
            index++
        }
    }

    /**
     * 加载书籍配置与目录，注册章节订阅，并在 350ms 后加载章节。
     */
    private fun loadBookData() {
        presenter.loadBookConfig(bookInfo?.book_id)
        // The subscription is registered before any chapters are requested, so replies sent to
        // this listener are not missed.
        BookSubscriptionManager.getInstance().register(bookInfo?.book_id, this)
        presenter.loadCatalog(bookInfo?.book_id)
        // Chapters are loaded 350 ms after the config and catalog requests are sent rather than
        // straight away.
        handler.postDelayed({ loadChapters() }, 350)
    }

    /**
     * 根据当前设置的翻页模式选中对应视图，并调用 setMenuVisible。
     */
    private fun updatePageAnimMode() {
        // Only the scroll mode shows the extra menu via setMenuVisible(true); cover and simulation
        // hide it, and other modes change nothing.
        when (ReadSettings.getInstance().getPageAnimMode()) {
            PageAnimMode.COVER -> {
                selectFlipTypeView(mBinding.bottomMenu.settingMenu.rowFlipType1)
                setMenuVisible(false)
            }

            PageAnimMode.SIMULATION -> {
                selectFlipTypeView(mBinding.bottomMenu.settingMenu.rowFlipType2)
                setMenuVisible(false)
            }

            PageAnimMode.SCROLL -> {
                selectFlipTypeView(mBinding.bottomMenu.settingMenu.rowFlipType3)
                setMenuVisible(true)
            }

            else -> {}
        }
    }

    /**
     * 根据当前设置高亮相应翻页类型选项
     */
    private fun updateFlipTypeHighlight() {
        // Values other than 0, 1 and 2 leave the current highlight as it is.
        when (ReadSettings.getInstance().getFlipType()) {
            0 -> highlightFlipTypeAt(0)
            1 -> highlightFlipTypeAt(1)
            2 -> highlightFlipTypeAt(2)
            else -> {}
        }
    }

}
