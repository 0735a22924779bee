/*
 * Base for data-bound dialogs built on the support DialogFragment. onAttach records the context
 * and unwraps it to its Activity, and onCreate picks the style. onCreateView inflates the layout,
 * builds the presenter and runs the subclass hooks. onStart applies the cancel rules and the
 * window layout each time the dialog starts. A presenter, when one exists, observes the fragment's
 * lifecycle, while lifecycleSubject emits ON_DESTROY when the view goes so that subscribers can
 * stop; results leave through the listener or callback set by the caller.
 */
package com.baidu.baselibrary.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.baidu.baselibrary.base.BasePresenter;
import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.request.ApiException;
import com.baidu.baselibrary.util.TypeUtils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Dialog with a data-bound layout and an optional presenter (the last type argument, created by
 * reflection). Setup runs initExtra, initView, initListener, initData in that order; the window
 * takes getGravity, getDialogWidth and getDialogHeight when shown.
 */
public abstract class BaseDialogFragment<VB extends ViewDataBinding, P extends BasePresenter> extends DialogFragment {

    /**
     * Receives the id of the button that closed the dialog.
     */
    public interface OnDialogButtonListener {
        void onButtonClick(int viewId);
    }

    /**
     * Receives what the dialog hands back (a request code of the dialog's own and its result).
     */
    public interface OnResultCallback {
        void onResult(int requestCode, Object result);
    }

    protected Activity activity;
    protected Context mContext;
    protected VB binding;
    protected P presenter;
    protected OnDialogButtonListener listener;
    protected OnResultCallback callback;
    /**
     * This is a PublishSubject, so only subscribers present at the moment of emission receive an
     * event; within this class it only ever emits ON_DESTROY.
     */
    public Subject<Lifecycle.Event> lifecycleSubject = PublishSubject.create();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        // activity stays null when no Activity is found in the wrapper chain, so getMActivity can
        // return null.
        this.activity = findActivity(context);
    }

    private static Activity findActivity(Context context) {
        // Unwraps base contexts, such as a themed wrapper, until it reaches an Activity or a
        // context that is not a wrapper. The Activity check is needed because an Activity is
        // itself a ContextWrapper and would otherwise be unwrapped past.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate. A
        // getStyleRes value of 0 keeps the default theme.
        setStyle(shouldShowTitle() ? STYLE_NORMAL : STYLE_NO_TITLE, getStyleRes());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The presenter is created before the hooks so that initExtra through initData can already
        // use it. The hooks run before the view is returned, which is before onViewCreated and
        // before onStart sets up the window.
        initPresenter();
        initExtra();
        initView();
        initListener();
        initData();
        return binding.getRoot();
    }

    private void initPresenter() {
        presenter = (P) TypeUtils.newLastTypeArgument(this, BasePresenter.class);
        if (presenter == null) {
            return;
        }
        if (this instanceof BaseView) {
            presenter.attachView((BaseView) this);
        }
        // The presenter observes the fragment's lifecycle, not the view's, so it follows the
        // fragment until onDestroy.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // These settings are applied again on every onStart. A touch outside closes the dialog
        // only when both isCancelable and isOutsideCancelable are true, so after
        // setCancelable(false) it is off whatever isOutsideCancelable returns.
        dialog.setCancelable(isCancelable());
        dialog.setCanceledOnTouchOutside(isCancelable() && isOutsideCancelable());
        Window window = dialog.getWindow();
        if (window != null) {
            // With the transparent window background, only the layout's own background shows. The
            // sizes below are layout params, so WRAP_CONTENT, MATCH_PARENT or a pixel count all
            // work.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            params.width = getDialogWidth();
            params.height = getDialogHeight();
            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        // ON_DESTROY is emitted before super so subscribers stop while the views still exist.
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY);
        super.onDestroyView();
    }

    /**
     * Shows the dialog on the given activity's fragment manager; other contexts are ignored.
     */
    public void showDialog(Context context, String tag) {
        Activity host = findActivity(context);
        // When the context leads to no FragmentActivity, or the activity is finishing, the dialog
        // is not shown and the call does nothing.
        if (host instanceof FragmentActivity && !((FragmentActivity) host).isFinishing()) {
            show(((FragmentActivity) host).getSupportFragmentManager(), tag);
        }
    }

    public void setOnDialogButtonListener(OnDialogButtonListener listener) {
        this.listener = listener;
    }

    public void setCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /** The binding and the host activity under the names the dialogs use. */
    protected VB getMBinding() {
        return binding;
    }

    protected Activity getMActivity() {
        return activity;
    }

    public Subject<Lifecycle.Event> getLifecycleSubject() {
        return lifecycleSubject;
    }

    /**
     * A dialog has no loading view or error view of its own.
     */
    public void showLoading(boolean show) {
    }

    public void hideLoading() {
    }

    public void showError(ApiException e) {
    }

    protected abstract int getLayoutId();

    /**
     * Reads the arguments, before the views are set up.
     */
    protected void initExtra() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * By default the window is centred and wraps its content. A subclass overrides these to place
     * it elsewhere, for example Gravity.BOTTOM with MATCH_PARENT width for a bottom sheet.
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The dialog's theme; 0 for the default.
     */
    protected int getStyleRes() {
        return 0;
    }

    protected boolean shouldShowTitle() {
        return false;
    }

    /**
     * Whether a touch outside the dialog closes it (only when it is cancelable at all).
     */
    protected boolean isOutsideCancelable() {
        return true;
    }
}
