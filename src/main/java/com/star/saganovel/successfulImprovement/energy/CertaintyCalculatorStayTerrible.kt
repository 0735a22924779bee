/*
 * Hosts a WebFragment inside an activity, with one of two title bars. Callers start it through
 * startWithUrl or startWithTitle, which put "url" and sometimes "web_title" into the intent
 * extras. onCreate reads "web_title" to pick the title bar, then hands the whole extras bundle to
 * the WebFragment as its arguments. Back presses go to the fragment first. The slide-in used at
 * launch is paired with a slide-out in finish.
 */
package com.star.saganovel.successfulImprovement.energy

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.baidu.baselibrary.util.ActivityAnimUtils
import com.lanvalix.novelverse.databinding.ActivityCommonBinding
import com.lanvalix.novelverse.view.base.BaseFragment
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.star.saganovel.R
import com.star.saganovel.shucheng.WebFragment
import com.tencent.common.util.ActivityUtils
import com.tencent.common.util.FragmentUtils
import com.tencent.common.util.StringUtils

import app.reader.LocaleUtils

/**
 * description: 带topbar的普通网页
 */
class CertaintyCalculatorStayTerrible : VariousImprovementDesertDepartment() {
    /**
     * Assigned in onCreate by DataBindingUtil.setContentView, so any access before onCreate
     * throws.
     */
    private lateinit var binding: ActivityCommonBinding
    /**
     * Stays null until onCreate creates the fragment, which is why onBackPressed checks for null.
     */
    private var webFragment: WebFragment? = null
    private var url: String? = null

    /**
     * The transition is overridden after super.finish(), so the page leaves with push_right_out,
     * the reverse of the push_left_in used by both launchers.
     */
    override fun finish() {
        super.finish()
        ActivityAnimUtils.overrideTransition(
            this,
            R.anim.anim_none,
            R.anim.push_right_out
        )
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    /**
     * The WebFragment gets the first chance to consume the back press. The activity closes only
     * when the fragment is missing or handleBackPressed() returns false.
     */
    override fun onBackPressed() {
        if ((webFragment == null) || (!(webFragment as WebFragment).handleBackPressed())) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the language is applied before the layout is inflated.
        LocaleUtils.applyLanguage(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_common)
        var webTitle = ""
        // With no extras, webTitle stays "" and url stays null, so the default toolbar branch
        // below is taken.
        if (intent.extras != null) {
            webTitle = intent.extras!!.getString("web_title") ?: ""
            url = intent.extras!!.getString("url")
        }
        // An empty title shows the base toolbar and hides the custom title layout. A non-empty one
        // does the opposite. For example, startWithUrl never sets "web_title", so it always gets
        // the toolbar, while startWithTitle(a, u, "Help") shows the custom bar reading "Help",
        // whose back icon calls finish().
        if (TextUtils.isEmpty(webTitle)) {
            getToolbarView().setVisibility(View.VISIBLE)
            binding.layoutTitle.setVisibility(View.GONE)
            initToolbar()
        } else {
            getToolbarView().setVisibility(View.GONE)
            binding.layoutTitle.setVisibility(View.VISIBLE)
            binding.ivBack.setOnClickListener { view ->
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            binding.tvTitle.text = webTitle
        }
        // The fragment gets the same extras bundle, including "url" and "web_title", as its
        // arguments; intent.extras may be null here.
        webFragment = BaseFragment.createWithArguments(WebFragment::class.java, intent.extras)
        (findViewById<View>(R.id.web_content) as FrameLayout).visibility = View.VISIBLE
        FragmentUtils.replaceFragment(
            supportFragmentManager,
            webFragment!!,
            R.id.web_content,
            false
        )
    }

    companion object {
        /**
         * Does nothing when activity is null or url is blank. isTrimEmpty treats a whitespace-only
         * url such as "  " as empty.
         */
        fun startWithUrl(activity: Activity?, url: String) {
            if ((activity != null) && !StringUtils.isTrimEmpty(url)) {
                val extras = Bundle()
                extras.putString("url", url)

                ActivityUtils.startActivity(
                    extras,
                    activity,
                    CertaintyCalculatorStayTerrible::class.java,
                    R.anim.push_left_in,
                    R.anim.anim_none
                )
            }
        }

        /**
         * Same guard as startWithUrl, but title is not checked, so an empty title falls back to
         * the toolbar layout in onCreate.
         */
        @JvmStatic
        fun startWithTitle(activity: Activity?, url: String, title: String) {
            if ((activity != null) && !StringUtils.isTrimEmpty(url)) {
                val extras = Bundle()
                extras.putString("url", url)
                extras.putString("web_title", title)
                ActivityUtils.startActivity(
                    extras,
                    activity,
                    CertaintyCalculatorStayTerrible::class.java,
                    R.anim.push_left_in,
                    R.anim.anim_none
                )
            }
        }
    }
}
