/*
 * Shows one book's detail page: it reads the book id from the fragment arguments, asks the
 * presenter for the book, its recommendations and a view event, and fills the page when results
 * come back through the BookDetailView callbacks. onBookDetail goes through showBookInfo, which
 * stores the book in bookInfo before bindBookInfo draws it. Most click handlers, the shelf button
 * refresh and the chapter dialog read that field and do nothing while it is still null. Two event
 * bus subscribers refresh the shelf buttons or reload the detail, and showError shows a retry
 * state only when no book has loaded yet.
 */
package com.star.saganovel.shucheng

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.annotation.Keep
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.baselibrary.base.RecyclerViewBaseAdapter
import com.baidu.baselibrary.base.fragment.BaseFragment
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.NetworkUtil
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.FragmentBookDetailBinding
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.landerix.database.table.BookInfo
import com.github.landerix.database.table.ReadingRecord
import com.gyf.immersionbar.ImmersionBar
import com.star.help.feedback.SendFeedbackActivity
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation
import com.star.elastic.rot.Atom1
import com.star.grieve.relaxPartialPowerful.CentreRequireStudent
import com.star.legislationSettlement.Educate
import com.star.retainInteraction.AirAssignmentAvailableTenant
import com.star.saganovel.R
import com.baidu.baselibrary.util.ScreenUtils

import app.book.source.BookShelfManager

import app.reader.AnalyticsTracker
import app.reader.DateFormatUtils
import com.star.saganovel.successfulImprovement.energy.Electron

import contract.BookDetailView

import event.AddBookShelfEvent

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

import app.glide.ImageLoader

import kotlin.jvm.internal.Ref

import message.EventMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import callback.ReadingRecordCallback
import app.data.ReadingRecordStore as ReadingRecordManager

import span.LinkTextHelper

import transform.RoundedCornersTransform as RadiusTransformation

/**
 * Presenter results arrive through the BookDetailView overrides onBookDetail, onRecommendBooks and
 * showError; requests go out through presenter in initViews, loadBookDetail and onRetryClick.
 */
class GentlemanFinishVariableMedical : BaseFragment<FragmentBookDetailBinding, CentreRequireStudent>(),
    BookDetailView {
    //--------------------------私有变量--------------------------------
    private var bookId: String? = null
    /**
     * Only checked for emptiness, in onReadClick; initViews turns a missing argument into "".
     */
    private var from: String? = null//来源

    /**
     * Null until showBookInfo runs; showError uses that null to decide whether to show the error
     * state, so a failed reload after a successful load leaves the page as it was.
     */
    var bookInfo: BookInfo? = null
        private set

    /**显示书籍信息*/
    @SuppressLint("SetTextI18n")
    private fun bindBookInfo(info: BookInfo?) {
        //是否显示继续阅读按钮
        if (TextUtils.isEmpty(bookInfo?.first_chapter_id)) {
            binding.btnStartRead.visibility = View.GONE
        } else {
            binding.btnStartRead.visibility = View.VISIBLE
        }
        //bind data
        ImageLoader.loadImage(binding.layoutHeader.ivCover, info?.cover)
        //背景设置
        Glide.with(DateFormatUtils.getAppContext())
            .asBitmap()
            .load(info?.cover)
            .apply(
                RequestOptions.bitmapTransform(
                    RadiusTransformation(
                        10
                    )
                )
                    .placeholder(R.color.transparent)
            )
            .into(object : CustomTarget<Bitmap>() {
                // The cover is loaded a second time as a rounded bitmap (radius 10) so it can be
                // turned into both header and title-bar backgrounds.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // A recycled bitmap throws when drawn, so it is skipped.
                    if (!resource.isRecycled) {
                        DateFormatUtils.applyCoverBackground(resource, binding.layoutHeader.ivBackground, binding.ivTitleBg)
                    }
                }

                // Nothing to release, because the bitmap is never stored in a field.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        binding.tvTitle.text = info?.title //标题
        //bind data
        binding.layoutHeader.tvBookName.text = info?.title //标题
        binding.layoutHeader.tvAuthorName.text = info?.author_name ?: "" //作者
        binding.layoutHeader.tvAddsCount.text = "${info?.adds_count}"
        binding.layoutHeader.tvViewsCount.text = "${info?.views_count}"
        // Author name and its icon appear only when show_author_name is exactly 1; a null info
        // hides both.
        binding.layoutHeader.tvAuthorName.setVisible(info != null && info.show_author_name == 1)
        binding.layoutHeader.ivWrite.setVisible(info != null && info.show_author_name == 1)
        binding.tvIntro.text = info?.intro //简介
        // A holder object lets the layout listener and both click listeners read and flip one
        // shared flag; each bindBookInfo call creates a new one.
        var isNeedCollapseExpand =
            Ref.BooleanRef()// 标记是否需要设置收缩展开, true代表简介被截断, 展示收缩展开按钮
        // Stays hidden until updateCollapseVisibility sees that the intro is cut off.
        binding.tvExpand.visibility = View.GONE
        //简介是否超过4行, 若超过显示按钮
        binding.tvIntro.viewTreeObserver.addOnGlobalLayoutListener {
            updateCollapseVisibility(isNeedCollapseExpand)
        }
        // 点击简介 收缩展开
        binding.tvIntro.setOnClickListener {
            onIntroClick(isNeedCollapseExpand, it)
        }
        // 收缩展开按钮点击事件
        binding.tvExpand.setOnClickListener {
            onExpandClick(isNeedCollapseExpand, it)
        }
        //取整
        if (info != null && info.adds_count == 0) {
            binding.layoutHeader.tvAddsNum.text = "-"
        } else {
            binding.layoutHeader.tvAddsNum.text = info?.let { DateFormatUtils.formatCount(it.adds_count) }
        }
        if (info != null && info.views_count == 0) {
            binding.layoutHeader.tvViewsNum.text = "-"
        } else {
            binding.layoutHeader.tvViewsNum.text = info?.let { DateFormatUtils.formatCount(it.views_count) }
        }
        // The rating is always suffixed with "+", e.g. 4.5 becomes "4.5+".
        binding.layoutHeader.tvRating.text = "${info?.rating}+"
        //标签
        val tags = info?.tags?.filter {
            !it.isNullOrEmpty()
        }?.let {
            ArrayList(it)
        }
        binding.rvTags.setVisible(tags?.isNotEmpty() ?: false)
        binding.rvTags.adapter = RecyclerViewBaseAdapter<String>(
            R.layout.item_book_detail_tag,
            2,
            tags
        )
        //已完结
        if (info != null && info.finished == BookInfo.STATUS_SERIAL_COMPELETED) {
            binding.tvStatus.text = resources.getString(R.string.pp_book_completed)
        } else {
            binding.tvStatus.text = resources.getString(R.string.pp_book_ongoing)
        }
        binding.tvChapterCount.text = getString(R.string.chapters_count, info?.chapter_count)
        //显示，一旦数据请求成功后就可以显示了
        binding.scrollView.visibility = View.VISIBLE
        binding.layoutBottom.visibility = View.VISIBLE

        //设置书架按钮的状态
        refreshShelfButtons()

        //添加书架按钮
        binding.btnAddShelf.setOnClickListener { view ->
            onAddShelfClick(info, view)
        }
    }

    private fun updateCollapseVisibility(isNeedCollapseExpand: Ref.BooleanRef) {
        val layout = binding.tvIntro.layout
        if (layout != null) {
            val ellipsisCount = layout.getEllipsisCount(layout.lineCount - 1)
            if (ellipsisCount > 0) {
                binding.tvExpand.visibility = View.VISIBLE
                isNeedCollapseExpand.element = true
            }
        }
    }

    /**
     * True means collapsed: a tap lifts the limit to 100 lines, clears the button text and sets
     * the flag false; the next layout pass finds no ellipsis, so it stays false. A tap while false
     * restores 4 lines and the label and sets the flag true, including for an intro that never
     * needed the button.
     */
    private fun onIntroClick(isNeedCollapseExpand: Ref.BooleanRef, view: View) {
        if (isNeedCollapseExpand.element) {
            // 已收缩
            isNeedCollapseExpand.element = !isNeedCollapseExpand.element
            binding.tvIntro.maxLines = 100
            binding.tvExpand.text = ""
        } else {
            // 已展开
            isNeedCollapseExpand.element = !isNeedCollapseExpand.element
            binding.tvIntro.maxLines = 4
            binding.tvExpand.text = getString(R.string.pp_xml_text_45)
        }

    }

    /**
     * Same toggle as onIntroClick, so tapping the text or the button gives the same result.
     */
    private fun onExpandClick(isNeedCollapseExpand: Ref.BooleanRef, view: View) {
        if (isNeedCollapseExpand.element) {
            // 已收缩
            isNeedCollapseExpand.element = !isNeedCollapseExpand.element
            binding.tvIntro.maxLines = 100
            binding.tvExpand.text = ""
        } else {
            // 已展开
            isNeedCollapseExpand.element = !isNeedCollapseExpand.element
            binding.tvIntro.maxLines = 4
            binding.tvExpand.text = getString(R.string.pp_xml_text_45)
        }

    }

    /**添加书架按钮点击事件*/
    private fun onAddShelfClick(info: BookInfo?, view: View) {
        val bookShelfManager = BookShelfManager.getShared()
        if (bookShelfManager.isInShelf(info!!)) {
            BookShelfManager.getShared().removeBook(info, AccountUtils.getUserId()) //移出书架

            ToastUtils.showShort(getString(R.string.pp_remove_success))

            // These images must match the not-in-shelf branch of refreshShelfButtons, and the two
            // below its in-shelf branch.
            binding.btnAddShelf.setBackgroundResource(R.drawable.book_detail_read_button)
            binding.ivAddShelf.setBackgroundResource(R.mipmap.ic_book_detail_bottom_zan)
        } else {
            BookShelfManager.getShared().addBook(info, AccountUtils.getUserId()) //添加书架

            ToastUtils.showShort(getString(R.string.pp_add_success))

            binding.btnAddShelf.setBackgroundResource(R.drawable.radius_efefef_10dp)
            binding.ivAddShelf.setBackgroundResource(R.mipmap.ic_book_detail_bottom_add)
            // Only adding is tracked; removal sends no event.
            Educate.trackAddLibrary(
                "book_detail",
                info.com_book_id,
            )
        }
    }

    /**显示章节弹窗*/
    private fun showChapterDialog() {
        // Does nothing until a book has loaded.
        bookInfo?.let { bookInfo ->
            AirAssignmentAvailableTenant
                .show(this.getChildFragmentManager(), bookInfo, false, true)
        }
    }

    /**显示更多菜单*/
    private fun showMoreMenu(view: View) {
        // Inflated with no parent, so the popup's own width and height apply.
        val contentView = layoutInflater.inflate(R.layout.module_view_detail_pop_menu, null)

        val rect = Rect()
        this.activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
        // The top of the visible frame is the status bar height; e.g. with a 72px status bar at
        // density 3, offsetY is 72 + 132 = 204px below the top edge, and offsetX is 30px from the
        // end edge.
        val statusBarHeight = rect.top
        val offsetY = statusBarHeight + DateFormatUtils.dp2px(44f)
        val offsetX = DateFormatUtils.dp2px(10f)
        // 创建PopupWindow
        val popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            DateFormatUtils.dp2px(50f),
            true
        )

        // 设置PopupWindow属性，使其能够点击外部区域消失
        popupWindow.isFocusable = true
        // With focus and outside touch, a tap outside the 50dp-high popup dismisses it.
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = android.R.style.Animation_Dialog
        // 显示PopupWindow在右上角
        popupWindow.showAtLocation(view, Gravity.END or Gravity.TOP, offsetX, offsetY)
        // Window alpha is reset to fully opaque when the popup closes.
        popupWindow.setOnDismissListener {
            restoreWindowAlpha()
        }

        // The whole popup acts as one button; it opens the feedback screen for this book and
        // closes itself.
        contentView.setOnClickListener {
            onShareClick(popupWindow, it)
        }
    }

    /**
     * Window attributes only take effect when reassigned, hence the read, change and set.
     */
    private fun restoreWindowAlpha() {
        val lp = activity?.window?.attributes
        lp?.alpha = 1.0f
        activity?.window?.attributes = lp
    }

    private fun onShareClick(popupWindow: PopupWindow, view: View) {
        // No feedback screen is opened when the fragment is detached from its activity.
        activity?.let { SendFeedbackActivity.startWithBook(it, 3, bookId) }
        popupWindow.dismiss()
    }

    /**查询阅读记录后打开阅读页*/
    private fun reportReading() {
        // Looks up the reading record by bookId and com_book_id ("" when unknown); only whether a
        // record was found reaches the reader, as the last argument, not the record itself.
        bookId?.let { bookId ->
            ReadingRecordManager.getOrCreate().loadReadingRecord(bookId, bookInfo?.com_book_id ?: "", object : ReadingRecordCallback.ReadingRecordListener{
                override fun onFailure() {
                    SustainJustifyQuotation.startReadingAutoOpen(getContext(), bookInfo, false)
                }

                override fun onSuccess(record: ReadingRecord) {
                    SustainJustifyQuotation.startReadingAutoOpen(getContext(), bookInfo, true)
                }

            })
        }
    }

    /**显示推荐列表*/
    private fun bindRecommendList(list: List<BookInfo>?) {
        // Shows at most three books in one grid row; e.g. five results become the first three, and
        // a null list becomes an empty one.
        var avatars: MutableList<BookInfo> = (list ?: ArrayList<BookInfo>()) as MutableList<BookInfo>
        if ((list?.size ?: 0) > 3) {
            avatars = list?.subList(0, 3) as MutableList<BookInfo>
        }
        binding.rvRecommend.layoutManager = GridLayoutManager(activity, 3)
        val adapter = object :
            RecyclerViewBaseAdapter<BookInfo>(
                R.layout.item_book_detail_recommend,
                1,
                avatars
            ) {
            // Each bound item reports an exposure with com_book_id, falling back to book_id, and a
            // 1-based position.
            override fun bindData(holder: RecyclerViewBaseAdapter.MyViewHolder?, position: Int, item: BookInfo?) {
                super.bindData(holder, position, item)
                val bookId = item?.com_book_id ?: item?.book_id
                Educate.trackExposure(
                    holder?.itemView,
                    "book_details_page",
                    "book_detail_recommend",
                    "",
                    bookId,
                    position + 1
                )
            }
        }
        adapter.setOnItemClickListener { holder, position, item: BookInfo ->
            onRecommendItemClick(holder, position, item)
        }
        binding.rvRecommend.adapter = adapter
    }

    /**推荐item点击事件*/
    private fun onRecommendItemClick(
        holder: RecyclerViewBaseAdapter.MyViewHolder?,
        position: Int,
        item: BookInfo
    ) {
        // Opens the tapped book by book_id, then records the click and the source module.
        Electron.open(activity, item.book_id)
        Educate.trackBookClick(
            item.com_book_id,
            "book_details_page",
            "book_detail_recommend",
            "",
            position
        );
        Educate.setBookModule("book_detail_recommend", "", -1, "detail_recommend");
    }

    /**更新免费开始阅读按钮*/
    private fun updateFreeReadButton() {
        // Only sale_type 3 changes the label; other types keep whatever text the button already
        // has.
        if (bookInfo != null && bookInfo!!.sale_type == 3) {
            binding.btnRead.text = getString(R.string.free_start_read)
        }
    }

    /**刷新书架按钮状态*/
    private fun refreshShelfButtons() {
        // Brings the two shelf images in line with the current shelf state; called after each bind
        // and on every AddBookShelfEvent, and does nothing before a book has loaded.
        bookInfo?.let { bookInfo ->
            val bookShelfManager = BookShelfManager.getShared()
            if (bookShelfManager.isInShelf(bookInfo)) {
                binding.btnAddShelf.setBackgroundResource(R.drawable.radius_efefef_10dp)
                binding.ivAddShelf.setBackgroundResource(R.mipmap.ic_book_detail_bottom_add)
            } else {
                binding.btnAddShelf.setBackgroundResource(R.drawable.book_detail_read_button)
                binding.ivAddShelf.setBackgroundResource(R.mipmap.ic_book_detail_bottom_zan)
            }
        }
    }

    /**加载书籍详情,若失败加载重试页面*/
    private fun loadBookDetail() {
        // The result comes back through onBookDetail or showError.
        bookId?.let { bookId ->
            presenter.getBookDetail(bookId)
        }
    }

    //--------------------------重写父类方法--------------------------------
    override fun getLayoutId(): Int {
        return R.layout.fragment_book_detail
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun initViews() {
        // A missing argument becomes "", so the block below still runs and the requests are sent
        // with an empty id.
        bookId = arguments?.getString(bookIdKey) ?: ""
        from = arguments?.getString("from") ?: ""

        bookId?.let {
            //请求详情数据
            this.loadBookDetail()
            //请求热门推荐数据
            presenter.getRecommendBooks(it)
            presenter.uploadViewBookEvent(it)
        }
    }

    /**
     * Only wires listeners; every handler checks its own preconditions when tapped.
     */
    override fun initData() {
        //返回按钮
        binding.ivBack.setOnClickListener { view ->
            onBackClick(view)
        }


        //打开章节列表
        binding.layoutChapters.setOnClickListener { view ->
            onChapterListClick(view)
        }
        //阅读按钮
        binding.btnRead.setOnClickListener { view ->
            onReadClick(view)
        }

        //滚动视图滚动处理
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onScrollChanged(
                view,
                scrollX,
                scrollY,
                oldScrollX,
                oldScrollY
            )
        })

        //开始阅读
        binding.btnStartRead.setOnClickListener { view ->
            onStartReadClick(view)
        }

        //点击更多菜单
        binding.btnMore.setOnClickListener { view ->
            onMoreClick(view)
        }
        //重试按钮
        binding.emptyView.setOnClickListener { view ->
            onRetryClick(view)
        }
    }

    /**
     * LinkMovementMethod is what lets clickable spans in the tip text react to taps.
     */
    override fun onPreInit() {
        binding.tvLinkTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvLinkTip.text = LinkTextHelper.build { view ->
            onShareAppClick(view)
        }
        // Tags scroll in one horizontal row.
        binding.rvTags.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
    }

    //--------------------------相关事件--------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddBookShelfEvent(event: AddBookShelfEvent) {
        // 更新书架状态
        refreshShelfButtons()
    }

    /**返回按钮点击事件*/
    private fun onBackClick(view: View) {
        // Delegates to the activity's back handling.
        activity?.onBackPressed()
    }

    /**打开章节列表*/
    private fun onChapterListClick(view: View) {
        //显示章节弹窗
        showChapterDialog()
    }

    /**阅读按钮点击处理*/
    private fun onReadClick(view: View) {
        // Nothing happens before the book loads; a non-empty from also records the detail-page
        // module before the reader opens.
        bookInfo?.let { bookInfo ->
                if(!TextUtils.isEmpty(from)){
                    Educate.setBookModule("book_detail","",0,"book_detail")
                }
                //查询阅读记录并打开阅读页
                reportReading()
        }
    }

    /**更多菜单*/
    private fun onMoreClick(view: View) {
        // The popup is always anchored to the more button, whatever view was clicked.
        val moduleBookDetailPopMenuView = binding.btnMore
        showMoreMenu(moduleBookDetailPopMenuView)
    }

    /**重试按钮点击事件*/
    private fun onRetryClick(view: View) {
        // Retries only when online; offline shows a toast and leaves the error state as it is.
        if (NetworkUtil.isConnected(activity)) {
            this.loadBookDetail()
        } else {
            ToastUtils.showShort(getString(R.string.net_connect_tip))
        }
    }

    /**滚动事件*/
    private fun onScrollChanged(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        //逐步显示/隐藏 标题
        if (getScrollY() >= 0) {
            if (getScrollY() <= ScreenUtils.dp2px(50.0F)) {
                val alpha = getScrollY().toFloat() / ScreenUtils.dp2px(50.0F)

                binding.ivTitleBg.alpha = alpha
                if (alpha > 0f) {
                    binding.ivTitleBg.visibility = View.VISIBLE
                    binding.tvTitle.visibility = View.VISIBLE
                } else {
                    binding.ivTitleBg.visibility = View.GONE
                    binding.tvTitle.visibility = View.GONE
                }
            } else {
                binding.ivTitleBg.alpha = 1.0f
                binding.ivTitleBg.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
            }
        } else {
            binding.ivTitleBg.visibility = View.GONE
        }
    }

    /**开始阅读点击事件*/
    private fun onStartReadClick(view: View) {
        // Opens the first chapter directly, by com_book_id or book_id; the button is shown only
        // when first_chapter_id is non-empty.
        bookInfo?.let { bookInfo ->
            Atom1.start(
                activity,
                true,
                bookInfo?.com_book_id ?: bookInfo?.book_id,
                bookInfo?.first_chapter_id,
                bookInfo?.title
            )
        }
    }

    private fun getScrollY(): Int {
        return binding.scrollView.scrollY
    }

    /**
     * Called from the clickable span built in onPreInit.
     */
    private fun onShareAppClick(view: View) {
        SendFeedbackActivity.startWithBook(activity, 3, bookId)
    }

    //--------------------------接口回调相关--------------------------------
    override fun onRecommendBooks(list: List<BookInfo>) {
        // Title, list and divider are shown or hidden together; an empty list does not rebind the
        // adapter.
        binding.tvMayLike.setVisible(list.isNotEmpty())
        binding.rvRecommend.setVisible(list.isNotEmpty())
        binding.lineRecommend.setVisible(list.isNotEmpty())
        //bind data
        if (list.isNotEmpty()) {
            this.bindRecommendList(list)
        }
    }

    /**
     * The field must be set before bindBookInfo, because bindBookInfo and refreshShelfButtons read
     * the field.
     */
    override fun showBookInfo(bookInfo: BookInfo?) {
        //错误提示布局隐藏
        binding.emptyView.setVisible(false)
        this.bookInfo = bookInfo
        //bind data
        this.bindBookInfo(bookInfo)
        BookInfo.hasRecord(
            this.bookInfo?.book_id,
            AccountUtils.getUserId()
        ) { record, info -> onRecordChecked(record, info) }

        //更新免费开始阅读状态
        updateFreeReadButton()

        //返回按钮
        binding.ivBack.setImageResource(R.drawable.ic_back_white)
        // Each successful load logs both a view and a select event for the book.
        AnalyticsTracker.getInstance().logViewBook(bookInfo?.book_id, bookInfo?.title)
        AnalyticsTracker.getInstance().logSelectBook(bookInfo?.book_id, bookInfo?.title)
    }

    /**
     * Only acts while no book is loaded; offline makes the empty view visible with the no-network
     * state, while online only changes its state without setting its visibility here.
     */
    override fun showError(e: ApiException) {
        if (bookInfo == null) {
            binding.ivBack.setImageResource(R.drawable.ic_back)
            if (!NetworkUtil.isConnected(activity)) {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net)
            } else {
                binding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail)
            }
        }
    }

    /**
     * Receives the result of the hasRecord lookup started in showBookInfo; the body is empty.
     */
    private fun onRecordChecked(records: QueryTransaction, info: BookInfo?) {
    }

    /**
     * After binding, sends an exposure event for the recommendation list view.
     */
    override fun onBookDetail(bookInfo: BookInfo) {
        this.showBookInfo(bookInfo)
        //曝光阅读
        Educate.trackExposureView(
            binding.rvRecommend,
            "book_details_page",
            "book_detail_recommend",
            ""
        )
    }

    companion object {
        /**
         * Shared by newInstance and initViews, so the argument is written and read under one key.
         */
        val bookIdKey = "book_id"

        /**
         * Returns null for a null or empty id, so callers must handle a missing fragment; e.g.
         * newInstance("", "home") gives null.
         */
        fun newInstance(bookId: String?, from: String?): GentlemanFinishVariableMedical? {
            if (!TextUtils.isEmpty(bookId)) {
                val bundle = Bundle()
                bundle.putString(bookIdKey, bookId)
                bundle.putString("from", from)
                val fragment = GentlemanFinishVariableMedical()
                fragment.arguments = bundle
                return fragment
            }
            return null
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    @Keep
    fun onEvent(event: EventMessage<*>?) {
        if (event != null) {
            if (event.type == 12) {
                loadBookDetail()
            }
        }
    }

    /**
     * onPreInit runs right after the base view setup; the status bar is then made transparent with
     * light icons over the header image.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPreInit()
        if (activity != null) {
            ImmersionBar.with(requireActivity())
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init()
        }
    }
}
