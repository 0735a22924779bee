/*
 * Holds a typed reference to the single dot view of a recommend-book layout; a subclass supplies
 * it after inflation and exposes it as a public final field.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DotRecommendBookBinding extends ViewDataBinding {
    @NonNull
    public final View viewDot;

    protected DotRecommendBookBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewDot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewDot = viewDot;
    }
}
