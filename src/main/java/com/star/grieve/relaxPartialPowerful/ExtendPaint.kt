/*
 * Submits user feedback and loads the list of feedback types for a SendFeedbackView, both through
 * postWithLoading.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.app.ProblemBean
import endpoints.ApiConstants
import callback.BannerCallback
import view.SendFeedbackView

class ExtendPaint : BasePresenter<SendFeedbackView>() {

    /**
     * Required fields are always sent.
     */
    fun sendFeedBack(typeId: String, content: String, contacts: String,
                     fromType: Int, bookId: String?, chapterId: String?, chapterIndex: Int) {
        val url = ApiConstants.sendFeedbackUrl
        val maps: MutableMap<String, Any?> = LinkedHashMap()

        val user_id = AccountUtils.getUserId()
        maps["account_id"] = user_id
        maps["type_id"] = typeId
        maps["content"] = content
        maps["contacts"] = contacts
        maps["from_type"] = fromType
        // book_id and chapter_id are each added only when non-empty. chapter_index is added only
        // when both ids are non-empty and the index is above 0. For example, an empty bookId with
        // chapterId "c" and index 5 sends chapter_id only.
        bookId?.let {
            if (it.isNotEmpty())                     maps["book_id"] = bookId

        }
        chapterId?.let {
            if (it.isNotEmpty())
                maps["chapter_id"] = chapterId

        }
        bookId?.let {
            if (it.isNotEmpty())
                chapterId?.let{ id->
                    if (id.isNotEmpty())
                        if (chapterIndex > 0)
                            maps["chapter_index"] = chapterIndex
        }}

        postWithLoading(url, maps, object : BannerCallback<Any>(){
            override fun onSuccess(result: HttpResult<*>, data: Any?) {
                // A success with null data does not call onSubmitSuccess.
                if (data != null && mView != null) {
                    mView?.onSubmitSuccess()
                }
            }
        })
    }

    /**
     * Sends no parameters; a non-null list goes to onProblemsLoaded, and errors get only base
     * handling.
     */
    fun getFeedBackProblems() {
        val url: String = ApiConstants.feedbackTypeUrl

        postWithLoading(url, object : BannerCallback<MutableList<ProblemBean?>?>(){
            override fun onSuccess(result: HttpResult<*>, data: MutableList<ProblemBean?>?) {
                if (data != null && mView != null) {
                    mView?.onProblemsLoaded(data)
                }
            }

        })
    }
}
