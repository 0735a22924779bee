package ui;

import com.baidu.baselibrary.base.BaseView;
import com.github.landerix.user.AccountInfo;

/**
 * View of the profile presenter (UserPresenter): the signed-in user's info, the end of a refresh,
 * and the number of unread feedback answers.
 */
public interface RefreshListener extends BaseView<AccountInfo> {

    void onUserInfo(AccountInfo info);

    void onRequestComplete();

    void onUnreadFeedback(int unReadCount);
}
