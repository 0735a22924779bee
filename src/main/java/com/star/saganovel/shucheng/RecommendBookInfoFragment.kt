/*
 * Shows one recommended book as a page of the recommend dialog's pager: its name, its first
 * chapter title and the chapter's text inside a scroll view. initData fills the views from the
 * arguments set by newInstance, and bindListeners reports close taps and scroll positions to the
 * BookInfoCallback given through setListener or setBookInfoCallback. On resume the page scrolls
 * back to the top when the dialog reports that its header is visible.
 */
package com.star.saganovel.shucheng

import android.os.Bundle
import com.baidu.baselibrary.base.fragment.BaseCustomFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.FragmentRecommendBookInfoBinding
import com.github.landerix.operation.ActivityDataBean
import com.star.saganovel.R
import app.reader.ChapterRenderer

class RecommendBookInfoFragment : BaseCustomFragment<FragmentRecommendBookInfoBinding, EmptyPresenter>() {

    private var bookTitle = ""
    private var moreBook = false
    private var listener: BookInfoCallback? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_book_info
    }

    override fun onResume() {
        super.onResume()
        if (activity == null) {
            return
        }

        // Reads the dialog's shared header flag, so a page coming back while the header is
        // expanded starts from the top again.
        if (RecommendBookDialog.isHeaderVisible()) {
            binding.scrollView.scrollTo(0, 0)
        }
    }

    override fun initData() {
        val arguments = getArguments()
        if (arguments != null) {
            moreBook = arguments.getBoolean("isMoreBook", false)
            val bookInfo = arguments.getParcelable<ActivityDataBean.ActivityBookBean>("bookInfo")

            if (bookInfo != null) {
                // Kept so each scroll report carries the title; the dialog matches it against its
                // current book.
                bookTitle = bookInfo.bookTitle ?: ""
                binding.tvBookName.text = bookInfo.bookTitle
                binding.chapterTitleText.text = bookInfo.firstChapterTitle

                // Content is rendered only when present; otherwise contentText keeps its layout
                // value.
                if (!bookInfo.firstChapterContent.isNullOrEmpty()) {
                    ChapterRenderer.setChapterContent(
                        mContext,
                        binding.contentText, bookInfo.firstChapterContent
                    )
                }
            }
            // The name row shows only when "isMoreBook" is true, and it stays hidden if the
            // arguments are missing.
            binding.tvBookName.setVisible(moreBook)
        }
    }

    override fun bindListeners() {
        binding.closeImage.setOnClickListener {
            listener?.onClose()
        }

        binding.scrollView.setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
            val distance = ScreenUtils.sp2px(mContext, 16.6f) + ScreenUtils.dp2px(mContext, 15f)
            listener?.onScrolled(scrollY > distance, bookTitle)
        }
    }

    fun setListener(listener: BookInfoCallback?) {
        this.listener = listener
    }

    /**
     * Same as setListener, under the other name.
     */
    fun setBookInfoCallback(listener: BookInfoCallback?) = setListener(listener)

    /** Builds the pages, as newInstance does (the pager adapter's name for it). */
    object FACTORY {
        fun create(moreBook: Boolean, bookInfo: ActivityDataBean.ActivityBookBean) = newInstance(moreBook, bookInfo)
    }

    interface BookInfoCallback {

        /**
         * 内容滚动监听
         */
        fun onScrolled(isBottom: Boolean, title: String)

        /**
         * 关闭弹窗
         */
        fun onClose()
    }

    companion object {

        fun newInstance(
            moreBook: Boolean,
            bookInfo: ActivityDataBean.ActivityBookBean
        ): RecommendBookInfoFragment {
            val fragment = RecommendBookInfoFragment()
            val args = Bundle()
            args.putBoolean("isMoreBook", moreBook)
            args.putParcelable("bookInfo", bookInfo)
            // Keys must match those read in initData.
            fragment.setArguments(args)
            return fragment
        }
    }
}
