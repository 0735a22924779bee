/*
 * Gives a CustomDialogFragment a data-bound layout and, when the subclass names one, a presenter
 * built from its last type argument. onCreateView inflates getDialogLayoutId into binding and sets
 * up the presenter before it returns the root, so both exist by the time onViewCreated calls the
 * three init hooks. Subclasses reach the binding and host activity through getMBinding and
 * getMActivity, and size the window with setDialogHeight.
 */
package com.baidu.baselibrary.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.baselibrary.base.BasePresenter;
import com.baidu.baselibrary.base.BaseView;
import com.baidu.baselibrary.fragment.CustomFragmentActivity;
import com.baidu.baselibrary.fragment.dialog.CustomDialogFragment;
import com.baidu.baselibrary.util.TypeUtils;

/**
 * A CustomDialogFragment with a data-bound layout and an optional presenter (the last type
 * argument). Once its view is created it runs initDialogData, initDialogListener and
 * loadDialogData.
 */
public abstract class BaseDialogCustomFragment<VB extends ViewDataBinding, P extends BasePresenter> extends CustomDialogFragment {
    protected VB binding;
    protected P presenter;

    public BaseDialogCustomFragment(CustomFragmentActivity activity) {
        super(activity);
    }

    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned root is placed by the superclass. The cast
        // below requires the layout's root element to be a ViewGroup.
        binding = DataBindingUtil.inflate(inflater, getDialogLayoutId(), container, false);
        initPresenter();
        return (ViewGroup) binding.getRoot();
    }

    private void initPresenter() {
        // A null result means the dialog has no presenter, and subclasses must check the field
        // before using it. Unlike BaseDialogFragment, no lifecycle observer is added here.
        presenter = (P) TypeUtils.newLastTypeArgument(this, BasePresenter.class);
        if (presenter == null) {
            return;
        }
        if (this instanceof BaseView) {
            presenter.attachView((BaseView) this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDialogData();
        initDialogListener();
        loadDialogData();
    }

    /**
     * Height of the dialog's window in pixels.
     */
    public void setDialogHeight(int height) {
        // dialog comes from CustomDialogFragment, and nothing changes while it has no window.
        // Width is always forced to MATCH_PARENT, so setDialogHeight(600) gives a full-width
        // window 600 px tall.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = height;
            window.setAttributes(params);
        }
    }

    protected abstract int getDialogLayoutId();

    protected void initDialogData() {
    }

    protected void initDialogListener() {
    }

    protected void loadDialogData() {
    }

    /** The binding and the host activity under the names the dialogs use. */
    protected VB getMBinding() {
        return binding;
    }

    protected CustomFragmentActivity getMActivity() {
        return activity;
    }

    /** Closes the dialog, as dismissDialog does. */
    public void dismiss() {
        dismissDialog();
    }
}
