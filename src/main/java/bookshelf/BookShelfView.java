package bookshelf;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.operation.BannerDataBean;
import com.github.landerix.operation.BookShelfRecommendBookBean;

import java.util.List;

/**
 * View of the bookshelf presenter (DiscountIgnorePrimaryActress). The shelf shows the user's
 * rows of the local BookInfo table; the server's shelf and the starter books are merged into
 * that table.
 */
public interface BookShelfView extends BaseView<List<BookInfo>> {

    /** The local rows, newest first: the books to show. */
    void onBooksLoaded(List<BookInfo> books);

    /** The server's shelf list. */
    void onBooksCached(List<BookInfo> books);

    /** The starter books for the account, to merge into the shelf. */
    void onBooksUpdated(List<BookInfo> books);

    /** The starter books could not be had. */
    void onLoadFailed(ApiException e);

    /** The server's shelf could not be had. */
    void onLoadError(ApiException e);

    void onBannersLoaded(List<BannerDataBean> banners);

    void onRecommendLoaded(List<BookShelfRecommendBookBean> books);
}
