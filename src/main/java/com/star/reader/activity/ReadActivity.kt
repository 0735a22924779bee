package com.star.reader.activity

import app.analytics.S3LogUploader
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.net.Uri
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import com.baidu.baselibrary.util.AccountUtils
import com.baidu.baselibrary.util.ToastUtils2
import com.lanvalix.novelverse.databinding.ActivityReadBinding
import com.lanvalix.novelverse.view.base.BaseActivity
import com.github.landerix.database.table.BookChapter
import com.github.landerix.database.table.BookInfo
import com.meta.ui.reader.PageView
import com.star.saganovel.R
import com.star.tracking.ReadTracker
import com.baidu.baselibrary.util.CollectionUtils2
import com.baidu.baselibrary.util.ScreenUtils
import com.baidu.baselibrary.util.NetworkUtil
import log.Logger
import read.ReadAdapter
import reader.ReaderCallback
import settings.ReadSettings
import shelf.ShelfHelper
import app.chapter.BookSubscriptionListener

class ReadActivity : BaseActivity(), ReaderCallback, View.OnClickListener,
    BookSubscriptionListener {

    private lateinit var mBinding: ActivityReadBinding
    private var adapter: ReadAdapter? = null
    private var animation: Animation? = null
    private var bookInfo: BookInfo? = null

    private var chapterIndex: Int = 0
    private var nightMode = false
    private var startPage: Int = 0
    private var needsRefresh = false
    private var currentChapterId: String = ""

    private var hasBookRecord = false // 是否有阅读记录

    private var wakeLock: PowerManager.WakeLock? = null

    private val logTag: String
    private val ignoredUri: Uri
    private val valueUri: Uri
    private val resetUri: Uri

    private fun initClickListeners() {
        adapter?.setChapterListener(object : ReadAdapter.ChapterListener {
            private var cachedChapters: MutableList<BookChapter> = mutableListOf()
            override fun onChapterListLoaded(chapters: List<BookChapter>) {
                if (CollectionUtils2.isNotEmpty(chapters)) {
                    // An empty or null list leaves the previously cached chapters in place rather
                    // than clearing them.
                    cachedChapters = chapters as MutableList<BookChapter>
                }
            }

            override fun onChaptersRequested(requestChapters: List<BookChapter>, index: Int) {
                Logger.log(logTag, "initClick()-->requestChapters()-->loadChapter()")
                bookLoader.loadChapter(bookInfo, requestChapters, index)
            }

            override fun onChapterChange(pos: Int, chapterId: String) {
                Logger.log(
                    logTag, "onChapterChange, lastChapterIndex:" + (chapterIndex + 1) + ", new chapterIndex: " + (pos + 1)
                )
                // A chapter change starts with no pending end-of-chapter refresh; onPageChange
                // sets it again.
                needsRefresh = false
                chapterIndex = pos
                chapterTimestamps[chapterIndex] = System.currentTimeMillis()
                // Guards against a position past the cached list, for example before
                // onChapterListLoaded has delivered chapters. In that case the previous ids are
                // kept.
                if (cachedChapters.size > pos) {
                    currentChapterId = cachedChapters[pos].chapter_id
                    pendingChapterId = cachedChapters[pos].cid
                }
                // Reading state is only updated when the chapter really differs from the last one
                // recorded in startPage.
                if (adapter != null && startPage != chapterIndex) {
                    updateReadingState(false)
                    startPage = chapterIndex
                }
                // The first chapter (pos 0) never triggers updateReadState.
                if (pos > 0) {
                    updateReadState(false)
                }
                updateChapterIndex(pos)
                //章节页数大于2时上报章节阅读
                if ((adapter?.pageList()?.size ?: 0) > 2) {
                    val bookId = adapter?.chapterList()?.get(chapterIndex)?.com_book_id//书籍id
                    // The tracked chapter number is 1-based: index 4 is reported as 5.
                    val chapterid = chapterIndex + 1
                    // A price of exactly "0" means free. A null or missing price counts as not
                    // free.
                    val isfree = TextUtils.equals("0", adapter?.chapterList()?.get(chapterIndex)?.price) //是否免费 0免费
                    ReadTracker.trackChapterRead(
                        bookId, chapterid, isfree,
                        if (isPageLocked()) ReadTracker.getSource() else getString(R.string.facebook_deeplink)
                    )
                }

                val adapterSize: Int = adapter?.pageList()?.size ?: 0
                // Chapters with an introBean are handled even when they have two or fewer pages.
                if (adapterSize > 2 || adapter?.chapterList()?.get(chapterIndex)?.introBean != null) {
                    val chapter = adapter?.chapterList()?.get(chapterIndex)
                    handleChapterLoaded(chapter)
                }
                ReadTracker.trackChapterBrowseTest(
                    adapter?.chapterList()?.get(chapterIndex)?.com_book_id,
                    chapterIndex + 1
                )

                adapter?.setChapterChanged(true)
            }

            override fun onPageLoaded(chapterIndex: Int) {}

            // The parameter named chapterIndex here shadows the activity field, so
            // this@ReadActivity is needed to log the field.
            override fun onPageChange(chapterIndex: Int, isEndOfChapter: Boolean) {
                mBinding.chapterTip.visibility = View.GONE
                Logger.log(
                    logTag, "onPageChange, chapterIndex: " + (this@ReadActivity.chapterIndex + 1) + ", oldPageIndex:" + pageIndex + ", currentPageIndex: " + (chapterIndex + 1) + ", isEndOfChapter: " + isEndOfChapter
                )
                // pageIndex is stored 1-based: a callback value of 0 becomes page 1.
                pageIndex = chapterIndex + 1
                // Remembers whether the reader reached the last page of the chapter. A chapter
                // change resets it to false.
                needsRefresh = isEndOfChapter
            }
        })
        mBinding.pageView.setTouchListener(object : PageView.TouchListener {
            override fun onTouchDown(x: Int, y: Int): Boolean {
                // Returning false means the touch only closed the open menu and should not turn
                // the page.
                return !closeMenuIfShown()
            }

            override fun onTouchMove(x: Int, y: Int) {}
            override fun onMoveSelection(diff: Int, handleId: Int) {}
            override fun onHandleDrag(diff: Int, handleId: Int) {}
            override fun onTouchUp(x: Int, y: Int) {}
            override fun onTap(x: Int, y: Int) {
                if (adapter == null || adapter?.curPage == null) {
                    return
                }
                // 当前页状态为3时点击重新加载
                if (adapter?.curPage?.status == 3) {
                    if (!NetworkUtil.isConnected()) {
                        ToastUtils2.show(getString(R.string.pp_please_check_network))
                        return
                    }
                    if (AccountUtils.isLoggedIn()) {
                        onChaptersLoaded()
                    } else {
                        fetchBookData()
                    }
                }
            }

            override fun onLongTap(x: Int, y: Int) {}
            override fun onTouchEndNoDrag() {
                // While text is selected, a plain tap must not open the menu over the selection.
                if (mBinding.pageView.hasSelection()) {
                    return
                }
                Logger.log("Click center(read_pv_page)-->toggleMenu()")
                toggleReadMenu(true)
            }

            override fun onTouchReady() {}
            override fun onTouchMoveRaw(x: Int, y: Int) {}
            override fun onTouchCancel() {}
            override fun cancel() {}
            override fun onPageTurnStart() {}
        })

        val l = SelectionListener()
        mBinding.pageView.setBookNoteClickListener(l)
        mBinding.backView.setOnClickListener(this)
        mBinding.moreView.setOnClickListener(this)
        mBinding.readMenu.catalogView.setOnClickListener(this)
        mBinding.readMenu.nightView.setOnClickListener(this)
        mBinding.readMenu.settingView.setOnClickListener(this)
        mBinding.chapterTip.setOnClickListener(this)

    }

    private fun setMenuAlpha(alphaTitle: Float, alphaFill: Float, alphaFunc: Float) {
        mBinding.readMenu.settingPanel.titleGroup.alpha = alphaTitle
        mBinding.readMenu.settingPanel.fillGroup.alpha = alphaFill
        mBinding.readMenu.settingPanel.funcGroup.alpha = alphaFunc
    }

    // 系统设置变化时同步到当前页面
    private fun onSystemSettingChanged(selfChange: Boolean, uri: Uri?) {
        // Changes this app made itself are ignored to avoid re-applying its own value.
        if (selfChange) return
        if (ignoredUri != uri) {
            // The system value is copied only in manual mode, and the default is restored only in
            // auto mode. Each URI reacts only to the mode it concerns.
            if (valueUri == uri && !ShelfHelper.isAutoMode(this)) {
                ShelfHelper.applyValue(this, ShelfHelper.getSystemValue(this))
            } else if (resetUri == uri && ShelfHelper.isAutoMode(this)) {
                ShelfHelper.applyDefault(this)
            }
        }
    }

    private fun animateMenu(show: Boolean) {
        // The panel slides by 300dp, which is enough to move it fully off the bottom edge.
        val originalTranslationY = ScreenUtils.dp2px(300f).toFloat()
        // Elevation and background are dropped during the slide so no shadow or fill shows behind
        // the moving panel. They are restored to the rounded background and a 6dp elevation when
        // the animation ends.
        mBinding.readMenu.root.elevation = 0f
        mBinding.readMenu.root.setBackgroundColor(Color.TRANSPARENT)

        if (show) {
            mBinding.readMenu.settingPanel.root.visibility = View.VISIBLE
            val animator = ObjectAnimator.ofFloat(
                mBinding.readMenu.settingPanel.root, "translationY", originalTranslationY, 0f
            )
            animator.duration = 200
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {

                    mBinding.readMenu.settingPanel.root.setBackgroundColor(Color.TRANSPARENT)
                    mBinding.readMenu.root.setBackgroundResource(
                        if (nightMode) R.drawable.radius_090909_top_right_12
                        else R.drawable.radius_background_top_right_12
                    )
                    mBinding.readMenu.root.elevation = ScreenUtils.dp2px(6f).toFloat()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        } else {
            // When hiding, the rounded background moves onto the panel itself so that it keeps its
            // shape while it slides out.
            mBinding.readMenu.settingPanel.root.setBackgroundResource(
                if (nightMode) R.drawable.radius_090909_top_right_12
                else R.drawable.radius_background_top_right_12
            )
            val animator = ObjectAnimator.ofFloat(
                mBinding.readMenu.settingPanel.root, "translationY", 0f, originalTranslationY
            )
            animator.duration = 200
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The panel is set to GONE only after the slide finishes; hiding it earlier
                    // would cut the animation.
                    mBinding.readMenu.settingPanel.root.visibility = View.GONE
                    mBinding.readMenu.root.setBackgroundColor(Color.WHITE)
                    mBinding.readMenu.root.elevation = ScreenUtils.dp2px(6f).toFloat()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }
    }

    private fun checkBookRecord() {
        BookInfo.hasRecord(bookInfo?.book_id, AccountUtils.getUserId()) { _, bookinfo ->
            if (isDestroyed) return@hasRecord
            hasBookRecord = bookinfo != null
        }
    }

    private fun showNewUserGuide() {
        if (!ReadSettings.getInstance().needShowGuide()) return
        // The guide is marked as shown before the destroyed or finishing check, so it is offered
        // at most once even if this activity is closing.
        ReadSettings.getInstance().setGuideShown()
        if (isDestroyed || isFinishing) return
        Logger.log(logTag, "show new user guide.")
        mBinding.newUserGuide.visibility = View.VISIBLE
        mBinding.newUserGuide.setOnClickListener { v: View? ->
            Logger.log(logTag, "click new user guide.")
            mBinding.newUserGuide.visibility = View.GONE
        }
        S3LogUploader.scheduleUpload()
    }

}
