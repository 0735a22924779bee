/*
 * Binds each category item to a row of item_category, showing a name and a cover loaded from
 * item.background with a default banner placeholder. FeatureFlags.useNewLayout picks which field
 * supplies the name and whether row margins are adjusted at all.
 */
package com.star.saganovel.shucheng

import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.baselibrary.util.ScreenUtils
import com.fold.recyclyerview.BaseQuickAdapter
import com.fold.recyclyerview.BaseViewHolder
import com.github.landerix.model.CategoryItem
import com.star.saganovel.R
import config.FeatureFlags
import app.glide.ImageLoader

class CategoryAdapter :
    BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.item_category) {

    override fun convert(helper: BaseViewHolder?, item: CategoryItem?) {
        // A null item or holder leaves the row unbound.
        if (item == null || helper == null) return

        if (FeatureFlags.useNewLayout) {
            // The margin step runs only when the row's layout params support margins; otherwise it
            // is skipped and the text and image are still set.
            if (helper.itemView.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
                // Only the first item gets a 15dp top margin. Other positions have it reset to 0
                // so a recycled view does not carry it over.
                if (helper.adapterPosition == 0) {
                    params.topMargin = ScreenUtils.dp2px(mContext, 15f)
                } else {
                    params.topMargin = 0
                }
            }
            helper.setText(R.id.tv_name, item.name)
            ImageLoader.loadImageWithPlaceholder(helper.getView(R.id.iv_cover) as ImageView, item.background, R.drawable.default_bg_banner)

        } else {
            // The old layout shows book_category instead of name and leaves margins untouched.
            helper.setText(R.id.tv_name, item.book_category)
            ImageLoader.loadImageWithPlaceholder(helper.getView(R.id.iv_cover) as ImageView, item.background, R.drawable.default_bg_banner)

        }
    }
}
