/*
 * Shows a promotion dialog with an optional banner image and an optional horizontal row of books,
 * each shown only when its data is present. newInstance packs the arguments into a Bundle,
 * initData reads them back with defaults and binds the views, and initListener wires the close and
 * banner taps. Both taps report to an OnConfirmListener and then dismiss the dialog. The listener
 * is kept only in a field outside the arguments Bundle, so it must be set through
 * setOnConfirmListener before a tap for callbacks to arrive.
 */
package com.star.saganovel.shucheng

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.baidu.baselibrary.base.fragment.BaseDialogFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.FragmentActivityBinding
import com.lanvalix.novelverse.databinding.ItemActivityBookBinding
import com.bumptech.glide.request.RequestOptions
import com.github.landerix.database.table.BookInfo
import com.github.landerix.operation.ActivityDataBean
import com.star.legislationSettlement.Educate as AnalyticsTracker
import com.star.saganovel.successfulImprovement.energy.Electron as BookDetailActivity
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation as BookLauncher
import com.star.saganovel.R
import app.glide.GlideRequestManager
import app.glide.ImageLoader
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import transform.RoundedCornersTransform
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import app.reader.DateFormatUtils

class ActivityPopupDialog :
    BaseDialogFragment<FragmentActivityBinding, EmptyPresenter>() {

    /**
     * Empty means no callback on close, and a banner tap that does not take the uri path opens
     * nothing.
     */
    private var itemId = ""
    private var imageUrl = ""
    private var title = ""
    private var books: ArrayList<ActivityDataBean.ActivityBookBean>? = null
    /**
     * Defaults to 1; only the value 2, together with a non-empty uri, sends a banner tap to the
     * uri.
     */
    private var jumpType = 1
    private var uri = ""
    private var listener: OnConfirmListener? = null

    companion object {
        /**
         * title and uri may be null here; initData turns a missing or null value into an empty
         * string.
         */
        fun newInstance(
            id: String,
            title: String?,
            imgUrl: String,
            books: ArrayList<ActivityDataBean.ActivityBookBean>?,
            jumpType: Int,
            uri: String?
        ): ActivityPopupDialog {
            val fragment = ActivityPopupDialog()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("title", title)
            bundle.putString("imgUrl", imgUrl)
            // putParcelableArrayList requires the book beans to be Parcelable; a null list is
            // stored as null and later hides the row.
            bundle.putParcelableArrayList("books", books)
            bundle.putInt("jumpType", jumpType)
            bundle.putString("uri", uri)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        // Every field falls back to its default when arguments are missing, so initData still runs
        // with an empty dialog.
        itemId = arguments?.getString("id", "") ?: ""
        title = arguments?.getString("title", "") ?: ""
        imageUrl = arguments?.getString("imgUrl") ?: ""
        books = arguments?.getParcelableArrayList("books")
        jumpType = arguments?.getInt("jumpType", 1) ?: 1
        uri = arguments?.getString("uri", "") ?: ""

        // Visibility follows the same emptiness checks as the loading blocks below, so a hidden
        // view is never loaded.
        setVisible(binding.ivImg, imageUrl.isNotEmpty())
        setVisible(binding.rvBook, !books.isNullOrEmpty())

        if (imageUrl.isNotEmpty()) {
            // Loads center-cropped with a cross-fade and corners rounded by 10dp converted to
            // pixels for this screen.
            GlideRequestManager.with(activity)
                .load(imageUrl)
                .centerCrop()
                .transition(
                    DrawableTransitionOptions.with(
                        DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build()
                    )
                )
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransform(ScreenUtils.dpToPx(context, 10f))))
                .into(binding.ivImg)
        }

        if (!books.isNullOrEmpty()) {
            // Horizontal and not reversed, so the first book sits at the left edge.
            binding.rvBook.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // Gives the first book a 48dp left gap and each later book a 20dp gap.
            binding.rvBook.addItemDecoration(BookItemSpacingDecoration())

            binding.rvBook.adapter = object : RecyclerViewBaseAdapter<ActivityDataBean.ActivityBookBean>(
                R.layout.item_activity_book,
                activity,
                books
            ) {
                override fun bindData(
                    holder: MyViewHolder?,
                    position: Int,
                    item: ActivityDataBean.ActivityBookBean
                ) {
                    super.bindData(holder, position, item)
                    // Expects a non-null holder whose binding was inflated from
                    // item_activity_book; any other holder fails this cast.
                    val binding = holder?.getBinding() as ItemActivityBookBinding
                    ImageLoader.loadRoundedImage(binding.ivCover, item.bookCover, 10)
                    binding.tvTitle.text = item.bookTitle

                    // Opens the book page by bookId; the dialog stays open and the listener is not
                    // told.
                    binding.root.setOnClickListener {
                        val bookInfo = BookInfo().apply {
                            book_id = item.bookId
                            cover = item.bookCover
                            title = item.bookTitle
                        }
                        BookDetailActivity.open(mActivity, bookInfo.book_id)
                    }
                }
            }
        }
    }

    override fun initListener() {
        // Reports false only when itemId is set, and dismisses in every case.
        binding.ivClose.setOnClickListener {
            if (itemId.isNotEmpty()) {
                listener?.onSelected(itemId, false)
            }
            dismiss()
        }

        binding.ivImg.setOnClickListener {
            // jumpType 2 with a uri opens that uri; in every other case the book is opened by
            // itemId when there is one, and true is reported only then.
            if (jumpType == 2 && uri.isNotEmpty()) {
                DateFormatUtils.openUri(activity, uri)
                // Reports itemId even when it is empty, unlike the close and book paths.
                listener?.onSelected(itemId, false)
            } else {
                if (itemId.isNotEmpty()) BookLauncher.startReadingById(mActivity, itemId)
                if (itemId.isNotEmpty()) {
                    listener?.onSelected(itemId, true)
                }
            }
            // Both tracking calls run after dismiss on every banner tap, whichever branch was
            // taken.
            dismiss()
            AnalyticsTracker.trackPageElementClick(AnalyticsTracker.getLastPageSource(), "pop-ups", "20")
            AnalyticsTracker.setPromotionInfo("Pop-ups", itemId, title, "Pop-ups_top_up")
        }
    }

    override fun getGravity(): Int = Gravity.CENTER

    override fun getLayoutId(): Int = R.layout.fragment_activity

    override fun shouldShowTitle(): Boolean = false

    /**
     * Taps outside the dialog do not close it.
     */
    override fun isOutsideCancelable(): Boolean = false

    override fun initExtra() {

    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }


    interface OnConfirmListener {
        /**
         * isOpenActivity is true only for a banner tap that opened the book by a non-empty itemId.
         */
        fun onSelected(itemId: String?, isOpenActivity: Boolean)
    }

}
