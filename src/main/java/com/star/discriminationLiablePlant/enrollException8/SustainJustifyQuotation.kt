package com.star.discriminationLiablePlant.enrollException8

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import com.baidu.baselibrary.request.ApiException
import com.baidu.baselibrary.request.HttpResult
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.setVisible
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment
import com.github.landerix.database.table.BookInfo
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.enumclz.PageType
import com.gyf.immersionbar.ImmersionBar
import com.star.exterior7.dorm.Competitor7
import com.star.grieve.relaxPartialPowerful.CentreRequireStudent
import com.star.presenter.read.ReadPresenter as FundEquationJoinExcite
import com.star.legislationSettlement.Educate
import com.star.saganovel.R
import reader.ReaderView as ReadView
import callback.BannerCallback
import listener.ReaderListener
import log.Logger
import page.ReadAdapter
import report.ReadReporter
import setting.ReadSettings
import shelf.BookShelfManager
import sync.BookSyncManager
import theme.ReadTheme

class SustainJustifyQuotation : VariousImprovementDesertDepartment(), ReaderListener, View.OnClickListener,
    ReadView {

    /** 当前是否是夜间模式 **/
    private var nightMode: Boolean = false

    private var isAutoPaging = false

    private var hasBookRecord = false

    private val logTag = SustainJustifyQuotation::class.java.simpleName
    private var chapterId: String? = null
    private var bookInfo: BookInfo? = null
    private var presenter = FundEquationJoinExcite(this)
    private var adapter: ReadAdapter? = null
    private var lastBookId: String = ""
    private var currentChapterId: String? = null
    private var chapterIndex = 0
    private var scrollReader: Competitor7? = null
    private var hasReadFlag = false


    private var animation: Animation? = null


    private lateinit var binding: ActivityReadBinding

    private var isDownloading = false

    private var chapterCount = 0

    // 是否已经加载到目录数据
    private var catalogLoaded = false

    private fun onLineSpaceClick() {
        adapter?.prepareRelayout()
        adapter?.setLineSpace(1.0f)
        scrollReader?.onLineSpaceChanged()
        applyBrightnessColors()
        Logger.log(logTag, "changeRowSpace--->space")
    }

    /**
     * Each font change calls prepareRelayout first, then stores the font index (0 default, 1 and 2
     * asset fonts) so the choice persists and matches the highlighted flip type slot.
     */
    private fun onDefaultFontClick() {
        adapter?.prepareRelayout()
        highlightFlipTypeAt(0)
        adapter?.setTypeface(Typeface.DEFAULT)
        ReadSettings.getInstance().setFontType(0)
        scrollReader?.onFontChanged()
        Logger.log(logTag, "changeFontType")
    }

    private fun onFontType1Click() {
        adapter?.prepareRelayout()
        highlightFlipTypeAt(1)
        adapter?.setTypeface(Typeface.createFromAsset(assets, "font/font_type_1.ttf"))
        ReadSettings.getInstance().setFontType(1)
        scrollReader?.onFontChanged()
        Logger.log(logTag, "changeFontType")
    }

    private fun onFontType2Click() {
        adapter?.prepareRelayout()
        highlightFlipTypeAt(2)
        adapter?.setTypeface(Typeface.createFromAsset(assets, "font/font_type_2.ttf"))
        ReadSettings.getInstance().setFontType(2)
        scrollReader?.onFontChanged()
        Logger.log(logTag, "changeFontType")
    }

    /** 汇报阅读数据埋点 **/
    private fun reportReadProgress() {
        // With no chapter count the ratio cannot be computed, so no exit event is sent at all. If
        // no chapter matches chapterId, index stays 0 and progress is reported as the first
        // chapter.
        if (chapterCount != 0) {
            var index = 0
            adapter?.getChapters()?.let { books ->
                books.forEachIndexed { i, b ->
                    if (b.chapter_id == chapterId) {
                        index = i
                    }
                }
            }
            if (chapterCount != 0) {
                expose(index)
            }
        }
    }

    /**
     * Completion ratio is (index + 1) / chapterCount, so index 4 of 10 chapters reports 0.5; the
     * last flag is true only when index + 1 equals chapterCount. Callers must ensure chapterCount
     * is non-zero, otherwise the ratio becomes infinite or NaN.
     */
    private fun expose(index: Int) {
        val commonId = bookInfo?.com_book_id ?: bookInfo?.book_id
        Educate.trackExitReader(
            commonId,
            bookInfo?.title,
            "book",
            Educate.successCount + Educate.failCount,
            Educate.successCount,
            Educate.failCount,
            Educate.totalValue,
            1.0 * (index + 1) / chapterCount,
            index + 1,
            hasBookRecord,
            !hasReadFlag && !isAutoPaging,
            index + 1 == chapterCount,
            Educate.bookModule,
            Educate.bookModuleId,
            Educate.bookPosition,
            Educate.source
        )
        // Counters are cleared right after the exit event, so the next session's success and fail
        // totals start from zero rather than accumulating across exits.
        Educate.resetCounters()
    }

    /** 如果是加入书架的书籍，同步书籍信息 **/
    private fun syncBookProgress() {
        bookInfo?.let {
            if (BookShelfManager.getInstance().hasBook(it)) {
                BookSyncManager.getInstance().syncBook(it, AccountUtils.getUserId())
            }
        }
    }

    // 目录尚未加载时的进入阅读埋点
    private fun reportDeeplinkReadStart() {
        // Only sent while the catalog is missing, always as a start with no prior record, and the
        // source is the deeplink string rather than the stored source.
        if (!catalogLoaded) {
            val commonId = bookInfo?.com_book_id ?: bookInfo?.book_id
            Educate.trackEnterReader(
                commonId, bookInfo?.title, "book",
                true, false,
                Educate.bookModule,
                Educate.bookModuleId,
                Educate.bookPosition,
                getString(R.string.facebook_deeplink)
            )
        }
    }

    /**
     * Enter events depend on the catalog; the deeplink variant covers the case where it has not
     * loaded yet, so exactly one of the two sends per entry.
     */
    private fun reportReadStart() {
        // 如果没有加载到目录，就不进行曝光埋点
        if (!catalogLoaded) return
        // In scroll mode a session counts as a start only before any chapter was jumped to; in
        // paged mode it also counts when the current page is the head page of a chapter.
        val isStart = if (ReadSettings.getInstance().getPageMode() == PageAnimMode.SCROLL) {
            !hasReadFlag
        } else {
            if (!hasReadFlag) {
                true
            } else {
                adapter?.currentPage?.pageType == PageType.HEAD_PAGE
            }
        }
        val commonId = bookInfo?.com_book_id ?: bookInfo?.book_id
        Educate.trackEnterReader(
            commonId, bookInfo?.title, "book",
            isStart, hasBookRecord,
            Educate.bookModule,
            Educate.bookModuleId,
            Educate.bookPosition,
            Educate.source
        )
    }

    /**
     * The content panel is only shown on a click, and then scrolls back to chapterId; the other
     * view always takes the opposite state of isClick, INVISIBLE rather than GONE so the layout
     * does not shift.
     */
    private fun setMenuVisible(isClick: Boolean) {
        when (binding.t.visibility) {
            View.GONE -> {
                if (isClick) {
                    binding.t.visibility = View.VISIBLE
                    scrollReader?.scrollToChapterId(chapterId)
                }
            }

            View.VISIBLE -> {
                if (!isClick) {
                    binding.t.visibility = View.GONE
                }
            }
        }
        binding.p.visibility = if (isClick) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Marks the book as read before reporting so reportReadStart evaluates the start flag with
     * hasReadFlag already true. An empty lastBookId reports immediately; otherwise a report is
     * sent only if some chapter cid matches, and once per matching chapter.
     */
    private fun jumpToChapter() {
        hasReadFlag = true
        if (lastBookId.isEmpty()) {
            reportReadStart()
            return
        }
        adapter?.getChapters()?.forEachIndexed { position, bookChapter ->
            if (bookChapter.cid == lastBookId) {
                chapterIndex = position
                reportReadStart()
            }
        }
    }

    /**
     * The flag is flipped first because every later step reads the new value; the setting is
     * persisted before the background is applied so applyPageBackground and the theme lookup
     * agree.
     */
    private fun toggleNightMode() {
        nightMode = !nightMode
        adapter?.setNightMode(nightMode)
        updateNightModeIcon()

        // 切换主题样式
        applyThemeColors(nightMode)

        // 缓存夜间模式标志位
        ReadSettings.getInstance().setNightMode(nightMode)

        // 切换页面背景
        applyPageBackground(nightMode)

        refreshImmersionBar()
    }


    /** 应用页面背景颜色样式 **/
    private fun applyPageBackground(isNightMode: Boolean) {
        if (isNightMode) {
            binding.t.setBackgroundResource(R.color.nb_read_bg_night)
            scrollReader?.onTextColorChanged()
        } else {
            // Leaving night mode restores the previously chosen day theme rather than a fixed
            // default.
            val currentSettingBk = ReadSettings.getInstance().getPreReadTheme()
            applyReadTheme(currentSettingBk)
        }
    }

    /** 应用各个模式的背景样式 **/
    private fun applyReadTheme(theme: ReadTheme) {
        when (theme) {
            ReadTheme.getTheme4() -> {
                binding.t.setBackgroundResource(R.color.nb_read_bg_4)
                scrollReader?.onTextColorChanged()
            }

            ReadTheme.getTheme2() -> {
                binding.t.setBackgroundResource(R.color.nb_read_bg_2)
                scrollReader?.onTextColorChanged()
            }

            ReadTheme.getTheme1() -> {
                binding.t.setBackgroundResource(R.color.nb_read_bg_1)
                scrollReader?.onTextColorChanged()
            }

            ReadTheme.getTheme5() -> {
                binding.t.setBackgroundResource(R.color.nb_read_bg_5)
                scrollReader?.onTextColorChanged()
            }

            ReadTheme.getNightTheme() -> {
                applyPageBackground(true)
            }
        }
    }

    /**
     * 应用主题颜色
     */
    @SuppressLint("ResourceType")
    private fun applyThemeColors(isNightMode: Boolean) {
        //夜间模式整个页面变暗效果显示
        var ble = 1f
        // Night mode dims affected views to 40% alpha; day mode keeps them fully opaque.
        if (isNightMode) {
            ble = 0.4f
        }
        // 根据模式设置颜色值
        val barBg = if (isNightMode) R.color.pp_color_090909 else R.color.pp_color_FFFFFF
        val barTxt = ContextCompat.getColor(this, barBg)

        val enableTxt = ContextCompat.getColor(
            this,
            if (isNightMode) R.color.pp_color_666666 else R.color.pp_color_333333
        )

        // The label names the mode the button switches to, so it shows morning while night mode is
        // on.
        binding.o.k.setText(
            resources.getString(
                if (isNightMode) R.string.nb_mode_morning else R.string.nb_mode_night
            )
        )

        // 状态栏颜色
        ImmersionBar.with(this).statusBarColor(barBg).statusBarDarkFont(!isNightMode).init()

        //顶部导航栏
        binding.q.setBackgroundColor(barTxt)
        binding.o.e.setBackgroundColor(barTxt)
        binding.o.d.root.setBackgroundResource(
            if (isNightMode) R.drawable.radius_090909_top_right_12 else R.drawable.radius_background_top_right_12
        )
        binding.n.setAlpha(ble)

        //Toolbar返回
        val colorDrawable =
            ContextCompat.getDrawable(
                this,
                if (isNightMode) R.drawable.icon_read_back_night else R.drawable.ic_back
            )
        binding.q.navigationIcon = colorDrawable
        //更多
        binding.i.setImageResource(if (isNightMode) R.drawable.icon_read_more_night else R.mipmap.read_setting_more)

        binding.u.setTextColor(enableTxt)
        //目录
        binding.o.g.setBackgroundResource(if (isNightMode) R.drawable.ic_setup_catalog_night else R.drawable.ic_setup_catalog)
        binding.o.h.setTextColor(enableTxt)
        //太阳
        binding.o.j.setBackgroundResource(if (isNightMode) R.drawable.ic_setup_sunmode_pressed else R.drawable.ic_setup_nightmode_pressed)
        binding.o.k.setTextColor(enableTxt)
        binding.o.m.setBackgroundResource(if (isNightMode) R.drawable.ic_setup_more_night else R.drawable.ic_setup_text)
        binding.o.n.setTextColor(enableTxt)


        //亮度-进度条
        setVisible(
            binding.o.d.i,
            !isNightMode
        )
        // The two brightness bars are mutually exclusive by mode, but both receive the stored
        // brightness so switching modes shows the same value.
        setVisible(
            binding.o.d.j,
            isNightMode
        )
        binding.o.d.i.progress = ReadSettings.getInstance().getBrightness()
        binding.o.d.j.progress = ReadSettings.getInstance().getBrightness()
        //亮度-减
        binding.o.d.h.setBackgroundResource(if (isNightMode) R.drawable.ic_light_min_night else R.drawable.ic_light_min)
        //亮度-大
        binding.o.d.g.setBackgroundResource(if (isNightMode) R.drawable.ic_light_max_night else R.drawable.ic_light_max)

        binding.o.d.k.alpha = ble
        binding.o.d.l.alpha = ble
        binding.o.d.m.alpha = ble

        binding.o.d.n.alpha = ble
        binding.o.d.o.alpha = ble
        binding.o.d.e.setTextColor(enableTxt)

        // Page animation and flip type highlights are redrawn last because their colours also
        // depend on the mode just applied.
        updatePageAnimMode()

        updateFlipTypeHighlight()

    }

    /**
     * A missing book closes the screen, yet the open event is still reported, with a null id.
     */
    private fun initBookFromIntent() {
        val source = intent.getStringExtra(EXTRA_SOURCE)
        if (bookInfo != null) {
            startReading()
        } else {
            Logger.log("READ, mBook is null. -->finish")
            finish()
        }
        ReadReporter.getInstance().reportOpen(this, bookInfo?.com_book_id, source)
    }

    /**
     * First open, before any chapter jump, fetches free chapters, and the detail request runs only
     * when the catalog is already present; afterwards, book detail is reloaded from the network
     * instead.
     */
    private fun loadBookData() {
        if (!hasReadFlag) {
            if (!bookInfo?.book_id.isNullOrEmpty()) {
                showLoadingDialog(true)
                if (catalogLoaded) {
                    loadBookDetail()
                }
                presenter.getFreeChapters(bookInfo?.book_id, !catalogLoaded)
            }
        } else {
            initBookFromIntent()

            // The loading dialog is shown only when reopening at the first chapter; it is
            // dismissed on both success and failure.
            if (chapterIndex == 0) {
                showLoadingDialog(true)
            }

            CentreRequireStudent().getBookDetail(bookInfo?.book_id ?: "", 1,
                object : BannerCallback<BookInfo>() {
                    override fun onError(e: ApiException) {
                        super.onError(e)
                        onLoadFailed(e)
                        showLoadingDialog(false)
                    }

                    override fun onSuccess(httpResult: HttpResult<*>, data: BookInfo) {
                        // The callback can arrive after the screen closes, so results are dropped
                        // for a destroyed or finishing activity.
                        if (isDestroyed || isFinishing) return
                        loadBookInfo(data)
                        showLoadingDialog(false)
                    }
                })
        }
    }

    private fun initToolbar() {
        binding.q.title = ""
        setSupportActionBar(binding.q)
        binding.q.setNavigationOnClickListener { onBackClick(it) }
    }

    companion object {
        private val EXTRA_SOURCE = SustainJustifyQuotation::class.java.simpleName + "_source"

        private var sourceTag: String? = null
    }
}
