/*
 * Typed view fields for the common alert dialog: title, message, cancel and confirm texts, and the
 * dividing line. A subclass finds the views and passes them in, and they stay fixed for the
 * binding's life.
 */
package com.jess.baselibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Fields of fragment_common_alert: title, message, the two buttons and the line between them.
 */
public abstract class FragmentCommonAlertBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewCancelLine;

    /**
     * Parameters follow alphabetical field order, not screen order. A caller must pass cancel,
     * confirm, message, title, then line, and swapped TextViews would still compile.
     */
    protected FragmentCommonAlertBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCancel, TextView tvConfirm, TextView tvMessage, TextView tvTitle, View viewCancelLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.viewCancelLine = viewCancelLine;
    }
}
