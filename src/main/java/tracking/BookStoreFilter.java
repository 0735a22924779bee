/*
 * Always returns a new list, never null, and keeps the input order; a null input gives an empty
 * list.
 */
package tracking;

import com.github.landerix.model.BookStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops the bookstore modules that cannot be shown: no module, no books, or fewer books than the
 * module's minimum.
 */
public class BookStoreFilter {
    public static List<BookStore> filter(List<BookStore> list) {
        List<BookStore> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (BookStore item : list) {
            // A module needing 4 books with only 3 is dropped, and with 4 or more it is kept.
            if (item == null || item.getModule() == null || item.getModule_data() == null
                    || item.getModule_data().isEmpty()
                    || item.getModule().getModule_min_show_number() > item.getModule_data().size()) {
                continue;
            }
            result.add(item);
        }
        return result;
    }
}
