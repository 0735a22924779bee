/*
 * Shows bonus records in two ViewPager2 pages, one BonusFragment built with type 1 and one with
 * type 2, under a MagicIndicator tab strip. initViews fills titles and the adapter first, then
 * setupTabs builds the navigator, whose count and title views read titles, so titles must be
 * filled before setupTabs runs. The tab indicator is a LinePagerIndicator subclass that recolors
 * its line through reflection. Each title click switches the pager page directly, while
 * ViewPagerIndicatorBinder keeps the strip in step with swipes.
 */
package com.lanvalix.ui.wallet.record.bonus

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.baidu.baselibrary.base.fragment.BaseFragment
import com.baidu.baselibrary.request.EmptyPresenter
import com.lanvalix.novelverse.databinding.FragmentBonusRecordBinding
import com.meta.ui.custom.MagicPagerTitleView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.star.saganovel.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import app.reader.DateFormatUtils
import app.reader.ViewPagerIndicatorBinder

class BonusRecordFragment : BaseFragment<FragmentBonusRecordBinding,
        EmptyPresenter>() {
    /**
     * Tab labels in page order; label i must match fragment i passed to BonusPagerAdapter, since
     * both are read by position.
     */
    private val titles: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_bonus_record
    }

    override fun initData() {
    }

    override fun initViews() {
        // The first title pairs with the first fragment (type 1) and the second with type 2.
        titles.add(activity.getString(R.string.pp_valid))
        titles.add(activity.getString(R.string.pp_invalid))
        val fragments = ArrayList<Fragment>().apply {
            add(BonusFragment.newInstance(1))
            add(BonusFragment.newInstance(2))
        }
        // Requires the host to be a FragmentActivity; the cast throws otherwise.
        val bonusPagerAdapter = BonusPagerAdapter(activity as FragmentActivity, fragments)
        binding.viewPager.adapter = bonusPagerAdapter
        setupTabs()
    }

    private fun setupTabs() {
        // Without an activity there is no context for the navigator or the title colors, so the
        // tabs are left unset.
        if (activity == null) return
        val commonNavigator = CommonNavigator(activity)
        // Adjust mode spreads the two titles across the full strip width instead of letting the
        // strip scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return createTitleView(index)
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return createIndicator()
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Links the indicator and the pager so swipes move the line and change the selected title.
        ViewPagerIndicatorBinder.bindViewPager2(binding.magicIndicator, binding.viewPager)
    }

    private fun createIndicator(): IPagerIndicator {
        val indicator = object : LinePagerIndicator(context) {
            // Reads the library's private line rect and paint to draw the line with a gradient shader.
            @SuppressLint("DrawAllocation")
            override fun onDraw(canvas: Canvas) {
                // The field lookups run on every draw; if either field is missing or inaccessible,
                // the exception is printed and only the default drawing below happens.
                try {
                    val lineRectField =
                        LinePagerIndicator::class.java.getDeclaredField("mLineRect").apply {
                            isAccessible = true
                        }
                    val mPaintField =
                        LinePagerIndicator::class.java.getDeclaredField("mPaint").apply {
                            isAccessible = true
                        }
                    val rect = lineRectField.get(this) as RectF?
                    val paint = mPaintField.get(this) as Paint?
                    if (rect != null && paint != null) {
                        // Both gradient stops use the same color, so the line shows as one solid
                        // color across the rect.
                        paint.shader = LinearGradient(
                            rect.left,
                            rect.top,
                            rect.right,
                            rect.bottom,
                            intArrayOf(
                                ContextCompat.getColor(activity, R.color.color_bonus_record_selected),
                                ContextCompat.getColor(activity, R.color.color_bonus_record_selected)
                            ),
                            null,
                            Shader.TileMode.CLAMP
                        )
                        // Uses the roundRadius set in createIndicator, 2 dp, for the corners.
                        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint)
                    } else {
                        super.onDraw(canvas)
                    }
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                // Runs on every path after the try, so the library's own drawing is also applied
                // after the custom line.
                super.onDraw(canvas)
            }
        }
        // MODE_EXACTLY gives the line a fixed lineWidth of 23 dp instead of the title's width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineWidth = DateFormatUtils.dpToPx(23f).toFloat()
        indicator.lineHeight = DateFormatUtils.dpToPx(4f).toFloat()
        indicator.roundRadius = DateFormatUtils.dpToPx(2f).toFloat()
        // The two interpolators shape how the line's start and end points move during a page
        // change.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        return indicator
    }

    private fun createTitleView(index: Int): IPagerTitleView {
        val simplePagerTitleView = MagicPagerTitleView(context).apply {
            normalColor = ContextCompat.getColor(activity, R.color.color_bookstore_unselect)
            selectedColor = ContextCompat.getColor(activity, R.color.color_bonus_record_selected)
            textSize = 15f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            text = titles[index]
            gravity = Gravity.CENTER
            // Jumps without animation, and the tracking call reports the click to the analytics
            // SDK.
            setOnClickListener { v ->
                binding.viewPager.setCurrentItem(index, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        return simplePagerTitleView
    }
}
