/*
 * Renders reader pages into bitmaps in two passes. draw paints the page chrome: the background, a
 * header title, and a footer with the page index, a battery gauge and the clock. drawPage paints
 * the content: a status message or illustration, the title and body lines, and note underlines, or
 * an inflated head page. During layout each line is cloned into lines or altLines with one
 * CharElement per character. getRangeRects and buildSelection later walk those clones to turn
 * element-index ranges into rectangles. Call setSize and setPageData before drawing, because every
 * position comes from viewWidth, viewHeight and pageData.
 */
package com.star.discriminationLiablePlant.enrollException8.radiateEmit

import app.drawing.DensityUtils as DimenUtils
import com.tencent.common.util.TimeUtils
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import app.reader.DateFormatUtils
import theme.ReadTheme
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.setVisible
import com.github.landerix.database.table.BookInfo
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.enumclz.PageType
import com.github.landerix.reader.CharElement
import com.github.landerix.reader.LineInfo
import com.github.landerix.reader.PageData
import com.github.landerix.reader.UserNote
import com.meta.ui.reader.PageView
import com.meta.ui.widget.HeadPageView
import com.baidu.baselibrary.util.AppContext
import com.baidu.baselibrary.util.NetworkUtil
import flags.ReadFlags
import settings.ReadSettings
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min

/**
 * Holds the drawing state for one PageView. It takes its context from that view and calls back
 * into it when a head-page cover finishes loading.
 */
class ImpactFiction(private val pageView: PageView) {
    
    /**
     * The margins and text sizes here are dp or sp values that get converted. AREA_TOP_PADDING and
     * AREA_BOTTOM_PADDING are used as raw pixels in layoutLine. DEFAULT_MARGIN_WIDTH also sets the
     * header text size (20 - 8 = 12sp) and the info text size (11sp).
     */
    companion object {
        private const val DEFAULT_MARGIN_HEIGHT = 80
        private const val DEFAULT_MARGIN_WIDTH = 20
        private const val AREA_TOP_PADDING = 10
        private const val AREA_BOTTOM_PADDING = 30
    }
    
    private val context: Context = pageView.context
    /**
     * initPaints copies this onto textPaint, and setTextSize copies it onto both textPaint and
     * titlePaint. Changing it through setLetterSpacing alone does not reach either paint.
     */
    private var letterSpacing = 0.05f
    /**
     * Extra space left after the title block. drawTitle swaps it in for the last per-line gap.
     */
    private var titleGap = DimenUtils.dpToPx(12)
    /**
     * Starting value only. setTheme overwrites it with the theme's background colour whenever a
     * non-null theme is applied.
     */
    private var backgroundColor = -0x313D64
    
    // Bitmaps
    private val noDataBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            AppContext.getContext().resources,
            com.star.saganovel.R.drawable.default_no_data
        )
    }
    private val noNetBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            AppContext.getContext().resources,
            com.star.saganovel.R.drawable.default_no_net
        )
    }
    private val loadFailBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            AppContext.getContext().resources,
            com.star.saganovel.R.drawable.default_load_fail
        )
    }
    
    // Paints
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var backgroundPaint = Paint()
    val headerPaint = Paint()
    /**
     * Reassigned to a bold TextPaint in initPaints. Callers should read this property again rather
     * than keep an earlier instance.
     */
    var titlePaint: Paint = Paint()
        private set
    var textPaint = TextPaint()
        private set
    private var batteryPaint = Paint()
    private var infoPaint = Paint()
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val underlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val filterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    private val settings: ReadSettings = ReadSettings.getInstance()
    private var animMode: PageAnimMode? = null
    private var theme: ReadTheme? = null
    private var nightMode = false
    private var enabled = true
    
    // Layout properties
    var expandRect: Rect? = null
        private set
    var copyrightRect: Rect? = null
        private set
    
    /**
     * Holds the theme's unscaled asset bitmap until the first image-background draw, then holds
     * its stretched copy. backgroundScaled tracks which state it is in, and setTheme resets the
     * flag whenever it decodes a fresh bitmap.
     */
    private var background: Bitmap? = null
    private var backgroundScaled = false
    
    /**
     * Layout metrics in pixels, readable from outside but set only here. The body line pitch in
     * drawLines is textSize + lineHeight, with paragraphSpacing added before each paragraph start.
     */
    var padding = 0
        private set
    var topMargin = 0
        private set
    var headerHeight = 0
        private set
    var footerHeight = 0
        private set
    var lineHeight = 0
        private set
    var paragraphSpacing = 0
        private set
    var titleOffset = 0
        private set
    
    private var viewWidth = 0
    private var viewHeight = 0
    private var pageData: PageData? = null
    private var pageCount = 0
    private var batteryLevel = 0
    private var bookInfo: BookInfo? = null
    
    // Text properties
    private var textColor = 0
    var titleTextSize = 0
        private set
    var textSize = 0
        private set
    
    /**
     * Laid-out clones for the current page (lines) and for the page drawn with isPrev = true
     * (altLines). Only layoutLine appends to them. A non-empty list lets drawPage skip layout.
     */
    val lines = mutableListOf<LineInfo>()
    val altLines = mutableListOf<LineInfo>()
    
    // Cache
    val userNotes = CopyOnWriteArrayList<UserNote>()
    val selectionCache = SparseArray<PageView.PageSelection>()
    
    /**
     * The order matters. initDimens must run first because initPaints reads textSize and
     * titleTextSize. setTypeface must come after initPaints because initPaints replaces textPaint
     * and titlePaint. textColor is still 0 when the paints are built, so setTheme supplies the
     * real colour. A font type other than 0, 1 or 2 keeps the paints' existing typefaces.
     */
    init {
        initDimens()
        initPaints()
        
        // Set typeface from settings
        when (ReadSettings.getInstance().getFontType()) {
            0 -> setTypeface(Typeface.DEFAULT)
            1 -> setTypeface(Typeface.createFromAsset(context.assets, "font/font_type_1.ttf"))
            2 -> setTypeface(Typeface.createFromAsset(context.assets, "font/font_type_2.ttf"))
        }
        
        setTheme(theme)
        enabled = settings.isEnabled()
    }
    
    /**
     * Reads the animation mode and theme from the settings and converts the fixed margins and the
     * 45dp header and footer heights to pixels before deriving the text metrics.
     */
    private fun initDimens() {
        animMode = settings.getPageAnimMode()
        theme = settings.getTheme()
        
        padding = DimenUtils.dpToPx(DEFAULT_MARGIN_WIDTH)
        topMargin = DimenUtils.dpToPx(DEFAULT_MARGIN_HEIGHT)
        headerHeight = DimenUtils.dpToPx(45)
        footerHeight = DimenUtils.dpToPx(45)
        
        computeTextMetrics()
    }
    
    /**
     * Sets up fresh paints from the current textSize, titleTextSize and textColor. Header and info
     * text use a fixed translucent colour until setNightMode changes it.
     */
    private fun initPaints() {
        highlightPaint.color = "#4D3CB8A7".toColorInt()
        val infoColor = "#40000000".toColorInt()
        val headerSize = DimenUtils.spToPx(DEFAULT_MARGIN_WIDTH - 8).toFloat()
        val infoSize = DimenUtils.spToPx(DEFAULT_MARGIN_WIDTH - 9).toFloat()
        
        backgroundPaint = Paint().apply {
            color = backgroundColor
        }
        
        headerPaint.apply {
            color = infoColor
            textAlign = Paint.Align.LEFT
            textSize = headerSize
            isAntiAlias = true
            isSubpixelText = true
        }
        
        textPaint = TextPaint().apply {
            color = textColor
            textSize = this@ImpactFiction.textSize.toFloat()
            isAntiAlias = true
            letterSpacing = this@ImpactFiction.letterSpacing
        }
        
        titlePaint = TextPaint().apply {
            color = textColor
            textSize = titleTextSize.toFloat()
            style = Paint.Style.FILL_AND_STROKE
            typeface = Typeface.DEFAULT_BOLD
            isAntiAlias = true
            isFakeBoldText = true
        }
        
        infoPaint.apply {
            color = infoColor
            textAlign = Paint.Align.LEFT
            textSize = infoSize
            isAntiAlias = true
            isSubpixelText = true
        }
        
        batteryPaint = Paint().apply {
            color = infoColor
            textSize = infoSize
            isAntiAlias = true
            isDither = true
        }
        
        underlinePaint.strokeWidth = ScreenUtils.dp2px(1f).toFloat()
    }
    
    /**
     * Derives every body metric from the configured sp size and line spacing. Example at 3px per
     * sp with size 18 and spacing 1.5: textSize 54, titleTextSize 72, lineHeight 81,
     * paragraphSpacing 54 × 2.5 = 135, titleOffset 108.
     */
    private fun computeTextMetrics() {
        textSize = DimenUtils.spToPx(settings.getTextSize())
        titleTextSize = textSize + DimenUtils.spToPx(6)
        lineHeight = (textSize * settings.getLineSpacing()).toInt()
        paragraphSpacing = (textSize * (settings.getLineSpacing() + 1)).toInt()
        titleOffset = (titleTextSize * settings.getLineSpacing()).toInt()
    }
    
    /**
     * Nothing is recomputed here. The new size takes effect on the next draw. The background is
     * rescaled only when setTheme has reset backgroundScaled.
     */
    fun setSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }
    
    /**
     * Saves the flag, reapplies the current theme (which reloads the background and resets the
     * scaled flag), then recolours the header, info and battery paints for the chosen mode.
     */
    fun setNightMode(nightMode: Boolean) {
        settings.setNightMode(nightMode)
        this.nightMode = nightMode
        
        val infoColor = if (nightMode) {
            val color = ContextCompat.getColor(context, com.star.saganovel.R.color.pp_color_33ffffff)
            setTheme(theme)
            color
        } else {
            setTheme(theme)
            "#40000000".toColorInt()
        }
        
        batteryPaint.color = infoColor
        headerPaint.color = infoColor
        infoPaint.color = infoColor
    }
    
    /**
     * The layout caches are cleared only when both the old and the new data are non-null and their
     * start elements differ. Passing null, or data with the same startElement, keeps the cached
     * lines, so drawPage keeps reusing the old geometry.
     */
    fun setPageData(data: PageData?, count: Int) {
        if (data != null && pageData != null && pageData!!.startElement != data.startElement) {
            lines.clear()
            altLines.clear()
        }
        pageData = data
        pageCount = count
    }
    
    /**
     * A null theme is ignored. Any theme other than the two image themes loads the default theme's
     * background asset. When backgroundAsset gives null, background becomes null too.
     */
    fun setTheme(theme: ReadTheme?) {
        theme ?: return
        
        this.theme = theme
        settings.setTheme(theme)
        
        backgroundScaled = false
        
        val inputStream: InputStream? = when (theme) {
            ReadTheme.primaryImageTheme() -> {
                val path = ReadTheme.primaryImageTheme().backgroundAsset()
                path?.let { context.resources.assets.open(it) }
            }
            ReadTheme.secondaryImageTheme() -> {
                val path = ReadTheme.secondaryImageTheme().backgroundAsset()
                path?.let { context.resources.assets.open(it) }
            }
            else -> {
                val path = ReadTheme.defaultTheme().backgroundAsset()
                path?.let { context.resources.assets.open(it) }
            }
        }
        
        background = inputStream?.let { BitmapFactory.decodeStream(it) }
        
        textColor = theme.textColor()
        backgroundColor = theme.backgroundColor()
        
        titlePaint.color = textColor
        textPaint.color = textColor
        backgroundPaint.color = backgroundColor
        
        filterPaint.colorFilter = PorterDuffColorFilter(theme.tintColor(), PorterDuff.Mode.SRC_IN)
        underlinePaint.color = theme.underlineColor()
    }
    
    /**
     * Converts from sp and updates only the two text sizes and their letter spacing. lineHeight,
     * paragraphSpacing and titleOffset keep their old values. setLineHeightScale recomputes
     * lineHeight from the new size.
     */
    fun setTextSize(textSize: Int) {
        this.textSize = DimenUtils.spToPx(textSize)
        titleTextSize = this.textSize + DimenUtils.spToPx(6)
        textPaint.textSize = this.textSize.toFloat()
        titlePaint.textSize = titleTextSize.toFloat()
        textPaint.letterSpacing = letterSpacing
        titlePaint.letterSpacing = letterSpacing
    }
    
    /**
     * headerPaint and batteryPaint keep their typefaces, so the header title and battery gauge are
     * unaffected.
     */
    fun setTypeface(typeface: Typeface) {
        infoPaint.typeface = typeface
        titlePaint.typeface = typeface
        textPaint.typeface = typeface
    }
    
    /**
     * Takes the size as pixels, with no sp conversion, unlike setTextSize.
     */
    fun setInfoTextSize(textSize: Int) {
        infoPaint.textSize = textSize.toFloat()
    }
    
    /**
     * The chrome pass. Head pages return before the canvas is created, leaving the bitmap
     * untouched. A non-curl draw repaints the whole background and the header title. A curl draw
     * repaints only the footer's right corner before drawFooter refreshes the battery and clock.
     */
    fun draw(bitmap: Bitmap, isCurl: Boolean, batteryLevel: Int) {
        this.batteryLevel = batteryLevel
        
        if (isHeadPage()) {
            return
        }
        
        val canvas = Canvas(bitmap)
        
        if (!isCurl) {
            val currentTheme = theme
            if (currentTheme != null && currentTheme.isImageBackground()) {
                // On the first image draw, scaleBitmap replaces background and recycles the
                // original. If background is null, draw returns here and the footer is not drawn.
                val scaledBg = if (!backgroundScaled) {
                    scaleBitmap(background, viewWidth, viewHeight)?.also {
                        background = it
                        backgroundScaled = true
                    } ?: return
                } else {
                    background
                }
                // Clearing first keeps transparent pixels in the background image from showing
                // what the bitmap held before.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                scaledBg?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            } else {
                canvas.drawColor(backgroundColor)
            }
            
            // fontMetrics.top is negative, so subtracting it puts the header glyph tops at about
            // 45dp from the top edge. Page 0 of the book shows bookTitle; every other page shows
            // chapterTitle.
            val baseY = DimenUtils.dpToPx(45) - headerPaint.fontMetrics.top
            pageData?.let { data ->
                if (data.bookIndex == 0) {
                    data.bookTitle?.let { title ->
                        canvas.drawText(title, padding.toFloat(), baseY, headerPaint)
                    }
                } else {
                    data.chapterTitle?.let { chapterTitle ->
                        canvas.drawText(chapterTitle, padding.toFloat(), baseY, headerPaint)
                    }
                }
            }
        } else {
            // Example with 1080×2340 and footerHeight 135: the clip is x 810..1080 and y
            // 2273..2340 (footerHeight / 2 is integer division, giving 67). This covers the
            // battery and time area.
            val startX = viewWidth * 3 / 4
            val startY = viewHeight - footerHeight / 2
            canvas.clipRect(
                startX.toFloat(),
                startY.toFloat(),
                viewWidth.toFloat(),
                viewHeight.toFloat()
            )
            
            val currentTheme = theme
            if (currentTheme != null && currentTheme.isImageBackground()) {
                val scaledBg = if (!backgroundScaled) {
                    scaleBitmap(background, viewWidth, viewHeight)?.also {
                        background = it
                        backgroundScaled = true
                    } ?: return
                } else {
                    background
                }
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                scaledBg?.let { canvas.drawBitmap(it, 0f, 0f, null) }
            } else {
                backgroundPaint.color = backgroundColor
                canvas.drawColor(backgroundColor)
            }
        }
        
        drawFooter(canvas)
    }
    
    /**
     * The content pass. Nothing is drawn without pageData. Any status other than 2 paints a status
     * display, and the title and lines are still drawn afterwards.
     */
    fun drawPage(bitmap: Bitmap, isPrev: Boolean, clearCache: Boolean, pageMode: PageAnimMode) {
        val canvas = Canvas(bitmap)
        val data = pageData ?: return
        
        if (pageMode == PageAnimMode.SCROLL) {
            canvas.drawColor(backgroundColor)
        }
        
        if (data.status != 2) {
            drawStatus(data.status, canvas)
        }
        
        // Layout runs when clearCache is true or when the chosen list is empty. Otherwise the
        // cached geometry is reused and only painting happens. The list is cleared before layout
        // because layoutLine appends, which would otherwise duplicate lines.
        var bShouldClear = clearCache
        val textLines = if (isPrev) altLines else lines
        
        if (bShouldClear) {
            textLines.clear()
        } else if (textLines.isEmpty()) {
            bShouldClear = true
        }
        
        val titleBottom = drawTitle(canvas, topMargin.toFloat(), titleOffset, isPrev, bShouldClear)
        drawLines(canvas, titleBottom, isPrev, bShouldClear)
        drawNotes(canvas, isPrev)
    }
    
    /**
     * A page counts as a head page only when its type is HEAD_PAGE and its lines list is non-null
     * and empty.
     */
    private fun isHeadPage(): Boolean {
        val data = pageData ?: return false
        return data.pageType == PageType.HEAD_PAGE && data.lines?.isEmpty() == true
    }
    
    private fun renderHeadPage(): Bitmap {
        val view = LayoutInflater.from(context).inflate(com.star.saganovel.R.layout.item_read_headpage, null, false)
        
        val headPageView = view.requireViewById<HeadPageView>(com.star.saganovel.R.id.headPageView)
        val tvBookIntro = view.requireViewById<TextView>(com.star.saganovel.R.id.tv_book_intro)
        val ivExpand = view.requireViewById<ImageView>(com.star.saganovel.R.id.iv_expand)
        val tvCopyright = view.requireViewById<TextView>(com.star.saganovel.R.id.tv_copyRight)
        
        bookInfo?.let { info ->
            headPageView.bindBookInfo(info, true)
            
            info.intro?.takeIf { it.isNotEmpty() }?.let { intro ->
                val paint = tvBookIntro.paint
                // Show the expand arrow when the intro needs more than six lines
                val isLong = (paint.measureText(intro) > (viewWidth - ScreenUtils.dp2px(context, 80f)) * 6)
                setVisible(ivExpand, isLong)
            }
        }
        
        view.layout(0, 0, viewWidth, viewHeight)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, viewWidth, viewHeight)
        
        // Refreshes the page only while a head page is still showing and the cover flag for that
        // key is true. The flag is then set to false, so later callbacks for the same key do not
        // refresh again.
        headPageView.setOnBookCoverLoadCompleteListener {
            if (isHeadPage() && ReadFlags.headPageBookCoverMap[it] == true) {
                this@ImpactFiction.pageView.refreshPage(false)
            }
            ReadFlags.headPageBookCoverMap[it] = false
        }
        
        val expand = Rect()
        val copyright = Rect()
        expandRect = expand
        copyrightRect = copyright
        ivExpand.getGlobalVisibleRect(expand)
        tvCopyright.getGlobalVisibleRect(copyright)
        
        val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        
        // If painting throws, view.draw is attempted once more on the same canvas.
        try {
            canvas.drawColor(Color.WHITE)
            view.layout(0, 0, viewWidth, viewHeight)
            view.draw(canvas)
        } catch (e: Exception) {
            view.draw(canvas)
        }
        
        return bitmap
    }
    
    /**
     * Draws the gauge right-aligned at viewWidth - padding with its bottom 8dp above the view
     * bottom. The nub is 2dp wide and 4dp high. The body is as wide as the text "xxx" and lies
     * left of the nub. It returns the body's left x so drawTime can sit beside it.
     */
    private fun drawBattery(canvas: Canvas): Int {
        val offsetY = DimenUtils.dpToPx(8)
        val anchorX = viewWidth - padding
        val anchorY = viewHeight - offsetY
        
        val visibleWidth = infoPaint.measureText("xxx").toInt()
        val visibleHeight = infoPaint.textSize.toInt()
        val headHeight = DimenUtils.dpToPx(6)
        val headLeft = anchorX - DimenUtils.dpToPx(2)
        val headTop = anchorY - (visibleHeight + headHeight) / 2
        
        val outside = Rect(
            headLeft,
            headTop,
            anchorX,
            headHeight + headTop - DimenUtils.dpToPx(2)
        )
        
        batteryPaint.style = Paint.Style.FILL
        canvas.drawRect(outside, batteryPaint)
        
        val bodyLeft = headLeft - visibleWidth
        val bodyTop = anchorY - visibleHeight
        val bodyBottom = anchorY - DimenUtils.dpToPx(2)
        val outside2 = Rect(bodyLeft, bodyTop, headLeft, bodyBottom)
        
        batteryPaint.style = Paint.Style.STROKE
        batteryPaint.strokeWidth = 1f
        canvas.drawRect(outside2, batteryPaint)
        
        // The fill is inset 2px inside a 1px outline and grows linearly with batteryLevel / 100,
        // so values from 0 to 100 stay inside the outline. Example: a 60px body at level 50 gives
        // (60 - 3) × 0.5 = 28.5px.
        val innerWidth = (outside2.width() - 2 - 1) * (batteryLevel / 100.0f)
        val inner = RectF(
            (bodyLeft + 1 + 1).toFloat(),
            (bodyTop + 1 + 1).toFloat(),
            bodyLeft + 1f + 1f + innerWidth,
            (bodyBottom - 1 - 1).toFloat()
        )
        
        batteryPaint.style = Paint.Style.FILL
        canvas.drawRect(inner, batteryPaint)
        
        return bodyLeft
    }
    
    /**
     * The clock's right edge sits 4dp left of the battery body, on the same baseline as the page
     * index. Head pages get no clock.
     */
    private fun drawTime(canvas: Canvas, batteryLeft: Int) {
        if (isHeadPage()) {
            return
        }
        
        val offsetY = DimenUtils.dpToPx(8)
        val timeY = viewHeight - infoPaint.fontMetrics.bottom - offsetY
        val timeText = TimeUtils.format(System.currentTimeMillis(), "HH:mm")
        val timeLeft = batteryLeft - infoPaint.measureText(timeText) - DimenUtils.dpToPx(4)
        
        canvas.drawText(timeText, timeLeft, timeY, infoPaint)
    }
    
    /**
     * Prints bookIndex + 1 over pageCount at the left padding, for example "3/12" for bookIndex 2.
     * Nothing is printed while pageCount is 0.
     */
    private fun drawPageIndex(canvas: Canvas) {
        val offsetY = DimenUtils.dpToPx(8)
        val indexY = viewHeight - infoPaint.fontMetrics.bottom - offsetY
        pageData?.let { data ->
            if (pageCount != 0) {
                canvas.drawText(
                    "${data.bookIndex + 1}/$pageCount",
                    padding.toFloat(),
                    indexY,
                    infoPaint
                )
            }
        }
    }
    
    /**
     * Head pages and pages with null or empty lines get no footer. The battery is drawn before the
     * time because drawTime needs the battery's left edge.
     */
    private fun drawFooter(canvas: Canvas) {
        if (isHeadPage()) {
            return
        }
        
        val lines = pageData?.lines
        if (lines.isNullOrEmpty()) {
            return
        }
        
        drawPageIndex(canvas)
        val batteryLeft = drawBattery(canvas)
        drawTime(canvas, batteryLeft)
    }
    
    /**
     * Statuses without a text case leave both strings empty. textHeight is negative (top minus
     * bottom), so y1 lies half a line below the centre and y2 lies one text height minus 5dp
     * further down. Example: height 2000, top -50, bottom 12 at 3px per dp gives y1 = 1031 and y2
     * = 1078.
     */
    private fun drawStatus(status: Int, canvas: Canvas) {
        var text1 = ""
        var text2 = ""
        
        // 1: loading, 3: error, 5: waiting
        when (status) {
            1 -> {
                text1 = context.getString(com.star.saganovel.R.string.loading)
            }
            3 -> {
                text1 = if (NetworkUtil.isConnected()) {
                    "Something went wrong,"
                } else {
                    "Network error,"
                }
                text2 = "tap to try again"
            }
            5 -> {
                text1 = "Please wait..."
            }
        }
        
        val fontMetrics = textPaint.fontMetrics
        val textHeight = fontMetrics.top - fontMetrics.bottom
        val textWidth1 = textPaint.measureText(text1)
        val textWidth2 = textPaint.measureText(text2)
        val x1 = (viewWidth - textWidth1) / 2
        val y1 = (viewHeight - textHeight) / 2
        val x2 = (viewWidth - textWidth2) / 2
        val y2 = y1 - textHeight - DateFormatUtils.dpToPx(5f)
        
        val spaceHeight = DateFormatUtils.dpToPx(30f)
        
        // Statuses 1 and 5 show only centred text. Every other status takes the illustration
        // branch. In night mode the image is drawn at alpha 102 (40% of 255).
        if (status == 1 || status == 5) {
            canvas.drawText(text1, x1.toFloat(), y1.toFloat(), textPaint)
        } else {
            bitmapPaint.alpha = if (ReadSettings.getInstance().isNightMode()) (255 * 0.4).toInt() else 255
            
            // Each illustration is centred horizontally, with its bottom edge 30dp above y1.
            // Statuses 4 and 7 show the no-data image. Otherwise, when the chapter has no
            // introBean, the image is chosen by current connectivity.
            if (status == 4 || status == 7) {
                val bitmapWidth = DateFormatUtils.dpToPx(163f)
                val bitmapHeight = DateFormatUtils.dpToPx(89f)
                val rect = Rect(
                    (viewWidth - bitmapWidth) / 2,
                    y1.toInt() - spaceHeight - bitmapHeight,
                    (viewWidth + bitmapWidth) / 2,
                    y1.toInt() - spaceHeight
                )
                canvas.drawBitmap(noDataBitmap, null, rect, bitmapPaint)
            } else if (pageData?.bookChapter?.introBean == null) {
                if (!NetworkUtil.isConnected()) {
                    val bitmapWidth = DateFormatUtils.dpToPx(150f)
                    val bitmapHeight = DateFormatUtils.dpToPx(170f)
                    val rect = Rect(
                        (viewWidth - bitmapWidth) / 2,
                        y1.toInt() - spaceHeight - bitmapHeight,
                        (viewWidth + bitmapWidth) / 2,
                        y1.toInt() - spaceHeight
                    )
                    canvas.drawBitmap(noNetBitmap, null, rect, bitmapPaint)
                } else {
                    val bitmapWidth = DateFormatUtils.dpToPx(150f)
                    val bitmapHeight = DateFormatUtils.dpToPx(150f)
                    val rect = Rect(
                        (viewWidth - bitmapWidth) / 2,
                        y1.toInt() - spaceHeight - bitmapHeight,
                        (viewWidth + bitmapWidth) / 2,
                        y1.toInt() - spaceHeight
                    )
                    canvas.drawBitmap(loadFailBitmap, null, rect, bitmapPaint)
                }
            }
            
            if (pageData?.bookChapter?.introBean == null) {
                canvas.drawText(text1, x1.toFloat(), y1.toFloat(), textPaint)
                canvas.drawText(text2, x2.toFloat(), y2.toFloat(), textPaint)
            }
        }
    }
    
    /**
     * Each title line advances the baseline by titleTextSize and then by textLineGap. After the
     * block, the last gap is replaced with titleGap. Example with two lines, gap 108 and titleGap
     * 36: the body starts at startY + 72 + 108 + 72 + 108 - 72 = startY + 288. Returns where the
     * body begins.
     */
    private fun drawTitle(
        canvas: Canvas,
        startY: Float,
        textLineGap: Int,
        isPrev: Boolean,
        bShouldLayout: Boolean
    ): Float {
        var y = startY
        pageData?.let { data ->
            val textLines = if (isPrev) altLines else lines
            val titleLineNum = data.titleLines!!
            
            for (index in 0 until titleLineNum) {
                if (index < data.lines.size) {
                    val lineInfo = data.lines[index]
                    val lineStr = lineInfo.lineStr
                    
                    y += titleTextSize
                    
                    val x = (viewWidth - titlePaint.measureText(lineStr)).toInt() / 2
                    
                    if (bShouldLayout) {
                        layoutLine(lineInfo, y, textLines, titlePaint, x)
                    }
                    
                    canvas.drawText(lineStr, padding.toFloat(), y, titlePaint)
                    y += textLineGap
                }
            }
            
            if (data.titleLines != 0) {
                y += (titleGap - textLineGap).toFloat()
            }
        }
        return y
    }
    
    private fun drawLines(canvas: Canvas, startY: Float, isPrev: Boolean, bShouldLayout: Boolean) {
        var y = startY
        val pageData = pageData ?: return
        val textLines = if (isPrev) altLines else lines
        
        if (pageData.pageType == PageType.FULL_AD) {
            return
        }
        
        if (!isHeadPage()) {
            val titleLineCount = pageData.titleLines!!
            
            for (index in titleLineCount until pageData.lines.size) {
                val lineInfo = pageData.lines[index]
                val lineStr = lineInfo.lineStr
                
                y += textSize
                
                if (lineInfo.periodFirst && index != 0) {
                    y += paragraphSpacing
                }
                
                // Layout runs before the "ad" check, so ad placeholder lines still get geometry.
                // The continue also skips the lineHeight advance, so an ad line takes only
                // textSize of height.
                if (bShouldLayout) {
                    layoutLine(lineInfo, y, textLines, textPaint, padding)
                }
                
                if (TextUtils.equals(lineStr, "ad")) {
                    continue
                }
                
                // Justification applies only to lines that do not end a paragraph and whose summed
                // word widths (spaces excluded) exceed 80% of the content width. Example: content
                // 1000px, words totalling 900px across 10 words gives 9 gaps of about 11.1px each.
                if (!lineInfo.periodLast) {
                    val words = lineInfo.lineStr.trim().split(" ")
                    var totalWidth = 0f
                    for (word in words) {
                        totalWidth += textPaint.measureText(word)
                    }
                    
                    val viewContentWidth = (viewWidth - padding * 2).toFloat()
                    if (totalWidth / viewContentWidth > 0.8) {
                        // Justified text
                        val wordSpacing = if (words.size > 1) (viewContentWidth - totalWidth) / (words.size - 1) else 0f
                        var offset = 0f
                        for (word in words) {
                            canvas.drawText(word, padding + offset, y, textPaint)
                            offset += textPaint.measureText(word) + wordSpacing
                        }
                    } else {
                        canvas.drawText(lineStr, padding.toFloat(), y, textPaint)
                    }
                } else {
                    canvas.drawText(lineStr, padding.toFloat(), y, textPaint)
                }
                
                y += lineHeight
            }
        } else {
            canvas.drawBitmap(renderHeadPage(), 0f, 0f, backgroundPaint)
        }
    }
    
    /**
     * Sets areaRect to span the width of the text from whiteSpaceOffset to the end, ending at the
     * line's measured right edge. Its top is 10px above the text top and its height is textSize +
     * 30px. It then appends a clone carrying one CharElement per character. The passed lineInfo's
     * areaRect is changed as well.
     */
    private fun layoutLine(lineInfo: LineInfo, top: Float, textLines: MutableList<LineInfo>, paint: Paint, offset: Int) {
        val lineWidth = paint.measureText(lineInfo.lineStr).toInt()
        val whiteSpaceWidth = paint.measureText(lineInfo.lineStr, lineInfo.whiteSpaceOffset, lineInfo.lineStr.length).toInt()
        
        lineInfo.areaRect.left = offset + lineWidth - whiteSpaceWidth
        lineInfo.areaRect.top = (top - paint.textSize - AREA_TOP_PADDING).toInt()
        lineInfo.areaRect.right = lineInfo.areaRect.left + whiteSpaceWidth
        lineInfo.areaRect.bottom = (lineInfo.areaRect.top + paint.textSize + AREA_BOTTOM_PADDING).toInt()
        
        val clonedLine = LineInfo.create(lineInfo)
        // Characters get consecutive indices from startIndex and consecutive x ranges from offset,
        // with right edges clamped to viewWidth - padding. Example: "ab" at offset 60 with widths
        // 30 and 32, starting at index 100, gives index 100 at [60, 90) and index 101 at [90,
        // 122).
        var elementIndex = lineInfo.startIndex
        var startX = offset
        val maxRight = viewWidth - padding
        
        for (ch in clonedLine.lineStr) {
            val charWidth = paint.measureText(ch.toString()).toInt()
            val charElement = CharElement(
                ch,
                startX,
                lineInfo.areaRect.top,
                min(startX + charWidth, maxRight),
                lineInfo.areaRect.bottom,
                elementIndex++
            )
            startX += charWidth
            clonedLine.content.add(charElement)
        }
        
        textLines.add(clonedLine)
    }
    
    /**
     * For each note that overlaps the page, its range is clamped to the page's elements and its
     * areas are rebuilt from the current layout. A line is then drawn along each area's bottom
     * edge. The areas are cleared every draw so they always match the latest geometry.
     */
    private fun drawNotes(canvas: Canvas, isPrev: Boolean) {
        val pageData = pageData ?: return
        val textLines = if (isPrev) altLines else lines
        
        for (note in userNotes) {
            if (isNoteInPage(pageData, note)) {
                note.areas.clear()
                
                var startEle = note.startElement
                var endEle = note.endElement
                
                if (startEle < pageData.startElement) {
                    startEle = pageData.startElement
                }
                if (endEle > pageData.endElement) {
                    endEle = pageData.endElement
                }
                
                val areas = getRangeRects(startEle, endEle, textLines)
                note.areas.addAll(areas)
                
                for (area in note.areas) {
                    canvas.drawLine(
                        area.left.toFloat(),
                        area.bottom.toFloat(),
                        area.right.toFloat(),
                        area.bottom.toFloat(),
                        underlinePaint
                    )
                }
            }
        }
    }
    
    private fun getRangeRects(start: Int, end: Int, textLines: List<LineInfo>): ArrayList<Rect> {
        var startElement = start
        var endElement = end
        
        if (startElement > endElement) {
            val temp = startElement
            startElement = endElement
            endElement = temp
        }
        
        val rects = ArrayList<Rect>()
        
        lineLoop@ for (lineInfo in textLines) {
            if (lineInfo.content.isEmpty()) {
                continue
            }
            
            if (lineInfo.startIndex > startElement || lineInfo.endIndex < startElement) {
                continue
            }
            
            val rect = Rect()
            
            for (i in lineInfo.content.indices) {
                val element = lineInfo.content[i]
                
                if (startElement == element.startEle) {
                    if (element.startEle == lineInfo.startIndex) {
                        rect.left = lineInfo.areaRect.left
                    } else {
                        rect.left = element.xStart
                    }
                    rect.top = element.yStart
                }
                
                if (i == lineInfo.content.size - 1) {
                    rect.right = element.xEnd
                    rect.bottom = element.yEnd
                }
                
                if (element.startEle == endElement) {
                    rect.right = element.xEnd
                    rect.bottom = element.yEnd
                    rects.add(rect)
                    continue@lineLoop
                }
            }
            
            // The range goes on in the next line
            startElement = lineInfo.content.last().startEle + 1
            rects.add(rect)
        }
        
        return rects
    }
    
    /**
     * Uses the same line walk as getRangeRects. It also collects every character from the start
     * element through the end element as the selection text. paragraphId comes from the line where
     * the range ends. An end that lies on no laid-out line leaves paragraphId unset.
     */
    fun buildSelection(start: Int, end: Int, lineInfos: List<LineInfo>): PageView.PageSelection {
        var startElement = start
        var endElement = end
        
        if (startElement > endElement) {
            val temp = startElement
            startElement = endElement
            endElement = temp
        }
        
        val selection = PageView.PageSelection()
        selection.startIndex = startElement
        selection.setEndIndex(endElement)
        
        val selectedText = StringBuilder()
        
        lineLoop@ for (lineInfo in lineInfos) {
            if (lineInfo.content.isEmpty()) {
                continue
            }
            
            if (lineInfo.startIndex > startElement || lineInfo.endIndex < startElement) {
                continue
            }
            
            val rect = Rect()
            var firstFind = false
            
            for (i in lineInfo.content.indices) {
                val element = lineInfo.content[i]
                
                if (startElement == element.startEle) {
                    if (element.startEle == lineInfo.startIndex) {
                        rect.left = lineInfo.areaRect.left
                    } else {
                        rect.left = element.xStart
                    }
                    rect.top = element.yStart
                    firstFind = true
                }
                
                if (firstFind) {
                    selectedText.append(element.content)
                }
                
                if (i == lineInfo.content.size - 1) {
                    rect.right = element.xEnd
                    rect.bottom = element.yEnd
                }
                
                if (element.startEle == endElement) {
                    rect.right = element.xEnd
                    rect.bottom = element.yEnd
                    selection.selectRects.add(rect)
                    selection.paragraphId = lineInfo.paragphId
                    continue@lineLoop
                }
            }
            
            // The selection goes on in the next line
            startElement = lineInfo.content.last().startEle + 1
            selection.selectRects.add(rect)
        }
        
        selection.setText(selectedText.toString())
        return selection
    }
    
    /**
     * Only stores the value. The paints receive it on the next setTextSize call.
     */
    fun setLetterSpacing(letterSpacing: Float) {
        this.letterSpacing = letterSpacing
    }
    
    /**
     * Uses the current pixel textSize. Example: 54px at scale 1.2 gives lineHeight 64.
     */
    fun setLineHeightScale(scale: Float) {
        lineHeight = (textSize * scale).toInt()
    }
    
    /**
     * True when start falls in [startElement, endElement) or end falls in (startElement,
     * endElement]. Example: page 100..200 and range 50..150 gives true through end. Null pageData
     * gives false.
     */
    fun containsRange(pageData: PageData?, start: Int, end: Int): Boolean {
        pageData ?: return false
        return (start >= pageData.startElement && start < pageData.endElement) ||
                (end > pageData.startElement && end <= pageData.endElement)
    }
    
    /**
     * Uses the same overlap rule as containsRange, applied to the note's start and end elements.
     * drawNotes uses it to pick which notes to underline.
     */
    fun isNoteInPage(pageData: PageData?, bookThought: UserNote): Boolean {
        pageData ?: return false
        return (bookThought.startElement >= pageData.startElement && bookThought.startElement < pageData.endElement) ||
                (bookThought.endElement > pageData.startElement && bookThought.endElement <= pageData.endElement)
    }
    
    /**
     * Stretches the bitmap to exactly the requested size, scaling width and height independently.
     * Example: 720×1280 to 1080×2340 scales by 1.5 and about 1.83. When a new bitmap is produced,
     * the source is recycled, so the caller must replace every reference to it, as draw does with
     * background.
     */
    private fun scaleBitmap(bitmap: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        bitmap ?: return null
        
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        matrix.postScale(scaleWidth, scaleHeight)
        
        val resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
        if (resizedBitmap !== bitmap && !bitmap.isRecycled) {
            bitmap.recycle()
        }
        
        return resizedBitmap
    }
    
    /**
     * renderHeadPage reads this when building a head page. While it is null, the head-page view is
     * left unbound and the expand arrow keeps its layout visibility.
     */
    fun setBookInfo(bookInfo: BookInfo?) {
        this.bookInfo = bookInfo
    }
}
