/*
 * Holds the confirm text view and the confirm-time text view as final public fields that callers
 * read directly. Both are set once by the subclass.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDelAccountSubmittedBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvConfirmTime;

    /**
     * tvConfirm must come before tvConfirmTime, since both are TextViews and a swap would compile
     * unnoticed.
     */
    protected LayoutDelAccountSubmittedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvConfirm, TextView tvConfirmTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvConfirm = tvConfirm;
        this.tvConfirmTime = tvConfirmTime;
    }
}
