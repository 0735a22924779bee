/*
 * View contract for preference tags: show a state bean or an empty state.
 */
package app.ui.list;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.app.StateBean;
import com.github.landerix.model.PreferenceTagBean;

public interface PreferenceTagView extends BaseView<PreferenceTagBean> {
    void showState(StateBean tagBeans);

    void showEmpty();
}
