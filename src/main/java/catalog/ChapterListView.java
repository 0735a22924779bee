package catalog;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.database.table.BookChapter;

import java.util.List;

/**
 * View of the catalog presenter (BookCatalogPresenter): the stored catalog, chapters fetched from
 * the network, and the end of a load.
 */
public interface ChapterListView extends BaseView<List<BookChapter>> {

    void onLoadLocalCatalogSuccess(List<BookChapter> list);

    void appendChapters(List<BookChapter> chapters);

    void onRefreshComplete();
}
