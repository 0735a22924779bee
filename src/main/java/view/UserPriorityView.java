package view;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.operation.ActivityDataBean;
import com.github.landerix.operation.CheckNoticeBean;

import java.util.List;

/**
 * View of the app-check presenter (UserPriority): the running activities and a notice to show.
 */
public interface UserPriorityView extends BaseView<Object> {

    void showActivityData(List<ActivityDataBean> list);

    void showNotice(CheckNoticeBean notice);
}
