/*
 * Shows a centered dialog of recommended books: initView reads the book id passed to newInstance
 * and asks the presenter for books, which arrive in showData or showError. showData keeps the full
 * list in books and setupAdapter shows its first three; the renew button then rotates three at a
 * time using renewOffset. Tapping a book dismisses the dialog and opens the book, while every
 * other way out also finishes the host activity.
 */
package com.star.saganovel.shucheng

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.baidu.baselibrary.base.fragment.BaseDialogFragment
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.FragmentExitReadRecommendBookBinding
import com.lanvalix.novelverse.databinding.ItemExitReadRecommendBookBinding
import com.github.landerix.database.table.BookInfo
import com.star.legislationSettlement.Educate as TrackHelper
import com.star.saganovel.successfulImprovement.energy.Electron as BookNavigator
import com.star.grieve.relaxPartialPowerful.Knowledge3 as BookRecordHelper
import com.star.grieve.relaxPartialPowerful.Ferry as RecommendBookPresenter
import com.star.saganovel.R
import com.star.legislationSettlement.Educate as EventTracker
import app.reader.DateFormatUtils.formatCount as num
import app.glide.ImageLoader

class ExitReadRecommendBookDialogFragment :
    BaseDialogFragment<FragmentExitReadRecommendBookBinding, RecommendBookPresenter>(),
    BaseView<List<BookInfo>> {

    private var bookId = ""
    private var books: MutableList<BookInfo> = mutableListOf()
    private var adapter: RecyclerViewBaseAdapter<BookInfo>? = null
    /**
     * Index of the first book that renew shows; the first renew moves it from 0 to 3. With 5 books
     * renew shows items 3, 4 and 0, then the offset becomes (3+3)%5=1 and it shows 1, 2 and 3.
     */
    private var renewOffset = 0

    override fun getLayoutId(): Int = R.layout.fragment_exit_read_recommend_book
    /**
     * With isOutsideCancelable below, the dialog closes only through its own close button, a book
     * tap, or the error and empty-list paths.
     */
    override fun isCancelable(): Boolean = false

    override fun isOutsideCancelable(): Boolean = false

    override fun getStyleRes(): Int = R.style.fadeDialog

    override fun getGravity(): Int = Gravity.CENTER

    override fun getDialogWidth(): Int {
        // Leaves 70dp of the screen width as margin around the centered dialog.
        return ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 70f)
    }

    override fun initView() {
        binding.renewIcon.setColorFilter(
            ContextCompat.getColor(activity, R.color.color_exit_reader_renew),
            PorterDuff.Mode.SRC_ATOP
        )
        binding.bookList.layoutManager = LinearLayoutManager(activity)
        arguments?.let {
            bookId = it.getString("bookId", "")
            // An absent or empty id closes both the dialog and the host activity without
            // requesting books.
            if (bookId.isEmpty()) {
                dismiss()
                activity.finish()
            } else presenter.getRecommendBooks(bookId)
        }

        // Runs after the id check, so the exposure is tracked on either branch.
        TrackHelper.trackFloatCardExposure(
            "reader",
            "40001",
            "",
            mActivity.getString(R.string.reader_quit_recommend_books)
        )
    }

    override fun initListener() {
        mBinding.renewLayout.setOnClickListener {
            // The renew button shows the next three books of the list, wrapping around at its end.
            if (books.isEmpty()) return@setOnClickListener
            val newBooks = if (books.size > 3) {
                // toList() copies the list first, so the adapter never holds a view of the
                // mutable field.
                books.toList().let { all -> renewOffset = (renewOffset + 3) % all.size; List(3) { all[(renewOffset + it) % all.size] } }
            } else books
            // Swaps the rows shown by the adapter built in setupAdapter; the books field itself is
            // not changed.
            adapter?.updateData(newBooks)
        }

        binding.closeIcon.setOnClickListener {
            dismiss()
            // Closing here also ends the host activity, as every exit path does except tapping a
            // book.
            activity.finish()
        }
    }

    override fun initData() {}

    override fun showError(e: ApiException?) {
        super.showError(e)
        // A failed request ends the dialog and the host activity after the base error handling.
        dismiss()
        activity.finish()
    }

    override fun showData(data: List<BookInfo>) {
        // Stores the full result that renew rotates through; an empty result closes the dialog and
        // activity instead of showing an empty list.
        this.books = data as MutableList<BookInfo>
        if (books.isEmpty()) {
            dismiss()
            activity.finish()
        } else setupAdapter()
    }

    private fun setupAdapter() {
        if (books.isEmpty()) return
        // The first screen shows items 0 to 2 while renewOffset stays 0, so the first renew
        // continues at item 3. Each call builds a new adapter.
        val list = if (books.size > 3) {
            books.toList().take(3)
        } else books
        adapter = object : RecyclerViewBaseAdapter<BookInfo>(
            R.layout.item_exit_read_recommend_book,
            activity,
            list
        ) {
            override fun bindData(holder: MyViewHolder, pos: Int, data: BookInfo) {
                super.bindData(holder, pos, data)
                (holder.binding as ItemExitReadRecommendBookBinding).run {
                    ImageLoader.loadRoundImage(
                        cover,
                        data.cover,
                        6,
                    )
                    bookName.text = data.title
                    // finished equal to 1 reads as completed; any other value reads as ongoing.
                    val statusDesc = if (data.finished == 1) {
                        mContext.getString(R.string.pp_book_completed)
                    } else mContext.getString(R.string.pp_book_ongoing)
                    desc.text = "${data.book_category} · $statusDesc"
                    hots.text = num(data.views_count)
                    // The count is hidden when views_count is 0 or less.
                    hots.setVisible(data.views_count > 0)

                    markTv.bindStatus(data.marketing_type, data.discount, 1)

                    // comBookId falls back to book_id when com_book_id is null, and position is
                    // 1-based.
                    EventTracker.trackBookExposure(
                        view = holder.itemView,
                        base = "read_quit",
                        name = "reader_quit_recommend_books",
                        value = "",
                        comBookId = data.com_book_id ?: data.book_id,
                        position = pos + 1,
                    )
                }
            }

            override fun onItemClick(holder: MyViewHolder?, pos: Int, data: BookInfo) {
                super.onItemClick(holder, pos, data)
                // Dismisses without finishing the activity, then records the book, opens it and
                // tracks the click.
                dismiss()
                BookRecordHelper().record(data.book_id, 3)
                BookNavigator.open(mActivity, data.book_id)
                // Click tracking passes the 0-based pos, unlike the 1-based position sent with the
                // exposure.
                TrackHelper.trackBookClick(
                    data.com_book_id,
                    "reader",
                    "Reader_quit_recommend_books",
                    "",
                    pos,
                )
                TrackHelper.trackBookModule(
                    pageName = "Reader_quit_recommend_books",
                    value = "",
                    index = pos,
                    source = "read_quit",
                )
            }
        }
        binding.bookList.adapter = adapter
    }

    companion object {
        /**
         * The id is stored under "bookId", the key initView reads.
         */
        fun newInstance(bookId: String): ExitReadRecommendBookDialogFragment {
            val fragment = ExitReadRecommendBookDialogFragment()
            val bundle = Bundle()
            bundle.putString("bookId", bookId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
