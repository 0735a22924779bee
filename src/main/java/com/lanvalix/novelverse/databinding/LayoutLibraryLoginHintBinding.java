/*
 * Holds a close icon and two text views, a hint and a login view, as final public fields set once
 * by the subclass. The base class keeps the root.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutLibraryLoginHintBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvLogin;

    /**
     * ivClose comes first, then tvHint and tvLogin. The two TextView parameters could be swapped
     * without a compile error, so their order must match the subclass.
     */
    protected LayoutLibraryLoginHintBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView tvHint, TextView tvLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvHint = tvHint;
        this.tvLogin = tvLogin;
    }
}
