/*
 * Hosts a reader page. It draws page bitmaps through a swappable page-turn animation and sorts
 * touches into page turns, selection-handle drags, note hits and taps. It also overlays a pay view
 * on chapters that need payment. The animation, built by setPageMode once the size is known,
 * supplies the current, next and background bitmaps, and the page provider (a ReadAdapter from
 * ensurePageProvider) moves between pages and draws covers into them. Layout metrics, line
 * geometry, cached selections and notes live in the renderer field, which most setters forward to.
 * onDraw, computeScroll and the touch code dereference animCommand with !!, so setPageMode must
 * run before the view is drawn or touched.
 */
package com.meta.ui.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.baselibrary.util.ClickUtils
import com.github.landerix.database.table.BookInfo
import com.github.landerix.enumclz.PageAnimMode
import com.github.landerix.enumclz.PageType
import com.github.landerix.reader.CharElement
import com.github.landerix.reader.LineInfo
import com.github.landerix.reader.PageData
import com.github.landerix.reader.UserNote
import com.meta.ui.read.ReadPayView
import com.star.help.feedback.SendFeedbackActivity
import com.star.discriminationLiablePlant.enrollException8.radiateEmit.ImpactFiction
import com.star.reader.engine.animation.PageAnimation
import com.star.reader.engine.animation.CoverPageAnimation
import com.star.reader.engine.animation.HorizonPageAnimation
import com.star.reader.engine.animation.NonePageAnimation
import com.star.discriminationLiablePlant.enrollException8.textileDeliveryLosePercentage.ScrollPageAnimation
import com.star.reader.engine.animation.SimulationPageAnimation
import com.star.reader.engine.animation.SlidePageAnimation
import com.star.saganovel.shucheng.BookIntroDialog
import com.baidu.baselibrary.util.ScreenUtils
import theme.ReadTheme
import popup.NotePopup
import loader.BookReadAdapter
import loader.PageBitmapCache
import reader.ReadAdapter
import java.util.concurrent.CopyOnWriteArrayList

class PageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds one text selection: its highlight rects, start offset, paragraph id and text.
     * handleClickAt refills cached instances with a paragraph's start and text before passing them
     * to BookNoteClickListener.
     */
    class PageSelection {
        /**
         * Copy-on-write, so a loop over the rects, in handleClickAt or by a reader of
         * selectDrawArea, works on a snapshot even if the list is cleared meanwhile. isEmpty2 goes
         * by this list alone.
         */
        val selectRects: CopyOnWriteArrayList<Rect> = CopyOnWriteArrayList()
        var startIndex: Int = 0
        var paragraphId: Int = 0
        /**
         * Returns every field except endParagraphId to its initial value. endParagraphId is never
         * written in this class, so it keeps 0.
         */
        fun reset() {
            startIndex = 0
            paragraphId = 0
            selectRects.clear()
            setText("")
            setEndIndex(0)
        }

        fun isEmpty2(): Boolean {
            return selectRects.isEmpty()
        }

        fun setText(text: String) {
            this.text = text
        }

        fun setEndIndex(endIndex: Int) {
            this.endIndex = endIndex
        }

        var endParagraphId: Int = 0
            private set
        private var endIndex: Int = 0


        private var text: String = ""

        companion object
    }

    interface ShareLongImgListener

    /**
     * Receives a cached selection that was tapped in handleClickAt, together with code 10102.
     */
    interface BookNoteClickListener {
        fun onNoteClick(selection: PageSelection?, code: Int)
    }

    private var shareLongImgListener: ShareLongImgListener? = null
    private var notePopup: NotePopup? = null
    /**
     * When set, dispatchDraw paints child views into this bitmap instead of the screen canvas.
     * setPageBitmap assigns it after the renderer has drawn the page into it.
     */
    var mBitmap: Bitmap? = null
    private var animCommand: PageAnimation? = null
    private var touchListener: TouchListener? = null
    private var pageProvider: ReadAdapter? = null
    private var bookNoteClickListener: BookNoteClickListener? = null
    /**
     * The setter forwards the book to the renderer, so page drawing and showBookIntro use the same
     * book.
     */
    var bookInfo: BookInfo? = null
        set(bookInfo) {
            field = bookInfo
            renderer.setBookInfo(bookInfo)
        }

    /**
     * Set by onSizeChanged or setPrepare. prepareNextPage and refreshNextPage do nothing until it
     * is true, and checkSizeReady reports false.
     */
    private var prepared = false
    /**
     * Holds the result of TouchListener.onTouchDown. While it is false, every event except
     * ACTION_DOWN is consumed with no handling, so a refused down blocks the rest of its gesture.
     */
    private var touchEnabled = true
    /**
     * On ACTION_UP, a set value sends the event to onTouchUp and skips tap handling. Every path in
     * this class only clears it.
     */
    @Volatile
    private var touching = false
    /**
     * While set, moves go to onTouchMove and an up goes to handleLongPress. A down outside the
     * handles clears it, and so does ACTION_CANCEL.
     */
    @Volatile
    private var inDragMode = false
    /**
     * Latches true on the first move beyond touch slop. From then on, ACTION_MOVE events also go
     * to the animation.
     */
    private var moved = false
    /**
     * Set when ACTION_DOWN lands in either handle's cursorRect. Later moves then re-place that
     * handle.
     */
    private var draggingCursor = false
    /**
     * Set by a down outside the handles and marks a gesture that may still be a tap. The first
     * move beyond slop clears it. ACTION_UP tries handleClickAt only while it is set.
     */
    @Volatile
    private var pendingScroll = false
    /**
     * Down position in view pixels. It is used for the slop checks and for the middle-third test
     * in handleClickAt.
     */
    private var downX = 0
    private var downY = 0
    /**
     * Built from the view size on first use in handleClickAt and not rebuilt after a size change.
     */
    private var midRect: RectF? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private val renderer = ImpactFiction(this)
    private var pageData: PageData? = null
    private var payView: ReadPayView? = null
    private var payViewShown = false
    /**
     * Chooses the bitmap that refreshPage draws into and the line list (altLines or lines) that is
     * hit-tested. Only refreshNextPage assigns it, and only to true.
     */
    private var isNext = true
    var adHeight = 660

    private var selection = PageSelection()
    var leftCursor = SelectionCursor()
    var rightCursor = SelectionCursor()
    /**
     * The handle being dragged and its partner. ACTION_DOWN chooses them by which cursorRect was
     * hit.
     */
    private var startCursor = leftCursor
    private var endCursor = rightCursor
    /**
     * Handle size in pixels. updateCursors makes each touch area twice this wide and this much
     * taller than its rect.
     */
    private val cursorSize = 60
    private val selectable = true

    /**
     * Bridge the animation calls back into. hasNext and hasPrev move the provider, so asking
     * changes the current page, and cancelTurn resets the provider's current page.
     */
    private val animCallback: PageAnimation.Listener = object : PageAnimation.Listener {
        override fun hasNext(): Boolean {
            return hasNextPage()
        }

        override fun hasPrev(): Boolean {
            return hasPrevPage()
        }

        override fun cancelTurn() {
            cancelPageTurn()
        }

        override fun onMove(offsetX: Float, offsetY: Float) {
        }

        // Removes the pay view when none was shown, when the chapter is free, when it has no
        // introBean, or when introBean.needPay is false. A shown pay view survives only on a
        // chapter that isn't free and whose introBean says needPay.
        override fun onAnimationEnd() {
            if (!payViewShown) {
                resetPay()
            }
            if (pageData?.bookChapter?.isFree() == true) {
                payViewShown = false
                resetPay()
            }
            if (pageData?.bookChapter?.introBean == null) {
                payViewShown = false
                resetPay()
            }
            pageData?.bookChapter?.introBean?.needPay?.let {
                if (!it) {
                    payViewShown = false
                    resetPay()
                }
            }
        }
    }
    var pageAnimMode = PageAnimMode.NONE

    private val minOffset = ScreenUtils.dp2px(76f)

    /**
     * Notifies onPageTurnStart, then asks the provider to advance. The result tells the animation
     * whether a next page exists. It throws if no provider is set.
     */
    private fun hasNextPage(): Boolean {
        touchListener?.onPageTurnStart()
        return pageProvider!!.moveToNextPage()
    }

    /**
     * Tells the listener the turn was cancelled and has the provider reset its current page.
     */
    private fun cancelPageTurn() {
        touchListener?.cancel()
        pageProvider!!.resetCurPage()
    }

    init {
        // A FrameLayout skips onDraw by default. Turning that off lets onDraw hand the canvas to
        // the animation.
        setWillNotDraw(false)
    }

    fun isAnimationRunning(): Boolean {
        return animCommand?.isRunning() == true
    }

    /**
     * Reads the laid-out size when onSizeChanged hasn't stored one, passes it to the provider,
     * then reports whether drawing can proceed. Example: before layout getWidth() is 0, so the
     * size stays 0, the method returns false, and the next call tries again.
     */
    fun checkSizeReady(): Boolean {
        if (viewWidth <= 0 || viewHeight <= 0) {
            viewWidth = getWidth()
            viewHeight = getHeight()
            if (pageProvider != null && viewWidth > 0 && viewHeight > 0) {
                pageProvider!!.onSizeChanged(viewWidth, viewHeight)
            }
        }
        return prepared && viewWidth > 0 && viewHeight > 0
    }

    /**
     * Detaches any pay view and clears the shown flag even when no view existed.
     */
    fun removePayView() {
        if (payView != null) {
            removeViewSafely(payView)
            payView = null
        }
        payViewShown = false
    }

    /**
     * Only a scroll-mode animation is reset; other modes are left as they are.
     */
    fun stopScroll() {
        val command: PageAnimation? = animCommand
        if (command is ScrollPageAnimation) {
            command.reset()
        }
    }

    /**
     * Keeps the data for the pay and note checks and gives it, with the page position, to the
     * renderer.
     */
    fun setPageData(data: PageData?, pagePos: Int) {
        pageData = data
        renderer.setPageData(data, pagePos)
    }

    /**
     * Lets the animation advance its scroll state on each frame.
     */
    override fun computeScroll() {
        animCommand!!.scrollAnim()
        super.computeScroll()
    }

    /**
     * Children are drawn only once the provider has a current page. With mBitmap set, they are
     * painted into that bitmap through a new Canvas on each call rather than onto the screen.
     * Exceptions are printed and the frame's children are skipped.
     */
    override fun dispatchDraw(canvas: Canvas) {
        try {
            var target = canvas
            if (mBitmap != null) {
                target = Canvas(mBitmap!!)
            }
            if (pageProvider != null && pageProvider!!.curPage != null) {
                super.dispatchDraw(target)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The show argument is not read. The pay view appears only when the chapter's introBean says
     * needPay and its price is nonzero. Example: needPay true with price 0 just removes any pay
     * view. An old view is removed before a new one is added, so each call leaves at most one.
     */
    fun showPayView(show: Boolean) {
        val data = pageData
        if (data == null) {
            removePayView()
            return
        }
        val intro = data.bookChapter?.introBean
        val needPay = intro != null && intro.needPay && (intro.price != 0)
        if (!needPay) {
            removePayView()
            return
        }
        removePayView()
        val view = ReadPayView(context, null)
        payView = view
        view.bindChapter(
            data.bookChapter,
            intro,
            data.bookTitle,
            object : ReadPayView.PayViewListener {
                // Touches on the pay view are passed through this view's own handler, so they
                // follow the same gesture logic.
                override fun onTouch(event: MotionEvent) {
                    this@PageView.onTouchEvent(event)
                }

                override fun onInvalidate() {
                    postInvalidate()
                }
            })
        addView(view)
        payViewShown = true
    }

    /**
     * Empties the selection, closes the note popup, clears both handles, and redraws without
     * forcing.
     */
    fun clearSelection() {
        selection.reset()
        if (notePopup != null) {
            notePopup!!.dismiss()
        }
        leftCursor.reset()
        rightCursor.reset()
        refreshPage(false)
    }

    /**
     * Asks the provider to draw into the animation's next bitmap. It is skipped until the view is
     * prepared.
     */
    fun prepareNextPage() {
        if (!prepared) {
            return
        }
        pageProvider?.drawCover(nextBitmap, true, isNext, false, true)
    }

    /**
     * Stops and releases the animation and drops the provider and listener. After a later attach,
     * setPageMode, setTouchListener and ensurePageProvider must run again before drawing or touch.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animCommand != null) {
            animCommand!!.abort()
            animCommand!!.release()
        }
        touchListener = null
        pageProvider = null
        animCommand = null
        PageBitmapCache.clear()
    }

    /**
     * Stores the size, marks the view prepared, and passes the size on to any provider.
     */
    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        viewWidth = newWidth
        viewHeight = newHeight
        prepared = true
        pageProvider?.onSizeChanged(viewWidth, viewHeight)
    }

    /**
     * Sorts each gesture on ACTION_DOWN: a press inside a handle's cursorRect drags that handle,
     * and any other press goes to the animation as a possible turn or tap. It always returns true,
     * so this view consumes the whole event stream.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled && event.action != MotionEvent.ACTION_DOWN) {
            removeCallbacks(null)
            return true
        }

        // Any touch closes an open note popup first.
        if (notePopup != null) {
            notePopup!!.dismiss()
        }

        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                moved = false
                // The listener decides here whether the rest of this gesture is handled.
                touchEnabled = touchListener!!.onTouchDown(x, y)
                if (leftCursor.cursorRect.contains(x, y)) {
                    pendingScroll = false
                    draggingCursor = true
                    startCursor = leftCursor
                    endCursor = rightCursor
                } else {
                    if (rightCursor.cursorRect.contains(x, y)) {
                        pendingScroll = false
                        draggingCursor = true
                        startCursor = rightCursor
                        endCursor = leftCursor
                    } else {
                        // Only presses outside both handles reach the animation on down, so a
                        // handle drag never starts a page turn.
                        animCommand!!.onTouch(event)
                        pendingScroll = true
                        draggingCursor = false
                        inDragMode = false
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                // True once either axis passes the slop. Example: slop 16, down at (100,200), move
                // to (110,220): dy is 20, which exceeds 16, so the move counts as beyond.
                val movedBeyond = !(kotlin.math.abs(downX - x) <= touchSlop && kotlin.math.abs(downY - y) <= touchSlop)
                if (movedBeyond) {
                    touching = false
                }

                if (inDragMode) {
                    touchListener?.onTouchMove(x, y)
                } else {
                    // Within slop, each move reports the down point to onMoveSelection. The move
                    // that leaves the slop clears pendingScroll, still reports that point, and
                    // starts the onTouchMoveRaw calls that follow.
                    if (pendingScroll) {
                        if (movedBeyond) {
                            pendingScroll = false
                        }
                        touchListener?.onMoveSelection(downX, downY)
                    }
                    if (!pendingScroll) {
                        touchListener?.onTouchMoveRaw(x, y)
                    }
                }
                // Moves the dragged handle to the character under the finger and keeps the two
                // handles apart. It then rebuilds the selection from the renderer's lines and
                // places both handles around its first and last rects. A non-empty rebuilt
                // selection ends the event here, so the animation never sees these moves.
                if (draggingCursor) {
                    val charElement = findCharAt(event.x, event.y)
                    if (charElement != null) {
                        startCursor.position = charElement.startEle
                        // Equal positions would give an empty range, so the other handle steps
                        // back one. Example: both at 42 leaves start at 42 and end at 41.
                        if (startCursor.position == endCursor.position) {
                            endCursor.position -= 1
                        }
                        // Keeps leftCursor on the lower position by swapping the objects.
                        // startCursor and endCursor keep pointing at the same objects as before.
                        if (leftCursor.position > rightCursor.position) {
                            val temp = leftCursor
                            leftCursor = rightCursor
                            rightCursor = temp
                        }
                        val lines = if (isNext) renderer.altLines else renderer.lines
                        if (selectable) {
                            selection = renderer.buildSelection(startCursor.position, endCursor.position, lines)
                            if (!selection.selectRects.isEmpty()) {
                                val firstRect = selection.selectRects.first()
                                val lastRect = selection.selectRects.last()
                                updateCursors(firstRect, lastRect)
                                refreshPage(false)
                                return true
                            }
                        }
                    }
                }
                // Once moved is set, every later move is passed to the animation, even if the
                // finger returns near the start.
                if (!moved) {
                    val movedX = kotlin.math.abs(downX - event.x) > touchSlop
                    val movedY = kotlin.math.abs(downY - event.y) > touchSlop
                    moved = movedX || movedY
                }
                if (moved) {
                    animCommand!!.onTouch(event)
                }
            }

            MotionEvent.ACTION_UP -> {
                draggingCursor = false
                if (touching) {
                    touchListener?.onTouchUp(x, y)
                } else {
                    if (inDragMode) {
                        handleLongPress(x, y)
                    } else {
                        val rect = renderer.expandRect
                        if (rect != null && rect.contains(x, y)) {
                            val currentPageType = pageProvider?.curPage?.pageType
                            if (currentPageType == PageType.HEAD_PAGE) {
                                showBookIntro()
                                return true
                            }
                        } else if (renderer.copyrightRect != null && renderer.copyrightRect!!.contains(x, y)) {
                            val currentPageType = pageProvider?.curPage?.pageType
                            if (currentPageType == PageType.HEAD_PAGE) {
                                SendFeedbackActivity.startWithBook(context, 1, pageProvider?.bookInfo?.book_id)
                                return true
                            }
                        } else {
                            resetTouch()
                            if (pendingScroll) {
                                if (handleClickAt(x, y)) {
                                    return true
                                }
                            }
                        }
                    }
                }
                touching = false
                pendingScroll = false
                resetTouch()
                // The animation receives every up not consumed above, after the flags are cleared.
                animCommand!!.onTouch(event)
            }

            // Clears all gesture flags and tells the listener. The animation is not told.
            MotionEvent.ACTION_CANCEL -> {
                touching = false
                pendingScroll = false
                inDragMode = false
                resetTouch()
                touchListener?.onTouchCancel()
            }
        }

        return true
    }

    /**
     * Has the renderer draw the page into bmp with the current animation mode, then makes bmp the
     * target of dispatchDraw.
     */
    fun setPageBitmap(bmp: Bitmap, seamless: Boolean, prepareOnly: Boolean) {
        renderer.drawPage(bmp, seamless, prepareOnly, pageAnimMode)
        mBitmap = bmp
    }

    /**
     * Resets a horizontal animation, sets isNext, and has the provider redraw the next bitmap with
     * a forced refresh.
     */
    fun refreshNextPage() {
        if (!prepared) {
            return
        }
        val currentAnimCommand = animCommand
        if (currentAnimCommand is HorizonPageAnimation) {
            currentAnimCommand.resetAnimation()
        }
        isNext = true
        pageProvider?.drawCover(nextBitmap, false, isNext, true, false)
    }

    /**
     * With isNext set it draws into the next bitmap, otherwise into the animation's current one.
     * It is skipped while the view is detached.
     */
    fun refreshPage(forceRefresh: Boolean) {
        if (this.isAttachedToWindow) {
            var bitmap: Bitmap?
            if (isNext) {
                bitmap = nextBitmap
            } else {
                bitmap = animCommand!!.currentBitmap()
            }
            pageProvider?.drawCover(bitmap, false, isNext, forceRefresh, true)
        }
    }

    /**
     * Ignored until the size is known, since each animation is built with the view size. Modes not
     * listed get the simulation animation.
     */
    fun setPageMode(pageAnimMode: PageAnimMode) {
        if (viewWidth == 0 || viewHeight == 0) {
            return
        }
        this.pageAnimMode = pageAnimMode
        animCommand = when (pageAnimMode) {
            PageAnimMode.SIMULATION -> SimulationPageAnimation(viewWidth, viewHeight, this, animCallback)
            PageAnimMode.COVER -> CoverPageAnimation(viewWidth, viewHeight, this, animCallback)
            PageAnimMode.SLIDE -> SlidePageAnimation(viewWidth, viewHeight, this, animCallback)
            PageAnimMode.NONE -> NonePageAnimation(viewWidth, viewHeight, this, animCallback)
            PageAnimMode.SCROLL -> ScrollPageAnimation(viewWidth, viewHeight, 0, 0, this, animCallback)
            else -> SimulationPageAnimation(viewWidth, viewHeight, this, animCallback)
        }
    }

    /**
     * Creates the provider once; later calls return the same instance and ignore info. A size
     * already known is passed on at once, because onSizeChanged may have run before the provider
     * existed.
     */
    fun ensurePageProvider(info: BookInfo): ReadAdapter {
        if (pageProvider == null) {
            pageProvider = BookReadAdapter(this, info)
            if (viewWidth != 0 || viewHeight != 0) {
                pageProvider!!.onSizeChanged(viewWidth, viewHeight)
            }
        }
        return pageProvider!!
    }

    fun hasSelection(): Boolean {
        return !selection.isEmpty2()
    }

    fun updateSize(width: Int, height: Int) {
        renderer.setSize(width, height)
    }

    /**
     * Reports true whether or not a next page existed.
     */
    fun turnNext(): Boolean {
        startPageTurn(PageAnimation.Direction.NEXT)
        return true
    }

    fun turnPrev(): Boolean {
        startPageTurn(PageAnimation.Direction.PRE)
        return true
    }

    fun resetPay() {
        removePayView()
    }

    /**
     * Delegates to the renderer, passing through the selection flag and mask color.
     */
    fun drawBitmap(bitmap: Bitmap, selectionRange: Boolean, maskColor: Int) {
        renderer.draw(bitmap, selectionRange, maskColor)
    }

    /**
     * All page drawing is done by the animation.
     */
    override fun onDraw(canvas: Canvas) {
        animCommand!!.draw(canvas)
    }

    /**
     * Redraws the next bitmap with a forced refresh.
     */
    fun refreshBackground() {
        pageProvider?.drawCover(nextBitmap, false, isNext, true, true)
    }

    fun abortAnim() {
        animCommand!!.abort()
    }

    /**
     * Null while no animation is set, and so is bgBitmap.
     */
    private val nextBitmap: Bitmap?
        get() = animCommand?.nextBitmap()

    private fun resetTouch() {
    }

    val bgBitmap: Bitmap?
        get() = animCommand?.bgBitmap()

    val selectDrawArea: List<Rect>
        get() = selection.selectRects

    /**
     * Removes the child from its current parent. A child with no parent makes the cast throw,
     * which is caught and printed.
     */
    private fun removeViewSafely(child: View?) {
        if (child == null) {
            return
        }
        try {
            (child.parent as ViewGroup).removeView(child)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun handleLongPress(x: Int, y: Int) {
        touchListener?.onHandleDrag(x, y)
    }

    /**
     * Callbacks through which the host gets gesture events. The result of onTouchDown enables or
     * blocks the rest of a gesture.
     */
    interface TouchListener {
        fun onTap(x: Int, y: Int)
        fun onLongTap(x: Int, y: Int)
        fun onTouchMove(x: Int, y: Int)
        fun onHandleDrag(x: Int, y: Int)
        fun onTouchCancel()
        fun onPageTurnStart()
        fun onTouchReady()
        fun onTouchUp(x: Int, y: Int)
        fun onTouchDown(x: Int, y: Int): Boolean
        fun onMoveSelection(x: Int, y: Int)
        fun onTouchEndNoDrag()
        fun onTouchMoveRaw(x: Int, y: Int)
        fun cancel()
    }

    /**
     * Read-only views of the renderer's metrics. marginBottom reads headerHeight and marginHeight
     * reads footerHeight.
     */
    val lineSpace: Int
        get() = renderer.lineHeight

    val marginBottom: Int
        get() = renderer.headerHeight

    val marginHeight: Int
        get() = renderer.footerHeight

    val marginTop: Int
        get() = renderer.topMargin

    val marginWidth: Int
        get() = renderer.padding

    val paragraphSpace: Int
        get() = renderer.paragraphSpacing

    val textPaint: Paint
        get() = renderer.textPaint

    val tilePaint: Paint
        get() = renderer.titlePaint

    val titleInterval: Int
        get() = renderer.titleOffset
    val titleSize: Int
        get() = renderer.titleTextSize
    val topTipPaint: Paint
        get() = renderer.headerPaint

    fun setBookNoteClickListener(noteClickListener: BookNoteClickListener) {
        this.bookNoteClickListener = noteClickListener
    }

    fun setLetterSpace(letterSpace: Float) {
        renderer.setLetterSpacing(letterSpace)
    }

    fun setLineSpace(lineSpace: Float) {
        renderer.setLineHeightScale(lineSpace)
    }

    fun setNightMode(night: Boolean) {
        renderer.setNightMode(night)
    }

    /**
     * A null theme is ignored, so the previous one stays.
     */
    fun setPageStyle(style: ReadTheme?) {
        if (style != null) {
            renderer.setTheme(style)
        }
    }

    /**
     * Lets a caller mark the view prepared or unprepared without a size change.
     */
    fun setPrepare(prepare: Boolean) {
        prepared = prepare
    }

    fun setShareLongImgClickListener(
        shareLongImgListener: ShareLongImgListener
    ) {
        this.shareLongImgListener = shareLongImgListener
    }

    fun setTipTextSize(size: Int) {
        renderer.setInfoTextSize((size))
    }

    fun setTouchListener(listener: TouchListener) {
        touchListener = listener
    }

    fun setTypeface(typeface: Typeface) {
        renderer.setTypeface(typeface)
    }

    /**
     * Reads from and writes to the renderer directly; this view keeps no copy.
     */
    var textSize: Int
        get() = renderer.textSize
        set(textSize) {
            renderer.setTextSize(textSize)
        }


    // Places the drag areas and the drawn handles around the first and last selected rects.
    private fun updateCursors(startRect: Rect, endRect: Rect) {
        // Each touch area is centered horizontally on the selection edge and extends cursorSize/2
        // above and below the rect. Example with cursorSize 60 and a start rect of
        // (100,200,140,240): cursorRect becomes (40,170,160,270).
        leftCursor.cursorRect.left = startRect.left - cursorSize
        leftCursor.cursorRect.top = startRect.top - cursorSize / 2
        leftCursor.cursorRect.right = leftCursor.cursorRect.left + cursorSize * 2
        leftCursor.cursorRect.bottom = startRect.bottom + cursorSize / 2

        rightCursor.cursorRect.left = endRect.right - cursorSize
        rightCursor.cursorRect.top = endRect.top - cursorSize / 2
        rightCursor.cursorRect.right = rightCursor.cursorRect.left + cursorSize * 2
        rightCursor.cursorRect.bottom = endRect.bottom + cursorSize / 2

        // Top and bottom are set before height() is read, so the width is based on the final
        // height. Example: rect top 200, bottom 240 gives top 181, height 59, right 109 and left
        // 90.
        leftCursor.moveRect.bottom = startRect.bottom
        leftCursor.moveRect.top = (startRect.top - startRect.height() * 0.462f).toInt()
        leftCursor.moveRect.right = (startRect.left + leftCursor.moveRect.height() * 0.31 / 2).toInt()
        leftCursor.moveRect.left = (leftCursor.moveRect.right - leftCursor.moveRect.height() * 0.31).toInt()

        // The right handle copies the left one's height and width and is placed from the end
        // rect's top instead of above it.
        val handleHeight = leftCursor.moveRect.height()
        rightCursor.moveRect.left = (endRect.right - leftCursor.moveRect.height() * 0.31 / 2).toInt()
        rightCursor.moveRect.top = endRect.top
        rightCursor.moveRect.bottom = rightCursor.moveRect.top + handleHeight
        rightCursor.moveRect.right = (rightCursor.moveRect.left + leftCursor.moveRect.height() * 0.31).toInt()
    }

    /**
     * One selection handle: cursorRect is its touch area, moveRect is the smaller shape placed by
     * updateCursors, and position is the character index it sits on.
     */
    class SelectionCursor {
        val cursorRect: Rect = Rect()
        val moveRect: Rect = Rect()
        var position: Int = 0

        fun reset() {
            cursorRect.setEmpty()
            moveRect.setEmpty()
            position = 0
        }
    }

    /**
     * Returns the last line whose area spans y, or null. x is not used. Lines whose edges touch
     * both match, so the later one wins.
     */
    private fun findLineAt(point: Point, lines: List<LineInfo>): LineInfo? {
        var result: LineInfo? = null
        for (line in lines) {
            if (line.areaRect.bottom >= point.y && line.areaRect.top <= point.y) {
                result = line
            }
        }
        return result
    }

    /**
     * Collects one paragraph's lines, in order, across every page the provider has loaded. The
     * result is empty when there is no provider or no match.
     */
    private fun getParagraphLines(paragphId: Int): List<LineInfo> {
        val lines: MutableList<LineInfo> = ArrayList<LineInfo>()
        val pages = pageProvider?.getCurPageList()
        if (pages != null) {
            for (page in pages) {
                for (line in page.lines) {
                    if (line.paragphId == paragphId) {
                        lines.add(line)
                        continue
                    }
                    // The paragraph's lines are contiguous, so stop after its last one.
                    if (!lines.isEmpty()) {
                        return lines
                    }
                }
            }
        }
        return lines
    }

    /**
     * A point on the first character's row but outside the line's text snaps to the first
     * character when left of it and to the last when right of it. Otherwise it returns the
     * character whose box contains the point, or null.
     */
    private fun findCharAt(x: Float, y: Float): CharElement? {
        val lines = if (isNext) renderer.altLines else renderer.lines
        val point = Point(x.toInt(), y.toInt())
        val line = findLineAt(point, lines)
        if (line != null && line.content.isNotEmpty()) {
            val firstChar = line.content.first()
            val lastChar = line.content.last()
            if (y.toInt() >= firstChar.yStart && y.toInt() <= firstChar.yEnd) {
                if (firstChar.xStart > x) {
                    return firstChar
                } else if (lastChar.xEnd < x) {
                    return lastChar
                }
            }
        }
        if (line != null) {
            for (char in line.content) {
                val bounds = Rect(char.xStart, char.yStart, char.xEnd, char.yEnd)
                if (bounds.contains(point.x, point.y)) {
                    return char
                }
            }
        }
        return null
    }

    /**
     * Tries in order: cached selection highlights, saved notes, the current selection's rects,
     * then the middle third; the first that applies consumes the tap. onTap is reported before any
     * of these checks.
     */
    private fun handleClickAt(x: Int, y: Int): Boolean {
        touchListener?.onTap(x, y)

        for (i in 0 until renderer.selectionCache.size()) {
            val note = renderer.selectionCache.valueAt(i) as PageSelection
            // A hit on a cached selection refills it with the full text of its paragraph and
            // reports it with code 10102. The paragraph lines are gathered across all loaded
            // pages.
            if (renderer.containsRange(pageData, note.startIndex, note.paragraphId)) {
                for (rect in note.selectRects) {
                    if (rect.contains(x, y)) {
                        val targetLines = getParagraphLines(note.paragraphId)
                        if (targetLines.isNotEmpty()) {
                            note.startIndex = targetLines.first().startIndex
                            val text = StringBuilder()
                            for (line in targetLines) {
                                text.append(line.lineStr)
                            }
                            note.setText(text.toString())
                            bookNoteClickListener?.onNoteClick(note, 10102)
                            return true
                        }
                    }
                }
            }
        }

        // A hit on a saved note's area lists every note covering the touched character and shows
        // them in one popup anchored to that note's first and last areas. Example: a note from 10
        // to 15 covers characters 10 through 14. The tap counts as handled even if no note was
        // listed.
        for (savedNote in renderer.userNotes) {
            if (renderer.isNoteInPage(pageData, savedNote)) {
                for (rect in savedNote.areas) {
                    if (rect.contains(x, y)) {
                        val touchedChar = findCharAt(x.toFloat(), y.toFloat())
                        val notesAtTouch = ArrayList<UserNote>()
                        if (touchedChar != null) {
                            for (userNote in renderer.userNotes) {
                                if (touchedChar.startEle >= userNote.startElement
                                    && touchedChar.startEle + 1 <= userNote.endElement
                                ) {
                                    notesAtTouch.add(userNote)
                                }
                            }
                        }
                        if (notesAtTouch.isNotEmpty()) {
                            val firstArea = savedNote.areas.first()
                            val lastArea = savedNote.areas.last()
                            showNotePopup(firstArea.top, lastArea.bottom, notesAtTouch)
                        }
                        return true
                    }
                }
            }
        }

        for (rect in selection.selectRects) {
            if (!rect.contains(x, y)) {
                clearSelection()
                return true
            }
        }

        // Middle third of the page, where a tap toggles the reader menu.
        if (midRect == null) {
            midRect = RectF((viewWidth / 3).toFloat(), 0f, (viewWidth / 3 * 2).toFloat(), viewHeight.toFloat())
        }
        // The test uses the down point, not the up point.
        return if (midRect!!.contains(downX.toFloat(), downY.toFloat())) {
            touchListener?.onTouchEndNoDrag()
            touchListener?.onLongTap(x, y)
            true
        } else {
            false
        }
    }

    /**
     * Places the popup 100 px below the notes. If under 310 dp would remain below it, the popup
     * goes 80 dp above the top instead. Example: viewHeight 2000 and bottom 1700 give 1800, which
     * leaves 200 px, less than 310 dp at any density of 1 or more, so it opens above. The left
     * offset centers a 312 dp wide popup.
     */
    private fun showNotePopup(top: Int, bottom: Int, notes: List<UserNote>?) {
        notePopup?.dismiss()

        var popupTop = bottom + 100
        val showDownward: Boolean

        if (viewHeight - popupTop < ScreenUtils.dp2px(310f)) {
            popupTop = top - ScreenUtils.dp2px(80f)
            showDownward = false
        } else {
            if (popupTop < minOffset) {
                popupTop = bottom + minOffset
            }
            showDownward = true
        }

        notePopup?.dismiss()
        notePopup = NotePopup.show(
            this,
            (viewWidth - ScreenUtils.dp2px(312f)) / 2,
            popupTop + 50,
            notes,
            showDownward
        )
    }

    /**
     * Returns when ClickUtils.isFastClick(1000) reports a repeat, and returns when bookInfo is
     * null. A missing intro becomes an empty string.
     */
    private fun showBookIntro() {
        if (ClickUtils.isFastClick(1000)) {
            return
        }
        val info = bookInfo ?: return
        val fragment = BookIntroDialog.newInstance(info.intro ?: "")
        if (fragment.isAdded) {
            fragment.dismiss()
        }
        fragment.showDialog(context, "PageView_BookIntroFragment")
    }

    /**
     * Aborts any running animation. It then sets start and end to the bottom-right corner for
     * next, or the bottom-left for previous. The animation starts only if the provider found a
     * page. For next the provider moves before turn is called; for previous, after.
     */
    private fun startPageTurn(quote: PageAnimation.Direction) {
        abortAnim()
        if (quote == PageAnimation.Direction.NEXT) {
            animCommand!!.setStartPoint(viewWidth.toFloat(), viewHeight.toFloat())
            animCommand!!.setEndPoint(viewWidth.toFloat(), viewHeight.toFloat())
            val hasNext = hasNextPage()
            animCommand!!.turn(quote)
            if (!hasNext) {
                return
            }
        } else {
            animCommand!!.setStartPoint(0f, viewHeight.toFloat())
            animCommand!!.setEndPoint(0f, viewHeight.toFloat())
            animCommand!!.turn(quote)
            if (!hasPrevPage()) {
                return
            }
        }
        animCommand!!.startAnimation()
        postInvalidate()
    }

    /**
     * Notifies onTouchReady, then asks the provider to step back. It throws if no provider is set.
     */
    private fun hasPrevPage(): Boolean {
        touchListener?.onTouchReady()
        return pageProvider!!.moveToPrevPage()
    }

    fun setViewStatus(paging: Int) {}


    companion object
}
