/*
 * Result callbacks for a discover tab. List<? extends LanguageItemBean> lets the presenter pass a
 * list of any LanguageItemBean subtype.
 */
package contract;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.github.landerix.app.LanguageItemBean;
import com.github.landerix.model.SolutionBean;

import java.util.List;

/**
 * View of the discover-tab presenter (Conservation): the tab solutions, their failure, and the
 * language list. The type argument is the host's own BaseView data.
 */
public interface DiscoverView<T> extends BaseView<T> {

    void onPageSolutions(List<SolutionBean> solutions);

    void onLoadError(ApiException e);

    void onLanguageList(List<? extends LanguageItemBean> languages);
}
