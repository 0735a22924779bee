/*
 * Supplies ranking lists to a RankListView and prefers cached data. getDefaultData shows the list
 * cached in ActivityFilter when both its titles and its books are non-empty. Otherwise it requests
 * the default ranking and shows that. getDynamicData requests the dynamic ranking and only writes
 * it to the cache on a background thread, without showing it. Both successful fetches mark
 * "ranking" as fetched in ActivityFilter.
 */
package com.star.grieve.relaxPartialPowerful

import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.AppExecutors
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.operation.RankListBean
import callback.BannerCallback
import app.reader.ActivityFilter
import endpoints.ApiConstants
import app.ui.list.RankListView

class RatioRegulate : BasePresenter<RankListView>() {

    fun getDefaultData(rankingsType: String?, title: String?) {
        val list = ActivityFilter.getCachedRankList()
        // A cached list that has titles but no books, or books but no titles, counts as missing
        // and triggers a network request.
        if (list != null && CollectionUtils2.isNotEmpty(list.rankingTitle) && CollectionUtils2.isNotEmpty(list.rankingBooksList)) {
            mView?.showRankList(list)
            mView?.finishRefresh()
            return
        }
        val url = ApiConstants.pageRankingDefaultUrl
        val params = LinkedHashMap<String, Any>().apply {
            // Null arguments fall back to "rankings_best" and "all".
            put("rankings_type", rankingsType ?: "rankings_best")
            put("rankings_title", title ?: "all")
            put("account_id", AccountUtils.getUserId())
        }
        postWithLoading(url, params, object : BannerCallback<RankListBean>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                // On failure the refresh is ended as well, so the view does not stay in its
                // refreshing state.
                mView?.finishRefresh()
                mView?.showError(e)
            }
            override fun onSuccess(result: HttpResult<*>?, data: RankListBean?) {
                // The indicators end only when data is non-null; a null success leaves them as
                // they are.
                data?.let {
                    mView?.showDefaultRankList(it)
                    mView?.finishRefresh()
                    ActivityFilter.markRankingFetched("ranking") // 标记为已获取
                }
            }
        })
    }

    fun getDynamicData() {
        val url = ApiConstants.pageRankingDynamicUrl
        val params = LinkedHashMap<String, Any>().apply {
            put("account_id", AccountUtils.getUserId())
        }
        post(url, params, object : BannerCallback<RankListBean>() {
            override fun onError(e: ApiException) {
                // A failed dynamic fetch ends the refresh but shows no error, unlike the default
                // fetch.
                super.onError(e)
                mView?.finishRefresh()
            }
            override fun onSuccess(result: HttpResult<*>?, data: RankListBean?) {
                data?.let {
                    ActivityFilter.markRankingFetched("ranking") // 标记为已获取
                    saveDynamicData(it)
                }
            }
        })
    }

    private fun saveDynamicData(data: RankListBean) {
        // 在后台线程写入排行榜缓存
        AppExecutors.getInstance().threadPool.executor.execute {
            ActivityFilter.saveRankingCache(JsonUtils.toJson(data))
        }
    }
}
