/*
 * Shows a category's book list with "hot" and "new" tabs. Each tab is a
 * ReligionExploreInterestingPartner built from the category id and name. open() puts "id" and
 * "name" in the intent, and applyWindowFlags copies them into fields. setClickListeners then binds
 * the tab views, wires their clicks and shows the hot tab. Tab fragments are created the first
 * time their tab is chosen and reused after that. showFragment attaches the first one to flContent
 * and switches between them later.
 */
package com.star.saganovel.successfulImprovement.energy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.baselibrary.fragment.FragmentSwitcher
import com.baidu.baselibrary.request.EmptyPresenter
import com.baidu.baselibrary.util.ActivityAnimUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.ActivityLibraryBooklistBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.star.disappoint.decayEuropeanCharmingMarvelous.SacrificeTransmissionGracefulGrammar
import com.star.saganovel.R
import com.star.saganovel.shucheng.ReligionExploreInterestingPartner

import app.analytics.FacebookTracker
import config.AppConfig

class FragmentOwnerMisleadAuthority : SacrificeTransmissionGracefulGrammar<ActivityLibraryBooklistBinding, EmptyPresenter>() {

    /**
     * Defaults to "" when the extra is missing. Fragments receive whatever value this field holds
     * when they are created, so it must be set before setClickListeners builds them.
     */
    private var categoryId: String = ""
    private var categoryName: String = ""
    /**
     * hotFragment and newFragment are cached after their first creation. currentFragment is
     * whichever one is showing, and it is null until the first showFragment call.
     */
    private var hotFragment: ReligionExploreInterestingPartner? = null
    private var newFragment: ReligionExploreInterestingPartner? = null
    private var currentFragment: ReligionExploreInterestingPartner? = null
    /**
     * Assigned in setClickListeners. updateTabStyle and selectDefaultTab throw if they are called
     * before that.
     */
    lateinit var tvCategoryTypeHot: TextView
    lateinit var tvCategoryTypeNew: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_library_booklist
    }

    override fun getPageName(): String {
        return "genres_list"
    }

    override fun applyWindowFlags() {
        super.applyWindowFlags()
        // "name" may be absent, because open() accepts a null name; it then becomes "".
        intent?.let {
            categoryId = it.getStringExtra("id") ?: ""
            categoryName = it.getStringExtra("name") ?: ""
        }
    }

    override fun setupViews() {
        FacebookTracker.getInstance().trackPageExpose("genres", "genres_list")
    }

    override fun loadData() {}

    override fun afterCreate(savedInstanceState: Bundle?) {
        // May set an empty title; showMessage can fill it in later.
        contentBinding.titleBar.setTitle(categoryName)
    }

    // Only used when no category name was passed in
    fun showMessage(categoryName: String?) {
        // Applies only when no name came with the launch and the argument is non-empty. For
        // example, after open(ctx, id, null), showMessage("Romance") sets the title; after
        // open(ctx, id, "Fantasy") it is ignored. The field is not updated, so later calls keep
        // replacing the title.
        if (TextUtils.isEmpty(this.categoryName) && categoryName != null && categoryName.isNotEmpty()) contentBinding.titleBar.setTitle(categoryName)
    }


    /**
     * Exits with push_right_out, the reverse of the push_left_in that open() applies.
     */
    override fun finish() {
        super.finish()
        ActivityAnimUtils.overrideTransition(
            this,
            R.anim.anim_none,
            R.anim.push_right_out
        )
    }

    override fun onStop() {
        super.onStop()
        // Pairs with trackPageExpose in setupViews. onStop also fires when the activity is only
        // moved to the background, so a leave can be logged without finish.
        FacebookTracker.getInstance().trackPageLeave("genres", "genres_list")
    }

    private fun updateTabStyle(target: TextView, isSelected: Boolean) {
        // The selected tab gets white text on the rank tab background; the other gets gray text on
        // the rounded background.
        if (isSelected) {
            target.setTextColor(ContextCompat.getColor(this,R.color.white))
            (target as TextView).setBackgroundResource(R.drawable.bookstore_rank_tab_bg)
        } else {
            target.setTextColor(ContextCompat.getColor(this,R.color.pp_color_666666))
            (target as TextView).setBackgroundResource(R.drawable.f6_radius30_corner)
        }
    }

    /**
     * Selects "hot": styles both tabs, creates the hot fragment if needed and shows it.
     */
    private fun selectDefaultTab() {
        updateTabStyle(tvCategoryTypeHot, true)
        updateTabStyle(tvCategoryTypeNew, false)
        if (hotFragment == null) {
            hotFragment = ReligionExploreInterestingPartner.newInstance(categoryId, categoryName, "hot")
        }
        showFragment(hotFragment)
    }

    private fun showFragment(target: ReligionExploreInterestingPartner?) {
        // Taps on the tab that is already active, or a null target, do nothing, so a fragment is
        // never switched to itself.
        if (target == null || currentFragment == target) return
        // The first fragment is loaded into flContent; later ones go through
        // switchFragment(current, target). Example: at start hot is loaded; tapping New switches
        // hot→new; tapping Hot switches new→hot and reuses the cached instance.
        if (currentFragment == null) {
            customFragmentManager.loadFragment(target, binding.flContent)
        } else {
            FragmentSwitcher.switchFragment(currentFragment, target)
        }
        currentFragment = target
    }

    override fun setClickListeners() {
        super.setClickListeners()
        tvCategoryTypeHot = binding.tabHot.tvTab as TextView
        tvCategoryTypeNew = binding.tabNew.tvTab as TextView

        tvCategoryTypeHot.setText(R.string.app_hot)
        tvCategoryTypeNew.setText(R.string.app_new)
        updateTabStyle(tvCategoryTypeHot, true)
        updateTabStyle(tvCategoryTypeNew, false)

        // Each listener resets the other tab's style before selecting its own, then lazily creates
        // and shows its fragment.
        tvCategoryTypeHot.setOnClickListener { view ->
            updateTabStyle(tvCategoryTypeNew, false)
            updateTabStyle(tvCategoryTypeHot, true)
            if (hotFragment == null) {
                hotFragment = ReligionExploreInterestingPartner.newInstance(categoryId, categoryName, "hot")
            }
            showFragment(hotFragment)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        tvCategoryTypeNew.setOnClickListener { view ->
            updateTabStyle(tvCategoryTypeHot, false)
            updateTabStyle(tvCategoryTypeNew, true)
            if (newFragment == null) {
                newFragment = ReligionExploreInterestingPartner.newInstance(categoryId, categoryName, "new")
            }
            showFragment(newFragment)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Shows the hot list at startup, after both listeners are in place.
        selectDefaultTab()
        // When AppConfig.flag is set, the tab row is hidden, so only the hot list can be reached.
        if (AppConfig.flag) {
            val tabs = binding.llTab
            tabs.setVisible(false)
        }
    }

    companion object launcher {
        /**
         * Starts the list screen; only an Activity context gets the push_left_in entry transition,
         * and other contexts keep the default.
         */
        @JvmStatic
        fun open(ctx: Context, categoryId: String, name: String?) {
            ctx.startActivity(Intent(ctx, FragmentOwnerMisleadAuthority::class.java).apply {
                putExtra("id", categoryId)
                putExtra("name", name)
            })
            if (ctx is Activity) {
                ctx.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none)
            }
        }
    }
}
