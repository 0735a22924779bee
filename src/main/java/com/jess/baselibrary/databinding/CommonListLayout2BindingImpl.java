/*
 * Binds common_list_layout2, which has no variables. The constructor finds the views by id in one
 * pass and hands them to the base class, and a single dirty flag records whether a rebind is
 * pending. executeBindings only clears that flag, setVariable ignores its input, and field changes
 * never cause work.
 */
package com.jess.baselibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.baselibrary.widget.CommonRefreshLayout;
import com.baidu.baselibrary.widget.EmptyView;
import com.baidu.baselibrary.widget.TitleBar;
import com.baidu.baselibrary.widget.VerticalRecyclerView;
import com.jess.baselibrary.R;

/**
 * Binding of common_list_layout2: the RelativeLayout root and five views found by id.
 */
public class CommonListLayout2BindingImpl extends CommonListLayout2Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.separator_view, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
    }

    public CommonListLayout2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a 6-slot array by these ids. Adding an id without
        // raising 6 would leave its slot outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CommonListLayout2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the order the superclass constructor takes them, not in slot order.
        // For example, slot 5, the empty view, comes before slot 2, the separator.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (EmptyView) bindings[5], (View) bindings[2], (VerticalRecyclerView) bindings[4], (CommonRefreshLayout) bindings[3], (TitleBar) bindings[1]);
        this.mDirtyFlags = -1L;
        // The root's tag is cleared before setRootTag stores this binding on root, so the root
        // view leads back to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, yet stores nothing, since the layout declares no variables.
        return true;
    }
}
