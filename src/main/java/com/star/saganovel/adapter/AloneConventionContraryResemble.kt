/*
 * Shows a daily check-in grid in which each list entry is one day's coin reward together with its
 * sign state. onCreateViewHolder picks one of two layouts by view type, and the last day in the
 * day-name array gets the wider one. onBindViewHolder feeds either holder's views into
 * bindSignItem, which chooses texts, colors and coin icons from isSign and the position. When
 * attached to a GridLayoutManager, the adapter also installs a span lookup matching those view
 * types. A click reports the day to onItemClickListener and shows a tip unless the day is today
 * and not yet signed.
 */
package com.star.saganovel.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.baselibrary.util.ToastUtils2
import com.baidu.baselibrary.util.setVisible
import com.github.landerix.operation.RewardSignBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.star.saganovel.R
import com.tencent.common.util.TimeUtils

class AloneConventionContraryResemble(
        private  var context: Context,
        private  var list: List<RewardSignBean.SignBean.SignListBean>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Day labels from resources; their count, not the list size, decides which position is the
     * last day and gets view type 1.
     */
    private val dayNames: Array<String> =
        context.resources.getStringArray(R.array.day_arr)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager

        if (manager is GridLayoutManager) {
            // Ordinary days take a quarter of the span count and the last day half, so with
            // spanCount 4 they take 1 and 2 spans.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) == 0)
                        manager.spanCount / 4
                    else
                        manager.spanCount / 2
                }
            }
        }
    }

    /**
     * Holder for ordinary days, inflated from item_daily_check.
     */
    internal class ConcludePrison8(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView = itemView.findViewById(R.id.tv_day)
        val coinText: TextView = itemView.findViewById(R.id.tv_coin)
        val coinIcon: ImageView = itemView.findViewById(R.id.iv_coin)
        val checkIcon: ImageView = itemView.findViewById(R.id.iv_check)
    }

    /**
     * Holder for the last day, inflated from item_daily_sign_more_coin; it exposes the same four
     * views, so both holders share bindSignItem.
     */
    internal class AgreeProportionalDictation(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView = itemView.findViewById(R.id.tv_day)
        val coinText: TextView = itemView.findViewById(R.id.tv_coin)
        val coinIcon: ImageView = itemView.findViewById(R.id.iv_coin)
        val checkIcon: ImageView = itemView.findViewById(R.id.iv_check)
    }

    private fun bindSignItem(
        position: Int,
        dayText: TextView,
        coinText: TextView,
        coinIcon: ImageView,
        checkIcon: ImageView
    ) {
        val bean = list[position]
        // A position beyond the day-name array keeps whatever day text the recycled view already
        // had.
        if (position < dayNames.size) {
            dayText.text = dayNames[position]
        }
        coinText.text = bean.signPrizeAmount
        // isSign 1 means signed: muted text and signed coin icons, with position 2 and the last
        // day each getting their own icon.
        if (bean.isSign == 1) {
            dayText.setTextColor(ContextCompat.getColor(context, R.color.Cr_E6CBCB))
            coinText.setTextColor(ContextCompat.getColor(context, R.color.Cr_E6CBCB))
            when (position) {
                2 -> {
                    coinIcon.setImageResource(R.drawable.ic_coin2_signed)
                }

                dayNames.size - 1 -> {
                    coinIcon.setImageResource(R.drawable.ic_coin3_signed)
                }

                else -> {
                    coinIcon.setImageResource(R.drawable.ic_coin_signed)
                }
            }
        } else {
            // Unsigned states: isSign 2 gets grey day text and accent coin text, and any other
            // value uses Cr_CE for both; isSign 0 selects grey icons and any other value the
            // colored ones.
            dayText.setTextColor(ContextCompat.getColor(context, if (bean.isSign == 2) R.color.pp_color_999999 else R.color.Cr_CE))
            coinText.setTextColor(ContextCompat.getColor(context, if (bean.isSign == 2) R.color.color_rewards_accent else R.color.Cr_CE))
            // Sets the default icon first; position 2 and the last day replace it in the when
            // below.
            coinIcon.setImageResource(if (bean.isSign == 0) R.drawable.ic_reward_coin1_gray else R.drawable.ic_reward_coin1)
            when (position) {
                2 -> {
                    coinIcon.setImageResource(if (bean.isSign == 0) R.drawable.ic_reward_coin2_gray else R.drawable.ic_reward_coin2)
                }

                dayNames.size - 1 -> {
                    coinIcon.setImageResource(if (bean.isSign == 0) R.drawable.ic_reward_coin3_gray else R.drawable.ic_reward_coin3)
                }

                else -> {}
            }
        }
        // The check mark shows only for signed days.
        checkIcon.setVisible(bean.isSign == 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ConcludePrison8 -> bindSignItem(position, holder.dayText, holder.coinText, holder.coinIcon, holder.checkIcon)
            is AgreeProportionalDictation -> bindSignItem(position, holder.dayText, holder.coinText, holder.coinIcon, holder.checkIcon)
        }

        // The listener receives the position captured at bind time, not one re-read at click time.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(holder, position, list[position])
            // The branch is empty, so the tip appears for every entry except today's unsigned one;
            // tomorrow's entry or an already signed today both show it.
            if (TextUtils.equals(list[position].date, TimeUtils.getTodayString()) && (list[position].isSign != 1)) {
            } else ToastUtils2.show(holder.itemView.context.getString(R.string.daily_check_disable_tip))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_daily_check, parent, false)
            ConcludePrison8(itemView)
        } else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_daily_sign_more_coin, parent, false)
            AgreeProportionalDictation(itemView)
        }
    }

    override fun getItemCount(): Int = list.size
    override fun getItemViewType(position: Int): Int {
        // With 7 day names, position 6 is type 1 and positions 0 to 5 are type 0.
        return if (position == dayNames.size - 1) 1 else 0
    }

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Invoked on every item click, before the toast check runs.
     */
    interface OnItemClickListener {
        fun onItemClick(holder: RecyclerView.ViewHolder, position: Int, bean: RewardSignBean.SignBean.SignListBean)
    }

}
