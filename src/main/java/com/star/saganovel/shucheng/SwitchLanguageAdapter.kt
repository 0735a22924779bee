/*
 * Binds each language row and marks as selected the row whose language code matches the saved
 * "language_set" preference, or the app default language when that preference is empty. The match
 * drives the bean's isSelected flag, the label color and the check icon. SwitchLanguageFragment
 * reads isSelected to ignore taps on the current language.
 */
package com.star.saganovel.shucheng

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.baidu.baselibrary.util.AppRestartUtils
import com.tencent.common.util.PreferencesUtil
import com.baidu.baselibrary.util.setSelectedIcon
import com.lanvalix.novelverse.databinding.ItemChangeLanguageBinding
import com.github.landerix.app.LanguageItemBean
import com.star.saganovel.R

class SwitchLanguageAdapter(
    layoutId: Int,
    context: Context,
    list: List<LanguageItemBean>
) :
    RecyclerViewBaseAdapter<LanguageItemBean>(layoutId, context, list) {

    override fun bindData(holder: MyViewHolder, position: Int, bean: LanguageItemBean?) {
        super.bindData(holder, position, bean)
        val dataBinding = holder.getBinding() as ItemChangeLanguageBinding
        // The preference is read on every bind, so rows reflect a new choice the next time they
        // are bound.
        val languageSet = PreferencesUtil.get("language_set", "")
        val lng: String =
            if (TextUtils.isEmpty(languageSet)) AppRestartUtils.getDefaultLanguage() else languageSet
        // Written back into the bean so that click handlers see the same selection the row shows.
        bean?.isSelected = bean?.language == lng
        dataBinding.languageText.text = bean?.des_local ?: ""
        dataBinding.languageText.setTextColor(
            ContextCompat.getColor(
                context, if (bean?.language == lng) R.color.colorAccent else R.color.pp_color_333333
            )
        )
        setSelectedIcon(dataBinding.ivSelectLanguage, bean?.language == lng)
        // The icon is tinted with the accent color in both states.
        dataBinding.ivSelectLanguage.setColorFilter(
            context.resources.getColor(R.color.colorAccent),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
