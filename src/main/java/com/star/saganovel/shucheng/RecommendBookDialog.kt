/*
 * Bottom-sheet dialog that shows a set of recommended books: a pager of per-book pages, plus, when
 * there are two or more books, a cover list and a dot row that follow the pager. initDialogData
 * reads the arguments written by newInstance and then builds every view in setupViews. The pager,
 * the cover list and the dots are kept in step through currentIndex and the userScrolling flag,
 * which records whether the user or the pager started a change. The Read button opens the book at
 * currentIndex, and closing the dialog reports the dialog's own id to the dismiss listener.
 */
package com.star.saganovel.shucheng

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.baidu.baselibrary.base.fragment.BaseDialogCustomFragment
import com.baidu.baselibrary.fragment.CustomFragmentActivity
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.dp2px
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.common.FocusLayoutManager
import com.lanvalix.novelverse.databinding.FragmentRecommendBookBinding
import com.lanvalix.novelverse.databinding.ItemRecommendBookCoverBinding
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.ActivityDataBean
import com.google.android.material.appbar.AppBarLayout
import com.star.legislationSettlement.Educate as TrackManager
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation as ReaderActivity
import com.star.saganovel.R
import app.glide.ImageLoader
import com.star.legislationSettlement.Educate as EventTracker
import com.star.saganovel.shucheng.Apparent4 as RecommendBookPagerAdapter

class RecommendBookDialog(activity: CustomFragmentActivity) :
    BaseDialogCustomFragment<FragmentRecommendBookBinding, EmptyPresenter>(activity) {

    /**
     * Book list from the "list" argument; it may be null or empty if the arguments lack it.
     */
    private var books: List<ActivityDataBean.ActivityBookBean>? = null

    private var bookId = ""
    private var description = ""
    private var dismissListener: DismissListener? = null

    private var adapter: RecommendBookDotAdapter? = null
    private var currentIndex = 0
    /**
     * Set when a finger touches the cover list and cleared in onPageSelected; it decides which
     * side drives the other, so the pager and the list don't keep scrolling each other.
     */
    private var userScrolling = false
    override fun getDialogLayoutId() = R.layout.fragment_recommend_book

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        setDialogStyle(R.style.bottomDialog)
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
        val bottomHeight = ScreenUtils.dp2px(activity, 60f)
        // Fills the screen except the status bar and a 60dp strip at the top, e.g. 2400 - 80 - 180
        // (60dp at density 3) = 2140px.
        setDialogHeight(screenHeight - statusBarHeight - bottomHeight)
        setDialogGravity(Gravity.BOTTOM)

        setOnDismissListener {
            // The listener gets the dialog's "id" argument, not the book shown, and it is skipped
            // when that id is empty.
            if (bookId.isNotEmpty()) {
                dismissListener?.onDismiss(bookId)
            }
        }
    }

    fun interface DismissListener {
        fun onDismiss(bookId: String)
    }

    /**
     * 设置小推荐弹窗消失监听
     */
    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    override fun loadDialogData() {}

    override fun initDialogData() {
        val arguments = getArguments()
        if (arguments != null) {
            // Keys match those written by newInstance; a missing or null string becomes "".
            bookId = arguments.getString("id") ?: ""
            description = arguments.getString("desc") ?: ""
            books = arguments.getParcelableArrayList<ActivityDataBean.ActivityBookBean>("list")
        }
        // Must come after the arguments are read, since setupViews builds every view from books
        // and description.
        setupViews()
    }

    override fun initDialogListener() {
        binding.closeImage.setOnClickListener {
            dismiss()
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            headerVisible = Math.abs(verticalOffset) <= binding.rvDot.bottom
        })

        binding.rvBook.setOnRecyclerViewTouchListener {
            // Only marks the touch; the pager is moved later, once the list comes to rest.
            userScrolling = true
        }

        binding.rvBook.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
                    // When the list settles, it moves the pager to the focused cover without
                    // animation, but only if the user started the scroll and the position is
                    // within the adapter.
                    val position = (recyclerView.layoutManager as FocusLayoutManager).getFocusedPosition()
                    val itemCount = binding.rvBook.adapter?.itemCount!!
                    if (itemCount > position && userScrolling) {
                        binding.bookViewPager.setCurrentItem(position, false)
                    }
                }
            }
        })

        binding.readText.setOnClickListener {
            // Uses currentIndex, which onPageSelected keeps equal to the pager page, so the book
            // read is the one on screen.
            if (!books.isNullOrEmpty()) {
                val bookInfo = BookInfo()
                bookInfo.book_id = books?.get(currentIndex)?.bookId
                bookInfo.title = books?.get(currentIndex)?.bookTitle
                bookInfo.cover = books?.get(currentIndex)?.bookCover
                ReaderActivity.startReading(mActivity, bookInfo)
                dismiss()
                // Tracks with the book's comBookId and passes the dialog's id and the index as
                // context.
                TrackManager.trackBookClick(
                    books?.get(currentIndex)?.comBookId, TrackManager.getLastPageSource(),
                    "recommended_books", bookId, currentIndex
                )
                TrackManager.setBookModule(
                    "recommended_books", "", -1,
                    "discover_recommend"
                )
            }
        }
    }

    private fun setupViews() {
        binding.descText.text = description
        // With one book the dialog shows a single cover and name; with two or more it shows the
        // cover list and dots instead. With no books, the cover view is shown but nothing is
        // loaded into it.
        val isMultiBook = (books?.size ?: 0) > 1
        binding.rvBook.setVisible(isMultiBook)
        binding.rvDot.setVisible(isMultiBook)
        binding.ivCover.setVisible(!isMultiBook)
        binding.tvBookName.setVisible(!isMultiBook)

        if ((books?.size ?: 0) == 1) {
            ImageLoader.loadRoundImage(binding.ivCover, books?.get(0)?.bookCover, 8)
            binding.tvBookName.text = books?.get(0)?.bookTitle ?: ""
        }

        val focusLayoutManager = FocusLayoutManager.Builder().layerPadding(10.dp2px())
            .itemGap(0.dp2px())
            .orientation(1)
            .autoSelect(true)
            .maxLayerCount(1)
            .build()
        binding.rvBook.layoutManager = focusLayoutManager
        // One entry per book; its size drives the dot count and bounds the position used in
        // onPageSelected.
        val pictureUrls = arrayListOf<String>()

        if (!books.isNullOrEmpty()) {
            books!!.forEach {
                pictureUrls.add(it.bookCover)
            }

            // The cover list gets an adapter only with two or more books, which is the only case
            // in which it is visible.
            if (isMultiBook) {
                binding.rvBook.adapter = object : RecyclerViewBaseAdapter<ActivityDataBean.ActivityBookBean?>(
                    R.layout.item_recommend_book_cover, activity, books
                ) {
                    override fun bindData(holder: MyViewHolder, position: Int, item: ActivityDataBean.ActivityBookBean?) {
                        super.bindData(holder, position, item)
                        val binding = holder.getBinding() as ItemRecommendBookCoverBinding
                        if (!item?.bookCover.isNullOrEmpty()) {
                            ImageLoader.loadImage(binding.coverImage, item?.bookCover)
                        }

                        binding.bookTypeView.bindStatus(item?.marketingType, item?.discount)

                        // Exposure positions are 1-based, and comBookId is preferred over bookId.
                        EventTracker.bindExposure(
                            holder.itemView, "", "recommended_books", "",
                            item?.comBookId ?: item?.bookId, position + 1
                        )
                    }

                    override fun onItemClick(holder: MyViewHolder?, position: Int, item: ActivityDataBean.ActivityBookBean?) {
                        super.onItemClick(holder, position, item)
                        // A tap focuses that cover and jumps the pager; because the tap set
                        // userScrolling, onPageSelected then leaves the list where it is.
                        focusLayoutManager?.setFocusedPosition(position)
                        binding.bookViewPager.setCurrentItem(position, false)
                    }
                }
            }
        }

        val adapter = RecommendBookPagerAdapter(activity.getCustomFragmentManager(), this)
        adapter.setBooks(books)
        adapter.listener = object : RecommendBookInfoFragment.BookInfoCallback {
            override fun onScrolled(isBottom: Boolean, title: String) {
                val bookName = books?.get(currentIndex)?.bookTitle

                // Pages off screen also report scrolls, so only the page whose title matches the
                // current book may change the text: its title past the threshold, the description
                // otherwise.
                if (bookName == title) {
                    binding.descText.text = if (isBottom && title.isNotEmpty()) {
                        title
                    } else {
                        description
                    }
                }
            }

            override fun onClose() {
                dismiss()
            }
        }
        mBinding.bookViewPager.adapter = adapter
        mBinding.bookViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Resets the header text, since the new page starts unscrolled as far as this callback
            // knows, then moves the dots.
            override fun onPageSelected(position: Int) {
                binding.descText.text = description
                currentIndex = position
                notifyDotsChanged(currentIndex)

                // The cover list follows only page changes that the user did not start from it,
                // then the flag is cleared for the next gesture.
                if (pictureUrls.size > position && !userScrolling) {
                    binding.rvBook.layoutManager?.scrollToPosition(position)
                }

                userScrolling = false
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.rvDot.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        val dotAdapter = RecommendBookDotAdapter(R.layout.dot_recommend_book, activity, pictureUrls)
        binding.rvDot.adapter = dotAdapter
        // Kept in the field so notifyDotsChanged can reach it; the local adapter above is the
        // pager's.
        this.adapter = dotAdapter
    }

    private fun notifyDotsChanged(currentIndex: Int) {
        adapter?.setSelectedPosition(currentIndex)
        // Redraws every dot so that the old selection is cleared as well.
        adapter?.notifyDataSetChanged()
    }

    companion object {

        // Whether the dot row under the app bar is still within the visible area
        private var headerVisible = true

        fun newInstance(
            activity: CustomFragmentActivity,
            id: String,
            desc: String?,
            books: ArrayList<ActivityDataBean.ActivityBookBean>,
        ): RecommendBookDialog {
            val fragment = RecommendBookDialog(activity)
            val args = Bundle()
            args.putString("id", id)
            args.putString("desc", desc)
            // A null desc is stored as null and read back as "" in initDialogData.
            args.putParcelableArrayList("list", books)
            fragment.setArguments(args)
            return fragment
        }

        fun isHeaderVisible() = headerVisible
    }
}

/** Calls onTouch each time a finger goes down on the list, before the list handles the gesture. */
private fun RecyclerView.setOnRecyclerViewTouchListener(onTouch: () -> Unit) {
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: android.view.MotionEvent): Boolean {
            // The callback fires only on the first contact; returning false leaves the gesture to
            // the list.
            if (e.actionMasked == android.view.MotionEvent.ACTION_DOWN) onTouch()
            return false
        }
    })
}
