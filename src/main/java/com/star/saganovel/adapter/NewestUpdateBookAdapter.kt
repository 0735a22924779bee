/*
 * Binds book cards for the newest-update list on a discover page: cover, title, intro, category,
 * formatted view count and a marketing badge. A click opens reading for the book and reports the
 * click along with the current module, and every bind also registers exposure tracking for the
 * card. setModule supplies the module used by both reports, so it has to be set before binding for
 * those reports to carry it.
 */
package com.star.saganovel.adapter

import android.content.Context
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.lanvalix.novelverse.databinding.ItemNewUpdateBookBinding
import com.github.landerix.model.BookStore
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.legislationSettlement.Educate
import imageloader.loadImage
import app.reader.DateFormatUtils
import com.star.legislationSettlement.Educate as EventTracker

class NewestUpdateBookAdapter(layoutId: Int, context: Context, list: List<BookStore.DataBean>,
        private val pageName: String) : RecyclerViewBaseAdapter<BookStore.DataBean>(layoutId, context, list) {
    private var module: BookStore.ModuleBean? = null

    /** The module the list belongs to, reported with clicks and exposures. */
    fun setModule(module: BookStore.ModuleBean?) {
        this.module = module
    }
    override fun bindData(holder: MyViewHolder, position: Int, bean: BookStore.DataBean?) {
        super.bindData(holder, position, bean)
        val binding = holder.getBinding() as ItemNewUpdateBookBinding
        bean?.let {
            binding.ivBookCover.loadImage(it.cover)
            binding.bookName.text = it.title
            binding.tvInfo.text = it.intro
            binding.tvBookType.text = it.book_category
            binding.tvBookSeeNum.text = DateFormatUtils.formatCount(it.views_count)
            binding.bookTypeView.apply { bindStatus(it.marketing_type, it.discount) }
            holder.itemView.setOnClickListener { v ->
                SustainJustifyQuotation.startReadingFromStore(this.mContext, it)
                reportItemClick(it, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        }
        // Exposure uses the page "discover_<pageName>", the module name or empty text, the module
        // id or "0", com_book_id falling back to book_id, and a one-based position, so the first
        // card reports 1; it is registered even when bean is null.
        val isCollectBook = "discover_${pageName}"
        val mModule = module?.name ?: ""
        val mModuleID = "${module?.module_id ?: 0}"
        EventTracker.trackExposure(holder.itemView, isCollectBook, mModule, mModuleID, bean?.com_book_id
                ?: bean?.book_id, position + 1)
    }

    private fun reportItemClick(item: BookStore.DataBean, index: Int) {
        // Here the index stays zero-based; with no module, the id text becomes "null", while
        // setBookModule below receives an empty string.
        Educate.trackBookClick(item.com_book_id, Educate.getDefaultTab(),
                module?.name, "${module?.module_id}", index)

        Educate.setBookModule(module?.name ?: "",
                module?.module_id?.toString() ?: "", index, Educate.getDefaultTab())
    }
}
