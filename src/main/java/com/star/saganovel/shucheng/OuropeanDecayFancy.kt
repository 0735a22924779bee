/*
 * Binds BookInfo items to bookshelf grid cells, showing the cover, title, marketing and update
 * tags and, in edit mode, a checkbox. The adapter switches between a normal and an edit mode.
 * Long-pressing a real book enters edit mode and selects that book. Taps in edit mode toggle
 * selection; in normal mode they go to the Listener. Selection lives in a SparseBooleanArray keyed
 * by adapter position, with a separate running count that is reported to the listener after each
 * change. The entry whose book id equals addBookId is drawn as an "add" cell and opens through
 * onBookOpened.
 */
package com.star.saganovel.shucheng

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.star.legislationSettlement.Educate as EventTracker
import com.baidu.baselibrary.util.setVisible
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.landerix.database.table.BookInfo
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.star.saganovel.R
import app.glide.ImageLoader

class OuropeanDecayFancy(list: List<BookInfo>?) :
    BaseQuickAdapter<BookInfo, BaseViewHolder>(R.layout.item_bookshelf, list) {
    /**
     * Constants compared against mode; mode is only ever assigned one of these two values.
     */
    object ViewMode {
        val normalMode = 1
        val editMode = 3
    }

    interface Listener {
        fun onSelectedCountChanged(count: Int)
        fun onEditModeEntered()
        fun onNormalModeEntered()
        fun onBookClicked(bookInfo: BookInfo)
        fun onBookOpened()
    }

    /**
     * Starts in normal mode and changes only through enterEditMode and enterNormalMode, each of
     * which returns early if that mode is already set.
     */
    private var mode = ViewMode.normalMode
    /**
     * Keyed by adapter position, not by book id; positions never written read as false.
     */
    private val selectedPositions = SparseBooleanArray()
    /**
     * Kept in step with selectedPositions by hand rather than recounted from the array, so every
     * writer of the array also adjusts or resets this value.
     */
    private var selectedCount = 0
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun isEditMode(): Boolean {
        return mode == ViewMode.editMode
    }

    /**
     * Flips one position, redraws that row and moves the count by one, e.g. an unselected position
     * 2 with count 0 becomes selected with count 1.
     */
    private fun toggleSelection(holder: BaseViewHolder) {
        val pos = holder.getAdapterPosition()
        selectedPositions.put(pos, !selectedPositions[pos])
        notifyItemChanged(pos)
        // Must follow the put, because the sign is taken from the already flipped value.
        selectedCount += if (selectedPositions[pos]) 1 else -1
        listener?.onSelectedCountChanged(selectedCount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun enterEditMode(holder: BaseViewHolder?) {
        // Because of this early return, a long-press while already editing changes no selection.
        if (mode == ViewMode.editMode) return
        mode = ViewMode.editMode

        // With a null holder, edit mode starts with nothing selected; otherwise the pressed row is
        // toggled, and counted, before the full redraw.
        holder?.let {
            val pos = it.getAdapterPosition()
            selectedPositions.put(pos, !selectedPositions[pos])
            selectedCount += if (selectedPositions[pos]) 1 else -1
            listener?.onSelectedCountChanged(selectedCount)
        }
        // A full refresh is needed because every visible row must re-run convert to show its
        // checkbox.
        notifyDataSetChanged()
        listener?.onEditModeEntered()
    }

    fun enterNormalMode() {
        if (mode == ViewMode.normalMode) return
        mode = ViewMode.normalMode
        // clearSelection redraws and reports a count of 0 before the listener hears about normal
        // mode.
        clearSelection() // 清空选中
        listener?.onNormalModeEntered()
    }


    /**
     * Returns positions in ascending order, looking only at positions in [0, itemCount), so stale
     * keys beyond the current list are ignored.
     */
    fun getSelectedPositions(): ArrayList<Int> {
        val selectedPositions = ArrayList<Int>()
        val itemCount = this.getItemCount()
        for (i in 0..<itemCount) {
            if (this.selectedPositions.get(i)) selectedPositions.add(i)
        }

        return selectedPositions
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll() {
        // Skips the last position and every recommended book, e.g. 5 items with item 1 recommended
        // selects 0, 2 and 3 and sets the count to 3.
        val itemCount = this.getItemCount()
        var selectedCount = 0
        for (i in 0..<itemCount) {
            if (i != this.getItemCount() - 1)  {
                if (!getData()[i].isRecommendBook()) {
                    this.selectedPositions.put(i, true)
                    selectedCount++
                }
            }
        }
        // Replaces the running count instead of adding to it.
        this.selectedCount = selectedCount
        notifyDataSetChanged()
        listener?.onSelectedCountChanged(this.selectedCount)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        val itemCount = this.getItemCount()
        for (i in 0..<itemCount) {
            selectedPositions.put(i, false)
        }
        selectedCount = 0
        notifyDataSetChanged()
        listener?.onSelectedCountChanged(selectedCount)
    }

    /**
     * TextUtils.equals treats two nulls as equal, and null as unequal to any non-null string.
     */
    private fun getAddBook(bookId: String): Boolean {
        return TextUtils.equals(bookId, OuropeanDecayFancy.addBookId)
    }

    override fun convert(helper: BaseViewHolder, item: BookInfo) {
        // 封面
        val cover = helper.getView(R.id.iv_book_cover) as ImageView
        // 书名
        val title = helper.getView(R.id.item_bookshelf_book_name) as TextView
        val bookShade = helper.getView(R.id.item_bookshelf_mask) as ImageView
        val bookShadeMask = helper.getView(R.id.iv_book_cover_mask) as FrameLayout
        //更新/推荐
        val tvStatus = helper.getView(R.id.tv_status) as TextView
        val tvOff = helper.getView(R.id.tv_off) as TextView
        // The placeholder gets the add image, an empty title, no shade and no long-click.
        val add = getAddBook(item.getBook_id())
        if (add) {
            bookShadeMask.setVisibility(View.GONE)
            bookShade.setVisibility(View.GONE)
            cover.setImageResource(R.drawable.bookshelf_add)
            // Holders are recycled, so the long-click listener set for an earlier book must be
            // removed here.
            helper.itemView.setOnLongClickListener(null)
            title.text = ""
        } else {
            bookShadeMask.setVisibility(View.VISIBLE)
            bookShade.setVisibility(View.VISIBLE)
            ImageLoader.load(cover, item.getCover())

            helper.itemView.setOnLongClickListener { v ->
                onItemLongClick(
                    this@OuropeanDecayFancy, helper, v
                )
            }
            title.text = item.getTitle()
        }

        // Since mode has only two values, every item takes one of these branches, and recommended
        // books never show a checkbox.
        if (mode == ViewMode.editMode && !item.isRecommendBook()) {
            updateCheckBox(helper, item)
        } else if (mode == ViewMode.normalMode || item.isRecommendBook()) {
            hideCheckBox(helper, item)
        }

        // tvStatus shows for marketing types other than 0 and 4, or when the book is updated;
        // tvOff shows only for type 4 with a positive discount, e.g. type 4 with discount 20 shows
        // tvOff and hides tvStatus unless updated.
        setVisible(tvStatus, (item.getMarketing_type() != 0 && item.getMarketing_type() != 4) || item.getBookIsUpdate())
        setVisible(tvOff, (item.getMarketing_type() == 4 && item.getDiscount() > 0))

        bindMarketingTag(
            tvStatus,
            tvOff,
            item.getMarketing_type(),
            item.getDiscount()
        )

        // 更新状态 UI
        if (item.getBookIsUpdate()) {
            // Runs after bindMarketingTag, so for an updated book the updated background and text
            // replace any marketing tag on tvStatus.
            tvStatus.setBackgroundResource(R.drawable.ic_updated_bg)
            tvStatus.setText(tvStatus.getContext().getString(R.string.updated))
        }

        // Rebound on every convert so the lambda captures this row's current item.
        helper.itemView.setOnClickListener { v ->
            onItemClick(
                this@OuropeanDecayFancy, item, helper, v
            )
        }

        if (!TextUtils.equals(item.getBook_id(), OuropeanDecayFancy.addBookId)) {
            val itemView: View? = helper.itemView
            val entrance = if (item.isRecommendBook()) "library_recommend" else ""
            // Reports com_book_id when it is non-null, else book_id, with a 1-based absolute
            // position.
            EventTracker.trackExposure(
                itemView,
                "library",
                entrance,
                "",
                if (item.getCom_book_id() == null) item.getBook_id() else item.getCom_book_id(),
                helper.getAbsoluteAdapterPosition() + 1
            )
        }
    }

    private fun updateCheckBox(helper: BaseViewHolder, item: BookInfo) {
        helper.setVisible(R.id.iv_check_box, true)
        // This second call overrides the first, hiding the checkbox on the placeholder.
        helper.setVisible(R.id.iv_check_box, !getAddBook(item.getBook_id()))
        val selected = helper.getView(R.id.iv_check_box) as ImageView
        // Reads the selection at the holder's current position, the same key toggleSelection
        // writes.
        if (selectedPositions[helper.getAdapterPosition()]) {
            selected.setImageResource(R.drawable.ic_check_pressed)
        } else {
            selected.setImageResource(R.drawable.ic_check)
        }
    }

    private fun bindMarketingTag(
        recommend: TextView,
        off: TextView,
        marketingType: Int,
        discount: Int
    ) {
        // Type 0 leaves both views untouched.
        if (marketingType == 0) {
            return
        }

        // Unknown types map to -1, so they set neither text nor background.
        val imgRes = when (marketingType) {
            1 -> R.drawable.ic_recommend_bg
            2 -> R.drawable.ic_exclusive_bg
            3 -> R.drawable.ic_free_bg
            4 -> R.drawable.ic_off_bg
            else -> -1
        }

        val text = when (marketingType) {
            1 -> R.string.pp_recommend
            2 -> R.string.pp_exclusive
            3 -> R.string.pp_free
            4 -> R.string.pp_off
            else -> -1
        }

        if (text != -1) {
            if (marketingType == 1) {
                recommend.setText(recommend.getContext().getString(text))
                recommend.setTextColor(ContextCompat.getColor(mContext, R.color.color_book_shelf_recommend))
            } else if (marketingType == 4) {
                // Combines the discount with the label, e.g. discount 20 gives "20%\n" followed by
                // the off string.
                off.setText(discount.toString() + "%\n" + off.getContext().getString(text))
            } else {
                recommend.setText(recommend.getContext().getString(text))
            }
        }

        if (imgRes != -1) {
            if (marketingType == 4) {
                off.setBackgroundResource(imgRes)
            } else {
                recommend.setBackgroundResource(imgRes)
            }
        }
    }

    private fun hideCheckBox(helper: BaseViewHolder, item: BookInfo) {
        helper.setVisible(R.id.iv_check_box, false)
    }

    companion object {
        /**
         * Book id that marks the add-book placeholder entry.
         */
        val addBookId: String = "9999"

        fun getPlaceholderBookId(): String = addBookId

        /**
         * The placeholder does nothing in edit mode and calls onBookOpened otherwise; a real book
         * toggles selection in edit mode or goes to onBookClicked. Each path reports the click to
         * Sensors exactly once.
         */
        @SensorsDataInstrumented
        private fun onItemClick(
            adapter: OuropeanDecayFancy,
            item: BookInfo,
            helper: BaseViewHolder,
            view: View?
        ) {
            if (adapter.getAddBook(item.getBook_id())) {
                if (adapter.isEditMode()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                adapter.listener?.onBookOpened()
            } else {
                if (adapter.isEditMode()) {
                    adapter.toggleSelection(helper)
                } else {
                    adapter.listener?.onBookClicked(item)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Returning true consumes the long-press so it is handled only here; it enters edit mode
         * through this holder.
         */
        private fun onItemLongClick(
            adapter: OuropeanDecayFancy,
            helper: BaseViewHolder,
            v: View?
        ): Boolean {
            adapter.enterEditMode(helper)
            return true
        }
    }
}
