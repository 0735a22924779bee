/*
 * Loads book-store page modules for a BookStoreView, keeps only supported module types and hands
 * them to the view. For the newest-update module (type 19) or the row module (type 6), it also
 * starts a follow-up request for that module's book list. getBookStoreData issues one GET with a
 * cache callback and a network callback, and both feed requestSuccess. Only the network reply
 * (needSave true) starts getNewUpdateBooks or getRowNColumn1Books, whose results reach the view
 * later through onUpdateBooks or onNewestBooks. getDynamicBookStoreData posts to the same endpoint
 * and only rewrites the stored JSON for the page code. requestDynamicBookStoreDataSuccess first
 * splices each module's forced entries into its data, then makes the same module choice without
 * the banner entry or the minimum-size check.
 */
package com.star.grieve.relaxPartialPowerful

import android.text.TextUtils
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.DataEnum
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.JsonUtils
import com.github.landerix.model.BookStore
import com.github.landerix.operation.BannerDataBean
import app.reader.ActivityFilter
import callback.BannerCallback
import endpoints.ApiConstants
import log.Logger
import bookstore.BookStoreView

class HaveFraction : BasePresenter<BookStoreView>() {

    /**
     * 此数组中的数字为有效模板id
     */
    private val templateIdArr = intArrayOf(1, 15, 4, 5, 81, 7, 12, 18, 20, 21, 22, 23, 24)

    /**
     * Used by getDynamicBookStoreData, it only refreshes the stored page data and never calls the
     * view. It keeps pageCode so that the cache key and the tracking label match the request.
     */
    class DynamicBookStoreCallback(private val pageCode: String) :
        BannerCallback<List<BookStore>>() {
        override fun onSuccess(result: HttpResult<*>, dataList: List<BookStore>?) {
            Logger.logDebug("getBookStoreData from net")
            dataList?.let {
                // The list is serialised to JSON and stored under pageCode. A null list skips the
                // write, but the page tracking below still ends.
                ActivityFilter.cacheBookStore(pageCode, JsonUtils.toJson(it))
            }
            ActivityFilter.trackPageEnd("bookStoreData-$pageCode")
        }

        override fun onError(e: ApiException) {
            super.onError(e)
            // 缓存刷新不显示错误信息
        }
    }

    /**
     * 书城轮播图数据转成BookStore.DataBean
     * 组成单本封面模版
     */
    private fun createBookDataBean(bannerList: List<BannerDataBean>): BookStore {
        // Builds one module whose data list holds one DataBean per banner, in banner order.
        // requestSuccess calls this only with a non-empty banner list.
        val bookStore = BookStore()

        val moduleBean = BookStore.ModuleBean()
        moduleBean.setModule_id(0)//模板ID
        moduleBean.setModule_type_code(1)//模板类型写死为1
        moduleBean.setModule_min_show_number(1)//模板最小显示数，写死为1
        bookStore.setModule(moduleBean)
        //此模块没有强制插入数据
        bookStore.setModule_force_data(ArrayList())
        //把数据转换成DataBean
        val dataList = ArrayList<BookStore.DataBean>()
        for (bannerItem in bannerList) {
            val dataBean = BookStore.DataBean()
            dataBean.setTitle(bannerItem.getBook_title())
            dataBean.setBook_id(bannerItem.getBook_id())
            dataBean.setCom_book_id(bannerItem.getCom_book_id())
            dataBean.setImg(bannerItem.getImg())
            dataBean.setCover(bannerItem.getBook_cover())
            dataBean.setBook_category(bannerItem.getBook_category())
            dataBean.setCreate_time(bannerItem.getCreate_time())
            dataBean.setUpdate_time(bannerItem.getUpdate_time())
            dataBean.banner_type = bannerItem.getBanner_type()
            dataBean.jump_page = bannerItem.getJump_page()
            // book_category was first set from getBook_category and is overwritten on the next
            // line with the name. The finished bean therefore holds the category value in
            // book_category_id and the category name in book_category.
            dataBean.setBook_category_id(bannerItem.getBook_category())
            dataBean.setBook_category(bannerItem.getBook_category_name())
            dataList.add(dataBean)
        }
        bookStore.setModule_data(dataList)
        return bookStore
    }

    /**
     * Mutates the incoming modules in place. Every module with a module bean and non-empty forced
     * data gets its forced entries spliced in before filtering. A null list does nothing, not even
     * finishRefresh.
     */
    private fun requestDynamicBookStoreDataSuccess(data: List<BookStore>?) {
        data?.let {
            //删除未支持的模块
            val tempArr = ArrayList<BookStore>()
            it.mapIndexed { _, item ->
                item?.let { bookStore ->
                    bookStore.getModule()?.let {
                        bookStore.getModule_force_data()?.let { forceData ->
                            if (forceData.isNotEmpty()) {
                                //这里排序插入
                                val forceIndex = bookStore.getModule()?.getModule_type_code()
                                // Type 24 places entries one level down: every forced entry goes
                                // into the book_list of every data bean. Other types insert forced
                                // entries straight into module_data.
                                if (forceIndex == 24) {
                                    for (moduleBean in bookStore.getModule_force_data()) {
                                        //添加数据
                                        bookStore.getModule_data()?.let {
                                            // When module_data is null or empty, the forced
                                            // entries of a type 24 module are placed nowhere.
                                            if (it.isNotEmpty()) {
                                                (0 until bookStore.getModule_data().size).map { index ->
                                                    val dataBean =
                                                        bookStore.getModule_data()
                                                            .get(index)
                                                    dataBean?.let {
                                                        if (dataBean.getBook_list()?.isNotEmpty() == true) {
                                                            // An entry is inserted at its force index only when
                                                            // that index is strictly inside the list. For
                                                            // example, with 5 books a force index of 2 puts the
                                                            // entry at position 2, while an index of 5 or 7
                                                            // appends it at the end.
                                                            val isLargerSize =
                                                                dataBean.getBook_list().size > moduleBean.getForce_index()
                                                            if (isLargerSize) {
                                                                dataBean.getBook_list()
                                                                    .add(
                                                                        moduleBean.getForce_index(),
                                                                        moduleBean
                                                                    )
                                                            } else {
                                                                dataBean.getBook_list()
                                                                    .add(moduleBean)
                                                            }
                                                        } else {
                                                            // A bean whose book_list is null or empty gets a
                                                            // fresh list holding just this forced entry.
                                                            val dataBeanChildArrayList =
                                                                ArrayList<BookStore.DataBean>()
                                                            dataBean.setBook_list(
                                                                dataBeanChildArrayList
                                                            )
                                                            dataBean.getBook_list()
                                                                .add(moduleBean)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    for (moduleBean in bookStore.getModule_force_data()) {
                                        //添加数据
                                        if (bookStore.getModule_data()?.isNotEmpty() == true) {
                                            // The same insert-or-append rule as above, applied to
                                            // the module's own data list.
                                            val isLargerSize =
                                                bookStore.getModule_data().size > moduleBean.getForce_index()
                                            if (isLargerSize) {
                                                bookStore.getModule_data()
                                                    .add(
                                                        moduleBean.getForce_index(),
                                                        moduleBean
                                                    )
                                            } else {
                                                bookStore.getModule_data().add(moduleBean)
                                            }
                                        } else {
                                            // With no data yet, module_data is replaced by a new
                                            // list. Later forced entries of the same module then
                                            // go through the insert-or-append branch above.
                                            val dataBeanChildArrayList =
                                                ArrayList<BookStore.DataBean>()
                                            bookStore.setModule_data(dataBeanChildArrayList)
                                            bookStore.getModule_data().add(moduleBean)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Both are reassigned on every match, so the last module of type 19 and the last of
            // type 6 are the ones kept.
            var containNewUpdateModule: BookStore? = null
            var containRowModule: BookStore? = null
            it.forEachIndexed { _, bookStore ->
                val moduleTypeCode = bookStore.getModule().getModule_type_code()
                if (templateIdArr.contains(moduleTypeCode)) {
                    tempArr.add(bookStore)
                }
                if (moduleTypeCode == 19) {
                    containNewUpdateModule = bookStore
                }

                if (moduleTypeCode == 6) {
                    containRowModule = bookStore
                }
            }
            var loadMoreResult = ""
            // 有最新更新模块时以它为准，否则以行模块为准
            var showNewUpdateModule: Boolean
            // Type 19 wins over type 6 when both exist. With neither, showNewUpdateModule stays
            // true and the view gets showUpdateBooks(false, "").
            if (containNewUpdateModule != null) {
                getNewUpdateBooks(1)
                showNewUpdateModule = true
            } else if (containRowModule != null) {
                getRowNColumn1Books(1, containRowModule?.getModule()?.getModule_id())
                showNewUpdateModule = false
            } else {
                showNewUpdateModule = true
            }
            if (showNewUpdateModule) {
                val hasLoadMore = containNewUpdateModule != null
                loadMoreResult = containNewUpdateModule?.getModule()?.getName() ?: ""
                mView?.showUpdateBooks(hasLoadMore, loadMoreResult)
            } else {
                val hasLoadMore = containRowModule != null
                loadMoreResult = containRowModule?.getModule()?.getName() ?: ""
                mView?.showUpdateBooks(hasLoadMore, loadMoreResult)
            }
            // The follow-up request is only started above. Its reply reaches the view separately,
            // through onUpdateBooks or onNewestBooks.
            mView?.onBookStoreData(tempArr)
            mView?.finishRefresh()
        }
    }

    /**
     * Shared by the cache and network callbacks of getBookStoreData. needSave is true only for the
     * network reply, and it is the only thing that lets follow-up book requests start. A null list
     * leaves the view untouched.
     */
    private fun requestSuccess(data: List<BookStore>?, needSave: Boolean) {
        data?.let {
            //删除未支持的模块
            val tempArr = ArrayList<BookStore>()
            // 轮播图数据转层封面数据
            if (it.isNotEmpty() && it[0].getBanner_info()?.isNotEmpty() == true) {
                val bannerList = it[0].getBanner_info()
                val bannerStore = createBookDataBean(bannerList)
                tempArr.add(bannerStore)
            }
            var containNewUpdateModule: BookStore? = null
            var containRowModule: BookStore? = null
            // As in the dynamic variant, the last type 19 and the last type 6 module win.
            it.forEachIndexed { _, bookStore ->
                val moduleTypeCode = bookStore.getModule().getModule_type_code()
                // Besides a supported type, a module needs more data items than its minimum show
                // number. With a minimum of 3, a module of 3 items is dropped and one of 4 is
                // kept.
                if (templateIdArr.contains(moduleTypeCode) && bookStore.getModule() != null &&
                    bookStore.getModule_data()?.isNotEmpty() == true &&
                    bookStore.getModule_data().size > bookStore.getModule().getModule_min_show_number()
                ) {
                    tempArr.add(bookStore)
                }
                if (moduleTypeCode == 19) {
                    containNewUpdateModule = bookStore
                }

                if (moduleTypeCode == 6) {
                    containRowModule = bookStore
                }
            }
            var loadMoreType = ""
            // 有最新更新模块时以它为准，否则以行模块为准
            var showNewUpdateModule = true
            // For the cached reply, showNewUpdateModule stays true and no book request is sent.
            // The view then gets hasLoadMore true only when a type 19 module exists, even if a
            // type 6 module is present.
            if (needSave) {
                if (containNewUpdateModule != null) {
                    getNewUpdateBooks(1)
                    showNewUpdateModule = true
                } else if (containRowModule != null) {
                    getRowNColumn1Books(1, containRowModule?.getModule()?.getModule_id())
                    showNewUpdateModule = false
                } else {
                    showNewUpdateModule = true
                }
            }
            if (showNewUpdateModule) {
                val hasLoadMore = containNewUpdateModule != null
                loadMoreType = containNewUpdateModule?.getModule()?.getName() ?: ""
                mView?.showUpdateBooks(hasLoadMore, loadMoreType)
            } else {
                val hasLoadMore = containRowModule != null
                loadMoreType = containRowModule?.getModule()?.getName() ?: ""
                mView?.showUpdateBooks(hasLoadMore, loadMoreType)
            }
            mView?.onBookStoreData(tempArr)
            mView?.finishRefresh()
        }
    }

    /**
     * 获取书城数据
     */
    fun getBookStoreData(
        pageCode: String,
        showLoading: Boolean,
        networkOnly: Boolean,
        showBanner: Boolean
    ) {
        // One GET serves two callbacks: the first receives cached data and the second the network
        // reply. networkOnly picks DataEnum.NET_ONLY, otherwise CACHE_NET is used.
        val url = ApiConstants.pageModuleUrl
        val params = mutableMapOf<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["page_code"] = pageCode
        // need_banner is "0" when banners are off or the page code is "2" or "3", and "1"
        // otherwise. For example, showBanner true with page code "1" sends "1".
        params["need_banner"] =
            if (!showBanner || TextUtils.equals("2", pageCode) || TextUtils.equals("3", pageCode)) {
                "0"
            } else {
                "1"
            }
        get(url,
            params,
            showLoading,
            if (networkOnly) DataEnum.NET_ONLY else DataEnum.CACHE_NET,
            object : BannerCallback<List<BookStore>>() { // 成功返回缓存数据
                override fun onSuccess(
                    result: HttpResult<*>,
                    data: List<BookStore>?
                ) {
                    Logger.logDebug("getBookStoreData from cache")
                    // needSave false keeps the cached pass from starting follow-up requests.
                    // setLoaded(true) is called only on this cache path.
                    requestSuccess(data, false)
                    mView?.setLoaded(true)
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.finishRefresh()
                }
            },
            object : BannerCallback<List<BookStore>>() { // 返回从网络获取的最新数据
                override fun onSuccess(
                    result: HttpResult<*>,
                    data: List<BookStore>?
                ) {
                    Logger.logDebug("getBookStoreData from net")
                    // The load is marked ended before processing, so an empty answer shows the empty view.
                    mView?.onLoadEnd()
                    // needSave true lets this pass start getNewUpdateBooks or getRowNColumn1Books.
                    requestSuccess(data, true)
                    ActivityFilter.trackPageEnd("bookStoreData-$pageCode")
                    Logger.logInfo("BookStorePresenter-->getBookStoreData-->defaultData")

                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    mView?.finishRefresh()
                    // Only a network failure is reported to the view. A cache failure just ends
                    // the refresh.
                    mView?.onRequestError(e)
                }
            })
    }

    /**
     * Uses the same endpoint as getBookStoreData, but posts it without need_banner. The reply only
     * refreshes the stored copy through DynamicBookStoreCallback.
     */
    fun getDynamicBookStoreData(pageCode: String) {
        val url = ApiConstants.pageModuleUrl
        val params = mutableMapOf<String, Any>()
        params["account_id"] = AccountUtils.getUserId()
        params["page_code"] = pageCode
        post(url, params, DynamicBookStoreCallback(pageCode))
    }

    fun getNewUpdateBooks(currentPage: Int) {
        val url = ApiConstants.newUpdBooksUrl
        val params = mutableMapOf<String, Any>()
        // Page n sends offset 10*(n-1) and limit 10*n. For example, page 1 sends 0 and 10, and
        // page 2 sends 10 and 20.
        params["offset"] = 10 * (currentPage - 1)
        params["limit"] = 10 * currentPage
        params["account_id"] = AccountUtils.getUserId()
        post(url, params, object : BannerCallback<List<BookStore.DataBean?>>() {
            override fun onSuccess(result: HttpResult<*>, data: List<BookStore.DataBean?>?) {
                data?.let {
                    mView?.onUpdateBooks(it)
                    // A null result leaves the indicators running; only failure or data ends them.
                    mView?.finishRefresh()
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                mView?.finishRefresh()
            }

        })
    }

    /**
     * Uses the same paging as getNewUpdateBooks. A null moduleId is sent as 0, but the null itself
     * is passed back to onNewestBooks.
     */
    fun getRowNColumn1Books(currentPage: Int, moduleId: Int?) {
        val url = ApiConstants.nr1cBooksUrl
        val params = mutableMapOf<String, Any>()
        params["offset"] = 10 * (currentPage - 1)
        params["limit"] = 10 * currentPage
        params["account_id"] = AccountUtils.getUserId()
        params["module_id"] = moduleId ?: 0
        post(url, params, object : BannerCallback<List<BookStore.DataBean?>>() {
            override fun onSuccess(result: HttpResult<*>, data: List<BookStore.DataBean?>?) {
                data?.let {
                    mView?.onNewestBooks(it, moduleId)
                    mView?.finishRefresh()
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                mView?.finishRefresh()
            }
        })
    }
}
