/*
 * Binds the search layout, which includes item_search_hot_history inside the content layout and
 * item_search_hot directly under the root. The include and id tables place the root, content
 * layout, history binding, hot binding and search view in slots 0 to 4, and the constructor
 * registers both children as contained. Invalidation, pending checks, lifecycle owner and
 * execution all pass down to the children. mDirtyFlags holds 0x1 and 0x2 for child changes and 0x4
 * for a full invalidation.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] {"item_search_hot"},
                new int[] {3},
                new int[] {R.layout.item_search_hot});
        // The first argument is the parent's slot. 1 is the content layout, so the history include
        // goes in slot 2 under it, while the hot include above sits under the root (slot 0) in
        // slot 3.
        sIncludes.setIncludes(1,
                new String[] {"item_search_hot_history"},
                new int[] {2},
                new int[] {R.layout.item_search_hot_history});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 4);
    }

    public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the observable-field count, matching local field ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[1]
                , (com.lanvalix.novelverse.databinding.ItemSearchHotBinding) bindings[3]
                , (com.lanvalix.novelverse.databinding.ItemSearchHotHistoryBinding) bindings[2]
                , (com.meta.ui.widget.SearchView) bindings[4]
        );
        setContainedBinding(this.hotHistory);
        setContainedBinding(this.hot);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // contentLayout has no id in the table, so mapBindings found it through its tag; that tag
        // is cleared like the root's.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        hotHistory.invalidateAll();
        hot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (hotHistory.hasPendingBindings()) {
            return true;
        }
        if (hot.hasPendingBindings()) {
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
        hotHistory.setLifecycleOwner(lifecycleOwner);
        hot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 with field id 0 set bit 1L << id; for example, id 1 gives 0x2. Any other
        // pair returns false.
        if (localFieldId >= 0 && localFieldId < 2 && fieldId == 0) {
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
        executeBindingsOn(hotHistory);
        executeBindingsOn(hot);
    }
}
