/*
 * Hosts BookGenresFragment, marked with isSubTab false, inside flContainer under a "genres" title.
 * launch opens the screen with a slow slide-in from the right, and the finish override plays a
 * slide-out to the right.
 */
package com.star.saganovel.successfulImprovement.energy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.baidu.baselibrary.base.BaseActivity
import com.baidu.baselibrary.request.EmptyPresenter
import com.lanvalix.novelverse.databinding.ActivityCategoryGridBinding
import com.star.saganovel.R
import com.star.saganovel.shucheng.BookGenresFragment

class SummaryEnterViolence : BaseActivity<ActivityCategoryGridBinding, EmptyPresenter>() {

    companion object {
        /**
         * 启动活动并应用滑入动画。
         */
        fun launch(context: Activity) {
            context.startActivity(Intent(context, SummaryEnterViolence::class.java))
            context.overridePendingTransition(R.anim.slide_right_in_slow, 0) // 滑入动画
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_category_grid

    override fun setupViews() {
    }

    override fun loadData() {
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // 设置标题
        contentBinding.titleBar.setTitle(getString(R.string.genres))
    }

    /**
     * The fragment is attached in this hook after the base listeners are set, with isSubTab false
     * for a full-screen, non-tab use.
     */
    override fun setClickListeners() {
        super.setClickListeners()
        // 初始化分类Fragment配置
        val fragment = BookGenresFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isSubTab", false) // 配置 isSubTab 属性
            }
        }

        // 将分类Fragment加载到指定容器
        customFragmentManager.loadFragment(fragment, binding.flContainer)
    }

    /**
     * 覆盖 finish() 方法以设置退出动画。
     */
    override fun finish() {
        super.finish()
        // The transition must follow super.finish() to apply to this exit.
        overridePendingTransition(R.anim.anim_none, R.anim.slide_right_out_200) // 退出时的动画
    }
}
