package bookstore;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.github.landerix.model.BookStore;

import java.util.List;

/**
 * View of the bookstore-page presenter (HaveFraction): the page's modules, the load-more list
 * (latest updates, or a row module's books) and the loading state of the page.
 */
public interface BookStoreView extends BaseView<List<BookStore>> {

    void onBookStoreData(List<BookStore> result);

    void onRequestError(ApiException e);

    void onUpdateBooks(List<BookStore.DataBean> result);

    void onNewestBooks(List<BookStore.DataBean> result, Integer moduleId);

    /** Whether the page has a load-more list, and its title. */
    void showUpdateBooks(boolean enable, String title);

    /** The cached page has been shown. */
    void setLoaded(boolean fromCache);

    /** The network answer for the page has arrived. */
    void onLoadEnd();

    /** Ends the pull-to-refresh and load-more indicators. */
    void finishRefresh();
}
