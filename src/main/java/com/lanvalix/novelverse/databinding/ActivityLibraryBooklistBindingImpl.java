/*
 * Binds a LinearLayout root that holds a tab row with two copies of one included tab layout and a
 * content FrameLayout below it. Construction maps everything into a five-slot array and registers
 * both tab bindings as children. The invalidate, pending-check, lifecycle and execute steps then
 * always visit tabHot before tabNew. The dirty flags use bits 0x1 and 0x2 for the two tabs and 0x4
 * for a full rebind.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class ActivityLibraryBooklistBindingImpl extends ActivityLibraryBooklistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Five slots: the root in 0, llTab in 1, tabHot in 2, tabNew in 3 and flContent in 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit inside llTab in slot 1. The index array pairs each copy of the same
        // layout with its own slot, the first with 2 and the second with 3.
        sIncludes.setIncludes(1,
                new String[] {"item_book_store_ranking_tab", "item_book_store_ranking_tab"},
                new int[] {2, 3},
                new int[] {R.layout.item_book_store_ranking_tab, R.layout.item_book_store_ranking_tab});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_content, 4);
    }

    public ActivityLibraryBooklistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must match the slot layout above, since the casts below read up to slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityLibraryBooklistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, ids 0 and 1, one for each included tab.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (com.lanvalix.novelverse.databinding.ItemBookStoreRankingTabBinding) bindings[2]
                , (com.lanvalix.novelverse.databinding.ItemBookStoreRankingTabBinding) bindings[3]
        );
        // Both children are registered only after super has assigned tabHot and tabNew.
        setContainedBinding(this.tabHot);
        setContainedBinding(this.tabNew);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // llTab has no entry in sViewsWithIds; it gets slot 1 because it holds the includes, and
        // its tag is cleared like the root's.
        this.llTab.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The two field bits, 0x1 and 0x2, come first, so the rebind-everything flag is the
            // next bit, 0x4.
            mDirtyFlags = 0x4L;
        }
        // Both tabs are invalidated, so a full rebind reaches the views of each included copy.
        tabHot.invalidateAll();
        tabNew.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Each tab is checked in turn after this binding's own flags, and the first one with
        // pending work ends the check.
        if (tabHot.hasPendingBindings()) {
            return true;
        }
        if (tabNew.hasPendingBindings()) {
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
        tabHot.setLifecycleOwner(lifecycleOwner);
        tabNew.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only ids 0 and 1 with fieldId 0. A change for id 1 sets 1L << 1 = 0x2, and one
        // for id 0 sets 0x1; id 2 or higher, or a nonzero fieldId, returns false.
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
        // The children run in a fixed order on every pass, tabHot before tabNew.
        executeBindingsOn(tabHot);
        executeBindingsOn(tabNew);
    }
}
