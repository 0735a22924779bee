/*
 * Pager adapter that builds one RecommendBookInfoFragment per ActivityBookBean page and forwards
 * each page's close and scroll callbacks to the single listener on the adapter. Callers set
 * listener, then pass the books to setBooks, which stores them and refreshes the pager.
 */
package com.star.saganovel.shucheng

import com.baidu.baselibrary.fragment.CustomFragment
import com.baidu.baselibrary.fragment.CustomFragmentManager
import com.baidu.baselibrary.fragment.adapter.CustomFragmentPagerAdapter
import com.github.landerix.operation.ActivityDataBean
import pager.PageItem
import com.star.saganovel.shucheng.RecommendBookInfoFragment

class Apparent4(manager: CustomFragmentManager, fragment: CustomFragment) : CustomFragmentPagerAdapter<ActivityDataBean.ActivityBookBean>(manager, fragment){
    var listener: RecommendBookInfoFragment.BookInfoCallback? = null
    override fun createFragment(position: Int, pageItem: PageItem<ActivityDataBean.ActivityBookBean>): CustomFragment {
        // True only with two or more pages; a null page list counts as zero, so a lone book gets
        // false.
        val showImage = (pageItems?.size ?: 0) > 1
        return RecommendBookInfoFragment.FACTORY.create(showImage, pageItem.value).apply {
            setBookInfoCallback(object : RecommendBookInfoFragment.BookInfoCallback {
                override fun onClose() {
                    // The listener is read when the callback fires, not when the page is created,
                    // so replacing it later still reaches existing pages.
                    this@Apparent4.listener?.onClose()
                }

                override fun onScrolled(
                    isUp: Boolean,
                    bookName: String
                ) {
                    this@Apparent4.listener?.onScrolled(isUp, bookName)
                }
            })
        }
    }

    /** One page per recommended book. */
    fun setBooks(books: List<ActivityDataBean.ActivityBookBean>?) {
        setData(books)
        notifyDataSetChanged()
    }
}
