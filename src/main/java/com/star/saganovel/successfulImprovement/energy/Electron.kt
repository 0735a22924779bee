/*
 * Opens a book detail screen by placing a GentlemanFinishVariableMedical fragment over the window
 * content, built from the book id and "from" extras. open() passes only the book id, so a launch
 * through it gives the fragment null for "from". If the fragment cannot be built, the activity
 * closes at once.
 */
package com.star.saganovel.successfulImprovement.energy

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.baidu.baselibrary.request.EmptyPresenter
import com.lanvalix.novelverse.databinding.FragmentBookDetailBinding
import com.star.disappoint.decayEuropeanCharmingMarvelous.SacrificeTransmissionGracefulGrammar
import com.star.saganovel.shucheng.GentlemanFinishVariableMedical
import com.tencent.common.util.FragmentUtils

import navigation.ActivityJumper

class Electron : SacrificeTransmissionGracefulGrammar<FragmentBookDetailBinding, EmptyPresenter>() {
    /**
     * The fragment goes into android.R.id.content, the window's root container, rather than a view
     * from this class's binding.
     */
    override fun setupViews() {
        val fragment = GentlemanFinishVariableMedical.newInstance(
            intent.getStringExtra(GentlemanFinishVariableMedical.bookIdKey),
            intent.getStringExtra("from")
        )
        // newInstance may return null, for example when the extras cannot produce a fragment. The
        // activity then finishes instead of showing an empty screen.
        if (fragment != null) {
            FragmentUtils.replaceFragment(supportFragmentManager, fragment, android.R.id.content, false)
        } else {
            finish()
        }
    }

    override fun getLayoutId(): Int = 0

    override fun getPageName(): String = "book_details_page"

    override fun loadData() = Unit

    override fun afterCreate(savedInstanceState: Bundle?) {
        contentBinding.titleBar.visibility = android.view.View.GONE
    }

    companion object {
        /**
         * Returns silently for a null context or a null or empty bookId, so setupViews never sees
         * a launch from here without an id.
         */
        fun open(context: Context?, bookId: String?) {
            if (context != null && !TextUtils.isEmpty(bookId)) {
                ActivityJumper.jumpTo(context, Electron::class.java,
                    GentlemanFinishVariableMedical.bookIdKey, bookId)
            }
        }
    }
}
