/*
 * Holds final, typed references to a back image, a title bar RelativeLayout and a title TextView
 * of one layout, each passed in once by a subclass constructor.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCommonBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RelativeLayout layoutTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * The base class gets only the component, the root and the observed-field count; the three
     * views are kept here.
     */
    protected ActivityCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RelativeLayout layoutTitle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.layoutTitle = layoutTitle;
        this.tvTitle = tvTitle;
    }
}
