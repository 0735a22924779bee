/*
 * Binds a layout that declares no variables and whose only mapped view is its root FrameLayout.
 * mDirtyFlags records whether a rebind is pending. invalidateAll sets the flag and requests a
 * rebind, hasPendingBindings reads it, and executeBindings only clears it because there is nothing
 * to copy into views. All three access the flag under the same object lock.
 */
package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityWebviewContainerBindingImpl extends ActivityWebviewContainerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public ActivityWebviewContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has one slot and there are no includes or id map, so bindings[0] is the root
        // view itself.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityWebviewContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        // Every bit starts set until invalidateAll below narrows the flags to the single bit this
        // class uses.
        this.mDirtyFlags = -1L;
        // Clears the layout tag string from the root before setRootTag attaches this binding to
        // it.
        this.webviewContainer.setTag((Object) null);
        setRootTag(root);
        // Marks the binding dirty and requests the first executeBindings call.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any variable id, although nothing is stored.
        return true;
    }
}
