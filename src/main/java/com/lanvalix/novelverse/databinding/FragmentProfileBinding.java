/*
 * Exposes the profile screen's SmartRefreshLayout and the binding of the profile layout included
 * inside it, so callers reach the included views through layoutProfile.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.star.saganovel.module.databinding.LayoutProfileFragmentBinding;

public abstract class FragmentProfileBinding extends ViewDataBinding {
    /**
     * This field is a binding for an included layout, not a view, and its own fields give access
     * to the included views.
     */
    @NonNull
    public final LayoutProfileFragmentBinding layoutProfile;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Both references are stored as given, with no checks.
     */
    protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutProfileFragmentBinding layoutProfile, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutProfile = layoutProfile;
        this.refreshLayout = refreshLayout;
    }
}
