/*
 * Shows book recommendations at the end of a book, with either one static cover or a carousel that
 * keeps one cover in focus, plus a preview of the focused book's first chapter. bindData sets the
 * header and stores the list. A settled scroll or a cover tap then updates currentPosition and
 * calls loadChapter. loadChapter uses the cached chapter file when it exists; otherwise it
 * downloads the chapter through ChapterCallback, which saves it on a pool thread.
 * displayChapterContent then reads the file on an IO thread and renders it on the main thread.
 * Because the list can be replaced while these loads run, each step checks its index against the
 * current bookList.
 */
package com.meta.ui.widget

import app.analytics.FacebookTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.baidu.baselibrary.util.AppExecutors
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.ScreenUtils
import com.lanvalix.novelverse.common.FocusLayoutManager
import com.lanvalix.novelverse.databinding.ItemBookEndRecommendCoverBinding
import com.lanvalix.novelverse.databinding.LayoutBookEndRecommendBinding
import com.github.landerix.database.table.BookInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation as BookNavigator
import com.star.grieve.relaxPartialPowerful.Knowledge3 as KeyValueCache
import com.star.saganovel.R
import com.star.legislationSettlement.Educate as TrackManager
import config.AppConfig
import callback.BaseCallback as ResponseCallback
import app.glide.ImageLoader
import app.network.ApiService
import app.network.NetworkClient
import okhttp3.ResponseBody
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.reader.ByteUtils
import app.reader.ChapterRenderer
import com.star.legislationSettlement.Educate as EventTracker
import retrofit2.Call
import java.io.File

class BookEndRecommendView : LinearLayout {
    private val binding: LayoutBookEndRecommendBinding
    /**
     * Kept so that a cover tap can move the carousel focus to the tapped item.
     */
    private var layoutManager: FocusLayoutManager? = null
    /**
     * Index into bookList of the book whose chapter is shown and which the read button opens;
     * bindBooks resets it to 0.
     */
    private var currentPosition = 0
    /**
     * Replaced as a whole on each bind, so an in-flight load may carry a position from an earlier
     * list.
     */
    private var bookList: List<BookInfo> = ArrayList()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_book_end_recommend, this, true
        )
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Builder settings: 10dp between items, one visible item and one maximum, with auto-select
        // on; the scroll listener reads the focused position from this manager.
        layoutManager = FocusLayoutManager.Builder()
            .setItemSpace(ScreenUtils.dpToPx(context, 10f))
            .setMinScale(0f)
            .setVisibleCount(1)
            .setAutoSelect(true)
            .setMaxCount(1)
            .build()
        binding.rvCovers.layoutManager = layoutManager
        binding.rvCovers.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads only once scrolling has settled and children exist, so a fling does not
                // start a load for every cover it passes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && recyclerView.childCount > 0
                ) {
                    // 获取中心View当前位置
                    currentPosition = (recyclerView.layoutManager as FocusLayoutManager?)?.focusedPosition ?: 0
                    loadChapter(currentPosition)
                }
            }
        })
    }

    private fun loadChapter(position: Int) {
        // Handles an empty list or a position past a replaced list by returning without loading
        // anything.
        if (position >= bookList.size) return
        val bookInfo = bookList[position]
        // 判断章节是否已下载
        if (AppConfig.isChapterCached(
                bookInfo.book_id, bookInfo.first_chapter_id,
                bookInfo.first_chapter_update_time
            )
        ) {
            val filePath = AppConfig.getChapterPath(
                bookInfo.book_id, bookInfo.first_chapter_id,
                bookInfo.first_chapter_update_time
            )
            displayChapterContent(position, filePath!!)
        } else {
            val service = NetworkClient.getInstance()
                .createService(ApiService::class.java)
            // The callback receives this view and the position so it can render the chapter once
            // the download has been saved.
            service.getWithHeaders(bookInfo.first_chapter_url)
                .enqueue(ChapterCallback(bookInfo, this, position))
        }
    }

    @SuppressLint("CheckResult")
    private fun displayChapterContent(position: Int, filePath: String) {
        // The file is read on the scheduler passed to subscribeOn and the result is delivered on
        // the one passed to observeOn, so the views are only touched in the subscribe block.
        Observable.create { emitter: ObservableEmitter<String> ->
            readChapterFile(
                filePath,
                emitter
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ content: String? ->
                if (position >= bookList.size) return@subscribe
                // Title and chapter name come from the list as it is at delivery time, which is
                // why the bound check above runs again here.
                binding.tvBookName.setText(bookList[position].title)
                binding.tvChapterName.setText(bookList[position].first_chapter_title)
                ChapterRenderer.render(context, binding.tvContent, content)
            }, { })
    }

    private fun readChapterFile(
        filePath: String,
        emitter: ObservableEmitter<String>
    ) {
        emitter.onNext(ByteUtils.readFile(File(filePath)))
    }

    /**
     * A nested class with no implicit outer reference; it holds the view explicitly for the later
     * render.
     */
    private class ChapterCallback(
        private val bookInfo: BookInfo,
        private val view: BookEndRecommendView,
        private val position: Int
    ) :
        ResponseCallback<ResponseBody?>() {
        override fun onSuccess(call: Call<ResponseBody?>, body: ResponseBody?) {
            // Writing the body to disk is moved off the callback thread onto the shared pool.
            AppExecutors.getInstance().threadPool.executor.execute {
                cacheAndShowChapter(
                    bookInfo,
                    body,
                    view,
                    position
                )
            }
        }

        private fun cacheAndShowChapter(
            bookInfo: BookInfo,
            body: ResponseBody?,
            view: BookEndRecommendView,
            position: Int
        ) {
            // Saved under the same id, chapter and update-time key that loadChapter checks, so the
            // next load of this book reads the file directly.
            ByteUtils.saveChapter(
                bookInfo.book_id,
                bookInfo.first_chapter_id,
                bookInfo.first_chapter_update_time,
                body
            )
            val filePath = AppConfig.getChapterPath(
                bookInfo.book_id, bookInfo.first_chapter_id,
                bookInfo.first_chapter_update_time
            )
            // Renders only while the hosting Activity is alive; a context that is not an Activity
            // never renders from a download.
            if (view.context is Activity
                && !(view.context as Activity).isFinishing
                && !(view.context as Activity).isDestroyed
            ) {
                view.displayChapterContent(position, filePath!!)
            }
        }
    }

    /**
     * Stores the list and restarts at the first book; an empty list changes no views, so earlier
     * visibility and text stay as they were.
     */
    private fun bindBooks(books: List<BookInfo>) {
        bookList = books
        currentPosition = 0
        if (CollectionUtils2.isNotEmpty<BookInfo>(books)) {
            // With one book, the static cover is shown and the carousel is hidden; with two or
            // more, the reverse.
            binding.ivCover.setVisibility(if ((books.size == 1)) VISIBLE else GONE)
            binding.rvCovers
                .visibility = if ((books.size == 1)) GONE else VISIBLE
            if (books.size == 1) {
                ImageLoader.loadImage(binding.ivCover, books[0].cover, 8)
                binding.tvBookName.text = books[0].title
                loadChapter(0)
            } else {
                // In carousel mode, the book and chapter labels are aligned to the start instead
                // of keeping their layout gravity.
                var params = binding.tvBookName.getLayoutParams() as LinearLayout.LayoutParams
                params.gravity = Gravity.START
                binding.tvBookName.layoutParams = params
                params = binding.tvChapterName.layoutParams as LinearLayout.LayoutParams
                params.gravity = Gravity.START
                binding.tvChapterName.layoutParams = params
                setAdapter(books)
                loadChapter(0)
            }
        }
    }

    /**
     * Position 0 shows the new-chapter tip with the coming-soon state in the accent color, and 1
     * shows the last-chapter state in dark text. Any other value leaves the header unchanged.
     */
    private fun setHeaderText(position: Int) {
        when (position) {
            0 -> {
                binding.tvChapterTip.setText(R.string.pp_new_chapter)
                binding.tvChapterState.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pp_color_FF6979
                    )
                )
                binding.tvChapterState.setText(R.string.pp_coming_soon)
            }

            1 -> {
                binding.tvChapterTip.setText(R.string.pp_this_is_the)
                binding.tvChapterState.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.pp_color_333333
                    )
                )
                binding.tvChapterState.setText(R.string.pp_last_chapter)
            }
        }
    }

    /**
     * Public entry point; position picks the header variant and is not a book index. The read
     * listener reads currentPosition when clicked, so it opens whichever book is focused at that
     * moment.
     */
    fun bindData(
        position: Int,
        books: List<BookInfo>
    ) {
        setHeaderText(position)
        bindBooks(books)
        binding.llRead
            .setOnClickListener { view: View? ->
                if (currentPosition >= bookList.size) return@setOnClickListener
                KeyValueCache().record(
                    bookList[currentPosition].book_id, 2
                )
                BookNavigator.startReading(context, bookList[currentPosition])
                TrackManager.trackBookClick(
                    bookList[currentPosition].com_book_id,
                    "book_last_page",
                    "read_last_page_recommend",
                    "",
                    currentPosition
                )
                TrackManager.setBookModule(
                    "read_last_page_recommend",
                    "", currentPosition, "read_last_page"
                )
            }
        // Module exposure is reported on every call, including rebinds.
        TrackManager.trackModuleExposure(
            context.getString(R.string.module_book_last_page),
            "read_last_page_recommend", ""
        )
    }

    private fun setAdapter(books: List<BookInfo>) {
        val covers: MutableList<String> = ArrayList()
        for (bookInfo in books) {
            covers.add(bookInfo.cover)
        }
        // Each row loads its cover only when the cover is non-empty, and shows the badge with the
        // smaller text size (type 1).
        binding.rvCovers
            .setAdapter(object :
                RecyclerViewBaseAdapter<BookInfo?>(
                    R.layout.item_book_end_recommend_cover,
                    context, books
                ) {
                override fun bindData(
                    holder: MyViewHolder, position: Int,
                    data: BookInfo?
                ) {
                    super.bindData(holder, position, data)
                    val binding = holder.getBinding() as ItemBookEndRecommendCoverBinding
                    if (!TextUtils.isEmpty(data?.cover)) {
                        ImageLoader.loadCover(binding.ivCover, data?.cover)
                    }
                    binding.bookType.bindStatus(data?.marketing_type, data?.discount, 1)
                    // View tracking uses com_book_id when present and falls back to book_id, with
                    // a 1-based position.
                    EventTracker.trackView(
                        holder.itemView, "book_last_page",
                        "read_last_page_recommend", "",
                        if (data?.com_book_id != null) data.com_book_id else data?.book_id,
                        position + 1
                    )
                }

                override fun onItemClick(
                    holder: MyViewHolder, position: Int,
                    data: BookInfo?
                ) {
                    super.onItemClick(holder, position, data)
                    // Ignores taps when the list is empty or has shrunk below the tapped index,
                    // then focuses the carousel and loads that book's chapter.
                    if (!CollectionUtils2.isNotEmpty<BookInfo>(bookList)
                        || position >= bookList.size
                    ) return
                    currentPosition = position
                    layoutManager?.setFocusPosition(position)
                    loadChapter(position)
                }
            })
    }

    /**
     * Visible starts the screen timer and page-exposure event; any other visibility, INVISIBLE or
     * GONE, ends them.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            SensorsDataAPI.sharedInstance().trackTimerStart("\$AppViewScreen")
            FacebookTracker.getInstance().trackPageExpose("book_last", "book_last_page")
        } else {
            SensorsDataAPI.sharedInstance().trackTimerEnd(
                "\$AppViewScreen",
                TrackManager.getPageExposureInfo("book_end_page")
            )
            FacebookTracker.getInstance().trackPageLeave("book_last", "book_last_page")
        }
    }
}
