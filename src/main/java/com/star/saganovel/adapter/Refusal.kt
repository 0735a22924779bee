/*
 * Lists selectable preference tags; tapping a tag flips its selection in the backing list, redraws
 * that item and tells selectionListener whether any tag is now selected.
 */
package com.star.saganovel.adapter

import android.content.Context
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.lanvalix.novelverse.databinding.ItemPreferenceTagBinding
import com.github.landerix.model.PreferenceTagBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.star.saganovel.R
import drawable.DrawableUtil

/**
 * Description: 书籍类型标签适配器
 */
class Refusal(layoutId: Int, context: Context, list: List<PreferenceTagBean.HotTagBean>) : RecyclerViewBaseAdapter<PreferenceTagBean.HotTagBean>(layoutId, context, list) {
    /**
     * False when the list is null or no tag is selected.
     */
    private fun hasSelectedTag(): Boolean = mList?.any { it.isSelected } == true

    var selectionListener: OnSelectionListener? = null
    override fun bindData(holder: MyViewHolder?, position: Int, bean: PreferenceTagBean.HotTagBean?) {
        super.bindData(holder, position, bean)
        val binding = holder?.getBinding() as ItemPreferenceTagBinding
        binding.tvTag.apply {
            text = bean?.tag_name ?: ""
            isSelected = bean?.isSelected ?: false
            val colorRes = if (bean?.isSelected == true) R.color.color_mix_accent_060 else R.color.Cr_F6
            // The background color follows the selection: accent when selected, Cr_F6 otherwise.
            background = DrawableUtil.createBackground(mContext, 6, colorRes)
            setOnClickListener {
                // The new state is the inverse of the view's current flag, which bind set from the
                // bean, so bean and view agree again once notifyItemChanged rebinds the item.
                mList[position].isSelected = !binding.tvTag.isSelected
                notifyItemChanged(position)
                selectionListener?.onSelectionChanged(hasSelectedTag())

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
    /**
     * Receives true while at least one tag is selected, after each toggle.
     */
    interface OnSelectionListener {
        fun onSelectionChanged(selected: Boolean)
    }
}
