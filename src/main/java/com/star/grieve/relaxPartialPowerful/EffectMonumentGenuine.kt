/*
 * Builds chapter-list requests for a book and returns results to the caller's callback rather than
 * to the view.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.base.BaseView
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.book.ChapterListBean
import endpoints.ApiConstants
import callback.BannerCallback

class EffectMonumentGenuine : BasePresenter<BaseView<ChapterListBean>>() {

    /**
     * Asks for up to 10000 chapters from offset 0 in the sort order the caller chooses.
     */
    fun getChapterList(bookId: String, sortDesc: Int, callback: BannerCallback<ChapterListBean>) {
        val url: String = ApiConstants.bookChaptersUrl
        val map: MutableMap<String?, Any?> = LinkedHashMap()
        map["offset"] = 0
        map["limit"] = 10000
        val user_id = AccountUtils.getUserId()
        map["account_id"] = user_id
        map["book_id"] = bookId
        map["sort_desc"] = sortDesc
        post(url, map, callback)
    }

    /**
     * limit is offset plus 500, so offset 500 sends limit 1000; sort_desc is fixed at 0.
     */
    fun getChapterList2(bookId: String, offset: Int, callback: BannerCallback<ChapterListBean>) {
        val url: String = ApiConstants.bookChaptersUrl
        val map: MutableMap<String?, Any?> = LinkedHashMap()
        map["offset"] = offset
        map["limit"] = offset+500
        val user_id = AccountUtils.getUserId()
        map["account_id"] = user_id
        map["book_id"] = bookId
        map["sort_desc"] = 0
        post(url, map, callback)
    }

}
