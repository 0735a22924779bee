/*
 * The boolean constructor leaves chapter null. The chapter constructor delegates with true, so
 * such an event always reports success. chapter is not final and can still be reassigned later.
 */
package events;

import com.github.landerix.database.table.BookChapter;

/**
 * A chapter was bought from a pay overlay; chapter, when set, carries its url and text.
 */
public class PurchaseSuccessEvent {
    public final boolean success;
    public BookChapter chapter;

    public PurchaseSuccessEvent(boolean success) {
        this.success = success;
    }

    /** A chapter bought and unlocked; its url and text are set. */
    public PurchaseSuccessEvent(BookChapter chapter) {
        this(true);
        this.chapter = chapter;
    }
}
