package com.baidu.baselibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.baidu.baselibrary.fragment.CustomFragmentActivity;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.AppRestartUtils;
import com.baidu.baselibrary.util.NetworkUtil;
import com.baidu.baselibrary.util.TypeUtils;
import com.baidu.baselibrary.util.StatusBarUtils;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.ViewUtils2;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.LayoutBaseContentBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import annotation.ClickBindIds;
import annotation.ActivityConfig;
import constants.DeviceUtils;
import log.Logger;
import status.AppStatus;

@ClickBindIds
public abstract class BaseActivity<VB extends ViewDataBinding, P extends BasePresenter> extends CustomFragmentActivity {
    protected LayoutBaseContentBinding contentBinding;

    // 当前 activity
    protected Activity activity;

    // 是否透明状态栏
    protected boolean transparencyBar = true;

    // 是否全屏显示
    protected boolean isFullScreen;

    // 标题栏的paddingtop 占位
    protected boolean needPaddingTop = true;

    // activity 是否处于可见状态
    protected boolean resumed;

    // 页面布局 binding
    protected VB binding;

    // 生命周期事件
    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    protected P presenter;

    // 错误重试点击按钮
    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        if (NetworkUtil.isNetworkAvailable()) {
            onNetworkRetry();
        } else {
            showToast(getString(R.string.net_connect_tip));
        }
        // The click is reported to tracking whether or not a retry happened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    // 设置页面全部点击事件
    protected void setClickListeners() {
        contentBinding.emptyView.setOnClickListener(this::onRetryClick);
    }

    private void initAll() {
        // 初始化基本控件点击事件
        setClickListeners();
        // 绑定注解中声明的控件
        bindClickViews();
        // 初始化控件
        setupViews();
        // 获取数据
        loadData();
    }

    protected ToastUtils toast;

    // 防止同一时间重复显示toast 可以进行控制
    protected void showToast(String msg) {
        // One toast instance is created lazily and reused for later messages.
        if (toast == null) {
            toast = ToastUtils.make()
                    .setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show(msg);
    }

    private void setupRootLayout() {
        if (needPaddingTop) {
            applyTitlePadding();
        }
        // Index 1 places the page below the first child of contentContainer in drawing order, so
        // later children draw over it.
        contentBinding.contentContainer.addView(binding.getRoot(), 1);
        RelativeLayout.LayoutParams rootContentParams = (RelativeLayout.LayoutParams) binding.getRoot().getLayoutParams();
        rootContentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rootContentParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The BELOW rule takes effect on the next layout pass; the params object is the one
        // already attached to the root view.
        rootContentParams.addRule(RelativeLayout.BELOW, R.id.titleBar);
    }

    private void readActivityConfig() {
        ActivityConfig config = getClass().getAnnotation(ActivityConfig.class);
        if (config != null) {
            needPaddingTop = config.needPaddingTop();
            transparencyBar = config.transparencyBar();
            isFullScreen = config.isFullScreen();
        }
    }

    private void bindClickViews() {
        ClickBindIds clickBindIds = getClass().getAnnotation(ClickBindIds.class);
        if (clickBindIds != null) {
            // The binding is posted so that it runs after the first layout pass, when findViewById
            // can resolve the ids of views inflated later, such as those from setupViews.
            getWindow().getDecorView().post(() -> {
                int[] ids = clickBindIds.value();
                for (int id : ids) {
                    ViewUtils2.bind(findViewById(id));
                }
            });
        }
    }

    protected void applyTitlePadding() {
        contentBinding.getRoot().setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
    }

    /**
     * Any failure while setting flags is logged and swallowed, so onCreate goes on with the
     * default window.
     */
    protected void applyWindowFlags() {
        try {
            // 禁止截屏
            if (!DeviceUtils.isScreenshotAllowed()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            // 设置全屏样式
            if (isFullScreen) {
                supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // 透明状态栏
            if (transparencyBar) {
                StatusBarUtils.setTransparent(activity);
                StatusBarUtils.setDarkMode(this, false);
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    private void initPresenter() {
        // Index 1 selects the second type argument, P, of the generic superclass. Without that
        // argument, no presenter is created.
        Class clz = TypeUtils.getGenericClass(this, 1);
        if (clz != null) {
            try {
                // A failure here is only printed, so presenter may stay null while loading
                // continues.
                presenter = (P) clz.newInstance();
                if (this instanceof BaseView) {
                    presenter.attachView((BaseView) this);
                }
                // Registering the presenter as an observer lets it receive this activity's
                // lifecycle callbacks.
                getLifecycle().addObserver(presenter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showError(ApiException error) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            contentBinding.emptyView.showState(R.string.error_net_tip, R.drawable.default_no_net);
        } else {
            contentBinding.emptyView.showState(R.string.error_data_tip, R.drawable.default_load_fail);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews();

    protected abstract void loadData();

    protected abstract void afterCreate(Bundle savedInstanceState);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A status of -1 causes a restart and an early return, so the binding, presenter and views
        // are never initialized in this case.
        if (AppStatus.status == -1) {
            Logger.error(getClass().getSimpleName() + "-->appStatus=-1");
            AppRestartUtils.restart(this);
            return;
        }
        // The config must be read before the window flags are applied, because those flags depend
        // on isFullScreen and transparencyBar.
        readActivityConfig();   // 读取全局配置
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the next line.
        applyWindowFlags();
        contentBinding = DataBindingUtil.setContentView(this, R.layout.layout_base_content);
        // A layout id of 0 means no page binding is created, so binding and presenter stay null;
        // subclasses must not use them in that case.
        if (getLayoutId() != 0) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null, false);
        }

        if (getLayoutId() != 0) {
            setupRootLayout();
            initPresenter();
        }
        initAll();
        afterCreate(savedInstanceState);
        Logger.info(getClass().getSimpleName());
    }

    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // This runs after super.onDestroy; any exception from this cleanup is printed and does
            // not propagate.
            showLoading(false);
            EventBusUtils.unregister(this);
            lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both onPause and onStop clear the flag, so it is true only between onResume and onPause.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens in onStart, but unregistering happens only in onDestroy.
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }


    public void showLoading(boolean show) {
        if (contentBinding != null) {
            contentBinding.loadingContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                contentBinding.loadingAnimation.playAnimation();
            } else {
                contentBinding.loadingAnimation.cancelAnimation();
            }
        }
    }

    public void hideLoading() {
        showLoading(false);
    }

    protected void onNetworkRetry() {
        // can be overridden by subclass
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected void showEmptyMessage(String message) {
        contentBinding.titleBar.setTitle(message);
    }

    public void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
