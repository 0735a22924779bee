/*
 * Callback contract the rewards presenter drives; sign-in and task data arrive as the same bean
 * type, so the method that is called tells the view which part to refresh.
 */
package mvp;

import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.github.landerix.operation.RewardSignBean;

/**
 * View of the rewards presenter (Disabled): the sign-in days, the task list, and the answer to a
 * claimed task.
 */
public interface RewardView extends BaseView<RewardSignBean> {

    void showSignData(RewardSignBean t);

    void showTaskData(RewardSignBean t);

    void showClaimFailed();

    void showCoinReward(String coin);

    void showError(ApiException e);
}
