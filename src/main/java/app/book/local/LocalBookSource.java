/*
 * Singleton BookDataSource that writes straight to the database model. Saving stamps the account
 * onto the row, a last-read update just saves again, and removing deletes the row whatever account
 * is passed.
 */
package app.book.local;

import com.github.landerix.database.table.BookInfo;

import java.util.List;

import app.book.source.BookDataSource;

/**
 * The shelf in the local database: one BookInfo row per book, stamped with the account it was
 * shelved for.
 */
public class LocalBookSource implements BookDataSource {

    private static final LocalBookSource INSTANCE = new LocalBookSource();

    public static LocalBookSource getInstance() {
        return INSTANCE;
    }

    private LocalBookSource() {
    }

    @Override
    public void save(BookInfo book, String account) {
        // The account is set before saving so the stored row carries it; the passed book object is
        // changed in place.
        book.setUserId(account);
        book.save();
    }

    @Override
    public void updateLastRead(BookInfo book, String account) {
        if (book == null) {
            return;
        }
        save(book, account);
    }

    @Override
    public void saveAll(List<? extends BookInfo> books, String account) {
        for (BookInfo book : books) {
            save(book, account);
        }
    }

    @Override
    public void remove(BookInfo book, String account) {
        book.delete();
    }
}
