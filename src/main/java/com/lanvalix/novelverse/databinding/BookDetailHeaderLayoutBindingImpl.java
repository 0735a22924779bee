/*
 * Binds the book-detail header layout to the view fields of its base class. The static table gives
 * each view id a slot. The public constructor fills an array of views by those slots, and the
 * private one casts each slot into the base constructor. No variables or observable fields are
 * bound, so the only state is a dirty flag that construction sets, invalidateAll resets and
 * executeBindings clears.
 */
package com.lanvalix.novelverse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.star.saganovel.R;

public class BookDetailHeaderLayoutBindingImpl extends BookDetailHeaderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts at -1 (every bit set), so a new binding reports pending work even before
     * invalidateAll runs. Methods in this class read and write it only while holding this object's
     * monitor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.iv_cover, 2);
        sViewsWithIds.put(R.id.tv_book_name, 3);
        sViewsWithIds.put(R.id.iv_write, 4);
        sViewsWithIds.put(R.id.tv_author_name, 5);
        sViewsWithIds.put(R.id.tv_rating, 6);
        sViewsWithIds.put(R.id.tv_adds_num, 7);
        sViewsWithIds.put(R.id.tv_adds_count, 8);
        sViewsWithIds.put(R.id.tv_views_num, 9);
        sViewsWithIds.put(R.id.tv_views_count, 10);
    }

    public BookDetailHeaderLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root in slot 0 plus the ten ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private BookDetailHeaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. For example,
        // slot 8 (tv_adds_count) goes to tvAddsCount before slot 7 (tv_adds_num) goes to
        // tvAddsNum, and a swap here would still compile.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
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
        // Accepts any variable id and ignores the value, since the layout declares no variables.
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
