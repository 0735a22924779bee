/*
 * Serves a fixed, caller-built list of fragments to a ViewPager2, where the page count is the list
 * size and each position returns the fragment at that index.
 */
package com.lanvalix.ui.wallet.record.bonus

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class BonusPagerAdapter(context: FragmentActivity, private val fragments: ArrayList<Fragment>) : FragmentStateAdapter(context) {

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
