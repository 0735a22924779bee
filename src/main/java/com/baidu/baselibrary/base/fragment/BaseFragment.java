/*
 * Base class for data-binding fragments that creates the binding, the presenter and an optional
 * loading overlay once, then reuses that view tree each time the fragment's view is rebuilt.
 * onCreateView inflates the layout on the first call only and runs setupFragment, which calls
 * initPresenter, onPreInit, initLoadingView, initViews and initData in that order, so subclass
 * init code can use the presenter and the loading view. Subclasses change behaviour by overriding
 * the isEventBusEnabled, isLoadingEnabled and isActivityLoading switches. Lifecycle callbacks also
 * report to the Sensors analytics helpers and to lifecycleSubject.
 */
package com.baidu.baselibrary.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baselibrary.base.BaseActivity;
import com.baidu.baselibrary.base.BasePresenter;
import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.AppContext;
import com.baidu.baselibrary.util.TypeUtils;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.EventBusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.baselibrary.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import log.Logger;

/**
 * 带有数据绑定的Fragment基类
 */
public abstract class BaseFragment<VB extends ViewDataBinding, P extends BasePresenter>
        extends Fragment {

    /**
     * Host activity, set in onAttach; showLoading, the loading inflater and gotoLogin all rely on
     * it.
     */
    protected Activity activity;

    /**
     * Root of the binding, kept across onDestroyView so later onCreateView calls return the same
     * tree instead of inflating again.
     */
    protected ViewGroup contentView;
    protected View loadingView;
    protected LottieAnimationView loadingAnimView;
    protected ToastUtils toast;
    protected VB binding;
    protected P presenter;
    /**
     * A PublishSubject only delivers events emitted after subscription; in this class it only
     * receives ON_DESTROY, from onDestroyView.
     */
    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    /**
     * 创建Fragment实例并设置参数
     *
     * @param clazz 要显示的Fragment的类
     * @param bundle 要显示的Fragment的初始化参数
     * @return 要显示的Fragment
     */
    public static <T extends BaseFragment> T newFragment(Class<T> clazz, Bundle bundle) {
        // Any failure, such as a class without an accessible no-arg constructor, is caught and
        // printed, so the caller gets null back.
        T fragment = null;
        try {
            fragment = clazz.newInstance();
            if (bundle != null) {
                Bundle args = new Bundle();
                args.putAll(bundle);
                fragment.setArguments(bundle);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * 初始化LoadingView
     */
    protected void initLoadingView() {
        // The overlay is added only when loading is enabled and the root can stack children
        // (RelativeLayout or FrameLayout). Otherwise the loading views are looked up by id in the
        // layout itself, and they stay null if the layout lacks them.
        if (isLoadingEnabled() && (contentView instanceof RelativeLayout
                || contentView instanceof FrameLayout)) {
            View loadingView = LayoutInflater.from(activity)
                    .inflate(R.layout.loading_view, contentView, false);
            this.loadingView = loadingView.findViewById(R.id.rl_loading);
            loadingAnimView = loadingView.findViewById(R.id.loading_view);
            if (contentView instanceof LinearLayout) {
                contentView.addView(loadingView, 0);
            } else {
                contentView.addView(loadingView);
            }
        } else if (contentView != null) {
            loadingView = contentView.findViewById(R.id.rl_loading);
            loadingAnimView = contentView.findViewById(R.id.loading_view);
        }
    }

    /**
     * 初始化 Presenter
     */
    protected void initPresenter() {
        // Uses the index of the last type argument reported by TypeUtils. For BaseFragment<VB, P>
        // the count 2 gives index 1, the presenter type; a count of 0 falls back to index 0.
        int typeIndex = TypeUtils.getTypeArgumentCount(this);
        if (typeIndex > 0) {
            typeIndex -= 1;
        } else {
            typeIndex = 0;
        }
        Class classP = TypeUtils.getTypeArgumentClass(this, typeIndex);
        if (classP != null) {
            try {
                // Instantiation needs a public no-arg constructor. On failure the exception is
                // printed and presenter stays null, so subclasses should check it before use.
                this.presenter = (P) classP.newInstance();
                // The presenter is attached only when the subclass implements BaseView.
                if (this instanceof BaseView) {
                    this.presenter.attachView((BaseView) this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置Fragment
     */
    protected void setupFragment() {
        // Presenter comes first so that onPreInit, initViews and initData can already use it.
        initPresenter();
        onPreInit();
        initLoadingView();
        initViews();
        initData();
    }

    /**
     * 显示提示
     *
     * @param text 提示文字
     */
    protected void showToast(String text) {
        // The centered toast is created lazily once and reused for every later showToast call.
        if (toast == null) {
            toast = ToastUtils
                    .make()
                    .setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show(text);
    }

    protected void showToastBottom(String text, int offset) {
        ToastUtils.make()
                .setGravity(Gravity.BOTTOM, 0, offset)
                .show(text);
    }

    /**
     * 顶部显示toast
     * @param offset 距离statusHeight的偏移量
     */
    protected void showToastTop(String text, int offset) {
        // The offset is measured from below the status bar: a status bar height of 60 and an
        // offset of 20 give a top y offset of 80.
        int statusHeight = ScreenUtils.getStatusBarHeight(AppContext.getContext());
        ToastUtils.make()
                .setGravity(Gravity.TOP, 0, statusHeight + offset)
                .show(text);
    }

    /**
     * 处理接口异常
     */
    public void showError(ApiException e) {
        // Only code 10003 sends the user to login; every other code is ignored here.
        if (e.getCode() == 10003) {
            gotoLogin();
        }
    }

    @NonNull
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The context is cast straight to Activity, so attaching to a non-Activity context throws
        // ClassCastException.
        this.activity = (Activity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Logger.log(getClass().getSimpleName());

        // On a rebuilt view the cached root is detached from its old parent first, because a view
        // that still has a parent cannot be added to the new container.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            // 初始化 DataBinding
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            contentView = (ViewGroup) binding.getRoot();

            // Runs only on the first inflation, so the presenter, loading view and init hooks are
            // not set up again when the view is recreated.
            this.setupFragment();
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Signals subscribers before unregistering from the event bus.
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        //注销事件订阅
        EventBusUtils.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册事件订阅
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
    }

    /**
     * 显示/隐藏加载等待视图
     */
    public void showLoading(boolean visiable) {
        // When the activity's loading view is chosen, nothing happens unless the host is a
        // BaseActivity.
        if (isActivityLoading()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading(visiable);
            }
        } else if (loadingView != null) {
            loadingView.setVisibility(visiable ? View.VISIBLE : View.GONE);

            if (loadingAnimView != null) {
                // The Lottie animation plays only while the overlay is visible and is cancelled
                // when it is hidden.
                if (visiable) {
                    loadingAnimView.playAnimation();
                } else {
                    loadingAnimView.cancelAnimation();
                }
            }
        }
    }

    public void hideLoading() {
        showLoading(false);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected void onPreInit() {

    }

    /**
     * 是否开启事件订阅，默认关闭
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 是否自动添加加载视图，默认开启
     */
    protected boolean isLoadingEnabled() {
        return true;
    }

    /**
     * 是否使用宿主Activity的加载视图，默认关闭
     */
    protected boolean isActivityLoading() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    public void gotoLogin() {
        AccountUtils.startLogin(activity);
    }
}
