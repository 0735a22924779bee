/*
 * Activity showing one feedback entry and its detail list. start() packs a FeedbackBean under
 * "problemDetail". setupViews() reads it back, asks the Excitement presenter for details by its
 * id, and fills the header row from the bean and the logged-in user. The presenter's results
 * arrive through showData(), which installs the list adapter. The layout manager that adapter
 * needs is set in setClickListeners().
 */
package com.star.discount.victorExtentAutonomousTransmit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.baselibrary.base.BaseActivity
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.ActivityFeedbackDetailBinding
import com.github.landerix.app.FeedbackBean
import com.star.grieve.relaxPartialPowerful.Excitement
import com.star.saganovel.R
import com.star.saganovel.feedback.FankuiAaAdapter
import app.glide.ImageLoader
import login.LoginManager2

class Humble : BaseActivity<ActivityFeedbackDetailBinding, Excitement>(),
    BaseView<List<com.github.landerix.app.FeedbackBean>> {
    /**
     * This is null when the activity was opened without the "problemDetail" extra. In that case
     * setupViews requests nothing and leaves the header unfilled.
     */
    private var feedbackDetail: FeedbackBean? = null
    override fun showData(data: List<FeedbackBean>) {
        // An empty result keeps whatever adapter is already installed, so no empty adapter
        // replaces the list.
        if (data.isNotEmpty()) {
            binding.recyclerView.adapter = FankuiAaAdapter(R.layout.item_feedback, this, data, false)
        }
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        contentBinding.titleBar.setTitle(getString(R.string.feedback_details))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_detail
    }

    override fun setupViews() {
        val intent = intent
        if (intent != null) {
            // The key must match the one written in start().
            feedbackDetail = intent.getParcelableExtra("problemDetail")
        }
        feedbackDetail?.let {
            presenter.getFeedbackDetail(it.id)
            // A null manager, a null user, or a null or empty avatar all fall back to the bundled
            // default image.
            if (LoginManager2.getInstance()?.getUser()?.avatar.isNullOrEmpty()) {
                binding.feedbackItem.ivAvatar
                    .setImageResource(R.drawable.ic_default_user)
            } else {
                ImageLoader.load(
                    binding.feedbackItem.ivAvatar,
                    LoginManager2.getInstance().user?.avatar
                )
            }
            // A missing user shows an empty nickname rather than the text "null".
            binding.feedbackItem.tvNickname.text = LoginManager2.getInstance()?.getUser()?.nickname ?: ""
            binding.feedbackItem.tvContent.text = it.content
            binding.feedbackItem.tvTime.text = it.createTime
            binding.feedbackItem.tvType.text = it.typeName
            setVisible(
                binding.feedbackItem.llNews, false
            )
            setVisible(binding.feedbackItem.tvNew, false)
            // INVISIBLE rather than GONE keeps the arrow's space, so the header lays out like
            // other feedback rows.
            binding.feedbackItem.ivArrow.visibility = View.INVISIBLE
        }
    }

    override fun setClickListeners() {
        super.setClickListeners()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Loading is driven from setupViews through the presenter, so this has nothing to do.
     */
    override fun loadData() {}

    companion object {
        fun start(context: Context, feedback: FeedbackBean) {
            val intent = Intent(context, Humble::class.java)
            intent.putExtra("problemDetail", feedback)
            context.startActivity(intent)
        }
    }
}
