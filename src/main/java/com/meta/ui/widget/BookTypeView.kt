/*
 * Turns a marketing status and a discount into a small badge. Statuses 1 to 3 fill tvStatus with
 * text and a background, and status 4 uses tvOff with the discount percentage. The type argument
 * only selects the text size.
 */
package com.meta.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.LayoutBookTypeBinding
import com.star.saganovel.R

class BookTypeView : RelativeLayout {
    private val binding: LayoutBookTypeBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_book_type, this, true)
    }

    /**
     * Example: status 4 with discount 20 shows the view and hides tvStatus; tvOff shows "20%" plus
     * the off string on the off background. Status null keeps the view visible with tvStatus shown
     * but leaves its text and background unset.
     */
    fun bindStatus(status: Int?, discount: Int?, type: Int = 0) {
        // Hidden for status 0, or for status 4 without a discount
        if ((status != null) && ((status == 0) || ((status == 4) && (discount == 0)))) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // The setter takes sp: type 0 gives 8sp, and any other type gives 7sp.
        binding.tvStatus.textSize = if (type == 0) 8f else 7f
        binding.tvStatus.setVisible((status != 0) && (status != 4))
        // With status 4 and a null discount, the view stays visible but tvOff is hidden, because
        // null counts as 0 here.
        binding.tvOff.setVisible((status != null) && (status == 4) && (discount ?: 0) > 0)

        val resIcon = when (status) {
            1 -> R.drawable.ic_recommend_bg // Recommended
            2 -> R.drawable.ic_exclusive_bg // Exclusive
            3 -> R.drawable.ic_free_bg // Free
            4 -> R.drawable.ic_off_bg // Off
            else -> -1
        }
        val resText = when (status) {
            1 -> R.string.pp_recommend // Recommended
            2 -> R.string.pp_exclusive // Exclusive
            3 -> R.string.pp_free // Free
            4 -> R.string.pp_off // Off
            else -> -1
        }
        // Only status 1 sets a text color; the other statuses keep whatever color tvStatus already
        // has.
        if (resText != -1) {
            if (status == 4) {
                binding.tvOff.text = "$discount%\n" + context.getString(resText)
            } else if (status == 2) {
                binding.tvStatus.text = context.getString(resText)
            } else if (status == 1) {
                binding.tvStatus.text = context.getString(resText)
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_book_shelf_recommend))
            } else {
                binding.tvStatus.text = context.getString(resText)
            }
        }
        if (resIcon != -1) {
            if (status == 4) {
                binding.tvOff.setBackgroundResource(resIcon)
            } else {
                binding.tvStatus.setBackgroundResource(resIcon)
            }
        }
    }
}
