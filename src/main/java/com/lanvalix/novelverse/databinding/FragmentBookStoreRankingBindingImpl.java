/*
 * Builds the bookstore-ranking binding: mapBindings fills an 8-slot array from the inflated view
 * tree, and the constructor passes slots 3 to 7 to the base class while keeping the root layout, a
 * content FrameLayout and an optional loading view in local fields. There are no variables or
 * observed fields, so the dirty flag only records that a rebind is pending and executeBindings
 * just clears it.
 */
package com.lanvalix.novelverse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBookStoreRankingBindingImpl extends FragmentBookStoreRankingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7 come from ids; slots 0 to 2 are read directly in the constructor.
        sViewsWithIds.put(com.star.saganovel.R.id.rv_tab, 3);
        sViewsWithIds.put(com.star.saganovel.R.id.rv_tab_left, 4);
        sViewsWithIds.put(com.star.saganovel.R.id.refreshLayout, 5);
        sViewsWithIds.put(com.star.saganovel.R.id.rv_book, 6);
        sViewsWithIds.put(com.star.saganovel.R.id.empty_view, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;
    @NonNull
    private final android.widget.FrameLayout contentFrame;
    @Nullable
    private final com.jess.baselibrary.databinding.LoadingViewBinding loadingViewBinding;

    public FragmentBookStoreRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBookStoreRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order rather than slot order: empty_view (7),
        // refreshLayout (5), rv_book (6), rv_tab (3), rv_tab_left (4).
        super(bindingComponent, root, 0
            , (com.baidu.baselibrary.widget.EmptyView) bindings[7]
            , (com.baidu.baselibrary.widget.CommonRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLinearLayout.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        // Slot 2 has no id entry, so it may be null, and then the loading binding stays null. When
        // the view is present it is bound, but this class never invalidates or executes that
        // binding.
        this.loadingViewBinding = bindings[2] != null ? com.jess.baselibrary.databinding.LoadingViewBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        // Sets bit 0x1 and schedules the first rebind, which only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
