/*
 * Serves a fixed list of fragments to a ViewPager by position: the page count is the list size and
 * each page is the fragment at that index, and pages scrolled away are kept rather than destroyed.
 */
package com.star.saganovel.shucheng

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(
    fm: FragmentManager,
    /** fragment集合  */
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun destroyItem(
        container: ViewGroup,
        position: Int, `object`: Any
    ) {
        // 不调用super，fragment不会被销毁
    }

    /**
     * Delegating to the base keeps its default answer, so existing pages stay where they are when
     * the data set changes.
     */
    override fun getItemPosition(`object`: Any): Int {
        return super.getItemPosition(`object`)
    }
}
