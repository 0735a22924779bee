/*
 * Three result callbacks for a book page: showBookInfo and onBookDetail each take a BookInfo, and
 * onRecommendBooks takes a list.
 */
package contract;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.database.table.BookInfo;

import java.util.List;

/**
 * View of the book-detail presenter (CentreRequireStudent): the cached book, the fresh book from
 * the network, and the books recommended with it.
 */
public interface BookDetailView extends BaseView<BookInfo> {

    void showBookInfo(BookInfo bookInfo);

    void onBookDetail(BookInfo bookInfo);

    void onRecommendBooks(List<BookInfo> list);
}
