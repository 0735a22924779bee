package com.baidu.baselibrary.base;

import android.app.Application;
import android.content.Context;

import hook.DefaultApplicationHook;
import hook.ApplicationHook;

public class BaseApplication extends Application {
    private ApplicationHook delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The default hook is created only if none is set yet, and it receives attach before
        // onCreate runs.
        if (delegate == null) {
            delegate = new DefaultApplicationHook(this);
        }
        delegate.attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These checks guard against a delegate that was never set when attachBaseContext was
        // skipped.
        if (delegate != null) {
            delegate.create(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (delegate != null) {
            delegate.terminate(this);
        }
    }
}
