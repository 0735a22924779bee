/*
 * Receives login outcomes. In these handlers, type 5 is Google, 6 Facebook, 7 email and 8 guest.
 */
package app.login;

import com.github.landerix.user.AccountInfo;
import com.star.saganovel.account.dengru.LoginException;

/**
 * 不同方式登录的结果回调
 */
public interface LoginCallback {

    void onSuccess(int type, int thirdLoginState, AccountInfo bean);

    void onFailure(int type, LoginException e);
}
