/*
 * Tracks how long each RecyclerView item stays on screen and reports it to a VisibilityListener.
 * Scroll events drive checkVisibleItems, which measures every laid-out item between the first and
 * last visible positions and flips its state through dispatchVisible or dispatchInvisible.
 * Lifecycle pause and resume close or reopen all tracked exposures at once. All of it shares
 * visibleSince, keyed by adapter position: a positive value is the start time of an open exposure,
 * and -1 marks a position seen before but not exposed now. No callback reaches a listener until
 * observe has been called.
 */
package com.star.legislationSettlement

import android.graphics.Rect
import android.util.SparseLongArray
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import log.Logger

internal open class Adventure(private val recyclerView: RecyclerView) {
    /**
     * Callback pair; onItemInvisible receives the exposure length in milliseconds, taken as the
     * dispatch time minus the stored start time.
     */
    interface VisibilityListener {
        fun onItemVisible(position: Int)
        fun onItemInvisible(position: Int, duration: Long)
    }

    /**
     * 使用SparseLongArray保存itemPosition和对应的开始曝光时间
     * visibleSince.get(position) 的值为 当前位置开始曝光的时间（ms）,若为-1则当前位置未曝光
     */
    private val visibleSince = SparseLongArray(10)
    /**
     * Set by observe; while it is null, visibleSince still changes but nobody is notified.
     */
    private var listener: VisibilityListener? = null


    /**
     * 将SparseLongArray中保存的每个正在曝光的position分发为不可见（曝光时长为当前时间减去开始曝光时间），未曝光的position从SparseLongArray中移除
     */
    fun dispatchAllInvisible() {
        // Walks from the last index down, so deleting the current key cannot shift entries not yet
        // visited.
        for (i in visibleSince.size() - 1 downTo 0) {
            val position = visibleSince.keyAt(i)
            val since = visibleSince.valueAt(i)
            // since>0 表示当前position对应的item已经开始曝光
            if (since > 0) {
                // Closes the exposure and leaves the key at -1, so dispatchAllVisible can reopen
                // it on resume; a zero-length exposure is skipped and stays open.
                dispatchInvisible(
                    position,
                    since,
                    System.currentTimeMillis()
                )
            } else {
                // Keys at -1, or any other non-positive value, are dropped, so after a pause only
                // positions that were exposed remain in the map.
                visibleSince.delete(position)
            }
        }
    }


    /**
     * 按列表方向判断item的可见区域是否不少于其尺寸的1/10，可见状态发生变化时分发可见或不可见
     */
    private fun checkItemExposure(
        itemView: View?,
        position: Int,
        orientation: Int
    ) {
        itemView?.let {
            val rect = Rect()
            // getGlobalVisibleRect fills rect with the on-screen, clipped part of the view and
            // returns false when none of it is visible.
            val result = itemView.getGlobalVisibleRect(rect)
            // Integer division sets the threshold: an item 300 px tall must show at least 30 px,
            // and one 95 px tall needs 9 px.
            val rectFlag1 = orientation == RecyclerView.VERTICAL
                    && rect.height() >= (itemView.measuredHeight / 10)
            val rectFlag2 = orientation == RecyclerView.HORIZONTAL
                    && rect.width() >= (itemView.measuredWidth / 10)
            val rectFlag = (rectFlag1 || rectFlag2) && result

            // get returns 0 for a position never stored, so both 0 and -1 fall into the
            // not-exposed branch below.
            val since = visibleSince.get(position)
            val current = System.currentTimeMillis()
            if (since > 0) {
                //当前曝光的ItemView不可见，那么dispatchInvisible()
                if (!rectFlag) {
                    dispatchInvisible(position, since, current)
                }
            } else if (rectFlag) {
                dispatchVisible(position, current)
            }
        }
    }


    /**
     * 获取当前第一个和最后一个可见的item的Position，遍历一遍然后调用checkItemExposure判断每个曝光item是否应该触发回调
     */
    fun checkVisibleItems() {
        val pos = IntArray(2)
        val lm = recyclerView.layoutManager
        // GridLayoutManager also passes this check because it is a subclass; any other layout
        // manager produces no checks.
        if (lm is LinearLayoutManager) {
            pos[0] = lm.findFirstVisibleItemPosition()
            pos[1] = lm.findLastVisibleItemPosition()
            val orientation = lm.orientation
            Logger.log("checkCurrentVisibleItem==> ${pos[0]} ===== ${pos[1]}")
            // The range is inclusive; findViewByPosition may return null, and checkItemExposure
            // then does nothing.
            for (i in pos[0]..pos[1])
                checkItemExposure(lm.findViewByPosition(i), i, orientation)
        }
    }

    /**
     * 将SparseLongArray里保存的每个position以当前时间重新分发为可见
     */
    fun dispatchAllVisible() {
        val size = visibleSince.size()
        val current = System.currentTimeMillis()
        // Every remaining key, including those at -1, gets the same start time, so resuming
        // reopens all items that were on screen before the pause without measuring them again.
        for (i in size - 1 downTo 0) {
            val position = visibleSince.keyAt(i)

            dispatchVisible(position, current)
        }
    }

    private fun dispatchVisible(position: Int, since: Long) {
        // Overwrites any earlier value, so a repeated call restarts the exposure clock.
        visibleSince.put(position, since)
        listener?.onItemVisible(position = position)
    }

    private fun dispatchInvisible(
        position: Int,
        since: Long,
        now: Long
    ) {
        // When start and now are equal, nothing is reported and the entry keeps its start time.
        if (since == now) { // ignore
            return
        }
        visibleSince.put(position, -1L)
        listener?.onItemInvisible(
            position = position,
            duration = now - since
        )
    }


    /**
     * 设置监听并添加滑动监听，同时在onResume时重新分发可见、onPause时分发不可见
     */
    fun observe(
        lifecycle: Lifecycle?,
        listener: VisibilityListener
    ) {
        this.listener = listener
        //添加滑动监听,滑动时触发 checkVisibleItems()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                checkVisibleItems()
            }
        })
        // With a null lifecycle only scroll-driven checks run, and pause and resume are not
        // tracked.
        lifecycle?.apply {
            addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    dispatchAllVisible()
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    dispatchAllInvisible()
                }
            })
        }
    }

    companion object
}
