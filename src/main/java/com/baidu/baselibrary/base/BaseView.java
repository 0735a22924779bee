package com.baidu.baselibrary.base;

import androidx.lifecycle.Lifecycle;

import com.baidu.baselibrary.request.ApiException;

import io.reactivex.subjects.Subject;
import login.LoginManager2;

/**
 * A page as its presenter sees it. Requests end when the lifecycle subject emits ON_DESTROY. The
 * page bases (BaseActivity, BaseFragment, BaseCustomFragment, BaseDialogFragment) implement the
 * loading and error calls; showData and onTokenLose are optional.
 *
 * @param <T> what the presenter delivers to showData
 */
public interface BaseView<T> {

    Subject<Lifecycle.Event> getLifecycleSubject();

    /**
     * Shows or hides the page's loading indicator while a request that asked for one runs.
     */
    void showLoading(boolean show);

    /**
     * A request of the page has ended, with data or not.
     */
    void hideLoading();

    default void showData(T data) {
    }

    void showError(ApiException e);

    /**
     * The server refused the session (HTTP 401): LoginManager2 exchanges the token, or starts the
     * app again with a new guest session.
     */
    default void onTokenLose() {
        LoginManager2.getInstance().onTokenLost();
    }
}
