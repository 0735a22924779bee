package chapterevents;

import com.github.landerix.database.table.BookChapter;

import java.util.List;

/**
 * Chapters bought together (bulk purchase); their urls now give their text.
 */
public class BatchPurchaseEvent {
    public final List<BookChapter> chapters;

    public BatchPurchaseEvent(List<BookChapter> chapters) {
        this.chapters = chapters;
    }
}
