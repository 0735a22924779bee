/*
 * Exposes two text views, tvOff and tvStatus, as final public fields that are set once from the
 * subclass.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutBookTypeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvOff;

    @NonNull
    public final TextView tvStatus;

    /**
     * The subclass must pass tvOff before tvStatus, because both are TextViews and a swap would
     * still compile.
     */
    protected LayoutBookTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvOff, TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOff = tvOff;
        this.tvStatus = tvStatus;
    }
}
