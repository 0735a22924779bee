package com.baidu.baselibrary.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.baselibrary.fragment.CustomFragment;
import com.baidu.baselibrary.fragment.CustomFragmentActivity;

import dialog.CustomDialog;

/**
 * Wraps a CustomDialog so that fragment-style callbacks drive the dialog's content and teardown.
 */
public class CustomDialogFragment extends CustomFragment {

    protected CustomDialog dialog;
    protected CustomFragmentActivity activity;
    protected DialogInterface.OnDismissListener dismissListener;

    public CustomDialogFragment(CustomFragmentActivity activity) {
        this.activity = activity;
        this.dialog = new CustomDialog(activity);
    }

    @Override
    public void M0(Bundle savedInstanceState) {
        super.M0(savedInstanceState);
    }

    @Override
    public ViewGroup O0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void P0() {
        super.P0();
    }

    /**
     * The order matters: M0 runs first, then O0 builds the view, then it is set as the dialog's
     * content before b1 and show(). X0 runs only after the dialog is visible.
     */
    public void showDialog() {
        M0(null);
        ViewGroup rootView = O0(activity.getLayoutInflater(), null, null);
        dialog.setContentView(rootView);
        //在show之前设置监听器
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        b1(rootView, null);
        dialog.show();
        X0();
    }

    /**
     * Teardown runs W0 before the dialog closes, then a1, P0 and y().
     */
    public void dismissDialog() {
        W0();
        if (dialog != null) {
            dialog.dismiss();
        }
        a1();
        P0();
        super.y();
    }

    public void setDialogGravity(int gravity) {
        dialog.setGravity(gravity);
    }

    public void setDialogAnimation(int animation) {
        dialog.setAnimation(animation);
    }

    public void setDialogStyle(int style) {
        dialog.setStyle(style);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void u() {
        // u() goes through the same teardown as dismissDialog().
        dismissDialog();
    }
}
