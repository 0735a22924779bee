package baseview;

import com.meta.bean.model.api.APIError;

import java.util.List;

/**
 * View of a basepresenter.ListPresenter: one page of data, or the error that replaced it.
 */
public interface PagedListView<D, P> extends PresenterView<P> {

    void setListData(List<D> data, boolean refresh, APIError error);
}
