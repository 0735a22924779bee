/*
 * Binds the last-read layout, a LinearLayout root with eight views that have ids. mapBindings
 * fills a 9-slot array, and the private constructor reorders the slots into the superclass
 * parameters. The root is kept in mboundView0. No variables or observed fields exist, so the dirty
 * flag only records that a first or requested pass is due, and executeBindings just clears it.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class ActivityReadLastUiBindingImpl extends ActivityReadLastUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots follow the ids' order here and start at 1 because slot 0 is the root:
        // tv_status_tip is 1 and tv_read is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_status_tip, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.rv_recommend, 4);
        sViewsWithIds.put(R.id.tv_book_title, 5);
        sViewsWithIds.put(R.id.tv_chapter_title, 6);
        sViewsWithIds.put(R.id.tv_chapter_content, 7);
        sViewsWithIds.put(R.id.tv_read, 8);
    }

    public ActivityReadLastUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, the root plus the eight mapped ids; the count must exceed the largest slot
        // index, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityReadLastUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots out of numeric order to match the superclass parameters: bindings[7]
        // (tv_chapter_content) comes before bindings[6] (tv_chapter_title).
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first pass, which clears it.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
