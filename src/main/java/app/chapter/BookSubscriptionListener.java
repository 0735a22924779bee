/*
 * Callback contract for one book's chapter list; only onChapterListLoaded and onChapterListFailed
 * must be implemented.
 */
package app.chapter;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/**
 * Subscriber to a book's chapter directory, told on the main thread when it arrives or fails.
 */
public interface BookSubscriptionListener {

    /** The whole directory of the book. */
    void onChapterListLoaded(String bookId, List<BookChapter> list);

    /**
     * Chapters that follow the ones already known (null when the next page could not be read). By
     * default handed on as a directory.
     */
    default void onMoreChaptersLoaded(String bookId, List<BookChapter> list) {
        // Unless overridden, the partial list, or null, reaches onChapterListLoaded as if it were
        // the whole directory.
        onChapterListLoaded(bookId, list);
    }

    void onChapterListFailed();
}
