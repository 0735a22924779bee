package com.baidu.baselibrary.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.baselibrary.base.BasePresenter;
import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.fragment.CustomFragment;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.AccountUtils;
import com.baidu.baselibrary.util.EventBusUtils;
import com.baidu.baselibrary.util.ScreenUtils;
import com.baidu.baselibrary.util.StatusBarUtils;
import com.baidu.baselibrary.util.TypeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.baselibrary.R;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Page with a data-bound layout, a presenter (the last type argument, created by reflection) and
 * a loading view laid over the content. The view is built once and kept while the page lives;
 * setup runs initRecyclerView, initView, initData, bindListeners and setupInitialLoad (listeners
 * are bound to what initData made, e.g. the rankings' adapters). The first
 * time the page comes to the front onLazyLoad runs, and each time the status bar is styled for it.
 */
public abstract class BaseCustomFragment<VB extends ViewDataBinding, P extends BasePresenter> extends CustomFragment {

    protected Activity activity;
    /** The host activity, as the pages use it (finish, dialogs, launches). */
    protected Activity mContext;
    protected VB binding;
    protected P presenter;
    protected View loadingView;
    protected LottieAnimationView loadingAnimView;
    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();
    private ToastUtils toast;
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = context instanceof Activity ? (Activity) context : null;
        mContext = activity;
    }

    @Override
    public ViewGroup onCreatePageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (binding != null) {
            ViewGroup root = (ViewGroup) binding.getRoot();
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            return root;
        }
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initPresenter();
        setupPage();
        return (ViewGroup) binding.getRoot();
    }

    private void initPresenter() {
        presenter = (P) TypeUtils.newLastTypeArgument(this, BasePresenter.class);
        if (presenter == null) {
            return;
        }
        if (this instanceof BaseView) {
            presenter.attachView((BaseView) this);
        }
        getLifecycle().addObserver(presenter);
    }

    private void setupPage() {
        ViewGroup root = (ViewGroup) binding.getRoot();
        if (isNeedPaddingTop()) {
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + ScreenUtils.getStatusBarHeight(mContext),
                    root.getPaddingRight(), root.getPaddingBottom());
        }
        View titleBar = root.findViewById(R.id.titleBar);
        if (titleBar != null) {
            titleBar.setVisibility(isToolbarEnabled() ? View.VISIBLE : View.GONE);
        }
        if (isLoadingEnabled()) {
            initLoadingView(root);
        }
        initRecyclerView();
        initView();
        initData();
        bindListeners();
        setupInitialLoad();
    }

    /**
     * The loading view is laid over the content when the root can hold overlapping children;
     * otherwise the layout's own rl_loading / loading_view are used if it has them.
     */
    private void initLoadingView(ViewGroup root) {
        if (root instanceof RelativeLayout || root instanceof FrameLayout) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.loading_view, root, false);
            root.addView(view);
            loadingView = view.findViewById(R.id.rl_loading);
            loadingAnimView = view.findViewById(R.id.loading_view);
        } else {
            loadingView = root.findViewById(R.id.rl_loading);
            loadingAnimView = root.findViewById(R.id.loading_view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (useEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (activity != null) {
            if (useTransparentStatusBar()) {
                StatusBarUtils.setTransparent(activity);
            }
            StatusBarUtils.setDarkMode(activity, isDarkStatusBar());
        }
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onPageDestroyView() {
        super.onPageDestroyView();
        onRelease();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        EventBusUtils.unregister(this);
    }

    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    public void showLoading(boolean show) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (loadingAnimView != null) {
            if (show) {
                loadingAnimView.playAnimation();
            } else {
                loadingAnimView.cancelAnimation();
            }
        }
    }

    public void hideLoading() {
        showLoading(false);
    }

    /**
     * A request failed: the loading view goes, and a lost session (10003) asks for a login.
     */
    public void showError(ApiException e) {
        showLoading(false);
        if (e != null && e.getCode() == 10003) {
            AccountUtils.startLogin(activity);
        }
    }

    protected void showToast(String text) {
        if (toast == null) {
            toast = ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show(text);
    }

    /**
     * Shows the text in the middle of the screen for the given Toast duration (LENGTH_SHORT or
     * LENGTH_LONG).
     */
    protected void showToast(String text, int duration) {
        if (mContext == null) {
            return;
        }
        Toast shown = Toast.makeText(mContext, text, duration);
        shown.setGravity(Gravity.CENTER, 0, 0);
        shown.show();
    }

    /**
     * Shows the text offset pixels below the status bar.
     */
    protected void showToastTop(String text, int offset) {
        ToastUtils.make().setGravity(Gravity.TOP, 0, ScreenUtils.getStatusBarHeight(mContext) + offset).show(text);
    }

    protected void showToastBottom(String text, int offset) {
        ToastUtils.make().setGravity(Gravity.BOTTOM, 0, offset).show(text);
    }

    protected abstract int getLayoutId();

    protected void initRecyclerView() {
    }

    protected void initView() {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    /**
     * The page's first request; by default loadData.
     */
    protected void setupInitialLoad() {
        loadData();
    }

    protected void loadData() {
    }

    /**
     * The first time the page comes to the front.
     */
    public void onLazyLoad() {
    }

    /**
     * The page's view is going away.
     */
    public void onRelease() {
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * Dark status bar icons while the page is in front.
     */
    public boolean isDarkStatusBar() {
        return false;
    }

    /**
     * Whether the page moves its content below the status bar.
     */
    protected boolean isNeedPaddingTop() {
        return false;
    }

    protected boolean useTransparentStatusBar() {
        return false;
    }

    /**
     * Whether the title bar of the page's layout (R.id.titleBar) shows; hidden unless the page asks
     * for it, as the pages sit in hosts that have their own title (the genres list in the Discover
     * tab and in its own screen).
     */
    protected boolean isToolbarEnabled() {
        return false;
    }

    public boolean isLoadingEnabled() {
        return true;
    }
}
