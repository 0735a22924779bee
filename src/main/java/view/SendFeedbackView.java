package view;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.app.ProblemBean;

import java.util.List;

/**
 * View of the send-feedback presenter (ExtendPaint): the feedback types to choose from, and a
 * feedback that was sent.
 */
public interface SendFeedbackView extends BaseView<Object> {

    void onSubmitSuccess();

    void onProblemsLoaded(List<? extends ProblemBean> problemBeans);
}
