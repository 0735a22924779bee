/*
 * Binds a FrameLayout root that includes the rewards fragment layout as a child binding. The
 * include table puts that binding in slot 1, and the constructor registers it as contained.
 * Invalidation, the pending check, the lifecycle owner and execution are all forwarded to the
 * child. mDirtyFlags uses bit 0x1 for a change the child reports and 0x2 for a full invalidation.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class FragmentRewardsBindingImpl extends FragmentRewardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Two slots: 0 is the root and 1 the included binding; setIncludes(0, ...) says the
        // include sits inside the view at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[] {"layout_rewards_fragment"},
                new int[] {1},
                new int[] {R.layout.layout_rewards_fragment});
        sViewsWithIds = null;
    }

    public FragmentRewardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentRewardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the observable-field count, matching the single local field id 0 that onFieldChange
        // accepts.
        super(bindingComponent, root, 1
                , (com.star.saganovel.module.databinding.LayoutRewardsFragmentBinding) bindings[1]
        );
        setContainedBinding(this.rewardsLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 sits above the child-change bit 0x1, so a full invalidation never looks like a
            // single child change.
            mDirtyFlags = 0x2L;
        }
        rewardsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent still counts as pending when the child has bindings that have not run, even
        // if its own flag is clear.
        if (rewardsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rewardsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with field id 0 is accepted: it sets 1L << 0 = 0x1 and reports the
        // change. Any other pair returns false.
        if (localFieldId >= 0 && localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(rewardsLayout);
    }
}
