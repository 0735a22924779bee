/*
 * Backs a bookshelf view by combining server requests with a local cache of BookInfo rows for the
 * current user. getAllShelfBooks fetches the subscribed list and then always chains getInitBooks
 * and getRecommendBooks. updateLocalBooks reconciles a network list with mLocalDbList, so that
 * list must first be filled by loadBookListFromDB. A DBFlow listener registered at construction
 * reloads the cache after BookInfo changes, and onDestroy must unregister it. Banner clicks are
 * routed here to pay, reading, book detail or category screens.
 */
package com.star.grieve.relaxPartialPowerful

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.baidu.baselibrary.base.BasePresenter
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.BookInfo_Table
import com.github.landerix.operation.BannerDataBean
import com.github.landerix.operation.BookShelfRecommendBookBean
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier
import com.raizlabs.android.dbflow.structure.BaseModel
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.legislationSettlement.Educate
import com.star.saganovel.successfulImprovement.energy.Electron
import com.star.saganovel.successfulImprovement.energy.FragmentOwnerMisleadAuthority
import com.star.pay.ui.PayActivity
import com.star.mine.presenter.BannerPresenter
import com.tencent.common.util.TimeUtils
import com.raizlabs.android.dbflow.sql.language.SQLite
import endpoints.ApiConstants
import login.LoginManager2
import monitor.RequestMonitor
import callback.BannerCallback
import app.reader.ActivityFilter
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction
import bookshelf.BookShelfView

class DiscountIgnorePrimaryActress : BasePresenter<BookShelfView>() {
    /**
     * Bound to the main looper, so loadTask always runs on the main thread; onDestroy clears it.
     */
    private val mHandler: Handler
    /**
     * A single Runnable instance is kept because removeCallbacks only cancels posts of that same
     * object.
     */
    private val loadTask: Runnable = Runnable { loadBookListFromDB() }

    /**
     * Snapshot of the last database query; updateLocalBooks compares against it, so if it is still
     * empty every unfiltered network book is saved and none is flagged as updated.
     */
    var mLocalDbList: MutableList<BookInfo>

    /**
     * Fires for each BookInfo model change, including the deletes, saves and updates made by
     * updateLocalBooks.
     */
    private val bookDbListener = object : DirectModelNotifier.ModelChangedListener<BookInfo> {
        override fun onModelChanged(model: BookInfo, action: BaseModel.Action) {
            // 延迟重新加载，合并短时间内的多次数据库变更
            mHandler.removeCallbacks(loadTask)
            // Example: changes at 0, 10 and 20 ms cancel each other's pending task, leaving one
            // load at about 50 ms.
            mHandler.postDelayed(loadTask, 30)
        }

        // Table-level notifications are ignored; only per-model changes schedule a reload.
        override fun onTableChanged(tableChanged: Class<*>?, action: BaseModel.Action) {

        }
    }

    init {
        mHandler = Handler(Looper.getMainLooper())
        mLocalDbList = ArrayList();
        // The notifier holds this listener until onDestroy unregisters it with the same class and
        // instance.
        DirectModelNotifier.get().registerForModelChanges(BookInfo::class.java, bookDbListener)

    }

    /**
     * Only reached through getAllShelfBooks; a null result is dropped and errors get only the base
     * handling.
     */
    private fun getRecommendBooks() {
        RequestMonitor.check()
        val url = ApiConstants.bookShelfRecommendUrl
        val maps: MutableMap<String?, Any?> = java.util.LinkedHashMap()
        val account_id = LoginManager2.getInstance().userId
        maps["account_id"] = account_id
        post(url, maps, object : BannerCallback<List<BookShelfRecommendBookBean>>() {
            override fun onSuccess(
                result: HttpResult<*>,
                data: List<BookShelfRecommendBookBean>?
            ) {
                data?.let {
                    mView?.onRecommendLoaded(data)
                }
            }

            override fun onError(e: ApiException) {
                super.onError(e)
            }
        })
    }

    /**
     * A null or empty id returns without invoking the callback, so the caller receives no response
     * at all.
     */
    fun addToLibrary(bookId: String?, callback: BannerCallback<Any?>) {
        if (bookId == null || bookId.isEmpty()) {
            return
        }
        CentreRequireStudent().addBookToLibrary(bookId, callback)
    }

    /**
     * Requests up to 1000 subscribed books from offset 0. Whether this succeeds or fails,
     * getInitBooks and getRecommendBooks run next.
     */
    fun getAllShelfBooks() {
        val url: String = ApiConstants.subscribeBooksUrl
        val map: MutableMap<String?, Any?> = LinkedHashMap()
        map["offset"] = 0
        map["limit"] = 1000
        val user_id = AccountUtils.getUserId()
        map["account_id"] = user_id
        post(url, map, object : BannerCallback<List<BookInfo>?>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                // The error reaches the view before the chained requests start.
                if (mView != null) {
                    mView!!.onLoadError(e)
                }
                this@DiscountIgnorePrimaryActress.getInitBooks()
                this@DiscountIgnorePrimaryActress.getRecommendBooks()
            }

            override fun onSuccess(result: HttpResult<*>, data: List<BookInfo>?) {
                // Null data skips the view but still runs the chained requests below.
                if (data != null && mView != null) {
                    mView!!.onBooksCached(data)
                }
                this@DiscountIgnorePrimaryActress.getInitBooks()
                this@DiscountIgnorePrimaryActress.getRecommendBooks()
            }
        })
    }

    /**
     * The account id here comes from LoginManager2; failures go to onLoadFailed, and non-null
     * results go to onBooksUpdated.
     */
    fun getInitBooks() {
        val url: String = ApiConstants.initBooksUrl
        val map: MutableMap<String?, Any?> = LinkedHashMap()
        val userId = LoginManager2.getInstance().userId
        map["account_id"] = userId
        post(url, map, object : BannerCallback<List<BookInfo>?>() {
            override fun onError(e: ApiException) {
                super.onError(e)
                if (mView != null) {
                    mView!!.onLoadFailed(e)
                }
            }

            override fun onSuccess(result: HttpResult<*>, data: List<BookInfo>?) {
                if (data != null && mView != null) {
                    mView!!.onBooksUpdated(data)
                }
            }
        })
    }

    /**
     * Sends the same request as getAllShelfBooks but hands the result to the caller's callback,
     * with no chaining.
     */
    fun getSubscribeBooks(callback: BannerCallback<MutableList<BookInfo>?>) {
        val url: String = ApiConstants.subscribeBooksUrl
        val map: MutableMap<String?, Any?> = LinkedHashMap()
        map["offset"] = 0
        map["limit"] = 1000
        val user_id = AccountUtils.getUserId()
        map["account_id"] = user_id
        post(url, map, callback)
    }

    /**
     * 从数据库中读取书籍
     */
    fun loadBookListFromDB() {
        // Runs asynchronously, selecting the current user's rows sorted by updated in descending
        // order.
        SQLite.select()
                .from(BookInfo::class.java)
                .where(BookInfo_Table.user_id.eq(AccountUtils.getUserId()))
                .orderBy(BookInfo_Table.updated, false)
                .async()
                .queryListResultCallback { query: QueryTransaction?, list: List<BookInfo> ->
                    mLocalDbList.clear()
                    // Clearing and refilling keeps the same list object, so holders of
                    // mLocalDbList see the new contents.
                    if (!list.isEmpty()) mLocalDbList.addAll(list)
                    mView?.onBooksLoaded(list)
                }.execute()
    }

    /**
     * A null bean does nothing. Type 0 opens payment, type 1 opens a book, type 2 opens a
     * category, and any other type only records the click.
     */
    fun onBannerClick(context: Activity, dataBean: BannerDataBean?) {
        if (dataBean == null)
            return
        // Recorded before dispatch, so it is logged even for unhandled banner types.
        Educate.trackPageElementClick("library", "library_banner", "23")
        when (dataBean.getBanner_type()) {
            0 -> {
                Educate.setPromotionInfo("", "", "", "library_banner")
                PayActivity.start(context)
            }
            1 -> {
                when (dataBean.getJump_page()) {
                    "0" -> {
                        // Jump page "0" opens the Electron screen with the book id; any other jump
                        // page starts reading directly.
                        val intent = Intent(context, Electron::class.java)
                        intent.putExtra("book_id", dataBean.getBook_id())
                        intent.putExtra("from", "Splash")
                        context.startActivity(intent)
                    }
                    else -> {
                        Educate.setBookModule("", "", 0, "library_banner")
                        Educate.trackBookClick(dataBean.getCom_book_id(), "library", "library_banner", "", 0)
                        // A minimal BookInfo built from banner fields only for opening the reader;
                        // it is not saved.
                        val bookInfo = BookInfo()
                        bookInfo.setBook_id(dataBean.getBook_id())
                        bookInfo.setCom_book_id(dataBean.getCom_book_id())
                        bookInfo.setTitle(dataBean.getBook_title())
                        SustainJustifyQuotation.startReading(context, bookInfo)
                    }
                }
            }
            2 -> {
                // A null or empty category opens nothing.
                dataBean.book_category?.let {
                    if (it.isNotEmpty()) {
                        FragmentOwnerMisleadAuthority.open(context, it, dataBean.getBook_category_name())
                    }
                }
            }
        }
    }

    fun getBanner() {
        // Errors from the banner request are left to the base callback; only non-null lists reach
        // the view.
        BannerPresenter().getBanner(0, object : BannerCallback<List<BannerDataBean>>() {
            override fun onSuccess(result: HttpResult<*>, data: List<BannerDataBean>?) {
                if (data != null) {
                    mView?.onBannersLoaded(data)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing all handler posts drops any pending reload before the listener is removed.
        mHandler.removeCallbacksAndMessages(null)
        DirectModelNotifier.get().unregisterForModelChanges(BookInfo::class.java, bookDbListener)
    }

    /**
     * 更新数据库
     * @param netBooks
     */
    fun updateLocalBooks(netBooks: List<BookInfo?>) {
        // Works in three passes: index network books by id, prune or keep local rows, then insert
        // new rows and set update flags. A final reload follows.
        val netMap: MutableMap<String?, BookInfo> = LinkedHashMap()
        val localMap: MutableMap<String?, BookInfo?> = LinkedHashMap()
// 将网络列表转换为map
        for (bookInfo in netBooks) {
            // A null element in netBooks throws here.
            val bookId = bookInfo!!.getBook_id()
            if (bookId != null && !bookId.isEmpty()) {
                // If ids repeat, the later network entry replaces the earlier one.
                netMap[bookId] = bookInfo
            }
        }

        // 将本地列表转换为map
        for (bookInfo in mLocalDbList) {
            val bookId = bookInfo.getBook_id()
            if (bookId != null && !bookId.isEmpty()) {
                // A local row is dropped only if it has an empty updated value and is absent from
                // the network list; a row with updated set survives even when absent.
                if (TextUtils.isEmpty(bookInfo.getUpdated()) && !netMap.containsKey(bookId)) {
                    // 本地存在，网络列表已被删除
                    bookInfo.delete()
                } else if (netMap.containsKey(bookId) && netMap[bookId]!!.getShelves_status() == 2) {
                    // 网络列表中书架状态为2，从本地删除
                    bookInfo.delete()
                } else if (ActivityFilter.isFiltered(bookId)) {
                    // 被过滤的书籍从本地删除
                    bookInfo.delete()
                } else {
                    // Only surviving local rows enter localMap; the later pass uses it to decide
                    // between inserting and flagging.
                    localMap[bookId] = bookInfo
                }
            } else {
                // 本地没有书籍ID的脏数据
                bookInfo.delete()
            }
        }
        // Read once; a network book is saved only if it is not in localMap, isFiltered rejects it,
        // and it is not in this list.
        val filterIds = ActivityFilter.getFilteredIds()
        for (bookInfo in netBooks) {
            val bookId = bookInfo!!.getBook_id()
            if (bookId != null && !bookId.isEmpty()) {

                 //排除被过滤的书籍
                if (!localMap.containsKey(bookId) && !ActivityFilter.isFiltered(bookId) &&
                        (filterIds == null || filterIds.isEmpty() || !filterIds.contains(bookId))) {
                    // 网络存在，本地数据库不存在
                    bookInfo.setUserId(AccountUtils.getUserId())
                    // Setting the user id first makes the row match loadBookListFromDB's where
                    // clause.
                    bookInfo.save()
                }

                // 根据网络最新更新时间标记本地书籍是否有更新
                if (!TextUtils.isEmpty(bookId) && localMap.containsKey(bookId)) {
                    // Example: a network latest time later than the local updated time sets the
                    // flag to 1; an equal or earlier time sets it to 0. If either string fails to
                    // parse, the row is left untouched.
                    val date1 = TimeUtils.string2Date(localMap[bookId]!!.getUpdated())
                    val date2 = TimeUtils.string2Date(bookInfo.getLatest_book_updated())
                    if (date1 != null && date2 != null && localMap[bookId] != null) {
                        localMap[bookId]!!.setIsUpdate(if (date2.compareTo(date1) > 0) 1 else 0)
                        // Each update also triggers the model listener, which schedules a
                        // debounced reload on top of the explicit one below.
                        localMap[bookId]!!.update()
                    }
                }
            }
        }

        // 重新加载本地书架
        loadBookListFromDB()
    }
}
