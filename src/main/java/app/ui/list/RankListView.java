package app.ui.list;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.operation.RankListBean;

public interface RankListView extends BaseView<RankListBean> {

    /**
     * Called with the loaded rank list so it can be displayed.
     */
    void showRankList(RankListBean rankListBean);

    /**
     * Called with the default ranking from the network; it replaces the list shown.
     */
    void showDefaultRankList(RankListBean rankListBean);

    /**
     * Ends the pull-to-refresh and load-more indicators.
     */
    void finishRefresh();
}
