/*
 * Builds FragmentListToolbarBinding by mapping seven views with ids, plus the root LinearLayout,
 * from the inflated tree. The layout has no variables or expressions, so binding state is one
 * dirty flag. invalidateAll sets it and requests a rebind, hasPendingBindings checks it, and
 * executeBindings resets it. The public constructor maps the views, and the private one casts and
 * stores them.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class FragmentListToolbarBindingImpl extends FragmentListToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1L marks everything dirty until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // refreshLayout takes slot 2 and scroller_layout slot 3. Both camel-case and snake-case id
        // names appear in this layout.
        sViewsWithIds.put(R.id.search_bar_layout, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.scroller_layout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.tv_update_books, 5);
        sViewsWithIds.put(R.id.rv_update, 6);
        sViewsWithIds.put(R.id.empty_view, 7);
    }

    public FragmentListToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 8 is the root plus seven ids; mapBindings fills the array by walking the
        // view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentListToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts target the library widget types. If the layout uses a different class for one
        // of these ids, the cast throws ClassCastException during construction.
        super(bindingComponent, root, 0
                , (com.baidu.baselibrary.widget.EmptyView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.baidu.baselibrary.widget.CommonRefreshLayout) bindings[2]
                , (com.baidu.baselibrary.widget.AutoLoadRecyclerView) bindings[6]
                , (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first frame after inflation runs executeBindings once, which then clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without keeping the value, because the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so nothing is observed and every
        // notification is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
