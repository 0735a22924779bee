/*
 * Holds the restore tip layout's views (close and tip images, plus title, content and report text
 * views). The constructor stores each passed view in its final non-null field, in alphabetical
 * argument order.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRestoreTipBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final TextView tvTitle;

    /**
     * Each argument must already be the view resolved for that field; nothing here checks for
     * null.
     */
    protected FragmentRestoreTipBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, ImageView ivTip, TextView tvContent, TextView tvReport, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivTip = ivTip;
        this.tvContent = tvContent;
        this.tvReport = tvReport;
        this.tvTitle = tvTitle;
    }
}
