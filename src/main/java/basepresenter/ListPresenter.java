package basepresenter;

/**
 * Presenter of a paged list: loadPage(START_PAGE, true) reloads from the first page, loadPage with
 * refresh false asks for the given later page. It hands each page to its
 * baseview.PagedListView.
 */
public abstract class ListPresenter extends Presenter {

    public static final int START_PAGE = 1;

    public abstract boolean isLoading();

    public abstract boolean isFirstPage();

    public abstract void loadPage(int page, boolean refresh);
}
