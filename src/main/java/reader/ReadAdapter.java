/*
 * Lays book chapters out into pages and moves a reader through them, drawing through a PageView.
 * Chapter text comes from the abstract openChapterReader for chapters where isChapterNeedPay
 * holds, otherwise from the chapter's introBean. parseChapter cuts that text into PageData pages
 * sized by the content area that onSizeChanged computes. Three page lists are shared: curPageList
 * for the chapter at chapterIndex, and prevPages and nextPages, which chapter moves shift and
 * layout changes drop. openBook places curPage from a ReadingRecord given to restoreRecord,
 * saveReadRecord writes the position back on a pool thread, and a PageChangeListener is told of
 * chapter and page changes and asked to fetch chapters.
 */
package reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.baselibrary.util.AppExecutors;
import com.baidu.baselibrary.util.ClickUtils;
import com.baidu.baselibrary.util.CollectionUtils2;
import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.database.table.BookMark;
import com.github.landerix.database.table.ReadingRecord;
import com.github.landerix.enumclz.PageAnimMode;
import com.github.landerix.enumclz.PageType;
import com.github.landerix.reader.LineInfo;
import com.github.landerix.reader.PageData;
import com.meta.ui.reader.PageView;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.saganovel.ui.activity.ReadLastActivity;
import com.baidu.baselibrary.util.NetworkUtil;
import com.tencent.common.util.TimeUtils;

import status.AppStatus;
import settings.ReadSettings;
import app.reader.ActivityFilter;
import app.reader.AnalyticsTracker;
import log.Logger;
import app.book.source.BookShelfManager;
import app.data.ChapterCatalogCache;
import app.data.ReadingRecordStore;
import stream.IOUtil;
import theme.ReadTheme;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面加载器
 */
public abstract class ReadAdapter {
    /**
     * Public and replaced by setBookInfo; while null, moveToNextPage and moveToPrevPage refuse to
     * turn.
     */
    public BookInfo bookInfo;
    protected Context context;
    private PageView pageView;
    /**
     * Passed to pageView.drawBitmap in drawCover; setBatteryLevel updates it.
     */
    private int batteryLevel;
    /**
     * Within this class only destroy writes it, to false. While it is false, openBook only
     * refreshes the view, page turns are refused and refreshPages skips the relayout.
     */
    protected boolean isOpen;
    private ReadSettings settings;
    /**
     * Cleared by the first openBook call; before restore, onSizeChanged calls openBook only once
     * this is false.
     */
    private boolean isFirstOpen = true;
    private PageAnimMode pageAnimMode;
    /**
     * The page shown; its bookIndex is its position in curPageList, and nextPage and prevPage step
     * from that index.
     */
    public PageData curPage;
    /**
     * The page shown before the last turn; the last branch of resetCurPage goes back to it.
     */
    private PageData tempPage;
    /**
     * theme is the style in use; setNightMode(true) keeps it in tempTheme before the night theme
     * is applied.
     */
    private ReadTheme theme, tempTheme;

    /**
     * Set once openBook, jumpToBookmark or the sizing path has placed curPage, and cleared by
     * onChapterError; onSizeChanged reads it to choose between opening the book and laying the
     * current chapter out again.
     */
    private boolean isRestored;

    private boolean pageTurnEnabled = true;

    protected PageChangeListener listener;

    private int contentHeight;
    /**
     * Index into chapters of the chapter held in curPageList; public, so callers can move it
     * directly.
     */
    public int chapterIndex = 0;
    /**
     * Chapter position that saveReadRecord saves instead of chapterIndex when chapterIndex is 0
     * and this is positive.
     */
    public int cachedPosition = 0;
    /**
     * chapterIndex before the last chapter move; resetCurPage compares the two to learn which way
     * that move went.
     */
    private int prevChapterIndex = 0;
    /**
     * At the last chapter, moveToNextPage asks the activity to preload chapters when the catalog
     * is smaller than this, and otherwise starts ReadLastActivity; with the default 0 it always
     * starts the activity.
     */
    private int preloadThreshold = 0;
    /**
     * Width in pixels that one laid-out line may take; set by onSizeChanged as the view width
     * minus both side margins.
     */
    private int contentWidth;

    /**
     * prevPages and nextPages keep a neighbour chapter already laid out by a chapter move, so
     * turning back to it reuses the pages instead of parsing the text again.
     */
    protected List<PageData> prevPages, curPageList, nextPages;

    /**
     * Position to restore, set by restoreRecord and read by openBook; saveReadRecord fills and
     * stores it.
     */
    private ReadingRecord readingRecord;

    protected List<BookChapter> chapters;

    /**
     * 初始化PageLoader
     */
    public ReadAdapter(PageView view, BookInfo mBookInfo) {
        // Settings must be read before applyPageMode, which hands pageAnimMode to the view.
        pageView = view;
        context = view.getContext();
        this.bookInfo = mBookInfo;
        initSettings();
        applyPageMode();
    }

    private void initSettings() {
        settings = ReadSettings.getInstance();
        pageAnimMode = settings.getPageAnimMode();
        theme = settings.getTheme();
    }

    /**
     * Null-tolerant clear, used by destroy on lists that may never have been made.
     */
    private void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * 设置属性
     */
    public void setLineSpace(float lineSpace) {
        // Only with a view attached is the spacing stored and the chapter laid out again; line
        // space is part of the height each line takes in parseChapter.
        if (pageView != null) {
            pageView.setLineSpace(lineSpace);
            settings.setLineSpacing(lineSpace);
            refreshPages();
        }
    }

    /**
     * 设置是否开启夜间模式
     */
    public void setNightMode(boolean value) {
        // Turning night mode on keeps the current theme in tempTheme and applies the night theme.
        // Turning it off applies the day theme saved in settings if there is one, else the current
        // theme. Applying a day theme through applyTheme also switches night mode off again.
        settings.setNightMode(value);
        if (pageView != null) {
            pageView.setNightMode(value);
        }
        if (value) {
            tempTheme = theme;
            applyTheme(ReadTheme.night());
        } else {
            tempTheme = ReadSettings.getInstance().getDayTheme();
            if (tempTheme != null) {
                applyTheme(tempTheme);
                tempTheme = null;
            } else {
                applyTheme(theme);
            }
        }
    }

    /**
     * 是否可以前往上一页
     */
    public boolean canTurnPrev() {
        // The answer is whatever the view's turnPrev returns; the view may begin the turn itself.
        return pageView.turnPrev();
    }

    /**
     * 是否可以前往下一页
     */
    public boolean canTurnNext() {
        return pageView.turnNext();
    }

    /**
     * A bookmark matches a page when its element range lies inside the page's range: a mark
     * spanning 120–180 matches a page spanning 100–200 but not one spanning 150–300.
     */
    public void jumpToBookmark(BookMark bookmark) {
        if (bookmark == null) return;
        if (chapters == null || chapters.isEmpty()) return;

        // 如果在同一章节
        if (TextUtils.equals(bookmark.chapterId, chapters.get(chapterIndex).getCid())) {
            if (curPageList == null) return;
            for (PageData pageData : curPageList) {
                if (bookmark.startElement >= pageData.startElement &&
                        bookmark.endElement <= pageData.endElement) {
                    setCurPage(pageData);
                    break;
                }
            }
            pageView.refreshNextPage();
            return;
        }

        // 查找书签对应的章节索引
        if (chapters == null) return;
        // The neighbour caches are dropped because they belong to the old index. If no cid
        // matches, chapterIndex is kept and the current chapter is simply laid out again.
        for (int i = 0; i < chapters.size(); i++) {
            BookChapter bookChapter = chapters.get(i);
            if (TextUtils.equals(bookmark.chapterId, bookChapter.getCid())) {
                chapterIndex = i;
                // 清理缓存
                prevPages = null;
                nextPages = null;
                break;
            }
        }
        if (ensurePagesLoaded()) {
            if (curPageList != null && curPageList.size() > 0) {
                for (int i = 0; i < curPageList.size(); i++) {
                    PageData pageData = curPageList.get(i);
                    if (bookmark.startElement >= pageData.startElement && bookmark.endElement <= pageData.endElement) {
                        setCurPage(getPageAt(i));
                        break;
                    }
                }
                // tempPage and isRestored are set so that a later resetCurPage or onSizeChanged
                // keeps this page.
                tempPage = curPage;
                isRestored = true;
                pageView.refreshNextPage();
            }
        }
    }

    /**
     * Picks the text source, and the state given to every page's status. It is 2 when text comes
     * from openChapterReader or from intro content; otherwise it is 1, or 3 without a network, and
     * only a two-space string is parsed. The chapter title is laid out before any text, so even
     * that case gives a page.
     */
    protected List<PageData> loadPageList(int index) throws Exception {
        int state = 2;
        Logger.info("loadPageList------" + index);
        BookChapter bookChapter = chapters.get(index);
        List<PageData> pages = null;
        BufferedReader reader = null;
        // Chapters for which isChapterNeedPay holds are read through openChapterReader and their
        // intro is dropped, so the needPay stop in parseChapter does not cut them to one page.
        if (isChapterNeedPay(bookChapter)) {
            reader = openChapterReader(bookChapter);
            bookChapter.introBean = null;
        } else {
            if (bookChapter.introBean != null) {
                // getBytes and InputStreamReader both use the platform default charset here, so
                // the intro string is read back unchanged.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(bookChapter.introBean.content.getBytes());
                reader = new BufferedReader(new InputStreamReader(inputStream));
            } else {
                state = 1;
                if (!NetworkUtil.isConnected()) {
                    state = 3;
                }
                ByteArrayInputStream inputStream = new ByteArrayInputStream("  ".getBytes());
                reader = new BufferedReader(new InputStreamReader(inputStream));
            }
        }
        pages = parseChapter(bookChapter, reader, state);
        return pages;
    }

    /**
     * The returned reader is closed by parseChapter once the chapter is laid out.
     */
    protected abstract BufferedReader openChapterReader(BookChapter bookChapter) throws Exception;

    protected abstract boolean isChapterNeedPay(BookChapter bookChapter);

    /**
     * Tries the next page of this chapter first, then the end-of-book case, then the first page of
     * the next chapter; true means a new page was set.
     */
    public boolean moveToNextPage() {
        if (bookInfo == null || !isOpen || !pageTurnEnabled) return false;
        PageData nextPage = nextPage();
        if (nextPage != null) {
            tempPage = curPage;
            setCurPage(nextPage);
            pageView.refreshNextPage();
            return true;
        } else if (!hasNextChapter()) {
            // With the threshold at 500 and 300 chapters known, the activity is asked to preload
            // instead of starting ReadLastActivity. The call is skipped when
            // ClickUtils.isFastClick(2000) holds or the activity is finishing or destroyed.
            if (chapters != null && chapters.size() < preloadThreshold) {
                if (context instanceof SustainJustifyQuotation && !((SustainJustifyQuotation) context).isFinishing() && !((SustainJustifyQuotation) context).isDestroyed()) {
                    if (ClickUtils.isFastClick(2000)) {
                        return false;
                    }
                    ((SustainJustifyQuotation) context).preloadChaptersIfNeeded();
                }
            } else {
                ReadLastActivity.start(context, bookInfo);
            }
            return false;
        }
        // The page left behind is kept so resetCurPage can return to it.
        tempPage = curPage;
        if (moveToNextChapter()) {
            setCurPage(curPageList.get(0));
        }
        pageView.refreshNextPage();
        return true;
    }

    /**
     * Mirrors moveToNextPage, except that at the first chapter it just refuses, and a chapter
     * reached backwards opens on its last page.
     */
    public boolean moveToPrevPage() {
        if (bookInfo == null || !isOpen || !pageTurnEnabled) {
            return false;
        }
        PageData prevPage = prevPage();
        if (prevPage != null) {
            tempPage = curPage;
            setCurPage(prevPage);
            pageView.refreshNextPage();
            return true;
        } else if (!hasPrevChapter()) {
            return false;
        }
        tempPage = curPage;
        if (moveToPrevChapter()) {
            setCurPage(lastPageOfList());
        }
        pageView.refreshNextPage();
        return true;
    }

    /**
     * Places curPage for the chapter at chapterIndex, clamping an index past the end to the last
     * chapter first. It returns early, only refreshing the view, while the view size is not ready,
     * the book is not open or the catalog is empty.
     */
    public void openBook() {
        isFirstOpen = false;
        if (pageView == null || !pageView.checkSizeReady()) {
            return;
        }
        if (!isOpen) {
            pageView.refreshNextPage();
            return;
        }
        if (chapters.isEmpty()) {
            pageView.refreshNextPage();
            return;
        }
        if (chapterIndex >= chapters.size()) {
            chapterIndex = chapters.size() - 1;
        }
        if (!ensurePagesLoaded()) {
            pageView.refreshNextPage();
            return;
        }
        // First placement with a record for this chapter: the page containing the saved element
        // range is used, and if none contains it the last page is used.
        if (!isRestored && readingRecord != null && TextUtils.equals(readingRecord.getChapterId(), chapters.get(chapterIndex).getCid())) {
            PageData pageData = findPageByPosition(readingRecord.getStartElement(), readingRecord.getEndElement(), readingRecord.getChapterProgress());
            if (pageData != null) {
                setCurPage(pageData);
            } else {
                setCurPage(getPageAt(curPageList.size() - 1));
            }
            tempPage = curPage;
            isRestored = true;
        } else {
            int position = 0;
            // Otherwise the record's chapter progress picks the page: progress 0.5 with 11 pages
            // gives (int)(0.5 × 10) = 5, and progress 1.0 gives 10, the last page.
            if (readingRecord != null && TextUtils.equals(readingRecord.getChapterId(), chapters.get(chapterIndex).getCid()) && readingRecord.getChapterProgress() > 0
                    && CollectionUtils2.isNotEmpty(curPageList)) {
                int progressPosition = (int) (readingRecord.getChapterProgress() * (curPageList.size() - 1));
                if (progressPosition >= curPageList.size() - 1) {
                    progressPosition = curPageList.size() - 1;
                }
                if (progressPosition > 0) position = progressPosition;
            }
            setCurPage(getPageAt(position));
            isRestored = true;
        }
        if (bookInfo != null && curPage != null && curPage.bookChapter != null) {
            boolean isBookInLibray = BookShelfManager.getShared().exists(bookInfo);
            // The chapter number reported is 1-based.
            AnalyticsTracker.getInstance().logReadingStart(
                    bookInfo.getBook_id(),
                    bookInfo.getTitle(),
                    curPage.bookChapter.getCid(),
                    curPage.chapterTitle,
                    isBookInLibray,
                    chapterIndex + 1
            );
        }
        pageView.refreshNextPage();
    }

    /**
     * The neighbour caches are dropped because they were laid out with the old metrics. The page
     * index is kept but clamped, and the clamp is written into the old curPage first: with
     * bookIndex 11 and a new layout of 9 pages, page 8 is shown.
     */
    private void refreshPages() {
        prevPages = null;
        nextPages = null;
        if (isOpen) {
            loadChapterPages(chapterIndex);
            if (curPageList == null || curPage == null) return;
            if (curPage.bookIndex >= curPageList.size()) {
                curPage.bookIndex = curPageList.size() - 1;
            }
            setCurPage(curPageList.get(curPage.bookIndex));
        }
        if (pageView != null) {
            pageView.refreshNextPage();
        }
    }

    /**
     * Records the old index for resetCurPage and keeps the current pages as nextPages. The cached
     * previous chapter is reused if there is one; otherwise it is parsed. Callers such as
     * moveToPrevPage check hasPrevChapter before calling.
     */
    boolean moveToPrevChapter() {
        prevChapterIndex = chapterIndex;
        chapterIndex = chapterIndex - 1;
        nextPages = curPageList;
        if (prevPages != null) {
            curPageList = prevPages;
            prevPages = null;
            notifyChapterChange();
        } else {
            loadChapterPages(chapterIndex);
        }
        // The first chapter laid out as a head page plus one page of at most two lines, or any
        // chapter of a single page with at most five lines, counts as lacking its text, and that
        // chapter is requested from the listener.
        boolean welcomePage = chapterIndex == 0
                && curPageList.size() == 2 && PageData.isHeadPage(curPageList.get(0))
                && (curPageList.get(1).lines == null || curPageList.get(1).lines.size() <= 2);
        if (curPageList != null && (curPageList.size() == 1 && (curPageList.get(0).lines == null || curPageList.get(0).lines.size() <= 5) || welcomePage)) {
            if (listener != null && CollectionUtils2.isNotEmpty(chapters)) {
                if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
                    List<BookChapter> needDownList = new ArrayList<>();
                    needDownList.add(chapters.get(chapterIndex));
                    listener.requestChapters(needDownList, 0);
                }
            }
        }
        return curPageList != null;
    }

    /**
     * Sent only when chapterIndex is inside the catalog; the page count is 0 when there is no
     * list.
     */
    private void notifyChapterChange() {
        if (listener != null && CollectionUtils2.isNotEmpty(chapters)) {
            if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
                listener.onChapterChanged(chapterIndex, chapters.get(chapterIndex).getCid());
                int count = curPageList != null ? curPageList.size() : 0;
                listener.onPageCountChanged(count);
            }
        }
    }

    /**
     * loadChapterPages replaces a null or empty result with one empty page, so this is true once
     * it returns.
     */
    boolean ensurePagesLoaded() {
        loadChapterPages(chapterIndex);
        return curPageList != null;
    }

    /**
     * Any exception from loading, including a chapter index outside the catalog, ends in a single
     * page from createEmptyPage, so the view always has a page to draw.
     */
    private void loadChapterPages(int chapterIndex) {
        try {
            curPageList = loadPageList(chapterIndex);
        } catch (Exception e) {
            e.printStackTrace();
            curPageList = null;
        }
        if (curPageList == null || curPageList.size() <= 0) {
            curPageList = new ArrayList<>();
            curPageList.add(createEmptyPage(chapterIndex));
        }
        notifyChapterChange();
    }

    public void triggerPageReady() {
        onPageReady();
    }

    protected abstract void onPageReady();

    public abstract void refreshLayout();

    /**
     * The listener hears of the new index, and whether it is the last, before the caller makes
     * that page current; null means the chapter has no further page.
     */
    private PageData nextPage() {
        if (curPage == null) {
            return null;
        }
        int nextIndex = curPage.bookIndex + 1;
        if (nextIndex >= curPageList.size()) {
            return null;
        }
        if (listener != null) {
            listener.onPageIndexChanged(nextIndex, nextIndex == curPageList.size() - 1);
        }
        return curPageList.get(nextIndex);
    }

    /**
     * Same as nextPage, stepping back; null at index 0.
     */
    private PageData prevPage() {
        if (curPage == null) {
            return null;
        }
        int prevIndex = curPage.bookIndex - 1;
        if (prevIndex < 0) {
            return null;
        }
        if (listener != null) {
            listener.onPageIndexChanged(prevIndex, prevIndex == curPageList.size() - 1);
        }
        return curPageList.get(prevIndex);
    }

    /**
     * Appends to the catalog, creating it if absent; a null argument is ignored.
     */
    public void addChapters(List<BookChapter> addedChapters) {
        if (addedChapters == null) return;
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        chapters.addAll(addedChapters);
    }

    /**
     * Drops the intro of the chapter before the current one, or of chapter 0 when chapterIndex is
     * 0 or 1: chapterIndex 5 clears chapter 4. A cached previous chapter of one page also has that
     * page's lines cleared.
     */
    public void clearIntro() {
        int index = chapterIndex > 1 ? chapterIndex - 1 : 0;
        this.chapters.get(index).setIntroBean(null);
        if (prevPages != null && prevPages.size() == 1) {
            if (prevPages.get(0).lines != null) {
                prevPages.get(0).lines.clear();
            }
        }
    }

    /**
     * The listener is told of the position even when it lies past the list and null is returned.
     */
    private PageData getPageAt(int position) {
        if (curPageList == null) {
            return null;
        }
        if (listener != null) {
            listener.onPageIndexChanged(position, position == curPageList.size() - 1);
        }
        return curPageList.size() > position ? curPageList.get(position) : null;
    }

    /**
     * An end element of 0 or less means no range was saved, so progress is used: 0.5 with 10 pages
     * gives 5, then one less, page 4; 1.0 gives 10, clamped to 9, then page 8. With a range, the
     * first page containing it is returned, or null when no single page does.
     */
    private PageData findPageByPosition(int start, int end, double chapterProgress) {
        if (curPageList == null || curPageList.size() == 0) return null;
        if (end <= 0) {
            int position = (int) (chapterProgress * curPageList.size());
            if (position >= curPageList.size() - 1) {
                position = curPageList.size() - 1;
            }
            if (position > 0) {
                position = position - 1;
            }
            return curPageList.get(position);
        }
        for (PageData pageData : curPageList) {
            if (start >= pageData.startElement && end <= pageData.endElement) {
                return pageData;
            }
        }
        return null;
    }

    /**
     * Needs a non-empty list; the isLast flag sent is always true.
     */
    private PageData lastPageOfList() {
        int index = curPageList.size() - 1;
        if (listener != null) {
            listener.onPageIndexChanged(index, index == curPageList.size() - 1);
        }
        return curPageList.get(index);
    }

    /**
     * Mirror of moveToPrevChapter; the current pages become prevPages, and a chapter of one page
     * with at most five lines is requested from the listener.
     */
    boolean moveToNextChapter() {
        prevChapterIndex = chapterIndex;
        chapterIndex = chapterIndex + 1;
        prevPages = curPageList;
        if (nextPages != null) {
            curPageList = nextPages;
            nextPages = null;
            notifyChapterChange();
        } else {
            loadChapterPages(chapterIndex);
        }
        if (curPageList != null && curPageList.size() == 1 &&
                (curPageList.get(0).lines == null || curPageList.get(0).lines.size() <= 5)) {
            if (listener != null && CollectionUtils2.isNotEmpty(chapters)) {
                if (chapterIndex >= 0 && chapterIndex < chapters.size()) {
                    List<BookChapter> needDownList = new ArrayList<>();
                    needDownList.add(chapters.get(chapterIndex));
                    listener.requestChapters(needDownList, 0);
                }
            }
        }
        // onPageReady is posted 80 ms later on this thread's looper, or on the main looper when
        // this thread has none, so it runs after the caller has set the new page and refreshed the
        // view.
        try {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            Handler handler = new Handler(looper);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onPageReady();
                }
            }, 80);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curPageList != null;
    }

    /**
     * Swaps chapterIndex with prevChapterIndex, undoing the last forward chapter move with the
     * cached previous pages, and shows that chapter's last page. tempPage is cleared because the
     * page left behind is now the current one.
     */
    private void switchToPrevChapter() {
        int temp = prevChapterIndex;
        prevChapterIndex = chapterIndex;
        chapterIndex = temp;
        nextPages = curPageList;
        curPageList = prevPages;
        prevPages = null;
        notifyChapterChange();
        setCurPage(lastPageOfList());
        tempPage = null;
    }

    /**
     * The view gets the page together with the page count of its chapter. With no list the view is
     * not called; destroy relies on this, since it nulls the list and the view before calling with
     * null.
     */
    private void setCurPage(PageData data) {
        curPage = data;
        if (curPageList != null) {
            pageView.setPageData(curPage, curPageList.size());
        }
    }

    /**
     * Undoes a backward chapter move in the same way, showing the first page of the cached next
     * chapter.
     */
    private void switchToNextChapter() {
        int temp = prevChapterIndex;
        prevChapterIndex = chapterIndex;
        chapterIndex = temp;
        prevPages = curPageList;
        curPageList = nextPages;
        nextPages = null;
        notifyChapterChange();
        setCurPage(getPageAt(0));
        tempPage = null;
    }

    /**
     * Breaks a chapter into pages by a height budget. Each page starts with contentHeight. Every
     * line takes the title or text size plus the title interval or line space, and every paragraph
     * after the title takes the paragraph space. Lines carry element offsets that run on through
     * the whole chapter, and each page stores the offsets of its first and last text.
     */
    private List<PageData> parseChapter(BookChapter bookChapter, BufferedReader bookReader, int state) {
        if (bookReader == null || bookChapter == null) return new ArrayList<>(0);
        List<PageData> pages = new ArrayList<>();
        List<LineInfo> bookLines = new ArrayList<>();
        String line = null;
        addHeadPage(bookChapter, pages);
        int heightLeft = contentHeight;
        boolean firstLine = true, isBreak = false;
        int titleLine = 0;
        // The title, with a trailing space, is the first paragraph (index 0) and is laid out with
        // the title paint.
        line = bookChapter.getTitle() + " ";
        int paragraphIndex = -1;
        int pStart = 0, pEnd = 0;
        try {
            String bookTitle = bookInfo.getTitle();
            String chapterTitle = bookChapter.getTitle();
            // Tip titles are cut to what fits one contentWidth line, then back to the last space
            // if there is one, and "..." is added.
            int fixedStart = pageView.getTopTipPaint().breakText(bookTitle, true, contentWidth, null);
            if (fixedStart < bookTitle.length()) {
                bookTitle = bookTitle.substring(0, fixedStart);
                int lastSpace = bookTitle.lastIndexOf(" ");
                if (lastSpace >= 0) bookTitle = bookTitle.substring(0, lastSpace);
                bookTitle += "...";
            }
            fixedStart = pageView.getTopTipPaint().breakText(chapterTitle, true, contentWidth, null);
            if (fixedStart < chapterTitle.length()) {
                chapterTitle = chapterTitle.substring(0, fixedStart);
                int lastSpace = chapterTitle.lastIndexOf(" ");
                if (lastSpace >= 0) chapterTitle = chapterTitle.substring(0, lastSpace);
                chapterTitle += "...";
            }
            while (!isBreak) {
                if (!firstLine) {
                    line = bookReader.readLine();
                    if (line == null) {
                        break;
                    }
                }
                // Empty formatted lines are skipped before the paragraph index advances, so
                // paragraph numbers count only text that is shown.
                if (!firstLine) {
                    line = ContentFormatter.getInstance().format(line);
                    if (line.equals("")) continue;
                }
                ++paragraphIndex;
                if (!firstLine) {
                    heightLeft -= pageView.getParagraphSpace();
                }
                boolean overLine = true;
                ReachOverLine:
                while (!isBreak && line.length() > 0) {
                    int height = firstLine ? pageView.getTitleSize() : pageView.getTextSize();
                    // When a line would take the budget to 0 or below, the lines so far become a
                    // page and the same text is tried again on a fresh page. With contentHeight
                    // 1000, text size 40 and line space 20, each line costs 60, so 16 lines leave
                    // 40, and the 17th reaches 0 and starts a new page.
                    heightLeft -= height + 0;
                    if (heightLeft <= 0) {
                        PageData data = new PageData();
                        data.bookIndex = pages.size();
                        data.bookTitle = bookTitle;
                        data.chapterTitle = chapterTitle;
                        data.lines = new ArrayList<>(bookLines);
                        data.titleLines = titleLine;
                        data.bookChapter = bookChapter;
                        data.status = state;
                        pages.add(data);
                        data.startElement = pStart;
                        data.endElement = pEnd;
                        bookLines.clear();
                        titleLine = 0;
                        pStart = pEnd;
                        heightLeft = contentHeight;
                        // For a chapter whose intro needs pay, layout stops after the first full
                        // page.
                        if (bookChapter.introBean != null && bookChapter.introBean.needPay) {
                            isBreak = true;
                            break ReachOverLine;
                        }
                        continue;
                    }
                    // breakText gives how many characters fit in contentWidth.
                    int subIndex = firstLine ? pageView.getTilePaint().breakText(line, true, contentWidth, null) :
                            pageView.getTextPaint().breakText(line, true, contentWidth, null);
                    String subLine = line.substring(0, subIndex);
                    String remain = line.substring(subIndex);
                    if (subLine.startsWith(" ")) {
                        subLine = subLine.substring(1);
                    }
                    // A cut inside a word moves back to the last space. For "hello world again"
                    // cut after 13 characters ("hello world a"), the line becomes "hello world"
                    // and "again" goes to the next line.
                    if (!subLine.endsWith(" ") && !TextUtils.isEmpty(remain) && !remain.startsWith(" ") && !TextUtils.isEmpty(line)) {
                        int lastSpace = subLine.lastIndexOf(" ");
                        if (lastSpace > 0) {
                            subLine = line.substring(0, lastSpace);
                            remain = line.substring(lastSpace);
                        }
                    }
                    if (remain.startsWith(" ")) {
                        remain = remain.substring(1);
                    }
                    line = remain;
                    boolean paragraphEnd = (line.length() <= 0);
                    // The line covers elements pEnd through pEnd + length − 1; overLine is true
                    // only for the first line of a paragraph, and paragraphEnd only for its last.
                    bookLines.add(new LineInfo(subLine, paragraphIndex, pEnd, pEnd + subLine.length() - 1, overLine, paragraphEnd));
                    if (firstLine) {
                        titleLine++;
                    }
                    heightLeft -= firstLine ? pageView.getTitleInterval() : pageView.getLineSpace();
                    pEnd += subLine.length();
                    overLine = false;
                }
                if (firstLine) {
                    firstLine = false;
                }
            }
            // The lines left over form the last page unless layout stopped at a pay intro; only
            // this page gets startParaId and endParaId.
            if (bookLines.size() != 0 && !isBreak) {
                PageData data = new PageData();
                data.bookIndex = pages.size();
                data.bookTitle = bookTitle;
                data.chapterTitle = chapterTitle;
                data.titleLines = titleLine;
                data.lines = new ArrayList<>(bookLines);
                data.bookChapter = bookChapter;
                data.status = state;
                pages.add(data);
                if (!data.lines.isEmpty()) {
                    data.startParaId = data.lines.get(0).getParagphId();
                    data.endParaId = data.lines.get(data.lines.size() - 1).getParagphId();
                }
                data.startElement = pStart;
                data.endElement = pEnd;
                bookLines.clear();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whatever happened, including an IOException part way, which
            // still returns the pages made so far.
            IOUtil.closeQuietly(bookReader);
        }
        return pages;
    }

    /**
     * A head page with no lines goes first only for the chapter whose getIndex() is 1, and only
     * once per list; later pages count it in their bookIndex.
     */
    private void addHeadPage(BookChapter bookChapter, List<PageData> pages) {
        for (PageData pageData : pages) {
            if (PageData.isHeadPage(pageData)) return;
        }
        if (bookChapter.getIndex() == 1) {
            PageData headPage = new PageData();
            headPage.pageType = PageType.HEAD_PAGE;
            headPage.lines = new ArrayList<>();
            pages.add(headPage);
        }
    }

    /**
     * False until a chapter has been laid out, even with more chapters in the catalog.
     */
    public boolean hasNextChapter() {
        if (curPageList == null) {
            return false;
        } else {
            return (chapterIndex + 1) < chapters.size();
        }
    }

    public boolean hasPrevChapter() {
        return (chapterIndex - 1) >= 0;
    }

    /**
     * Drops the neighbour caches and marks the old page with status 1 before openBook lays out the
     * new chapter; openBook clamps only an index past the end.
     */
    public void jumpToChapter(int index) {
        chapterIndex = index;
        prevPages = nextPages = null;
        if (curPage != null) {
            curPage.status = 1;
        }
        openBook();
    }

    /**
     * Matches on getChapter_id, not getCid, and only asks the listener to fetch that chapter; the
     * position does not move. The listener must be set here.
     */
    public void jumpToChapterById(String id) {
        if (TextUtils.isEmpty(id)) return;
        if (CollectionUtils2.isNotEmpty(this.chapters)) {
            int jumpPosition = -1;
            for (int i = 0; i < chapters.size(); i++) {
                if (TextUtils.equals(id, chapters.get(i).getChapter_id())) {
                    jumpPosition = i;
                    break;
                }
            }
            if (jumpPosition == -1) return;

            List<BookChapter> needDownList = new ArrayList<>();
            needDownList.add(this.chapters.get(jumpPosition));
            listener.requestChapters(needDownList, 0);
        }
    }

    public void jumpToChapterByCid(String chapterId) {
        if (chapters == null) return;
        for (int i = 0; i < chapters.size(); i++) {
            if (TextUtils.equals(chapterId, chapters.get(i).getCid())) {
                jumpToChapter(i);
                break;
            }
        }
    }

    /**
     * Both indices are set to the saved position, so resetCurPage sees no chapter move; openBook
     * later reads the record to place the page.
     */
    public void restoreRecord(ReadingRecord readingRecord) {
        this.readingRecord = readingRecord;
        this.chapterIndex = this.prevChapterIndex = readingRecord.getChapterPos();
    }

    /**
     * The write runs on a pool thread and reads this adapter's fields from there.
     */
    public void saveReadRecordAsync(final boolean isChapterChange) {
        AppExecutors.Companion.getInstance().getThreadPool().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                saveReadRecord(isChapterChange);
            }
        });
    }

    private void saveReadRecord(boolean isChapterChange) {
        try {
            if (chapters != null && !chapters.isEmpty() && bookInfo != null) {
                // Nothing is saved when AppStatus.status is -1 and the reader is at the first
                // chapter.
                if (AppStatus.status == -1 && chapterIndex == 0) {
                    Logger.debug("PageLoader-->appStatus=-1");
                    return;
                }
                if (readingRecord == null) {
                    readingRecord = ReadingRecordStore.getOrCreate().findRecord(bookInfo.getBook_id());
                }
                if (readingRecord == null) {
                    readingRecord = new ReadingRecord();
                }
                readingRecord.setBookId(bookInfo.getBook_id());
                readingRecord.setComBookId(TextUtils.isEmpty(bookInfo.getCom_book_id()) ? "" : bookInfo.getCom_book_id());
                // At chapter 0 the saved position falls back to cachedPosition, then to the
                // position ActivityFilter cached for the book, if positive: chapterIndex 0 with
                // cachedPosition 7 saves 7.
                int chapterPosition = chapterIndex;
                if (chapterPosition == 0 && cachedPosition > 0) {
                    chapterPosition = cachedPosition;
                }
                if (chapterPosition == 0 && chapters.get(chapterIndex) != null) {
                    int cacheReadPosition = ActivityFilter.getCachedReadPosition(chapters.get(chapterIndex).getBook_id(), chapters.get(chapterIndex).getCom_book_id());
                    if (cacheReadPosition > 0) {
                        Logger.debug("PageLoader-->saveRecord-->cacheReadPosition:" + cacheReadPosition);
                        chapterPosition = cacheReadPosition;
                    }
                }
                readingRecord.setChapterPos(chapterPosition);
                // Progress is the share of chapters reached: index 4 of 20 chapters gives 5 × 100
                // / 20 = 25.
                int progress = (int)(((chapterIndex + 1) * 100.0f) / chapters.size());
                if (progress > 100) {
                    progress = 100;
                }
                readingRecord.setProgress(progress);
                String chapterTitle = "";
                if (chapterIndex <= (chapters.size() - 1)) {
                    String chapterId = chapters.get(chapterIndex).getCid();
                    chapterTitle = chapters.get(chapterIndex).getTitle();
                    readingRecord.setChapterId(chapterId);
                }
                if (curPage != null) {
                    readingRecord.setStartElement(curPage.startElement);
                    readingRecord.setEndElement(curPage.endElement);
                }
                ReadingRecordStore.getOrCreate().saveRecord(readingRecord);
                // The history entry takes a 1-based chapter number.
                DataBaseManager.getInstance().saveReadHistory(bookInfo, chapterTitle, chapterIndex + 1);
                if (bookInfo != null && isOpen) {
                    bookInfo.setLastRead(TimeUtils.getNowString());
                    BookShelfManager.getShared().resetUpdateFlag(bookInfo);
                }
                // On a chapter change the index is cached in ActivityFilter, where the chapter-0
                // fallback above later reads it.
                if (isChapterChange && chapters.get(chapterIndex) != null) {
                    ActivityFilter.cacheReadPosition(chapters.get(chapterIndex).getBook_id(), chapters.get(chapterIndex).getCom_book_id(), chapterIndex);
                }
                Logger.debug("PageLoader-->saveReadRecord-->chapterPosition: " + chapterIndex + ", isChapterChange: " + isChapterChange);
            }
        } catch (Exception e) {
            Logger.debug("ReadPresenter-->saveReadRecord-->fail-->msg: " + e.getMessage());
        }
    }

    /**
     * The bitmap is drawn with the battery level. When doDraw is false it also becomes the page
     * bitmap and the pay view is shown or hidden by paying.
     */
    public void drawCover(Bitmap bitmap, boolean doDraw, boolean showTips, boolean isChapterIntro, boolean paying) {
        if (bitmap == null) {
            return;
        }
        pageView.drawBitmap(bitmap, doDraw, batteryLevel);
        if (!doDraw) {
            pageView.setPageBitmap(bitmap, showTips, isChapterIntro);
            pageView.showPayView(paying);
        }
        pageView.postInvalidate();
    }

    /**
     * Marks the shown page with status 1 and redraws only the background.
     */
    public void markCurPageError() {
        if (curPage != null) {
            curPage.status = 1;
        }
        pageView.refreshBackground();
    }

    /**
     * For the chapter shown, the page gets status 3; for another chapter the view only refreshes.
     * Either way isRestored is cleared, so the next onSizeChanged opens the book again.
     */
    public void onChapterError(String chapterId) {
        if (isCurChapter(chapterId)) {
            if (curPage != null) {
                curPage.status = 3;
            }
            pageView.refreshBackground();
        } else {
            pageView.refreshNextPage();
        }
        isRestored = false;
    }

    /**
     * Needs chapterIndex to lie inside the catalog.
     */
    public boolean isCurChapter(String chapterId) {
        if (chapters == null) {
            return false;
        } else {
            return TextUtils.equals(chapterId, chapters.get(chapterIndex).getCid());
        }
    }

    /**
     * Replaces the first min(new, current) entries, carrying over any intro already loaded, then
     * saves the catalog. With 50 current and 60 new chapters, the first 50 are replaced and the
     * other 10 are not added.
     */
    public void updateChapters(List<BookChapter> srcChapters) {
        if (CollectionUtils2.isNotEmpty(srcChapters)) {
            int length = Math.min(srcChapters.size(), chapters.size());
            for (int i = 0; i < length; i++) {
                BookChapter bookChapter = chapters.get(i);
                if (bookChapter != null && bookChapter.introBean != null) {
                    srcChapters.get(i).introBean = chapters.get(i).introBean;
                }
                chapters.set(i, srcChapters.get(i));
            }
            ChapterCatalogCache.getOrCreate().saveChapters(bookInfo.getBook_id(), chapters);
        }
    }

    /**
     * Any theme other than the object ReadTheme.night() returns counts as a day theme: night mode
     * is switched off and the theme stored as the day theme.
     */
    public void applyTheme(ReadTheme theme) {
        if (theme != null) {
            this.theme = theme;
            settings.setTheme(theme);
            if (this.theme != ReadTheme.night()) {
                disableNightMode();
                ReadSettings.getInstance().setDayTheme(this.theme);
            }
            if (pageView != null) {
                pageView.setPageStyle(theme);
                pageView.refreshNextPage();
            }
        }
    }

    private void applyPageMode() {
        pageView.setPageMode(pageAnimMode);
    }

    public void setTextSize(int textSize) {
        if (pageView != null) {
            pageView.setTextSize(textSize);
            settings.setTextSize(textSize);
            refreshPages();
        }
    }

    /**
     * Only stops a scroll in progress; nothing is laid out again.
     */
    public void refreshView() {
        if (pageView != null) {
            pageView.stopScroll();
        }
    }


    /**
     * The view gets the new book info, and only a head page is redrawn at once.
     */
    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
        pageView.setBookInfo(bookInfo);
        if (curPage != null && curPage.pageType == PageType.HEAD_PAGE) {
            pageView.refreshPage(false);
        }
    }

    public void setTypeface(Typeface typeface) {
        if (pageView != null) {
            pageView.setTypeface(typeface);
            refreshPages();
        }
    }

    /**
     * Ignored unless both a view and settings exist; the mode is kept here, in the view and in
     * settings.
     */
    public void setPageAnimMode(PageAnimMode pageAnimMode) {
        if (pageView != null && settings != null) {
            this.pageAnimMode = pageAnimMode;
            pageView.setPageMode(pageAnimMode);
            settings.setPageAnimMode(this.pageAnimMode);
            pageView.refreshNextPage();
        }
    }

    /**
     * Drops the laid-out neighbour chapters before a text setting changes, so they are paginated
     * again with the new metrics.
     */
    public void resetPages() {
        prevPages = null;
        nextPages = null;
    }

    /** Page turns are refused while this is off (the reader menu is open). */
    public void setPageTurnEnabled(boolean enabled) {
        pageTurnEnabled = enabled;
    }

    /** True when the catalog holds a chapter with this cid. */
    public boolean hasChapter(String cid) {
        if (chapters == null) return false;
        for (BookChapter chapter : chapters) {
            if (TextUtils.equals(cid, chapter.getCid())) return true;
        }
        return false;
    }

    /**
     * Forgets the pay intro of a chapter (bought meanwhile, or to be asked for again), so its text
     * is laid out next time; the chapter shown is asked for again at once.
     */
    public void clearChapterIntroById(String chapterId) {
        if (chapters == null || TextUtils.isEmpty(chapterId)) return;
        BookChapter cleared = null;
        for (BookChapter chapter : chapters) {
            if (TextUtils.equals(chapterId, chapter.getChapter_id())) {
                chapter.introBean = null;
                cleared = chapter;
                break;
            }
        }
        // The chapter is laid out again even when no chapter id matched.
        refreshPages();
        if (cleared != null && listener != null && chapterIndex >= 0 && chapterIndex < chapters.size()
                && chapters.get(chapterIndex) == cleared) {
            List<BookChapter> needDownList = new ArrayList<>();
            needDownList.add(cleared);
            listener.requestChapters(needDownList, 0);
        }
    }

    /**
     * Lays the current chapter out again (its text or intro may have come meanwhile) and keeps the
     * page shown, clamped to the new last page; the neighbour chapters are laid out anew when
     * turned to. The page-change listener is not told, as the chapter stays the same.
     */
    protected void relayoutCurrentChapter() {
        prevPages = null;
        nextPages = null;
        int index = curPage == null ? 0 : curPage.bookIndex;
        try {
            // If loading throws, curPageList keeps the previous pages, and these are shown.
            curPageList = loadPageList(chapterIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (curPageList == null || curPageList.isEmpty()) {
            curPageList = new ArrayList<>();
            curPageList.add(createEmptyPage(chapterIndex));
        }
        setCurPage(curPageList.get(Math.min(index, curPageList.size() - 1)));
        pageView.refreshNextPage();
    }

    public void setPreloadThreshold(int threshold) {
        this.preloadThreshold = threshold;
    }

    /**
     * Example: a width of 1080 with 40-pixel side margins leaves a contentWidth of 1000.
     */
    public void onSizeChanged(final int width, final int height) {
        contentWidth = width - pageView.getMarginWidth() * 2;
        contentHeight = height - pageView.getMarginTop() - pageView.getMarginBottom();
        pageView.updateSize(width, height);
        pageView.setPageMode(pageAnimMode);
        // Before restore, the book is only opened once openBook has been called once. After
        // restore, the chapter is repaginated for the new size and the page index is kept, clamped
        // to the new last page.
        if (!isRestored) {
            pageView.refreshNextPage();
            if (!isFirstOpen) {
                openBook();
            }
        } else {
            loadChapterPages(chapterIndex);
            if (curPage != null) {
                setCurPage(getPageAt(Math.min(curPage.bookIndex, curPageList.size() - 1)));
            }
            pageView.refreshNextPage();
        }
    }

    public List<BookChapter> getChapters() {
        return chapters;
    }

    public List<PageData> getCurPageList() {
        return curPageList;
    }

    public boolean isRestored() {
        return isRestored;
    }

    private void disableNightMode() {
        if (pageView != null) {
            settings.setNightMode(false);
            pageView.setNightMode(false);
            tempTheme = null;
        }
    }

    /**
     * If the book is open, the new listener gets the catalog at once.
     */
    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
        if (isOpen && listener != null) {
            listener.onChaptersSet(chapters);
        }
    }

    /**
     * The view prepares its next page again unless a page animation is running.
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        if (pageView != null && !pageView.isAnimationRunning()) {
            pageView.prepareNextPage();
        }
    }

    /**
     * The view is detached before setCurPage(null), which then skips the view because curPageList
     * is already null.
     */
    public void destroy() {
        isOpen = false;
        clearList(chapters);
        clearList(curPageList);
        clearList(nextPages);
        this.chapters = null;
        this.curPageList = null;
        this.nextPages = null;
        this.pageView = null;
        setCurPage(null);
    }

    /**
     * Fills in titles and chapter only for a chapterIndex above 0 and inside the catalog with
     * bookInfo set; chapter 0 gets a bare PageData. The title is shortened as in parseChapter, but
     * only when breakText fits at least one character.
     */
    public PageData createEmptyPage(int chapterIndex) {
        PageData empty = new PageData();
        if (bookInfo != null && chapters != null && chapterIndex > 0 && chapterIndex < chapters.size()) {
            BookChapter bookChapter = chapters.get(chapterIndex);
            String chapterTitle = bookChapter.getTitle();
            int fixedStart = pageView.getTopTipPaint().breakText(chapterTitle, true, contentWidth, null);
            if (fixedStart > 0 && fixedStart < chapterTitle.length()) {
                chapterTitle = chapterTitle.substring(0, fixedStart);
                int lastSpace = chapterTitle.lastIndexOf(" ");
                if (lastSpace >= 0) chapterTitle = chapterTitle.substring(0, lastSpace);
                chapterTitle += "...";
            }
            empty.bookTitle = bookInfo.getTitle();
            empty.bookIndex = 0;
            empty.chapterTitle = chapterTitle;
            empty.lines = new ArrayList<>();
            empty.titleLines = 1;
            empty.bookChapter = bookChapter;
        }
        return empty;
    }

    /**
     * Matches on getChapter_id and updates only the first match.
     */
    public void updateChapterIntro(BookChapter bookChapter) {
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (TextUtils.equals(bookChapter.getChapter_id(), chapters.get(i).getChapter_id())) {
                    chapters.get(i).setIntroBean(bookChapter.introBean);
                    break;
                }
            }
        }
    }

    /**
     * Needs curPage to be set. On the first page after a forward chapter move it returns to the
     * last page of the previous chapter; on the last page after a backward move it goes to the
     * next chapter's first page; otherwise it shows tempPage. Example: after moving from chapter 3
     * to 4 with page 0 shown, chapter 3 comes back at its last page.
     */
    public void resetCurPage() {
        if (curPage.bookIndex == 0 && chapterIndex > prevChapterIndex) {
            if (prevPages != null) {
                switchToPrevChapter();
            } else if (moveToPrevChapter()) {
                curPage = lastPageOfList();
            } else {
                curPage = new PageData();
            }
        } else if (curPageList == null || (curPage.bookIndex == curPageList.size() - 1 && chapterIndex < prevChapterIndex)) {
            if (nextPages != null) {
                switchToNextChapter();
            } else if (moveToNextChapter()) {
                curPage = curPageList.get(0);
            } else {
                curPage = new PageData();
            }
        } else {
            curPage = tempPage;
        }
        setCurPage(curPage);
    }

    /**
     * Same redraw as setBatteryLevel, without changing the level.
     */
    public void invalidatePage() {
        if (pageView != null && !pageView.isAnimationRunning()) {
            pageView.prepareNextPage();
        }
    }

    /**
     * Null when there is no catalog or chapterIndex lies past its end.
     */
    public String getCurChapterId() {
        return chapters != null && chapters.size() > chapterIndex ? chapters.get(chapterIndex).getCid() : null;
    }

    /**
     * Finds where the first and last given chapters sit in the catalog. Each entry in that span
     * whose cid equals the given chapter at the same offset loses its intro and gets need_pay 0,
     * and the catalog is saved. Given catalog chapters 10, 11 and 12 in order, all three are
     * cleared.
     */
    public void removeIntro(List<BookChapter> bookChapters) {
        if (CollectionUtils2.isNotEmpty(bookChapters)) {
            String startCid = bookChapters.get(0).getCid();
            String endCid = bookChapters.get(bookChapters.size() - 1).getCid();
            int startIndex = -1, endIndex = -1;
            for (int i = 0; i < chapters.size(); i++) {
                if (TextUtils.equals(startCid, chapters.get(i).getCid())) {
                    startIndex = i;
                }

                if (TextUtils.equals(endCid, chapters.get(i).getCid())) {
                    endIndex = i;
                }

                if (startIndex != -1 && endIndex != -1) {
                    break;
                }
            }

            if (startIndex == -1 || endIndex == -1 || startIndex > endIndex) return;
            int index = startIndex, j = index;
            for (; index <= endIndex; index++, j++) {
                if (j <= endIndex) {
                    if ((index - startIndex) < bookChapters.size()) {
                        if (TextUtils.equals(chapters.get(j).getCid(), bookChapters.get(index - startIndex).getCid())) {
                            chapters.get(index).introBean = null;
                            chapters.get(index).setNeed_pay(0);
                        }
                    }
                }
            }

            ChapterCatalogCache.getOrCreate().saveChapters(bookInfo.getBook_id(), chapters);
        }
    }

    /**
     * An empty list is ignored, and with isAdd so is any list once a catalog exists; the list
     * given is kept as the catalog itself.
     */
    public void setChapters(List<BookChapter> chaptersList, boolean isAdd) {
        if (CollectionUtils2.isEmpty(chaptersList)) return;
        if (isAdd && CollectionUtils2.isNotEmpty(this.chapters)) return;
        this.chapters = chaptersList;
    }

    public interface PageChangeListener {
        /**
         * Called from setPageChangeListener when the book is already open.
         */
        void onChaptersSet(List<BookChapter> bookChapters);

        /**
         * 章节已切换
         */
        void onChapterChanged(int i, String cid);

        /**
         * 当前章节页数变化
         */
        void onPageCountChanged(int pageCount);

        /**
         * 页面改变
         */
        void onPageIndexChanged(int i, boolean isLast);

        /**
         * Every call from this class passes 0 as the second argument.
         */
        void requestChapters(List<BookChapter> chapters, int i);
    }
}
