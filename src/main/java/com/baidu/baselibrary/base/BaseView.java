package com.baidu.baselibrary.base;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.AppContext;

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
     * The server refused the session (HTTP 401): the session is dropped and the app starts again
     * from its launcher screen (extra "tokenExpire"), which logs in anew.
     */
    default void onTokenLose() {
        LoginManager2.getInstance().logout();
        Context context = AppContext.getContext();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start.putExtra("tokenExpire", true);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(start);
    }
}
