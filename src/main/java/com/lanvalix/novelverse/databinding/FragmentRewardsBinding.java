/*
 * Wraps the rewards screen. Its only field is the binding of an included rewards fragment layout,
 * stored once by the constructor as a final non-null reference.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.module.databinding.LayoutRewardsFragmentBinding;

public abstract class FragmentRewardsBinding extends ViewDataBinding {
    @NonNull
    public final LayoutRewardsFragmentBinding rewardsLayout;

    protected FragmentRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutRewardsFragmentBinding rewardsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rewardsLayout = rewardsLayout;
    }
}
