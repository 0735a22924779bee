/*
 * Shows a centered dialog announcing a coin amount: the string passed to newInstance is shown with
 * a leading plus inside a rounded white card, and the rounded confirm button only dismisses the
 * dialog.
 */
package com.star.saganovel.shucheng

import android.os.Bundle
import android.view.Gravity
import com.baidu.baselibrary.base.fragment.BaseDialogFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.ScreenUtils
import com.lanvalix.novelverse.databinding.FragmentGetTaskCoinBinding
import com.star.saganovel.R
import drawable.DrawableUtil

class GetTaskCoinDialogFragment : BaseDialogFragment<FragmentGetTaskCoinBinding, EmptyPresenter>() {

    override fun getLayoutId(): Int = R.layout.fragment_get_task_coin

    override fun getGravity(): Int = Gravity.CENTER

    override fun getDialogWidth(): Int {
        // Leaves 69dp of the screen width as margin around the dialog.
        return ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 69f)
    }

    override fun initData() {}

    override fun initView() {
        binding.contentLayout.background =
            DrawableUtil.roundedBackground(of = activity, radius = 12f, solid = R.color.white)
        binding.confirmButton.background =
            DrawableUtil.roundedButtonBackground(of = activity, radius = 12f, solid = R.color.color_btn_got_coin_bg)
        // Without arguments the coin text keeps whatever the layout sets.
        arguments?.let {
            // A missing amount shows just "+"; an amount of "50" shows "+50".
            val coinNum = it.getString("coinNum") ?: ""
            binding.coinText.text = "+${coinNum}"
        }
    }

    override fun initListener() {
        binding.confirmButton.setOnClickListener { dismiss() }
    }

    companion object {

        fun newInstance(coinNum: String): GetTaskCoinDialogFragment {
            val fragment = GetTaskCoinDialogFragment()
            val bundle = Bundle()
            // initView reads the amount back under the same "coinNum" key.
            bundle.putString("coinNum", coinNum)
            fragment.arguments = bundle
            return fragment
        }
    }
}
