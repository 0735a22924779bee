/*
 * bookInfo is public and final, and is set once to the object the poster passed.
 */
package event;

import com.github.landerix.database.table.BookInfo;

/**
 * The book's details were reloaded; the catalog shows them.
 */
public class RefreshCatalogEvent {
    public final BookInfo bookInfo;

    public RefreshCatalogEvent(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }
}
