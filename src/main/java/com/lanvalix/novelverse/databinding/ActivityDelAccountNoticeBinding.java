/*
 * Exposes five parts of one layout as final fields: an agree image, two LinearLayouts, a TextView
 * and a nested LayoutDelAccountSubmittedBinding for an included layout. Because of the nested
 * binding, callers reach the included layout's views through layoutConfirm's own fields.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDelAccountNoticeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivAgree;

    /**
     * This is a binding, not a View; the included views are fields of this object.
     */
    @NonNull
    public final LayoutDelAccountSubmittedBinding layoutConfirm;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final LinearLayout layoutTerms;

    @NonNull
    public final TextView tvDelAccount;

    /**
     * A subclass supplies every reference once; the base class keeps only the component, the root
     * and the observed-field count.
     */
    protected ActivityDelAccountNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAgree, LayoutDelAccountSubmittedBinding layoutConfirm, LinearLayout layoutContent, LinearLayout layoutTerms, TextView tvDelAccount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAgree = ivAgree;
        this.layoutConfirm = layoutConfirm;
        this.layoutContent = layoutContent;
        this.layoutTerms = layoutTerms;
        this.tvDelAccount = tvDelAccount;
    }
}
