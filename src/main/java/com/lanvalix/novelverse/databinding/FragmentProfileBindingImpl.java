/*
 * Binds the profile fragment layout, whose root is a SmartRefreshLayout holding a NestedScrollView
 * with an included layout_profile_fragment inside. Unlike the sibling bindings, it owns a child
 * binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward
 * to layoutProfile, so the pair always acts as one unit. One local field is tracked, so a change
 * reported for the child marks this binding dirty as well.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The NestedScrollView at slot 1 is kept privately; it is the parent view the include is
     * placed in.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;
    private long mDirtyFlags = -1L;

    static {
        // Three slots: the SmartRefreshLayout root at 0, the NestedScrollView at 1 and the
        // included binding at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 1 is the view that contains the include; the layout name, slot 2 and layout
        // resource describe the child to bind there.
        sIncludes.setIncludes(1,
                new String[] {"layout_profile_fragment"},
                new int[] {2},
                new int[] {R.layout.layout_profile_fragment});
        // No view is looked up by id; every referenced view comes from the root, the include
        // container or the include itself.
        sViewsWithIds = null;
    }

    public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves field 0 for the included binding. refreshLayout is
        // the root at slot 0.
        super(bindingComponent, root, 1
                , (com.star.saganovel.module.databinding.LayoutProfileFragmentBinding) bindings[2]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
        );
        // Makes this binding the child's parent, so the child's rebind requests go through this
        // binding.
        setContainedBinding(this.layoutProfile);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        // Clears the tags on both mapped views before this binding is attached to the root.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is kept for changes to field 0, so the invalidate-all flag here is bit 1
            // (0x2), not 0x1.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too; otherwise it would keep stale state after a full
        // invalidation.
        layoutProfile.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind can be pending in the child even when this binding's own flags are 0.
        if (layoutProfile.hasPendingBindings()) {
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
        // Forwarded so the included layout observes the same lifecycle as this one.
        layoutProfile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with fieldId 0 is handled. For example, localFieldId 0 sets bit 1L <<
        // 0 = 0x1 and returns true, while localFieldId 1 returns false.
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
        // This layout has no expressions of its own, so the only binding work is running the
        // child's pending bindings.
        executeBindingsOn(layoutProfile);
    }
}
