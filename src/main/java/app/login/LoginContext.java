/*
 * Carries what a login handler needs: the login screen, the result callback and the argument
 * provider.
 */
package app.login;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 登录上下文
 */
public class LoginContext {

    /**
     * Held weakly so a pending login does not keep a finished Activity alive. Once the Activity is
     * collected, getActivity returns null, and the handlers treat that as a reason to stop.
     */
    private WeakReference<Activity> activityRef;
    // 回调
    protected LoginCallback callback;
    // bundle数据提供者
    protected BundleProvider bundleProvider;

    public LoginContext(Activity act, BundleProvider bundleProvider, LoginCallback callback) {
        this.activityRef = new WeakReference(act);
        this.callback = callback;
        this.bundleProvider = bundleProvider;
    }

    /**
     * 获取登录页
     */
    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * 获取登录回调
     */
    public LoginCallback getCallback() {
        return callback;
    }
}
