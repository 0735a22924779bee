/*
 * Hosts RewardedFragment for a book id passed in the intent, with the base title bar hidden.
 * launch adds the id only when it is non-empty and slides the screen in from the right. finish
 * pushes the screen out to the right.
 */
package com.star.saganovel.successfulImprovement.energy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.baselibrary.base.BaseActivity
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.ActivityAnimUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.ActivityRewardBinding
import com.star.saganovel.R
import com.star.saganovel.shucheng.RewardedFragment
import annotation.ActivityConfig

@ActivityConfig(needPaddingTop = false)
class Tradition : BaseActivity<ActivityRewardBinding, EmptyPresenter>() {

    /**
     * The "" default is overwritten by getStringExtra, so the value is null whenever launch
     * omitted the extra.
     */
    private var bookId: String? = ""

    override fun setupViews() {
        intent?.let {
            bookId = it.getStringExtra("bookId")
        }
        // The fragment is built during setupViews, which means the id has already been read.
        customFragmentManager.loadFragment(
            RewardedFragment.newInstance(bookId),
            binding.flContainer
        )
    }

    override fun finish() {
        super.finish()
        ActivityAnimUtils.overrideTransition(this, R.anim.anim_none, R.anim.push_right_out)
    }

    override fun getLayoutId(): Int = R.layout.activity_reward

    override fun loadData() {
        // no-op
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        contentBinding.titleBar.setVisible(false)
    }

    companion object {

        fun launch(context: Context, bookId: String?) {
            val intent = Intent(context, Tradition::class.java)
            // A null or empty id is not sent, so the fragment receives null.
            if (!bookId.isNullOrEmpty()) {
                intent.putExtra("bookId", bookId)
            }
            context.startActivity(intent)
            // The enter animation needs an Activity, so other contexts start the screen without
            // it.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_in_slow, 0)
            }
        }
    }
}
