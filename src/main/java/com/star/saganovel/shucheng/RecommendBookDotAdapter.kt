/*
 * Draws one dot per string in the list, with the dot at selectedPosition in the Cr_64 colour and
 * every other dot in pp_color_D8D8D8. Example: after setSelectedPosition(2) and a refresh by the
 * caller, dot 2 is highlighted, and dot 0, highlighted at first by default, is not.
 */
package com.star.saganovel.shucheng

import android.content.Context
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.lanvalix.novelverse.databinding.DotRecommendBookBinding
import com.star.saganovel.R
import drawable.DrawableUtil

/**
 * 指示点列表，选中项高亮
 */
class RecommendBookDotAdapter(layoutId: Int, context: Context, list: List<String>) :
    RecyclerViewBaseAdapter<String>(layoutId, context, list) {

    // 当前选中的 position
    private var selectedPosition = 0

    /**
     * Only stores the index; the list is not redrawn here, so the caller has to notify the adapter
     * for the highlight to move.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun bindData(holder: MyViewHolder, position: Int, item: String?) {
        super.bindData(holder, position, item)
        val binding = holder.getBinding() as DotRecommendBookBinding
        // Only the item at selectedPosition is highlighted, so at most one dot is drawn in the
        // selected colour.
        val select = selectedPosition == position
        // 选中与未选中使用不同颜色的背景
        val drawable = DrawableUtil.createDrawable(mContext, 5, if (select) R.color.Cr_64 else R.color.pp_color_D8D8D8)
        // The drawable is built anew on every bind rather than shared between dots.
        binding.viewDot.background = drawable
    }
}
