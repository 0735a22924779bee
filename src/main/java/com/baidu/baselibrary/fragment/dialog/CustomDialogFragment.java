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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The order matters: onCreate runs first, then onCreateView builds the view, then it is set as the dialog's
     * content before onViewCreated and show(). onResume runs only after the dialog is visible.
     */
    public void showDialog() {
        activity.addCustomDialog(dialog);
        onCreate(null);
        ViewGroup rootView = onCreateView(activity.getLayoutInflater(), null, null);
        dialog.setContentView(rootView);
        //在show之前设置监听器
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                activity.removeCustomDialog(CustomDialogFragment.this.dialog);
            }
        });
        onViewCreated(rootView, null);
        dialog.show();
        onResume();
    }

    /**
     * Teardown runs onPause before the dialog closes, then onDestroyView, onDestroy and onDetach.
     */
    public void dismissDialog() {
        onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        onDestroyView();
        onDestroy();
        super.onDetach();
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
    public void finish() {
        // finish() goes through the same teardown as dismissDialog().
        dismissDialog();
    }
}
