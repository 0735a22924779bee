/*
 * Binds feedback entries into list rows in one of two modes chosen at construction. In issueMode a
 * row shows the signed-in user's avatar, the user's nickname and the issue type. Otherwise it
 * shows the launcher icon and the app name followed by a team label. Both modes show content, time
 * and answer count, and reveal the new badge and news row only when answers exist.
 */
package com.star.saganovel.feedback

import android.content.Context
import android.view.View
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.baidu.baselibrary.util.AppRestartUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.ItemFeedbackBinding
import com.github.landerix.app.FeedbackBean
import com.star.saganovel.R
import drawable.DrawableUtil
import app.glide.ImageLoader
import login.LoginManager2

class FankuiAaAdapter(itemLayoutId: Int, context: Context, list: List<FeedbackBean>, private var issueMode: Boolean) :
    RecyclerViewBaseAdapter<FeedbackBean>(itemLayoutId, context, list) {


    override fun bindData(
        holder: RecyclerViewBaseAdapter.MyViewHolder,
        position: Int,
        item: FeedbackBean?
    ) {
        super.bindData(holder, position, item)
        val binding = holder.getBinding() as ItemFeedbackBinding
        item?.let { the ->
            if (issueMode) {
                val avatar = LoginManager2.getInstance()?.getUser()?.avatar
                // Falls back to the default user drawable when the null-safe user lookup yields no
                // avatar (no instance, no user, or an empty value).
                if(avatar.isNullOrEmpty()){
                    binding.ivAvatar.setImageResource(R.drawable.ic_default_user)
                }else{
                    ImageLoader.load(binding.ivAvatar, LoginManager2.getInstance()?.getUser()?.avatar)
                }

                binding.tvName.setText(LoginManager2.getInstance()?.getUser()?.nickname?:"")
            } else {
                binding.ivAvatar.setImageResource(R.mipmap.ic_launcher)
                binding.tvName.setText("${AppRestartUtils.getAppName(mContext)} ${mContext.getString(R.string.pp_team)}")

            }

            binding.tvNew.background = DrawableUtil.createRoundRect(mContext, 2, R.color.Cr_FF2B64)
            binding.tvIssuesType.text = the.typeName
            binding.tvAnswerCount.text = the.answerCount.toString()
            binding.tvContent.text = the.content
            binding.tvTime.text = the.createTime
            binding.tvNew.setVisible(the.answerCount > 0)
            binding.llNews.setVisible(the.answerCount > 0)
            binding.tvIssuesType.setVisible(issueMode)
            // The divider always shows in issue mode; otherwise only the last row hides it,
            // keeping its space. For example, with 3 items, position 2 gets INVISIBLE.
            binding.vLine.visibility =  if (issueMode || position != mList.size - 1) View.VISIBLE else View.INVISIBLE

        }

    }
}
