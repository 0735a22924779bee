/*
 * Callback contract the reader presenter drives while loading a book: catalog and chapter-list
 * stages, per-chapter text for page and scroll modes, failures reported by chapter id or API
 * error, and the read flag, chapter count and recommended books.
 */
package reader;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.github.landerix.database.table.BookChapter;
import com.github.landerix.database.table.BookInfo;

import java.util.List;

/**
 * View of the reader presenter (com.star.presenter.read.ReadPresenter): chapter lists, chapter
 * contents and their failures, the read flag and the recommended books of the open book.
 */
public interface ReaderView extends BaseView<Object> {

    /** The chapter's text (or its pay intro) is ready to be laid out. */
    void showChapterContent(BookChapter chapter);

    void onChapterDownloaded(BookChapter chapter);

    /** A chapter of the scroll mode is ready (or failed, and is shown as it is). */
    void showScrollChapter(BookChapter chapter);

    /**
     * A chapter failure names the chapter only by its id.
     */
    void showChapterError(String cid);

    void showError(ApiException e);

    /** 1 when the user has opened the book before. */
    void setBookReadFlag(Integer flag);

    /** The book's chapter list; free is true for the free chapters fetched before the catalog. */
    void showChapters(List<BookChapter> chapters, boolean free);

    void appendChapters(List<BookChapter> chapters);

    void showChapterCount(int count, String comBookId);

    /** The first load of the stored catalog. */
    void onCatalogLoaded(List<BookChapter> chapters);

    void onChaptersLoaded(List<BookChapter> chapters);

    /**
     * The free chapter fetch reports success and failure through two separate calls that carry no
     * data.
     */
    void onFreeChaptersLoaded();

    void onFreeChaptersFailed();

    void showRecommendBooks(List<BookInfo> books);
}
