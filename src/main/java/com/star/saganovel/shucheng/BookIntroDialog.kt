/*
 * Shows a book's introduction text in a centered dialog sized from the screen. newInstance stores
 * the text under "intro", and initData reads it back, empty when absent, sets a font loaded from
 * the app assets and hands the text to ChapterRenderer.renderText. The close icon dismisses it.
 */
package com.star.saganovel.shucheng

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import com.baidu.baselibrary.base.fragment.BaseDialogFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.ScreenUtils
import com.lanvalix.novelverse.databinding.FragmentBookIntroBinding
import com.star.saganovel.R
import app.reader.ChapterRenderer

class BookIntroDialog :
    BaseDialogFragment<FragmentBookIntroBinding, EmptyPresenter>() {

    companion object {
        fun newInstance(bookIntro: String): BookIntroDialog {
            val fragment = BookIntroDialog()
            val bundle = Bundle()
            bundle.putString("intro", bookIntro)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun initData() {
        val introStr = arguments?.getString("intro", "") ?: ""

        // The font file must exist at this asset path, or createFromAsset throws.
        val typeface = Typeface.createFromAsset(activity.assets, "font/font_type_1.ttf")
        binding.tvIntro.typeface = typeface

        // The typeface is set first so the rendered text uses it.
        ChapterRenderer.renderText(activity, binding.tvIntro, introStr)
    }

    override fun initExtra() {

    }

    override fun getDialogWidth(): Int {
        // On a 1080px-wide screen at density 3, 180dp is 540px, so the dialog is 540px wide.
        return ScreenUtils.getScreenWidth(activity) - ScreenUtils.dpToPx(activity, 180f)
    }

    override fun getDialogHeight(): Int {
        // At density 3, 70dp is 210px, so a 2400px-tall screen gives a 2190px-tall dialog.
        return ScreenUtils.getScreenHeight(activity) - ScreenUtils.dpToPx(activity, 70f)
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_intro
    }


    override fun initListener() {
        binding.ivClose.setOnClickListener { dismiss() }
    }

}
