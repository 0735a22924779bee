/*
 * Builds the binding for common_list_layout. mapBindings fills a four-slot array: slot 0 holds the
 * root FrameLayout and slots 1 to 3 hold the views listed in sViewsWithIds. The constructor casts
 * those slots and passes them up to CommonListLayoutBinding. The layout has no variables, so
 * mDirtyFlags only marks a pending rebind, which executeBindings clears.
 */
package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.baselibrary.widget.AutoLoadRecyclerView;
import com.baidu.baselibrary.widget.CommonRefreshLayout;
import com.baidu.baselibrary.widget.EmptyView;
import com.jess.baselibrary.R;

public class CommonListLayoutBindingImpl extends CommonListLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    public CommonListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: the root plus the three views that have ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CommonListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes emptyView, recyclerView and refreshLayout, so slots are passed in
        // the order 3, 2, 1.
        super(bindingComponent, root, 0, (EmptyView) bindings[3], (AutoLoadRecyclerView) bindings[2], (CommonRefreshLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        // The root is kept privately only so its layout tag can be cleared before setRootTag(root)
        // attaches the binding.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // The flags start at -1 and are narrowed to 1 here, which also schedules the first
        // executeBindings.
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
            // True from construction or invalidateAll until executeBindings runs.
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
        // No observable fields are bound, so any change notification is ignored.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every variable id, although nothing is stored.
        return true;
    }
}
