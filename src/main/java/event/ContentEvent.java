/*
 * Both fields are public and final and are set once. chapter holds the reference the poster
 * passed, and nothing here rejects null.
 */
package event;

import com.github.landerix.database.table.BookChapter;

/**
 * A chapter's text was shown in the reader (success) or could not be had.
 */
public class ContentEvent {
    public final boolean success;
    public final BookChapter chapter;

    public ContentEvent(boolean success, BookChapter chapter) {
        this.success = success;
        this.chapter = chapter;
    }
}
