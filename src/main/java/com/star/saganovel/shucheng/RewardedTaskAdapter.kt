/*
 * Binds reward task rows in a RecyclerView. Each row shows the task's name, description and bonus
 * amount, plus an action button whose label, background and text color follow the task's isFinish
 * value. Taps on that button go to one optional OnItemChildClickListener, set through
 * setOnItemChildClickListener. refreshData hands a new list to the base adapter.
 */
package com.star.saganovel.shucheng

import drawable.DrawableUtil
import android.content.Context
import androidx.core.content.ContextCompat
import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.lanvalix.novelverse.databinding.ItemTaskInfoBinding
import com.github.landerix.operation.RewardSignBean.TaskBean.TaskItemBean
import com.star.saganovel.R

class RewardedTaskAdapter(
    layoutId: Int,
    context: Context,
    list: List<TaskItemBean>
) :
    RecyclerViewBaseAdapter<TaskItemBean>(layoutId, context, list) {


    override fun bindData(
        holder: MyViewHolder,
        position: Int,
        bean: TaskItemBean
    ) {
        // The base binding runs first, and the row's own fields are filled in after it.
        super.bindData(holder, position, bean)
        val dataBinding = holder.getBinding() as ItemTaskInfoBinding
        dataBinding.taskNameText.text = bean.taskName
        dataBinding.taskDescText.text=bean.taskDesc
        // For example, a prizeAmount of 50 shows "+50 " followed by the localized bonus string.
        dataBinding.addCoinText.text = "+${bean.prizeAmount} ${context.getString(R.string.bonus)}"
//        如果status是0显示go，1显示claim,其他显示done
        val statusText = when (bean.isFinish) {
            0 -> context.getString(R.string.pp_go)
            1 -> context.getString(R.string.pp_claim)
            else -> context.getString(R.string.pp_done)
        }
        dataBinding.actionText.text = statusText
        // Only isFinish == 1 gets the accent background. The value 0 and any other value share the
        // grey one, although their labels differ.
        val actionBackground =
            if (bean.isFinish != 1) R.color.pp_color_0f787878 else R.color.rewards_item_accent
        dataBinding.actionText.background =
            DrawableUtil.roundedBackground(context, 10, actionBackground)
        val actionTextColor = if (bean.isFinish != 1) {
            R.color.color_task_not_finish_action
        } else R.color.color_task_finish_action
        dataBinding.actionText.setTextColor(ContextCompat.getColor(context, actionTextColor))
        // The listener is read at tap time, so one set after binding still receives taps. The id
        // passed is always R.id.tv_action.
        dataBinding.actionText.setOnClickListener {
            listener?.onItemChildClick(holder, position, bean, R.id.tv_action)
        }

    }

    /** Taps on a row's child views; the action button reports R.id.tv_action. */
    fun interface OnItemChildClickListener {
        fun onItemChildClick(holder: RecyclerViewBaseAdapter.MyViewHolder, position: Int, item: TaskItemBean, viewId: Int)
    }

    /**
     * Null until set, and taps are ignored while it is null.
     */
    private var listener: OnItemChildClickListener? = null

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        this.listener = listener
    }

    /** Shows the given tasks (the list is taken as it is, not copied). */
    fun refreshData(list: List<TaskItemBean>?) {
        updateData(list)
    }
}
