/*
 * Extends the reader's base adapter with a cache-backed source of chapter text. A pay check lets
 * an unpaid intro win over cached text. Every entry point (refresh, jump, page turn) ends in
 * requestIfMissing, which asks the listener for a chapter that has neither intro nor cache file.
 * refreshLayout chooses between a full open and an in-place relayout depending on whether a page
 * already holds laid-out content.
 */
package loader;

import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.reader.PageData;
import com.meta.ui.reader.PageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import config.AppConfig;
import reader.ReadAdapter;

/**
 * The paged reader's page loader for books read from the server: a chapter's text comes from its
 * file in the chapter cache; a chapter that still has to be bought shows its pay intro, and a
 * chapter with neither is asked for through the page-change listener.
 */
public class BookReadAdapter extends ReadAdapter {

    public BookReadAdapter(PageView view, BookInfo bookInfo) {
        super(view, bookInfo);
    }

    @Override
    protected BufferedReader openChapterReader(BookChapter bookChapter) throws Exception {
        // The file is chosen by book id, chapter id and update time; opening throws if it is
        // absent, and the base class receives that exception.
        File file = AppConfig.getChapterFile(bookChapter.getBook_id(), bookChapter.getChapter_id(), bookChapter.getUpdate_time());
        return new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    }

    /**
     * True when the chapter's text is read from the cache file: it is there and the chapter does
     * not wait to be bought (then its intro is laid out with the pay view instead).
     */
    @Override
    protected boolean isChapterNeedPay(BookChapter bookChapter) {
        // An intro that still needs payment returns false even when a cache file exists, so the
        // pay intro is shown instead of the text.
        if (bookChapter.introBean != null && bookChapter.introBean.needPay) {
            return false;
        }
        // Otherwise the result is whether the cache holds this chapter; the lookup is keyed by
        // update time as well as the ids.
        return AppConfig.isChapterCached(bookChapter.getBook_id(), bookChapter.getChapter_id(), bookChapter.getUpdate_time());
    }

    /** After a turn into another chapter: the one after it is fetched ahead when missing. */
    @Override
    protected void onPageReady() {
        // An index past the last chapter is ignored by requestIfMissing's bounds check.
        requestIfMissing(chapterIndex + 1);
    }

    /**
     * Opens the book at the current chapter once the catalog is known (again after that chapter's
     * text or intro arrived), and asks for the current chapter when it is not there yet. Once the
     * current chapter is laid out from its text, later arrivals (a chapter fetched ahead, a bought
     * chapter's text) lay it out again on the page the reader is at.
     */
    @Override
    public void refreshLayout() {
        // A null or empty catalog leaves the reader closed and returns before any layout or
        // request.
        isOpen = chapters != null && !chapters.isEmpty();
        if (!isOpen) {
            return;
        }
        // A full open runs while there is no page or no page with status 2; after that, relayouts
        // happen in place.
        if (curPage == null || !isLaidOut()) {
            openBook();
        } else {
            relayoutCurrentChapter();
        }
        // Runs on every refresh, so repeated refreshes before the text arrives ask for the same
        // chapter again each time.
        requestIfMissing(chapterIndex);
    }

    /**
     * The listener is told each catalog the reader takes (the reader knows the chapter shown by
     * its ids from it: the report link, the download button).
     */
    @Override
    public void setChapters(List<BookChapter> chaptersList, boolean isAdd) {
        super.setChapters(chaptersList, isAdd);
        // Fires only when chapters is, after super, the very list passed in (reference equality);
        // any other result of super.setChapters skips the listener.
        if (listener != null && chapters == chaptersList) {
            listener.onChaptersSet(chapters);
        }
    }

    /** A jump (the catalog, a chapter link) opens the chapter and asks for it when it is not there yet. */
    @Override
    public void jumpToChapter(int index) {
        super.jumpToChapter(index);
        requestIfMissing(index);
    }

    /** Whether the current chapter's pages hold its text or intro, not the loading placeholder. */
    private boolean isLaidOut() {
        // A null or empty page list counts as not laid out; one page with status 2 is enough.
        if (curPageList != null) {
            for (PageData page : curPageList) {
                if (page.status == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    private void requestIfMissing(int index) {
        // A missing listener or catalog, or an out-of-range index, makes this a no-op.
        if (listener == null || chapters == null || index < 0 || index >= chapters.size()) {
            return;
        }
        BookChapter chapter = chapters.get(index);
        // An intro (paid or not) or a cache file counts as present; otherwise that single chapter
        // is requested, with 0 as the second argument.
        if (chapter.introBean == null && !AppConfig.isChapterCached(chapter.getBook_id(), chapter.getChapter_id(), chapter.getUpdate_time())) {
            listener.requestChapters(Collections.singletonList(chapter), 0);
        }
    }
}
